/*
 * Applies one profile response to the submitter screen: header details, badges, follow and chat
 * controls, and the facts grid. The page number given at construction gates the one-time work.
 * Only page 1 clears the cached likes and bookmarks and fills the username, counts, status,
 * picture, and follow and chat state. Facts start a new three-column grid when factsList is empty
 * and are appended otherwise. Every 2xx response advances page_no and hides the picture loader,
 * while only a non-null body updates readmoreFlag and hides loadingRel.
 */
package com.zentator.qz.Activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentator.main.Holder.Badge;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.main.R;
import com.zentator.qz.adapter.BadgesAdapter;
import com.zentator.qz.adapter.FactGridAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileLoadCallback implements Callback<ProfileResponse2> {
     /**
      * Passed to the fact grid adapter; it is not read from the response.
      */
     final String profileId;
     /**
      * Page this response belongs to; 1 marks the first load of the profile.
      */
     final int page;
     final Submitter_Activity submitter;

     ProfileLoadCallback(Submitter_Activity activity, int pageNumber, String id) {
          submitter = activity;
          page = pageNumber;
          profileId = id;
     }

     @Override
     public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response){
          if (response.isSuccessful()) {
               // Cleared only on page 1, so likes and bookmarks gathered earlier survive later
               // pages.
               if (page == 1 && submitter.bookmarksList != null) {
                    submitter.bookmarksList.clear();
               }
               if (page == 1 && submitter.likesList != null) {
                    submitter.likesList.clear();
               }
               // Set on any 2xx, before the body is checked, so the next request may start even if
               // this body is empty.
               submitter.callAPIFlag = true;
               submitter.profileDatamainHolder_submitter = response.body();
               if (submitter.profileDatamainHolder_submitter != null) {
                    if (submitter.profileDatamainHolder_submitter.getProfileData() != null) {
                         // Set only when the message is non-empty; a null or empty message
                         // leaves toastFlag untouched.
                         if (submitter.profileDatamainHolder_submitter.getProfileData().getToast_message() != null && !submitter.profileDatamainHolder_submitter.getProfileData().getToast_message().equalsIgnoreCase("")) {
                              submitter.toastFlag = true;
                              submitter.toastMessage = submitter.profileDatamainHolder_submitter.getProfileData().getToast_message();
                         }
                         // A non-empty value is loaded by Picasso into the verified badge and kept
                         // in verifiedImgString; null or empty hides the badge.
                         if (submitter.profileDatamainHolder_submitter.getProfileData().isVerified_user() != null) {
                              if (submitter.profileDatamainHolder_submitter.getProfileData().isVerified_user().equalsIgnoreCase("")) {
                                   submitter.verifiedImg.setVisibility(View.GONE);
                              } else {
                                   Picasso.get().load(submitter.profileDatamainHolder_submitter.getProfileData().isVerified_user()).into(submitter.verifiedImg);
                                   submitter.verifiedImgString = submitter.profileDatamainHolder_submitter.getProfileData().isVerified_user();
                                   submitter.verifiedImg.setVisibility(View.VISIBLE);
                              }
                         } else {
                              submitter.verifiedImg.setVisibility(View.GONE);
                         }
                         if (submitter.profileDatamainHolder_submitter.getProfileData().getUserBadge() != null) {
                              // Each active badge replaces the adapter and badgeurl, so with two
                              // active badges the later one's main image wins. With none active,
                              // the recycler keeps whatever adapter it had. The adapter always
                              // receives the full badge list.
                              for (int i = 0; i < submitter.profileDatamainHolder_submitter.getProfileData().getUserBadge().size(); i++) {
                                   if (((Badge) submitter.profileDatamainHolder_submitter.getProfileData().getUserBadge().get(i)).getActiveBagde()) {
                                        submitter.badgesAdapter = new BadgesAdapter(submitter.profileDatamainHolder_submitter.getProfileData().getUserBadge(), submitter);
                                        submitter.badgesRecycler.setAdapter(submitter.badgesAdapter);
                                        submitter.badgeurl = ((Badge) submitter.profileDatamainHolder_submitter.getProfileData().getUserBadge().get(i)).getMainImage();
                                   }
                              }
                         }
                         if (submitter.profileDatamainHolder_submitter.getProfileData().getName() != null) {
                              submitter.nameTxt.setText(submitter.profileDatamainHolder_submitter.getProfileData().getName());
                              if (!submitter.profileDatamainHolder_submitter.getProfileData().getName().equalsIgnoreCase("")) {
                                   // Sizes by length: 9 characters gives 22sp, and 15 gives 17sp
                                   // on a single line. Lengths up to 7, and exactly 12, keep the
                                   // current size.
                                   if (submitter.profileDatamainHolder_submitter.getProfileData().getName().length() > 7 && submitter.profileDatamainHolder_submitter.getProfileData().getName().length() < 12) {
                                        submitter.nameTxt.setTextSize(22.0f);
                                   } else if (submitter.profileDatamainHolder_submitter.getProfileData().getName().length() > 12) {
                                        submitter.nameTxt.setTextSize(17.0f);
                                        submitter.nameTxt.setSingleLine(true);
                                   }
                              }
                         }
                         // Header fields are filled only for the first page; later pages touch
                         // only toast, verified badge, badges, name and facts.
                         if (page == 1) {
                              if (submitter.profileDatamainHolder_submitter.getProfileData().getUsername() != null) {
                                   submitter.usernameTxt.setText("@" + submitter.profileDatamainHolder_submitter.getProfileData().getUsername());
                              }
                              submitter.featuredNumTxt.setText(submitter.profileDatamainHolder_submitter.getProfileData().getFact());
                              submitter.textSubmitterStatus.setText(submitter.profileDatamainHolder_submitter.getProfileData().getUser_status());
                              // A non-empty value other than the text "null" is loaded with
                              // fb_face as placeholder and error image and kept in proPicString.
                              // Null, empty or "null" shows fb_face itself.
                              if (submitter.profileDatamainHolder_submitter.getProfileData().getProPic() != null) {
                                   if (!submitter.profileDatamainHolder_submitter.getProfileData().getProPic().equalsIgnoreCase("")) {
                                        if (!submitter.profileDatamainHolder_submitter.getProfileData().getProPic().equalsIgnoreCase("null")) {
                                             RequestCreator request = Picasso.get().load(submitter.profileDatamainHolder_submitter.getProfileData().getProPic());
                                             request.placeholder(R.drawable.fb_face);
                                             request.error(R.drawable.fb_face);
                                             request.fit();
                                             request.into(submitter.pro_pic);
                                             if (submitter.profileDatamainHolder_submitter.getProfileData().getProPic() != null) {
                                                  submitter.proPicString = submitter.profileDatamainHolder_submitter.getProfileData().getProPic();
                                             }
                                        } else {
                                             RequestCreator request = Picasso.get().load(R.drawable.fb_face);
                                             request.placeholder(R.drawable.fb_face);
                                             request.into(submitter.pro_pic);
                                        }
                                   } else {
                                        RequestCreator request = Picasso.get().load(R.drawable.fb_face);
                                        request.placeholder(R.drawable.fb_face);
                                        request.into(submitter.pro_pic);
                                   }
                              } else {
                                   RequestCreator request = Picasso.get().load(R.drawable.fb_face);
                                   request.placeholder(R.drawable.fb_face);
                                   request.into(submitter.pro_pic);
                              }
                              submitter.eyeImg.setVisibility(View.VISIBLE);
                              submitter.v1.setVisibility(View.VISIBLE);
                              if (submitter.profileDatamainHolder_submitter.getProfileData().getFollowing() != null) {
                                   submitter.followingText.setText("FOLLOWING");
                                   submitter.followingNumTxt.setText(submitter.profileDatamainHolder_submitter.getProfileData().getFollowing());
                              }
                              if (submitter.profileDatamainHolder_submitter.getProfileData().getFollowers() != null) {
                                   submitter.followersText.setText("FOLLOWERS");
                                   submitter.followersNumTxt.setText(submitter.profileDatamainHolder_submitter.getProfileData().getFollowers());
                              }
                              // When show_follow_btn is false the button is hidden, and its tag,
                              // text and icon are left unchanged.
                              if (submitter.profileDatamainHolder_submitter.getProfileData().isShow_follow_btn()) {
                                   // The label written here is replaced by the next block in both
                                   // of its branches, so only the followback icon remains from it.
                                   if (submitter.profileDatamainHolder_submitter.getProfileData().isFollow_back()) {
                                        submitter.user_followImg.setImageResource(R.drawable.followback);
                                        submitter.followTxt.setText("Follow Back");
                                        submitter.followLin.setVisibility(View.VISIBLE);
                                   }
                                   // This tag is what FollowCallback reads to decide which way to
                                   // flip after a follow request.
                                   if (submitter.profileDatamainHolder_submitter.getProfileData().getIs_following_user()) {
                                        submitter.followLin.setTag("Unfollow");
                                        submitter.followTxt.setText("Unfollow");
                                        submitter.followLin.setVisibility(View.VISIBLE);
                                   } else {
                                        submitter.followLin.setVisibility(View.VISIBLE);
                                        submitter.followTxt.setText("Follow");
                                        submitter.followLin.setTag("Follow");
                                   }
                              } else {
                                   submitter.followLin.setVisibility(View.GONE);
                              }
                              // With no stored username, chat stays visible.
                              if (submitter.sharedPreference.getUsername() != null) {
                                   // Hides chat on the user's own profile. A null username from
                                   // the profile counts as a different user.
                                   if (submitter.sharedPreference.getUsername().equalsIgnoreCase(submitter.profileDatamainHolder_submitter.getProfileData().getUsername())) {
                                        submitter.chatLin.setVisibility(View.GONE);
                                   } else {
                                        submitter.chatLin.setVisibility(View.VISIBLE);
                                   }
                              } else {
                                   submitter.chatLin.setVisibility(View.VISIBLE);
                              }
                         }
                         // A null facts list skips everything below; an empty one still reaches
                         // the grid logic and can become factsList.
                         if (!(submitter.profileDatamainHolder_submitter.getProfileData().getFacts() == null)) {
                              if (!submitter.profileDatamainHolder_submitter.getProfileData().getFacts().isEmpty()) {
                                   // Taken from the last item of this page, so it follows the most
                                   // recent page received.
                                   submitter.lastfact_id = ((FeedItem) submitter.profileDatamainHolder_submitter.getProfileData().getFacts().get(submitter.profileDatamainHolder_submitter.getProfileData().getFacts().size() - 1)).getFact_id();
                              }
                              if (submitter.factsList != null) {
                                   // An empty factsList means no grid yet: the response's list
                                   // becomes factsList and a new adapter is bound to it.
                                   if (submitter.factsList.isEmpty()) {
                                        submitter.contentLoadingProgressBar.show();
                                        submitter.factsList = submitter.profileDatamainHolder_submitter.getProfileData().getFacts();
                                        submitter.recyclerLayoutmanager = new GridLayoutManager(submitter, 3, 1, false);
                                        submitter.recyclerView.setLayoutManager(submitter.recyclerLayoutmanager);
                                        submitter.recyclerviewAdapter = new FactGridAdapter(submitter, submitter.factsList, profileId, submitter.tabName, "VIEW_PROFILE");
                                        submitter.recyclerView.setAdapter(submitter.recyclerviewAdapter);
                                        submitter.contentLoadingProgressBar.hide();
                                        // The views count is written only on this first-grid path.
                                        submitter.viewsTxt.setText(submitter.profileDatamainHolder_submitter.getProfileData().getViews().toString());
                                        // Liked and bookmarked facts are collected only when the
                                        // grid is first built; appended pages add nothing to
                                        // likesList or bookmarksList.
                                        for (int i2 = 0; i2 < submitter.profileDatamainHolder_submitter.getProfileData().getFacts().size(); i2++) {
                                             if (((FeedItem) submitter.profileDatamainHolder_submitter.getProfileData().getFacts().get(i2)).getLiked()) {
                                                  submitter.likesList.add(submitter.profileDatamainHolder_submitter.getProfileData().getFacts().get(i2));
                                             }
                                             if (((FeedItem) submitter.profileDatamainHolder_submitter.getProfileData().getFacts().get(i2)).getBookmarked()) {
                                                  submitter.bookmarksList.add(submitter.profileDatamainHolder_submitter.getProfileData().getFacts().get(i2));
                                             }
                                        }
                                   } else {
                                        // Needs the adapter created by an earlier first-grid
                                        // response.
                                        submitter.factsList.addAll(submitter.profileDatamainHolder_submitter.getProfileData().getFacts());
                                        submitter.recyclerviewAdapter.notifyDataSetChanged();
                                   }
                              }
                         }
                    }
                    // readmoreFlag is taken from the body even when its profile data is null.
                    submitter.readmoreFlag = submitter.profileDatamainHolder_submitter.getRead_more();
                    submitter.loadingRel.setVisibility(View.GONE);
               }
               // page_no advances on any 2xx, even with a null body, unlike the two facts-only
               // callbacks.
               submitter.page_no++;
               submitter.piccontentLoadingProgressBar.hide();
               submitter.piccontentLoadingProgressBar.smoothToHide();
               submitter.picloadingRel.setVisibility(View.GONE);
          }
     }

     @Override
     public void onFailure(Call<ProfileResponse2> call, Throwable t) {
          // page_no and contentLoadingProgressBar are left as they were.
          submitter.callAPIFlag = true;
          submitter.piccontentLoadingProgressBar.hide();
          submitter.picloadingRel.setVisibility(View.GONE);
          submitter.loadingRel.setVisibility(View.GONE);
     }
}
