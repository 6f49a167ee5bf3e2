/*
 * Runs poll and survey flows against the host from AppHost, using CommentsTest helpers to start
 * the app and open a poll card's PollActivity. The first test signs in, answers and comments on
 * poll 201, then moves the feed to index 7. It completes a survey through PollFish's test hook and
 * reads the saved entry back from the realtime database. The second test stays signed out, answers
 * as the device's secure user id, and checks that a comment is refused and that a reopened poll
 * keeps its first answer.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.idle;
import static com.zentator.main.AppHost.pause;
import static com.zentator.main.AppHost.text;
import static com.zentator.qz.comments.CommentsTest.openComments;
import static com.zentator.qz.comments.CommentsTest.startComments;
import static com.zentator.qz.comments.CommentsTest.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.main.PollFish;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.comments.CommentsTest;
import com.zentator.qz.data.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Polls and surveys, from the app's start. A poll card's comment button opens
 * PollActivity with the poll; Pollfish surveys start on the feed's eighth card.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest {
    /**
     * Replaced before every test in setUp and stopped in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void answerAPollCommentOnItAndCompleteASurvey() throws Exception {
        // the survey list as the realtime database holds it: one survey saved before
        DatabaseReference surveys = FirebaseDatabase.getInstance().getReference("PollFish_");
        // The list starts with one entry at index 0, which is why the survey saved later is read
        // back from child "1".
        surveys.setValue(List.of("ben@example.com:an earlier survey"));
        MainActivity main = startSignedIn(host);

        PollActivity poll = openComments(main, "201");
        assertEquals("inFact Opinion Poll", text(poll, R.id.headingTxt));
        assertEquals("Should every school teach the history of its own town?", text(poll, R.id.pollQ_Txt));
        // Opening the poll marks it read for u1001 on the server.
        AppHost.waitFor("the poll read", () -> host.inState(s -> s.users.get("u1001").readPolls.contains("201")));
        poll.findViewById(R.id.poll_no_Linear).performClick();
        // With u1002's earlier yes and this no, each answer has 1 of 2 votes, shown as 50%.
        AppHost.waitFor("the answer", () -> "no".equals(host.inState(s -> s.facts.get("201").answers.get("u1001"))));
        // ben answered yes before: one each
        assertEquals("Yes 50%", text(poll, R.id.pollyesTxt));
        assertEquals("No 50%", text(poll, R.id.pollnoTxt));

        // The no-comments text shows until the first comment is posted.
        assertEquals(View.VISIBLE, poll.findViewById(R.id.noCmtTxt).getVisibility());
        CommentsTest.post(poll, "Local history makes the past feel close.");
        assertEquals(List.of("Local history makes the past feel close."), CommentsTest.commentTexts(poll));
        assertTrue(host.inState(s -> s.comments.values().stream().anyMatch(c -> c.factId.equals("201")
                && c.userId.equals("u1001") && c.text.equals("Local history makes the past feel close."))));

        // reading on to the eighth card starts Pollfish; a survey completed there is saved next
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.verticalView)).setCurrentItem(7);
        idle(500);
        AppPreferences prefs = new AppPreferences(main);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), prefs.getDate_pollfish());
        SurveyInfo survey = new SurveyInfo(120, 8, "Pollfish/Basic");
        // completeSurveyForTest returns false when Pollfish was never started.
        assertTrue("Pollfish was not started", PollFish.completeSurveyForTest(survey));
        AtomicReference<Object> saved = new AtomicReference<>();
        // A one-time read of the entry the app should have added after the seeded one.
        surveys.child("1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                saved.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHost.waitFor("the saved survey", () -> saved.get() != null);
        // The saved value is the signed-in email, the stored country name, ":" and the survey's
        // string form joined together.
        assertEquals("asha@example.com" + prefs.get_CountryName() + ":" + survey, saved.get());
    }

    @Test
    public void aPollTakesOneAnswerAndCommentsNeedAnAccount() throws Exception {
        MainActivity main = host.launchHome();
        // Signed out, answers are stored under this device id instead of a user id.
        String device = new AppPreferences(main).get_SecureUserId();

        // a poll card opens its poll without a sign-in; the answer is the device's user's
        ActivityController<PollActivity> first = startComments(main, "201");
        first.get().findViewById(R.id.poll_yes_Linear).performClick();
        AppHost.waitFor("the answer", () -> "yes".equals(host.inState(s -> s.facts.get("201").answers.get(device))));
        // The only answer gives yes 1 of 1, so 100% and 0%.
        assertEquals("Yes 100%", text(first.get(), R.id.pollyesTxt));
        assertEquals("No 0%", text(first.get(), R.id.pollnoTxt));

        // commenting needs an account: the stand-in refuses and the text comes back in red
        pause(2100);
        EditText box = first.get().findViewById(R.id.commentEdtTxt);
        box.setText("Yes, starting with the old mill.");
        first.get().findViewById(R.id.sendCommentLinear).performClick();
        // A refused comment puts the text back in the box and turns it opaque red, 0xFFFF0000 in
        // ARGB.
        AppHost.waitFor("the refusal", () -> box.getText().toString().equals("Yes, starting with the old mill."));
        assertEquals(0xFFFF0000, box.getCurrentTextColor());
        // No comment for fact 201 reaches the server.
        assertTrue(host.inState(s -> s.comments.values().stream().noneMatch(c -> c.factId.equals("201"))));

        // back on the card, the poll shows its result at once and takes no second answer
        first.get().findViewById(R.id.backLinear).performClick();
        // The first PollActivity is destroyed before the poll is opened a second time.
        first.pause().stop().destroy();
        ActivityController<PollActivity> again = startComments(main, "201");
        assertEquals("Yes 100%", text(again.get(), R.id.pollyesTxt));
        // A second answer is ignored: after idling, the percentages are unchanged.
        again.get().findViewById(R.id.poll_no_Linear).performClick();
        idle(500);
        assertEquals("Yes 100%", text(again.get(), R.id.pollyesTxt));
        // Compared as a list, so the answers map must list u1002 and then the device id, with no
        // third key.
        assertEquals(List.of("u1002", device), host.inState(s -> new ArrayList<>(s.facts.get("201").answers.keySet())));
    }
}
