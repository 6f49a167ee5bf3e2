/*
 * Runs a screen with a YouTube player fragment on top and a list fragment of videos below, filled
 * page by page from the video feed API. onCreate resets the static lists, checks the YouTube
 * service and requests page one. VideoListScrollListener requests further pages, and canCallApi
 * holds back paging and some navigation while a request is pending. Tapping a row cues and plays
 * that video in VideoFragment and shows its like count. The player's fullscreen changes call
 * onFullscreen, which reruns layout() to resize both fragments. The static fields mainlist,
 * videoList, currentVideo, likeNumTxt, sharedPreference and activity are shared with the static
 * nested fragments and the adapter.
 */
package com.zentator.main.CustomClasses.Youtube;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.Holder.VideoItem;
import com.zentator.main.R;
import com.zentator.qz.comments.CommentSheet;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.feed.ReportBottomSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * An activity that shows a YouTube player above a paged list of feed videos, with like,
 * comment and report actions for the current video.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public final class VideoListDemoActivityNew extends FragmentActivity
		implements YouTubePlayer.OnFullscreenListener {

	/**
	 * Immutable row data for the list: the YouTube video id used for the thumbnail URL and for
	 * cueing, plus the title and duration text shown in the row.
	 */
	static final class VideoEntry {
		// video id
		private final String videoId;
		// title
		private final String text;
		// time
		private final String timeDuration;

		/**
		 * Arguments arrive as title, id, duration, which differs from the field declaration order,
		 * so callers must pass the title first.
		 */
		public VideoEntry(String text, String videoId,String timeDuration) {
			this.text = text;
			this.videoId = videoId;
			this.timeDuration = timeDuration;
		}
	}

	/**
	 * List adapter for our list of YouTube videos.
	 */
	static final class PageAdapter extends BaseAdapter {
		/**
		 * Holds only the thumbnail view of the row most recently built by getView; each call
		 * overwrites it.
		 */
		private ImageView VideoThubnailImg;

		/**
		 * Backed by the shared mainlist through VIDEO_LIST, so getCount and getItem reflect
		 * whatever mainlist holds at the moment they are asked.
		 */
		private final List<VideoEntry> entries;

		/**
		 * Entry views that have been created.
		 */
		private final List<View> entryViews;

		/**
		 * Inflater used to create new views.
		 */
		private final LayoutInflater inflater;

		/**
		 * If labels on YouTube video entries should be visible. Used to hide labels in landscape
		 * orientation.
		 */
		private boolean labelsVisible;

		// Construct with a context and list
		PageAdapter(Context context, List<VideoEntry> objects) {
			entries = objects;
			entryViews = new ArrayList<>();
			inflater = LayoutInflater.from(context);
			labelsVisible = true;
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public VideoEntry getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onListItemClick relies on the position argument rather
			// than the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// need to get entry
			VideoEntry entry = entries.get(position);

			// always inflate a fresh row
			convertView = inflater.inflate(R.layout.video_list_item, parent, false);
			VideoThubnailImg = (ImageView)convertView.findViewById(R.id.VideoThubnailImg);  // thumbnail

			// image loader to download videoThubnailimage
			Picasso.get().load("https://img.youtube.com/vi/"+ mainlist.get(position).videoId+"/hqdefault.jpg").into(VideoThubnailImg);


			// The font is loaded from assets on each getView call through the static activity
			// field, which onCreate must have set before the list draws.
			Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "OpenSans-Regular.ttf");
			TextView videoTitleTxt = (TextView) convertView.findViewById(R.id.videoTitleTxt);   //title
			TextView videoTimeTxt = (TextView) convertView.findViewById(R.id.texttime);   //duration
			videoTitleTxt.setText(entry.text);
			videoTimeTxt.setText(entry.timeDuration);
			videoTitleTxt.setTypeface(custom_font);
			videoTimeTxt.setTypeface(custom_font);

			// need to visibility of the titles
			videoTitleTxt.setVisibility(labelsVisible ? View.VISIBLE : View.GONE);
			return convertView;
		}

		/**
		 * Stores the flag so that rows built later by getView use it, and updates the row views
		 * held in entryViews.
		 */
		void setLabelVisibility(boolean visible) {
			labelsVisible = visible;
			for (View entryView : entryViews) {
				entryView.findViewById(R.id.text).setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

	}

	/**
	 * Player fragment that keeps the initialized YouTubePlayer in yt_player and the id of the
	 * video to show. The activity and the list fragment reach the player through yt_player, which
	 * is null before initialization succeeds and after it fails.
	 */
	public static final class VideoFragment extends YouTubePlayerFragment
			implements YouTubePlayer.OnInitializedListener {

		private String videoId;
		YouTubePlayer yt_player;   //youtube player

		public static VideoFragment newInstance() {
			return new VideoFragment();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Starts asynchronous player initialization; the result arrives in
			// onInitializationSuccess or onInitializationFailure on this fragment.
			initialize("YOUR_YOUTUBE_API_KEY", this);
		}

		@Override
		public void onDestroy() {
			if (yt_player != null) {
				/**
				 * releasing the YouTube player whenever this fragment is destroyed
				 */

				yt_player.release();
			}
			super.onDestroy();
		}

		@Override
		public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
			// Clearing the reference makes the null checks on yt_player skip player calls until a
			// later initialize succeeds.
			yt_player = null;
		}

		@Override
		public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
			/**
			 * Keep the reference to the player instance and let the activity
			 * handle its fullscreen changes.
			 */
			yt_player = player;
			yt_player.setFullscreenControlFlags(8);
			yt_player.setOnFullscreenListener((VideoListDemoActivityNew) getActivity());

			// A restored player keeps its own video, so the stored id is cued only on a fresh
			// start; this is also how an id passed to setVideoId before initialization finished
			// gets loaded.
			if (!wasRestored && videoId != null) {
				yt_player.cueVideo(videoId);
			}
			/**
			 * Sets the in-app player controls style
			 */
			yt_player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
			yt_player.addFullscreenControlFlag(1);

			// Playback is posted 200 ms later on this thread's looper; the null check and the
			// caught IllegalStateException cover a player released in the meantime.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (yt_player != null){
						try {
							yt_player.play();
						}catch(IllegalStateException e) {

						}
					}
				}
			}, 200);

			/**
			 * event listeners for playback and player state changes.
			 */
			yt_player.setPlaybackEventListener(new PlaybackListener(this));
			yt_player.setPlayerStateChangeListener(new PlayerStateListener(this));


			/**
			 * Track the player's fullscreen state, used when back is pressed.
			 */

			yt_player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

				// Records the state in the static isFullScreeen that onBackPressed reads, then
				// forwards it to the activity's onFullscreen so layout() resizes the views.
				@Override
				public void onFullscreen(boolean _isFullScreen) {
					if (_isFullScreen) {
						isFullScreeen = true;
					} else {
						isFullScreeen = false;
					}
					if (getActivity() instanceof VideoListDemoActivityNew) {
						((VideoListDemoActivityNew) getActivity()).onFullscreen(_isFullScreen);
					}
				}
			});

		}

		@Override
		public void onStop() {
			super.onStop();
		}

		public void setVideoId(String videoId) {
			// Null or unchanged ids are ignored, so tapping the row that is already loaded does
			// not cue it again.
			if (videoId != null && !videoId.equals(this.videoId)) {
				this.videoId = videoId;
				if (yt_player != null) {
					try {
						yt_player.cueVideo(videoId);
					}catch (IllegalStateException e){
						// When cueing throws IllegalStateException the player is initialized
						// again; videoId is already stored, so onInitializationSuccess cues it if
						// the new player is not restored.
						initialize("YOUR_YOUTUBE_API_KEY", this);
					}

				}
			}
		}
	}

	public static final class VideoListFragment extends ListFragment {

		/**
		 * An unmodifiable view over the static mainlist, created once when the class loads.
		 * Because onCreate clears mainlist instead of replacing it, this view keeps seeing the
		 * current contents.
		 */
		private static final List<VideoEntry> VIDEO_LIST = Collections.unmodifiableList(mainlist);
		PageAdapter adapter;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			getListView().setDivider(null);
			getListView().setDividerHeight(0);        // divider set zero to manage it custom margin

			// The adapter is built in onCreate, which runs before onActivityCreated, so it is set
			// by this point.
			setListAdapter(adapter);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			adapter = new PageAdapter(getActivity(), VIDEO_LIST);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Resetting the shared height makes the next layout() measure the player again and
			// recompute the margins.
			videoHeight=0;
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			String videoId = VIDEO_LIST.get(position).videoId;
			VideoFragment videoFragment =
					(VideoFragment) getFragmentManager().findFragmentById(R.id.video_fragment_container);

			// setVideoId only cues the video; playback starts from the runnable below 200 ms
			// later, if a player exists by then.
			videoFragment.setVideoId(videoId);
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (videoFragment.yt_player != null){

						videoFragment.yt_player.play();}
				}
			}, 200);

			// Scrolls the list by 450 px over 200 ms after a selection.
			if (listFragment!=null && listFragment.getListView()!=null)
				listFragment.getListView().smoothScrollBy(450, 200);

			// update the like count for the selected video
			if (videoList!=null && videoList.get(position+1) != null)
				currentVideo = videoList.get(position+1);

			// The like count comes from videoList at position+1 rather than at position. An empty
			// count or "0" blanks the counter, and any other value is shown as is; currentVideo
			// also supplies the id for the like and report actions.
			if(currentVideo !=null && currentVideo.getLikes() !=null) {
				if (currentVideo.getLikes().equalsIgnoreCase("") || currentVideo.getLikes().equalsIgnoreCase("0"))
					likeNumTxt.setText("");
				else
					likeNumTxt.setText(currentVideo.getLikes());
			}

		}

		/**
		 * Forwards to the adapter; layout() passes true in portrait and false in landscape.
		 */
		public void setLabelVisibility(boolean visible) {
			adapter.setLabelVisibility(visible);        // update the video title visibility
		}

	}

	/**
	 * The fragment that shows the video list. Its size and visibility are managed by
	 * {@link #layout()}.
	 */
	static VideoListFragment listFragment;

	/**
	 * Rows for the list, shared with VideoListFragment.VIDEO_LIST; onCreate clears it so a new
	 * activity instance does not show the videos of the previous one.
	 */
	static List<VideoEntry> mainlist = new ArrayList<>();

	private void checkYouTubeApi() {
		YouTubeInitializationResult errorReason =
				YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
		// A recoverable error shows the service dialog with request code 1, which onActivityResult
		// answers with recreate(); any other non-success result shows only a Toast.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1).show();
		} else if (errorReason != YouTubeInitializationResult.SUCCESS) {
			Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Requests one page of the feed. canCallApi is cleared first, so the scroll listener and the
	 * read, topic and you buttons ignore input while the request is pending. VideoListCallback
	 * receives the response.
	 */
	void getVideoFeedAPI(int pagenum){

		canCallApi = false;
		final String pageNumStr = String.valueOf(pagenum);
		final String timeStamp =  AppUtils.getUtcTime ();
		final String secureUserId = sharedPreference.get_SecureUserId();
		// The string to sign joins each field name with its value in a fixed order and ends with
		// the UTC timestamp, e.g. page 2 gives "...page2user_id..."; the same values are sent as
		// request parameters together with the signature.
		final String str_key = "phone_id" + sharedPreference.get_phoneID() + "page" + pageNumStr + "user_id" + secureUserId
				+ "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;

		final String sign = AppUtils.generateSign (str_key);

		ApiServices.getApiService ().getVideoFeed(sharedPreference.get_phoneID(),pageNumStr,secureUserId,sharedPreference.getAccessToken(),timeStamp,sign)
				.enqueue(new VideoListCallback(this));
	}


	/**
	 * Written by the player's fullscreen listener and read by onBackPressed; it is static because
	 * the nested VideoFragment sets it.
	 */
	private static boolean isFullScreeen = false;
	/**
	 * Set by onFullscreen and read by layout() to choose fullscreen sizing.
	 */
	private boolean isFullscreen;
	/**
	 * Player height in px used for the toolbar and list margins. A value of 0 means not yet
	 * measured, and layout() keeps measuring until it gets a non-zero height.
	 */
	private static int videoHeight=0;
	private View bottomBar;
	private View round_black_top;
	View loadView;

	/**
	 * The top level fragment representing the YouTube video player.
	 */
	VideoFragment videoFragment;

	View video_toolbar;
	/**
	 * Static so that VideoListFragment can update the like counter; assigned in onCreate.
	 */
	static TextView likeNumTxt;
	static List<VideoItem> videoList = new ArrayList<>();
	/**
	 * Video that the like and report actions refer to; replaced in onListItemClick.
	 */
	static VideoItem currentVideo = new VideoItem();
	SparkButton sparkButton;
	/**
	 * Assigned in onCreate; the static readVideo depends on it, so readVideo must not run before
	 * an instance has been created.
	 */
	private static AppPreferences sharedPreference;
	/**
	 * Page number that the scroll listener passes to getVideoFeedAPI.
	 */
	int pageNum = 1;
	/**
	 * Cleared when a feed request starts; while it is false, paging and the read, topic and you
	 * buttons do nothing.
	 */
	boolean canCallApi = true;
	/**
	 * Checked by the scroll listener before it loads another page.
	 */
	boolean readMoreFlag = true;

	public BottomDialogFragment myBottomSheet = null;
	private BottomDialogFragment factreportBottomsheet = null;


	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		super.onConfigurationChanged(_newConfig);
		// Rotation does not recreate the activity here, so layout() resizes the player and list
		// for the new orientation.
		layout();
	}

	/**
	 * Static reference used by PageAdapter to load its font; set in onCreate.
	 */
	private static Activity activity;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
		}

		getWindow().setFlags (
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		setContentView(R.layout.video_list_demo);
		video_toolbar = findViewById(R.id.toolsinclude);
		loadView = findViewById(R.id.loadView);
		bottomBar = findViewById(R.id.bottomBar);
		round_black_top = findViewById(R.id.blackCurveview);
		View commentBtnLinear = findViewById(R.id.commentVideoLinear);
		likeNumTxt = (TextView)findViewById(R.id.likeNumTxt);
		activity = this;
		LinearLayout read_linear=(LinearLayout) findViewById(R.id.read_linear);
		LinearLayout topic_linear=(LinearLayout) findViewById(R.id.topic_linear);
		LinearLayout video_linear=(LinearLayout) findViewById(R.id.video_linear);
		LinearLayout trend_linear=(LinearLayout) findViewById(R.id.trend_linear);
		LinearLayout you_linear=(LinearLayout) findViewById(R.id.you_linear);
		LinearLayout optionsLinear=(LinearLayout) findViewById(R.id.optionsLinear);
		sparkButton =(SparkButton)findViewById(R.id.spark_likeVideo);
		sharedPreference = new AppPreferences(this);


		listFragment =
				(VideoListFragment) getFragmentManager().findFragmentById(R.id.list_fragment);

		videoFragment =
				(VideoFragment) getFragmentManager().findFragmentById(R.id.video_fragment_container);

		// The fragments' views may not exist yet, so the backgrounds are set only when a view is
		// present.
		if (videoFragment.getView()!=null)
			Objects.requireNonNull(videoFragment.getView()).setBackgroundColor(Color.BLACK);

		if (listFragment.getView()!= null)
			Objects.requireNonNull(listFragment.getView()).setBackgroundColor(Color.WHITE);

		// Static lists outlive the activity, so they are reset here before the first page is
		// requested.
		mainlist.clear();
		videoList.clear();
		currentVideo = new VideoItem();
		checkYouTubeApi();

		getVideoFeedAPI(pageNum);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			video_toolbar.setElevation(10);
		}

		read_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves only when no feed request is pending; the chosen page goes back to the
				// caller in the "pagename" extra.
				if (canCallApi){
					Intent i = new Intent();
					i.putExtra("pagename", "read");
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

		topic_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("topicLinear","topicLineartopicLineartopicLineartopicLinear");

				if (canCallApi){
					Intent i = new Intent();
					i.putExtra("pagename", "topic");
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});


		video_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
			}
		});

		optionsLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pauses playback before the report sheet opens.
				if (videoFragment!=null && videoFragment.yt_player!=null && videoFragment.yt_player.isPlaying())
					videoFragment.yt_player.pause();

				if (currentVideo !=null) {
					// The report uses the id of currentVideo, the row last selected.
					factreportBottomsheet = ReportBottomSheet.newInstance("VideoPage", currentVideo.getId(), "",false);
					factreportBottomsheet.show(getSupportFragmentManager(), factreportBottomsheet.getTag());
				}
			}
		});


		trend_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the read, topic and you buttons, this one does not check canCallApi.
				Intent i = new Intent();
				i.putExtra("pagename", "alert");
				setResult(RESULT_OK, i);
				finish();
			}
		});


		you_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (canCallApi){
					Intent i = new Intent();
					i.putExtra("pagename", "you");
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

		commentBtnLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoFragment!=null && videoFragment.yt_player!=null && videoFragment.yt_player.isPlaying())
					videoFragment.yt_player.pause();

				// The comment sheet is opened with two empty strings and this activity.
				myBottomSheet = CommentSheet.newInstance("",  "",VideoListDemoActivityNew.this);
				myBottomSheet.show(getSupportFragmentManager(),  myBottomSheet.getTag());
			}
		});


		// Attaches the paging listener that calls getVideoFeedAPI when the end of the list is
		// reached.
		listFragment.getListView().setOnScrollListener(new VideoListScrollListener(this));


		// A liked state sends action "1" and an unliked state sends "0", both for the id of
		// currentVideo.
		sparkButton.setEventListener((button, buttonState) -> {
			if(buttonState){
				likeVideoAPI(currentVideo.getId(),"1");
			}
			else{
				likeVideoAPI(currentVideo.getId(),"0");
			}
		});

	}


	/**
	 * Uses the same signing scheme as the feed request, with email, video id and action added to
	 * the signed string; LikeCallback also receives the requested status.
	 */
	private void likeVideoAPI(String contentId, final String likeStatus){
		final String timeStamp =  AppUtils.getUtcTime ();
		final String secureUserId= sharedPreference.get_SecureUserId();
		final String str_key = "phone_id" + sharedPreference.get_phoneID() +"email"+sharedPreference.getEmailId()+ "video_id" + contentId +"action"+likeStatus+ "user_id" + secureUserId
				+ "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;


		final String sign = AppUtils.generateSign (str_key);
		ApiServices.getApiService ().likeVideo(sharedPreference.get_phoneID(),sharedPreference.getEmailId(),contentId,likeStatus,secureUserId,sharedPreference.getAccessToken(),timeStamp,sign)
				.enqueue(new LikeCallback(this,likeStatus));
	}

	/**
	 * Static so it can be called without an instance; it signs and sends the read mark for a
	 * video, and VideoReadCallback ignores the result.
	 */
	public static void readVideo(String contentId){
		final String timeStamp = AppUtils.getUtcTime();
		final String secureUserId= sharedPreference.get_SecureUserId();
		final String str_key = "phone_id" + sharedPreference.get_phoneID() +"email"+sharedPreference.getEmailId()+ "video_id" + contentId + "user_id" + secureUserId
				+ "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;

		final String sign = AppUtils.generateSign (str_key);
		ApiServices.getApiService ().readVideo(sharedPreference.get_phoneID(),sharedPreference.getEmailId(),contentId,secureUserId,sharedPreference.getAccessToken(),timeStamp,sign)
				.enqueue(new VideoReadCallback());
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 belongs to the recovery dialog opened by checkYouTubeApi; recreating runs
		// onCreate again, including the service check.
		if (requestCode == 1) {
			recreate();      // recreate the activity after the recovery dialog closes
		}
	}

	/**
	 * In fullscreen, back only calls setFullscreen(false) on the player and leaves the activity
	 * open. Otherwise release() is called on the player before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (videoFragment!=null) {
			/**
			 * release the resources immediately
			 */
			if (videoFragment.yt_player != null) {
				if (isFullScreeen)
					videoFragment.yt_player.setFullscreen(false);
				else {
					if (videoFragment.yt_player != null)
						videoFragment.yt_player.release();
					super.onBackPressed();
				}
			} else {
				if (videoFragment.yt_player != null)
					videoFragment.yt_player.release();
				super.onBackPressed();
			}
		}else {
			if (videoFragment.yt_player!=null)
				videoFragment.yt_player.release();
			super.onBackPressed();
		}
	}

	@Override
	public void onFullscreen(boolean _isFullscreen) {
		// Stores the state for layout(). It is reached both as this activity's own listener and
		// from the fragment's forwarding listener.
		isFullscreen = _isFullscreen;
		layout();
	}

	/**
	 * Sizes the player and the list for fullscreen, portrait or landscape mode and offsets
	 * the toolbar and the list below the player.
	 */
	void layout() {
		// The toolbar is hidden while sizes change and is shown again at the end.
		if (video_toolbar!=null)
			video_toolbar.setVisibility(View.INVISIBLE);

		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		if (listFragment != null && listFragment.getView() != null) {
			// In fullscreen the list is removed from the layout; row titles are shown only in
			// portrait.
			Objects.requireNonNull(listFragment.getView()).setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
			listFragment.setLabelVisibility(isPortrait);
		}

		if (isFullscreen) {
			if (videoFragment != null && videoFragment.getView() != null) {
				setLayoutSize(Objects.requireNonNull(videoFragment.getView()), MATCH_PARENT, MATCH_PARENT);
			}
		} else if (isPortrait) {
			if (listFragment != null && listFragment.getView() != null) {
				setLayoutSize(listFragment.getView(), MATCH_PARENT, MATCH_PARENT);
			}
			if (videoFragment != null && videoFragment.getView() != null) {
				setLayoutSize(Objects.requireNonNull(videoFragment.getView()), MATCH_PARENT, WRAP_CONTENT);
			}
		} else {

			// In landscape the list takes a quarter of the width and the player takes the rest
			// minus 5 dp. At 640 dp and density 2.0, screenWidth is 1280 px, so the list gets 320
			// px and the player 1280-320-10 = 950 px.
			int screenWidth = dpToPx(getResources().getConfiguration().screenWidthDp);

			if (listFragment != null && listFragment.getView() != null) {
				setLayoutSize(listFragment.getView(), screenWidth/4, MATCH_PARENT);
			}
			int videoWidth = (screenWidth)-(screenWidth/4)-dpToPx(5);
			if (videoFragment != null && videoFragment.getView() != null) {
				setLayoutSize(Objects.requireNonNull(videoFragment.getView()), videoWidth, WRAP_CONTENT);
			}

		}

		// measure the player once and offset the toolbar and the list below it
		if (videoHeight==0) {
			// Measured only while videoHeight is 0; a view that is not laid out yet returns 0, so
			// the next call tries again. The toolbar goes directly below the player and the list
			// 80 px lower, e.g. a 600 px player gives the list a top margin of 680.
			if (videoFragment != null && videoFragment.getView() != null)
				videoHeight = Objects.requireNonNull(videoFragment.getView()).getHeight();

			if (video_toolbar != null)
			((ViewGroup.MarginLayoutParams) video_toolbar.getLayoutParams()).topMargin = videoHeight;


			if (listFragment != null && listFragment.getView() != null) {
				ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) Objects.requireNonNull(listFragment.getView()).getLayoutParams());
				params.topMargin = videoHeight+80;    // extra 80 px top margin
				// The bottom margin keeps the last rows above the bottom bar.
				if (bottomBar!=null)
					params.bottomMargin = bottomBar.getHeight();
			}
		}


		if (round_black_top !=null )
			round_black_top.setVisibility(View.VISIBLE);

		if (video_toolbar!=null)
			video_toolbar.setVisibility(View.VISIBLE);

	}

	/**
	 * Converts dp to px and rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5+0.5,
	 * truncated to 8 px.
	 */
	private int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}


	/**
	 * The params object is changed in place and then set again so that the view requests a new
	 * layout.
	 */
	private static void setLayoutSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * The cast requires the view's parent to be a FrameLayout.
	 */
	private static void setLayoutSizeAndGravity(View view, int width, int height, int gravity) {
		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = width;
		params.height = height;
		params.gravity = gravity;
		view.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the default font for four typeface names on every resume.
		FontUtils.setDefaultFont (this, "DEFAULT");
		FontUtils.setDefaultFont (this, "MONOSPACE");
		FontUtils.setDefaultFont (this, "SERIF");
		FontUtils.setDefaultFont (this, "SANS_SERIF");
	}

}
