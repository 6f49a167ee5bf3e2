/*
 * Applies the result of a profile request to ProfileFragment's views and its static shared state.
 * Every reply first re-enables input and sets apiCompletedflag. A successful body with status
 * Success then fills the profile header on page 1, advances the paging cursor (lastfact_id, read,
 * page_no), and either builds the fact grid or appends to f_bookmarks. A non-Success status goes
 * to MainActivity.serverProblem along with the request's data and sign. The callback writes
 * directly into the fragment's fields, so those views must already be bound when the reply
 * arrives.
 */
package com.zentator.qz.feed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentator.main.Holder.ProfileResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.BadgesAdapter;
import com.zentator.qz.adapter.ImageGridAdapter;
import com.zentator.qz.comments.PrivacyPolicyBottomSheet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the fragment and the request's page, data and sign, all fixed at construction for the
 * request this callback answers.
 */
class ProfileDataCallback implements Callback<ProfileResponse> {

    final ProfileFragment profileFragment;
    /**
     * The page number the request asked for; only page 1 fills the profile header, while every
     * page feeds the grid and the cursor.
     */
    final int page;
    /**
     * data and sign are read only when the server reports a non-Success status, to build the text
     * passed to serverProblem.
     */
    final String data;
    final String sign;

    ProfileDataCallback(ProfileFragment profileFragment, int page, String data, String sign) {
        this.profileFragment = profileFragment;
        this.page = page;
        this.data = data;
        this.sign = sign;
    }


    /**
     * On a transport failure, input is re-enabled and apiCompletedflag is set true so a retry can
     * be made, but no loading indicator or other view is touched here.
     */
    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        profileFragment.setenabled(true);
        profileFragment.apiCompletedflag = true;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

        // Any HTTP response, successful or not, re-enables input and sets apiCompletedflag so
        // another request can be issued.
        profileFragment.apiCompletedflag = true;
        profileFragment.setenabled(true);
        // An unsuccessful HTTP status changes nothing beyond the two steps above.
        if (response.isSuccessful()) {

            // The load-more spinner and its container are hidden only when the spinner is
            // currently on screen.
            if (ProfileFragment.loading_more_pic.isShown()) {
                profileFragment.picloading_more_Rel.setVisibility(View.GONE);
                ProfileFragment.loading_more_pic.hide();
                ProfileFragment.loading_more_pic.smoothToHide();
            }
            // The body is stored on the fragment and read back through youMainHolder for the rest
            // of this method.
            profileFragment.youMainHolder = response.body();

            if (profileFragment.youMainHolder.getStatus().equalsIgnoreCase("Success")) {

                // Header fields (name, badges, counts, picture) are set only for the first page;
                // the cursor, page counter and facts below follow every page.
                if (page == 1) {

                    // Without profile data the whole header block is skipped, but the paging and
                    // grid steps below still run.
                    if (profileFragment.youMainHolder.getProfileData() != null) {

                        if (profileFragment.youMainHolder.getProfileData().isVerified_user() != null) {

                            // The isVerified_user value is passed to Picasso as an image location.
                            // A non-empty value is loaded with fit() into verifiedImg and kept in
                            // verifiedImgString, while a null or empty value hides the badge.
                            if (!profileFragment.youMainHolder.getProfileData().isVerified_user().equalsIgnoreCase("")) {
                                RequestCreator verifiedRequest = Picasso.get().load(profileFragment.youMainHolder.getProfileData().isVerified_user().toString());
                                verifiedRequest.fit();
                                verifiedRequest.into(profileFragment.verifiedImg);
                                profileFragment.verifiedImg.setVisibility(View.VISIBLE);
                                profileFragment.verifiedImgString = profileFragment.youMainHolder.getProfileData().isVerified_user();
                            } else {
                                profileFragment.verifiedImg.setVisibility(View.GONE);
                            }
                        } else {
                            profileFragment.verifiedImg.setVisibility(View.GONE);
                        }

                        if (profileFragment.youMainHolder.getProfileData().getUserBadge() != null) {

                            // A new BadgesAdapter, built from the full badge list rather than only
                            // the active entries, is set once for each badge whose
                            // getActiveBagde() is true. With badges [inactive, active, active], an
                            // adapter is set twice; with none active, no adapter is set.
                            for (int i = 0; i < profileFragment.youMainHolder.getProfileData().getUserBadge().size(); i++) {


                                if (profileFragment.youMainHolder.getProfileData().getUserBadge().get(i).getActiveBagde()) {

                                    profileFragment.badgesAdapter = new BadgesAdapter(profileFragment.youMainHolder.getProfileData().getUserBadge(), ProfileFragment.activity);
                                    profileFragment.badgesRecycler.setAdapter(profileFragment.badgesAdapter);
                                }
                            }

                        }

                        // The picture value is saved to preferences before the null, empty and
                        // "null" checks that are applied further down for display.
                        ProfileFragment.sharedPreference.save_profilepic(profileFragment.youMainHolder.getProfileData().getProPic());
                        if (profileFragment.youMainHolder.getProfileData().isNews_user()) {

                            // The sort tutorial appears only for a news user whose AddFactTutorial
                            // preference equals "false" (ignoring case), and only when the
                            // bookmarked, liked or featured flag is set.
                            if (ProfileFragment.sharedPreference.get_AddFactTutorial().equalsIgnoreCase("false")) {

                                if (profileFragment.isBookmarkedFlag || profileFragment.isLikedFlag || profileFragment.isFeaturedFlag) {
                                    // getActivity() is cast to MainActivity, so this fragment must
                                    // be hosted by that activity.
                                    MainActivity mainactivity = (MainActivity) profileFragment.getActivity();
                                    mainactivity.show_Tap_Sort_Tutorial();
                                }
                            }
                        }

                        ProfileFragment.sharedPreference.saveUsername(profileFragment.youMainHolder.getProfileData().getUsername());
                        if (profileFragment.youMainHolder.getProfileData().getName() != null)
                            profileFragment.nameTxt.setText(profileFragment.youMainHolder.getProfileData().getName());
                        if (profileFragment.youMainHolder.getStatus() != null) {

                            if (profileFragment.youMainHolder.getProfileData().getUser_status() != null) {
                                ProfileFragment.sharedPreference.save_status(profileFragment.youMainHolder.getProfileData().getUser_status());
                            }
                        }

                        ProfileFragment.sharedPreference.save_name(profileFragment.youMainHolder.getProfileData().getName());
                        // Name, username, picture and status are mirrored into ProfileFragment's
                        // static fields. Username and status keep their old values when the server
                        // sends null, whereas name and picture are overwritten even with null.
                        ProfileFragment.nameString = profileFragment.youMainHolder.getProfileData().getName();

                        if (profileFragment.youMainHolder.getProfileData().getUsername() != null)
                            ProfileFragment.usernameString = profileFragment.youMainHolder.getProfileData().getUsername();
                        ProfileFragment.profilepicString = profileFragment.youMainHolder.getProfileData().getProPic();
                        if (profileFragment.youMainHolder.getProfileData().getUser_status() != null)
                            ProfileFragment.statusString = profileFragment.youMainHolder.getProfileData().getUser_status();

                        profileFragment.followersText.setText("FOLLOWERS");
                        profileFragment.followingText.setText("FOLLOWING");

                        if (profileFragment.youMainHolder.getProfileData().getFollowers() != null)
                            profileFragment.followersNumTxt.setText(profileFragment.youMainHolder.getProfileData().getFollowers());
                        if (profileFragment.youMainHolder.getProfileData().getFollowing() != null)
                            profileFragment.followingNumTxt.setText(profileFragment.youMainHolder.getProfileData().getFollowing());

                        // With no username, MainActivity is asked to show the username popup. It
                        // passes the email when one is present and an empty string otherwise; if
                        // name and email are both null, no popup appears.
                        if (profileFragment.youMainHolder.getProfileData().getUsername() != null)
                            profileFragment.usernameTxt.setText(profileFragment.youMainHolder.getProfileData().getUsername());
                        else if (profileFragment.youMainHolder.getProfileData().getEmail() != null) {

                            //UserName Popup
                            MainActivity mainActivity = (MainActivity) profileFragment.getActivity();
                            mainActivity.enterUserNamePopup(profileFragment.youMainHolder.getProfileData().getName(), profileFragment.youMainHolder.getProfileData().getEmail());
                        } else if (profileFragment.youMainHolder.getProfileData().getName() != null) {
                            //UserName Popup
                            MainActivity mainActivity = (MainActivity) profileFragment.getActivity();
                            mainActivity.enterUserNamePopup(profileFragment.youMainHolder.getProfileData().getName(), "");
                        }


                        // The picture is loaded only while the static activity reference is set;
                        // otherwise profile_pic_new keeps whatever it showed before.
                        if (ProfileFragment.activity != null) {

                            //Profile_Picture
                            if (profileFragment.youMainHolder.getProfileData().getProPic() != null) {
                                // A null, empty or literal "null" (any case) picture value falls
                                // back to the fb_face drawable; any other value is loaded with
                                // fb_face as the placeholder.
                                if (!profileFragment.youMainHolder.getProfileData().getProPic().equalsIgnoreCase("")) {
                                    if (!profileFragment.youMainHolder.getProfileData().getProPic().equalsIgnoreCase("null")) {
                                        RequestCreator picRequest = Picasso.get().load(profileFragment.youMainHolder.getProfileData().getProPic());
                                        picRequest.placeholder(R.drawable.fb_face);
                                        picRequest.into(profileFragment.profile_pic_new);
                                    } else {
                                        Picasso.get().load(R.drawable.fb_face).into(profileFragment.profile_pic_new);
                                    }
                                } else {
                                    Picasso.get().load(R.drawable.fb_face).into(profileFragment.profile_pic_new);
                                }
                            } else {
                                Picasso.get().load(R.drawable.fb_face).into(profileFragment.profile_pic_new);
                            }


                        }

                        //UserStatus
                        if (profileFragment.youMainHolder.getProfileData().getUser_status() != null) {
                            profileFragment.statusTxtView.setText(profileFragment.youMainHolder.getProfileData().getUser_status());
                        }
                        // This overwrites the plain username set above with an "@" prefix, so
                        // "user1" becomes "@user1".
                        if (profileFragment.youMainHolder.getProfileData().getUsername() != null)
                            profileFragment.usernameTxt.setText("@" + profileFragment.youMainHolder.getProfileData().getUsername());
                        profileFragment.featuredNumberTxt.setText(profileFragment.youMainHolder.getProfileData().getFact());
                        profileFragment.userlikesTxt.setText(profileFragment.youMainHolder.getProfileData().getLikes());
                        profileFragment.viewsTxt.setText(profileFragment.youMainHolder.getProfileData().getViews());
                        // inFactViewsTxt is hidden only when views is exactly "0"; nothing here
                        // makes it visible again, so a later non-zero count leaves it hidden.
                        if (profileFragment.youMainHolder.getProfileData().getViews() != null) {
                            if (profileFragment.youMainHolder.getProfileData().getViews().equalsIgnoreCase("0")) {
                                profileFragment.inFactViewsTxt.setVisibility(View.GONE);
                            }
                        }

                    }
                }

                // The paging cursor is the id of the last fact on this page: facts with ids 41, 42
                // and 43 give lastfact_id 43. An empty page leaves lastfact_id and read unchanged.
                if (profileFragment.youMainHolder.getProfileData() != null && !profileFragment.youMainHolder.getProfileData().getFacts().isEmpty()) {
                    profileFragment.lastfact_id = profileFragment.youMainHolder.getProfileData().getFacts().get(profileFragment.youMainHolder.getProfileData().getFacts().size() - 1).getFact_id();
                    profileFragment.read = profileFragment.youMainHolder.getRead_more();
                }
                profileFragment.avLoadingIndicatorView_Main.hide();
                profileFragment.avLoadingIndicatorView_Main.smoothToHide();
                profileFragment.picloading_more_Rel.setVisibility(View.GONE);
                // page_no advances on every Success reply, even when the page carried no profile
                // data or no facts.
                profileFragment.page_no++;


                // An empty f_bookmarks means no grid has been built yet, so this page's list
                // becomes f_bookmarks and a new adapter is created; otherwise the facts are
                // appended and the existing adapter is notified. A first page with zero facts
                // leaves f_bookmarks empty, so the next reply takes this branch again.
                if (ProfileFragment.f_bookmarks.isEmpty() && profileFragment.youMainHolder.getProfileData() != null) {
                    ProfileFragment.f_bookmarks = profileFragment.youMainHolder.getProfileData().getFacts();

                    if (profileFragment.youMainHolder != null) {

                        if (profileFragment.youMainHolder.getProfileData().getFacts() != null) {

                            profileFragment.read = profileFragment.youMainHolder.getRead_more();

                            int size;
                            size = profileFragment.youMainHolder.getProfileData().getFacts().size();

                            // With no facts, only the main loader is hidden and no adapter is
                            // attached.
                            if (size == 0) {
                                profileFragment.avLoadingIndicatorView_Main.hide();
                                profileFragment.avLoadingIndicatorView_Main.smoothToHide();
                                profileFragment.loading_Main_Rel.setVisibility(View.GONE);
                            } else {
                                // Three columns, laid out vertically and not reversed.
                                profileFragment.recyclerLayoutmanager = new GridLayoutManager(profileFragment.getActivity(), 3, LinearLayoutManager.VERTICAL, false);
                                ProfileFragment.recyclerView.setLayoutManager(profileFragment.recyclerLayoutmanager);
                                // The adapter is kept in a static field so that the append branch
                                // below can notify it on later pages.
                                ProfileFragment.recyclerviewAdapter = new ImageGridAdapter(profileFragment.getActivity(), profileFragment.youMainHolder.getProfileData().getFacts(), "", "bookmarked");
                                ProfileFragment.recyclerView.setAdapter(ProfileFragment.recyclerviewAdapter);
                                profileFragment.avLoadingIndicatorView_Main.hide();
                                profileFragment.avLoadingIndicatorView_Main.smoothToHide();
                                profileFragment.loading_Main_Rel.setVisibility(View.GONE);
                            }

                        }

                    }
                } else if (profileFragment.youMainHolder.getProfileData() != null) {
                    ProfileFragment.f_bookmarks.addAll(profileFragment.youMainHolder.getProfileData().getFacts());
                    ProfileFragment.recyclerviewAdapter.notifyDataSetChanged();
                }

                // The privacy sheet needs all four conditions: the server reports no agreement,
                // the local PrivacyPolicy preference is "false", a non-empty access token is
                // stored, and this fragment has not yet created a sheet. The last check stops
                // later pages from opening it again.
                if (profileFragment.youMainHolder.getProfileData() != null && !profileFragment.youMainHolder.getProfileData().isI_agree()) {

                    if (ProfileFragment.sharedPreference.getPrivacyPolicy() != null && ProfileFragment.sharedPreference.getPrivacyPolicy().equalsIgnoreCase("false")) {

                        if ((ProfileFragment.sharedPreference.getAccessToken() != null) && !ProfileFragment.sharedPreference.getAccessToken().equalsIgnoreCase("")) {

                            if (profileFragment.privacyPolicySheet == null) {

                                profileFragment.privacyPolicySheet = PrivacyPolicyBottomSheet.newInstance(ProfileFragment.activity);
                                profileFragment.privacyPolicySheet.show(ProfileFragment.fragmentManager, profileFragment.privacyPolicySheet.getTag());
                            }
                        }
                    }
                }
            } else {

                MainActivity mainActivity = (MainActivity) profileFragment.getActivity();
                // The server's msg, the name "get_profile_data", and the request text joined as
                // data + "sign" + sign are passed to serverProblem; for example, "abc" and "xyz"
                // give "abcsignxyz".
                mainActivity.serverProblem(response.body().getMsg(), "get_profile_data", data + "sign" + sign, "");


            }
        }
    }
}
