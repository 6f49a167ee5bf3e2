/*
 * Shows a bottom sheet with the comments for one fact and lets the user post a new comment. Most
 * of its state lives in static fields: the fact id, the caller tag, the shared commentList, the
 * views and the activity. Static callbacks and the reply dialog reach that state without holding a
 * sheet. onCreateView must run first, because it sets sharedPreference, which the static
 * get_CommentAPI reads to sign its request. When the sheet closes, the current comment count goes
 * back to whichever caller fragment fromFrag names.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.R;
import com.zentator.main.CustomClasses.ActivityLayoutHelper;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.feed.CommentsFragment;
import com.zentator.qz.feed.GridClickFragment;
import com.zentator.qz.feed.NewestCommentsFragment;
import com.zentator.qz.feed.NotificationFactFragment;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.TrendFragment;
import com.zentator.qz.network.ApiServices;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentSheet extends BottomDialogFragment {
	/**
	 * Tag of the calling screen, matched case-insensitively against ReadFrag, TrendFrag, GridFrag
	 * and NotificationFrag when the sheet closes.
	 */
	private static String fromFrag = "";
	private static String fact_Id;
	private static String commentID;
	private static AppPreferences sharedPreference;
	/**
	 * Shared with the Newest page and the response callbacks; it is cleared before each reload and
	 * in onDestroy.
	 */
	static List<Comment> commentList= new ArrayList<>();
	static List<Comment> updatedcommentList= new ArrayList<>();
	static CommentResponse commentsMainHolder;
	static ViewPager vpPager;
	static MyPagerAdapter mainPagerAdapter;
	static TabLayout tabLayout;
	/**
	 * Sent as last_comment_time with every post; it starts as an empty string.
	 */
	static String lasttimestamp="";
	private View content;
	static RelativeLayout commentLoadingRel;
	private LinearLayout backLinear;
	EditText commentEdtTxt;
	LinearLayout sendCommentLinear;
	static Activity activity;
	private InputFilter filter;
	/**
	 * Only a true value lets onDismiss notify the caller; onDismiss then resets it.
	 */
	static boolean apiCompleted=false;
	/**
	 * Starting from the creation time means a tap within 2000 ms of the sheet being created is
	 * also ignored.
	 */
	private long mLastClickTime = System.currentTimeMillis();
	private final long CLICK_TIME_INTERVAL = 2000;

	/**
	 * The arguments go into static fields rather than a Bundle, so every CommentSheet shares them.
	 * This overload leaves any earlier commentID in place.
	 */
	public static CommentSheet newInstance(String fromFrag, String fact_Id, Activity activity) {
		CommentSheet f = new CommentSheet();
		CommentSheet.fromFrag = fromFrag;
		CommentSheet.fact_Id = fact_Id;
		CommentSheet.activity = activity;
		return f;
	}

	/**
	 * Also sets commentID, which the Newest page receives to pick out one comment.
	 */
	public static CommentSheet newInstance(String fromFrag, String fact_Id, Activity activity, String commentId) {
		CommentSheet f = new CommentSheet();
		CommentSheet.fromFrag = fromFrag;
		CommentSheet.fact_Id = fact_Id;
		CommentSheet.activity=activity;
		CommentSheet.commentID = commentId;
		return f;
	}

	private void initManagers() {
		sharedPreference = new AppPreferences(getActivity());
	}

	private void initViews() {
		vpPager = (ViewPager) content.findViewById(R.id.commentsviewpager);
		backLinear = (LinearLayout) content.findViewById(R.id.backLinear);
		commentEdtTxt = (EditText) content.findViewById(R.id.commentEdtTxt);
		sendCommentLinear = (LinearLayout) content.findViewById(R.id.sentCommentLinear);
		commentLoadingRel = (RelativeLayout) content.findViewById(R.id.cmtLoadingRel);
	}

	/**
	 * The order matters: views are looked up before listeners use them, and initManagers runs
	 * before get_CommentAPI because the request is signed with values from sharedPreference.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		content = inflater.inflate(R.layout.comment_box_bottom, container);
		activity = getActivity();
		initViews();
		new ActivityLayoutHelper(Objects.requireNonNull(getActivity()), content);
		initManagers();
		get_CommentAPI();
		tabLayout = (TabLayout) content.findViewById(R.id.tabs);
		tabLayout.addTab(tabLayout.newTab().setText("Newest"));
		tabLayout.addTab(tabLayout.newTab().setText("Most Liked"));
		mainPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
		// A limit of 2 keeps both tab pages in memory when they are off screen.
		vpPager.setOffscreenPageLimit(2);
		// Returning false means the pager still handles its own touches as usual.
		vpPager.setOnTouchListener((v, event) -> false);
		// The back control reports commentList.size() as a string to the caller, without the
		// apiCompleted check that onDismiss uses.
		backLinear.setOnClickListener(v -> {
			if (fromFrag.equalsIgnoreCase("ReadFrag")) {
				ReadPageFragment nextFrag = (ReadPageFragment) getFragmentManager().findFragmentByTag("READ_FRAGMENT");
				if (nextFrag != null) {
					nextFrag.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("TrendFrag")) {
				TrendFragment nextFrag2 = (TrendFragment) getFragmentManager().findFragmentByTag("TREND_FRAGMENT");
				if (nextFrag2 != null) {
					nextFrag2.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("GridFrag")) {
				// A grid caller may be registered under either of two tags, so both are looked up
				// and notified.
				GridClickFragment nextFrag3 = (GridClickFragment) getFragmentManager().findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
				GridClickFragment nextFrag4 = (GridClickFragment) getFragmentManager().findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
				if (nextFrag3 != null) {
					nextFrag3.closeComment(String.valueOf(commentList.size()));
				}
				if (nextFrag4 != null) {
					nextFrag4.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("NotificationFrag")) {
				// closeComment is static on this fragment, so no lookup is needed.
				NotificationFactFragment.closeComment(String.valueOf(commentList.size()));
			}
		});
		sendCommentLinear.setOnClickListener(v -> {
			long currentClickTime = System.currentTimeMillis();
			long elapsedTime = currentClickTime - mLastClickTime;

			// A debounce step: with the last send at t=0, a tap at 1500 ms returns here and a tap
			// at 2100 ms goes through.
			if (elapsedTime < CLICK_TIME_INTERVAL) {
				return;
			}
			mLastClickTime = currentClickTime;
			// Empty text does nothing. Text made only of whitespace passes this check but fails
			// the trimmed check below, so it shows a hint instead.
			if (!commentEdtTxt.getText().toString().equalsIgnoreCase("")) {
				if (!commentEdtTxt.getText().toString().trim().isEmpty()) {
					sendCommentLinear.setBackgroundResource(R.color.grey_light);
					// The untrimmed text is sent. The field is cleared right after the request is
					// queued, before any response arrives.
					CommentAPI(fact_Id, commentEdtTxt.getText().toString(), lasttimestamp, v);
					commentEdtTxt.setText("");
				} else {
					showtoast("Type something!");
				}
			}
		});
		commentEdtTxt.addTextChangedListener(new CommentTextWatcher(this));
		// Returning true consumes every touch, so the loading overlay blocks the views beneath it
		// while it is visible.
		commentLoadingRel.setOnTouchListener((v, motionEvent) -> true);
		return content;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static views are cleared only if they still belong to this sheet's layout, so a
		// newer sheet's views are not cleared by an older sheet's teardown.
		if (content != null && vpPager == content.findViewById(R.id.commentsviewpager)) {
			vpPager = null;
			mainPagerAdapter = null;
			tabLayout = null;
			commentLoadingRel = null;
			activity = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (commentList != null) {
			commentList.clear();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// apiCompleted is reset before the caller is notified, so a later dismiss does not repeat
		// the report until the flag is set again.
		if (getActivity() != null && apiCompleted) {
			apiCompleted = false;
			if (fromFrag.equalsIgnoreCase("ReadFrag")) {
				ReadPageFragment nextFrag = (ReadPageFragment) getFragmentManager().findFragmentByTag("READ_FRAGMENT");
				if (nextFrag != null) {
					nextFrag.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("TrendFrag")) {
				TrendFragment nextFrag2 = (TrendFragment) getFragmentManager().findFragmentByTag("TREND_FRAGMENT");
				if (nextFrag2 != null) {
					nextFrag2.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("GridFrag")) {
				GridClickFragment nextFrag3 = (GridClickFragment) getFragmentManager().findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
				GridClickFragment nextFrag4 = (GridClickFragment) getFragmentManager().findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
				if (nextFrag3 != null) {
					nextFrag3.closeComment(String.valueOf(commentList.size()));
				}
				if (nextFrag4 != null) {
					nextFrag4.closeComment(String.valueOf(commentList.size()));
				}
			} else if (fromFrag.equalsIgnoreCase("NotificationFrag")) {
				NotificationFactFragment.closeComment(String.valueOf(commentList.size()));
			}
		}
	}

	/**
	 * The signed string joins each field name with its value, in a fixed order. The same timestamp
	 * value goes into both the signature and the request. The response handling goes to
	 * CommentPostCallback2, together with the tapped view and the comment text.
	 */
	private void CommentAPI(String fact_Id, String comment, String lasttimestamp, View v) {
		String timestamp= AppUtils.getUtcTime();
		String userId= sharedPreference.get_SecureUserId();
		String signVariables = "phone_id"+sharedPreference.get_phoneID()+"email"+sharedPreference.getEmailId()+"fact_id"+fact_Id+"comment"+comment+"last_comment_time"+lasttimestamp+"user_id"+userId+"access_token"+sharedPreference.getAccessToken()+"timestamp"+timestamp;
		String signature = AppUtils.generateSign(signVariables);

		Call<CommentResponse> call2 = ApiServices.getApiService().commentFactApi(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), fact_Id,  comment, lasttimestamp, userId,sharedPreference.getAccessToken(), timestamp, signature);
		call2.enqueue(new CommentPostCallback2(this, v, comment));

	}

	/**
	 * Clears every filter, but only when setCharLimit has set one since the last removal.
	 */
	final void removeFilter(EditText edittext) {
		if (filter != null) {
			edittext.setFilters(new InputFilter[0]);
			filter = null;
		}
	}

	/**
	 * Replaces all existing filters with a single length cap of max characters.
	 */
	final void setCharLimit(EditText edittext, int max) {
		filter = new InputFilter.LengthFilter(max);
		edittext.setFilters(new InputFilter[]{filter});
	}

	/**
	 * Static, so callbacks can reload the list without a sheet reference. It throws if
	 * sharedPreference has never been set by onCreateView. The loading overlay is shown only while
	 * the view exists, but the request is sent in either case.
	 */
	public static void get_CommentAPI() {
		commentList.clear();
		if (commentLoadingRel != null) {
			commentLoadingRel.setVisibility(View.VISIBLE);
		}
		String timestamp= AppUtils.getUtcTime();
		String userId= sharedPreference.get_SecureUserId();
		String signVariables = "phone_id"+sharedPreference.get_phoneID()+"email"+sharedPreference.getEmailId()+"fact_id"+fact_Id+"user_id"+userId+"access_token"+sharedPreference.getAccessToken()+"timestamp"+timestamp;
		String signature = AppUtils.generateSign(signVariables);
		Call<CommentResponse> call2 = ApiServices.getApiService().getFactComments(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), fact_Id, userId, sharedPreference.getAccessToken(), timestamp, signature);
		call2.enqueue(new CommentsCallback());

	}

	/**
	 * Like get_CommentAPI this does nothing when commentLoadingRel is null.
	 */
	public static void showLoading(boolean show) {
		if (commentLoadingRel == null) {
			return;
		}
		if (show) {
			commentLoadingRel.setVisibility(View.VISIBLE);
		} else {
			commentLoadingRel.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates a custom toast layout placed 250 px above the bottom. Nothing is shown after
	 * onDestroyView has cleared activity.
	 */
	public static void showtoast(String message) {
		if (activity != null) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View view = layoutInflater.inflate(R.layout.toast_layout, null);
			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(message);
			Toast toast = new Toast(activity);
			// The toast is placed at the bottom of the screen, raised by 250 pixels.
			toast.setGravity(Gravity.BOTTOM, 0, 250);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}
	}

	/**
	 * Builds the comment pages from the shared static state rather than from constructor
	 * arguments.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {
		MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int pos) {
			switch (pos) {
				case 0: {
					// The page gets the live shared list, so clearing or refilling commentList
					// changes what it holds.
					return NewestCommentsFragment.newInstance(commentList, commentID);
				}
				case 1: {
					return CommentsFragment.newInstance(null);
				}
				default:
					return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "Newest";
			} else if (position == 1) {
				return "Most Liked";
			}
			return "";
		}

		@Override
		public int getCount() {
			// With a count of 1, the pager requests only position 0.
			return 1;
		}
	}

}
