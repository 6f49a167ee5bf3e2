/*
 * Shows a yes/no opinion poll and the comment thread for one fact id. onCreate reads the fact id,
 * the feed item and the poll from the intent, reports the poll as read, draws the result bars if
 * the user has already voted, and wires the vote, send-comment, share and back buttons. A vote
 * changes the counts locally, sends the choice to the server and resizes both bars to the new
 * percentages. Comments are fetched again on every onResume and handled by CommentsLoadCallback,
 * and new ones go through SendCommentCallback. onDestroy passes the changed poll to
 * PollChangeNotifier.
 */
package com.zentator.qz.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentator.main.CustomClasses.ActivityLayoutHelper;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.animation.WidthAnimation;
import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.QuizQuestion;
import com.zentator.main.R;
import com.zentator.qz.adapter.CommentAdapter;
import com.zentator.qz.comments.ShareBottomSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.notifiers.PollChangeNotifier;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PollActivity extends FragmentActivity {

    private TextView headingTxt,pollnoTxt,pollyesTxt,pollQ_Txt,replynameTxt;
    private CircleImageView profile_pic_Img;
    private LinearLayout backLinear,sharePoll_Linear,userPollLinear;
    private LinearLayout poll_no_Linear,poll_yes_Linear;
    /**
     * True once the user has voted, here or earlier (poll already read); both vote listeners do
     * nothing while it is set, so only one vote is sent per screen.
     */
    private boolean clickedFlag = false;
    /**
     * Combined pixel width of both bars; each bar's width is its percentage of this value.
     */
    private int totalWidth = 0;
    private AppPreferences sharedPreference;
    CommentResponse commentsMainHolder;
    FeedItem feed;
    TextView noCmtTxt,commetsSizeTxt;
    CommentAdapter commentsAdapter;
    LinearLayout commentLoadingLin,sendCommentLinear;
    EditText commentEdtTxt;
    RecyclerView commentsRecyclerview;
    List<Comment> commentList = new ArrayList<>();
    List<Comment> updatedcommentList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Sent as last_comment_time with each new comment and included in its signature.
     */
    String lasttimestamp="";
    private String fact_Id = "";
    String cmtid = "";
    /**
     * Set when the activity object is created; taps on send are ignored until CLICK_TIME_INTERVAL
     * (2000 ms) has passed since this time.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private final long CLICK_TIME_INTERVAL = 2000;
    QuizQuestion userPoll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window, and ADJUST_PAN pans the layout instead of resizing it when the
        // keyboard opens over the comment box.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_poll);
        new ActivityLayoutHelper(this, getWindow().getDecorView());
        initViews();
        setFonts();

        sharedPreference = new AppPreferences(this);

        // The user's own picture is loaded only when preferences hold a non-empty URL.
        if (sharedPreference.get_profilepic() != null && !sharedPreference.get_profilepic().equalsIgnoreCase("")){
            Picasso.get().load(sharedPreference.get_profilepic()).into(profile_pic_Img);
        }

        Intent data = getIntent();
        this.fact_Id = data.getStringExtra("fact__id");
        cmtid = data.getStringExtra("cmtid");
        Log.e("cmtidcmtid","cmtidcmtid "+cmtid );

        Gson jsonParser = new Gson();
        // Gson returns null for a missing extra, so a screen opened without poll_object runs in
        // comments-only mode (the else branch below).
        feed = jsonParser.fromJson(getIntent().getStringExtra("feed"), FeedItem.class);
        userPoll = jsonParser.fromJson(getIntent().getStringExtra("poll_object"), QuizQuestion.class);
        if (userPoll != null){
            headingTxt.setText("inFact Opinion Poll");
            pollQ_Txt.setText(userPoll.getQuestion());
            // Counts arrive as strings; a non-numeric value makes parseInt throw here.
            int yesNum = Integer.parseInt(userPoll.getYes());
            int noNum = Integer.parseInt(userPoll.getNo());
            int sumNum = yesNum + noNum;

            double noWidth, yesWidth;
            // fallback width until the bars have been measured
            totalWidth = 930;
            // The measured width replaces the fallback only after one second, so the bars drawn
            // below for an earlier vote use 930. For yes=3, no=1, if calculatePercentage(3,4)
            // returns 75, the yes bar is 75*930/100 = 697.5, cast to 697.
            new Handler().postDelayed(() -> {
                totalWidth = poll_yes_Linear.getWidth() + poll_no_Linear.getWidth();
            },1000);

            // Reports the poll as read each time it is opened, whether or not it was read before.
            setUserReadPoll(fact_Id);

            // An already read poll shows the results at once. isReview holds the earlier choice,
            // true for yes and false for no, as the click handlers below set it, and decides which
            // bar gets the coloured background.
            if (userPoll.isRead()) {
                clickedFlag = true;
                if (userPoll.isReview()) {
                    poll_yes_Linear.setBackgroundResource(R.drawable.curved_yellow_left);
                    double yesPercent = AppUtils.calculatePercentage(yesNum,sumNum);
                    yesWidth = (yesPercent * totalWidth)/100;
                    // Both bars are resized with a 500 ms WidthAnimation built from the computed
                    // width; the percentage labels show the whole part only, by int cast.
                    Animation widthAnimation = new WidthAnimation(poll_yes_Linear,(int)yesWidth, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_yes_Linear.startAnimation(widthAnimation);
                    pollyesTxt.setText("Yes "+(int)yesPercent+"%");
                    pollnoTxt.setText("No "+(int)(AppUtils.calculatePercentage(noNum, sumNum))+"%");

                    double noPercent = AppUtils.calculatePercentage(noNum, sumNum);
                    noWidth = (noPercent * totalWidth)/100;
                    widthAnimation = new WidthAnimation(poll_no_Linear,(int)noWidth, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_no_Linear.startAnimation(widthAnimation);
                } else {
                    poll_no_Linear.setBackgroundResource(R.drawable.curved_blue_right);
                    double noPercent = AppUtils.calculatePercentage(noNum, sumNum);
                    noWidth = (noPercent * totalWidth)/100;
                    Animation widthAnimation = new WidthAnimation(poll_no_Linear,(int)noWidth, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_no_Linear.startAnimation(widthAnimation);
                    pollyesTxt.setText("Yes "+(int)(AppUtils.calculatePercentage(yesNum, sumNum))+"%");
                    pollnoTxt.setText("No "+(int)noPercent+"%");

                    double yesPercent = AppUtils.calculatePercentage(yesNum,sumNum);
                    yesWidth = (yesPercent * totalWidth)/100;
                    widthAnimation = new WidthAnimation(poll_yes_Linear,(int)yesWidth, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_yes_Linear.startAnimation(widthAnimation);
                }
            }

            // Voting yes: the count captured in onCreate plus one is written back to userPoll and
            // the poll is marked read with review=true before the server call. Percentages use
            // sumNum+1; for yes=3, no=1 that is 4 of 5 for yes and 1 of 5 for no.
            poll_yes_Linear.setOnClickListener(v -> {
                if (!clickedFlag){
                    int newYesNum = yesNum + 1;
                    userPoll.setYes(String.valueOf(newYesNum));
                    userPoll.setRead(true);
                    userPoll.setReview(true);
                    userSendPoll(fact_Id,"yes");
                    // Set right after the request is queued, without waiting for the reply, so a
                    // second tap on either bar is ignored.
                    clickedFlag = true;
                    poll_yes_Linear.setBackgroundResource(R.drawable.curved_yellow_left);

                    double yesPercent = AppUtils.calculatePercentage(newYesNum,sumNum+1);
                    double yesWidth2 = (yesPercent * totalWidth)/100;
                    Animation widthAnimation = new WidthAnimation(poll_yes_Linear,(int)yesWidth2, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_yes_Linear.startAnimation(widthAnimation);
                    pollyesTxt.setText("Yes "+(int)yesPercent+"%");
                    pollnoTxt.setText("No "+(int)(AppUtils.calculatePercentage(noNum, sumNum+1))+"%");


                    double noPercent = AppUtils.calculatePercentage(noNum,sumNum+1);
                    double noWidth2 = (noPercent * totalWidth)/100;
                    Log.e("noPerncentage","noPerncentage"+noPercent);
                    Log.e("n","n"+noWidth2);
                    widthAnimation = new WidthAnimation(poll_no_Linear,(int)noWidth2, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_no_Linear.startAnimation(widthAnimation);
                }
            });

            // Voting no mirrors the yes branch: the no count goes up by one, review=false, and
            // both bars are recomputed against sumNum+1.
            poll_no_Linear.setOnClickListener(v -> {
                if (!clickedFlag){
                    int newNoNum = noNum + 1;
                    userPoll.setNo(String.valueOf(newNoNum));
                    userPoll.setRead(true);
                    userPoll.setReview(false);
                    userSendPoll(fact_Id,"no");
                    clickedFlag = true;

                    poll_no_Linear.setBackgroundResource(R.drawable.curved_blue_right);

                    double noPercent = AppUtils.calculatePercentage(newNoNum,sumNum+1);
                    double noWidth2 = (noPercent * totalWidth)/100;
                    Animation widthAnimation = new WidthAnimation(poll_no_Linear,(int)noWidth2, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_no_Linear.startAnimation(widthAnimation);
                    pollyesTxt.setText("Yes "+(int)(AppUtils.calculatePercentage(yesNum, sumNum+1))+"%");
                    pollnoTxt.setText("No "+(int)noPercent+"%");

                    double yesPercent = AppUtils.calculatePercentage(yesNum,sumNum+1);
                    double yesWidth2 = (yesPercent * totalWidth)/100;
                    widthAnimation = new WidthAnimation(poll_yes_Linear,(int)yesWidth2, 0);
                    widthAnimation.cancel();
                    widthAnimation.setDuration(500);
                    poll_yes_Linear.startAnimation(widthAnimation);
                }
            });
            userPollLinear.setVisibility(View.VISIBLE);
        } else {
            headingTxt.setText("Comments");
            userPollLinear.setVisibility(View.GONE);
        }

        // Sending a comment: empty and whitespace-only text both give the same toast. Otherwise
        // the request is queued with the send view and the text for SendCommentCallback, and the
        // box is cleared at once, before any reply.
        sendCommentLinear.setOnClickListener(v -> {
            if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME_INTERVAL){
                return;
            }else{
                if (!commentEdtTxt.getText().toString().equalsIgnoreCase("")){
                    if (!commentEdtTxt.getText().toString().trim().isEmpty()){
                        CommentAPI(fact_Id, commentEdtTxt.getText().toString(), lasttimestamp,v);
                        commentEdtTxt.setText("");
                    } else {
                        new ToastHelper().showtoast(PollActivity.this,"Type something!");
                    }
                } else {
                    new ToastHelper().showtoast(PollActivity.this,"Type something!");
                }
            }
        });


        // From Android M on, storage permission is checked at run time, so the share sheet opens
        // only once it is granted; otherwise the permission is requested and nothing else happens
        // on that tap. Older versions open the sheet directly. Both paths read feed.getUserPoll(),
        // so they need the feed extra.
        sharePoll_Linear.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkWriteExternalPermission()) {
                    ShareBottomSheet callPermissionFragment = ShareBottomSheet.newInstance(PollActivity.this,feed.getImage_share(),
                            feed.getId(),
                            feed.getAdded_by_username(),feed.getType(),feed,null,
                            feed.getUserPoll().getQuestion());
                    callPermissionFragment.show(getSupportFragmentManager(), callPermissionFragment.getTag());
                } else {
                    permissionCheck();
                }
            }
            else {
                ShareBottomSheet callPermissionFragment = ShareBottomSheet.newInstance(PollActivity.this,feed.getImage_share(),
                        feed.getId(),
                        feed.getAdded_by_username(),feed.getType(), feed,null,
                        feed.getUserPoll().getQuestion());
                callPermissionFragment.show(getSupportFragmentManager(), callPermissionFragment.getTag());
            }
        });
        backLinear.setOnClickListener(v ->  {
            finish();
        });
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for this process; used only to decide whether share can open
     * the sheet now.
     */
    private boolean checkWriteExternalPermission() {

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);

    }


    private void initViews() {
        poll_yes_Linear = findViewById(R.id.poll_yes_Linear);
        poll_no_Linear = findViewById(R.id.poll_no_Linear);
        pollyesTxt = findViewById(R.id.pollyesTxt);
        pollnoTxt = findViewById(R.id.pollnoTxt);
        commentsRecyclerview = findViewById(R.id.commentsRecycler);
        pollQ_Txt = findViewById(R.id.pollQ_Txt);
        sendCommentLinear = findViewById(R.id.sendCommentLinear);
        commentEdtTxt = findViewById(R.id.commentEdtTxt);
        commetsSizeTxt = findViewById(R.id.commetsSizeTxt);
        sharePoll_Linear = findViewById(R.id.sharePoll_Linear);
        profile_pic_Img = findViewById(R.id.profile_pic_Img);
        noCmtTxt = findViewById(R.id.noCmtTxt);
        backLinear = findViewById(R.id.backLinear);
        commentLoadingLin = findViewById(R.id.commentLoadingLin);
        userPollLinear = findViewById(R.id.userPollLinear);
        headingTxt = findViewById(R.id.headingTxt);
        linearLayoutManager = new LinearLayoutManager(this);
        commentsRecyclerview.setLayoutManager(linearLayoutManager);
    }

    /**
     * Requests the permission with request code 1 when it is still missing; this class does not
     * react to the result, so the next tap on share finds it granted.
     */
    private void permissionCheck() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // permission not granted, request it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Called from onCreate and again from onResume, so the font setup is reapplied each time the
     * screen comes back.
     */
    private void setFonts() {
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }

    /**
     * Every request here is signed the same way: each parameter name is followed by its value,
     * joined in a fixed order that ends with the timestamp, and the joined string goes to
     * AppUtils.generateSign. The fields sent alongside are the same values, so changing the order
     * or a value here changes the signature.
     */
    private void setUserReadPoll(String infact_id) {

        String time= AppUtils.getUtcTime();
        String user_id= sharedPreference.get_SecureUserId();
        String parameters = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "infact_id" + infact_id +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + time;

        String sign = AppUtils.generateSign(parameters);
        // The reply is handed to PollIgnoredCallbackB.
        ApiServices.getApiService().setUserReadPoll(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), infact_id, sharedPreference.get_SecureUserId(),
                sharedPreference.getAccessToken(), time,sign)
                .enqueue(new PollIgnoredCallbackB(PollActivity.this));
    }

    /**
     * reviewValue is "yes" or "no", from the two vote listeners; it is part of the signed string
     * between infact_id and user_id.
     */
    private void userSendPoll(String infact_id, String reviewValue) {

        String time = AppUtils.getUtcTime();

        String user_id = sharedPreference.get_SecureUserId();

        String parameters = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "infact_id" + infact_id +
                "review" + reviewValue +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + time;

        String sign = AppUtils.generateSign(parameters);

        ApiServices.getApiService().sentuserPoll(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), infact_id, reviewValue, sharedPreference.get_SecureUserId(),
                sharedPreference.getAccessToken(), time,sign)
                .enqueue(new PollIgnoredCallback(PollActivity.this));
    }

    /**
     * Reloads comments for the fact id this screen was opened with.
     */
    public void callCommentaAPI() {
        get_CommentAPI(fact_Id);
    }

    /**
     * Shows the comment loading view, then queues a signed request for the comments of fact__id;
     * CommentsLoadCallback handles the reply.
     */
    public void get_CommentAPI(String fact__id) {

        commentLoadingLin.setVisibility(View.VISIBLE);

        String time= AppUtils.getUtcTime();

        String user_id= sharedPreference.get_SecureUserId();

        String parameters = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "fact_id" + fact__id +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + time;

        String sign = AppUtils.generateSign(parameters);

        ApiServices.getApiService().getFactComments(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), fact__id, user_id, sharedPreference.getAccessToken(),
                time,sign)
                .enqueue(new CommentsLoadCallback(PollActivity.this));
    }

    /**
     * The signature uses the field fact_Id while the request sends fact__id; at the only call site
     * both hold the same value.
     */
    private void CommentAPI(String fact__id, String comment, String lastCommentTime, View v) {

        String time = AppUtils.getUtcTime();

        String user_id = sharedPreference.get_SecureUserId();

        String parameters = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "fact_id" + fact_Id +
                "comment" + comment +
                "last_comment_time" + lastCommentTime +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + time;

        String sign = AppUtils.generateSign(parameters);

        ApiServices.getApiService().commentFactApi(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), fact__id, comment, lastCommentTime,  user_id,
                sharedPreference.getAccessToken(), time,sign)
                .enqueue(new SendCommentCallback(PollActivity.this , v ,comment));
    }

    /**
     * Passes the poll to PollChangeNotifier when the screen is destroyed, with any vote made here
     * (new count, read, review).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userPoll != null) {
            PollChangeNotifier.getInstance().updateUserPollitem(userPoll);
        }
    }

    /**
     * onResume also runs after onCreate, so this is where comments are first loaded, and they are
     * loaded again each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setFonts();
        get_CommentAPI(fact_Id);
    }
}
