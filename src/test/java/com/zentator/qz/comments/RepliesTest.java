/*
 * Drives the replies sheet opened from a fact's comments through the running app in Robolectric,
 * checking what the sheet lists against what the host's server stores. The first test has another
 * user's reply added by a direct signed HTTP request, then lists, sends, votes on, edits, deletes
 * and reports replies, and finally checks the comment row's latest reply after going back. The
 * second test covers a comment with no replies and empty or blank sends. Helpers reuse
 * CommentsTest's sign-in, comments screen, row and menu helpers; row reads scroll first so the row
 * is bound, and send waits and then watches the list grow by one. Each test starts and stops its
 * own host, so server state never carries between tests.
 */
package com.zentator.qz.comments;

import static com.zentator.main.AppHost.idle;
import static com.zentator.main.AppHost.pause;
import static com.zentator.qz.comments.CommentsTest.chooseMenu;
import static com.zentator.qz.comments.CommentsTest.openComments;
import static com.zentator.qz.comments.CommentsTest.row;
import static com.zentator.qz.comments.CommentsTest.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.PollActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Replies to a comment, from the app's start. A comment's "Reply" opens ReplyFragment
 * over the comments screen (PollActivity) with ReplyAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class RepliesTest {
    /**
     * Set in setUp and stopped in tearDown; the tests read the server's stored comments and
     * replies through it.
     */
    private AppHost host;

    /**
     * A new host per test gives each test the server's seeded data, so ids such as c1 and fact 104
     * start the same every time.
     */
    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void repliesToAComment() throws Exception {
        // another user (ben, on his own phone) has replied to the seeded comment c1 meanwhile
        String bens = replyAs("u1002", "tok-ben-1002", "c1", "It rises in the west, yes.");
        // The other user's reply goes in before the app starts, so the comments screen and the
        // replies sheet load it with the seeded one.
        MainActivity main = startSignedIn(host);
        PollActivity screen = openComments(main, "101");
        ReplyFragment replies = openReplies(screen, 0);
        assertEquals("I had no idea! Does the Sun rise in the west there?",
                ((TextView) replies.getView().findViewById(R.id.comment_Txt)).getText().toString());
        // The seeded reply comes first and the one posted by replyAs second, matching the order
        // the server keeps replies in.
        assertEquals(List.of("Yes, because it spins the other way.", "It rises in the west, yes."), replyTexts(replies));

        send(replies, "And a day there is longer than its year.");
        send(replies, "Which makes calendars odd.");
        assertEquals(List.of("Yes, because it spins the other way.", "It rises in the west, yes.",
                "And a day there is longer than its year.", "Which makes calendars odd."), replyTexts(replies));
        // the list is the stand-in's: the comment's replies, in its order
        assertEquals(host.inState(s -> s.comments.get("c1").replies.stream().filter(r -> !r.deleted)
                .map(r -> r.text).collect(Collectors.toList())), replyTexts(replies));
        // Ids are looked up by text, so these two reply texts must not match any other stored
        // reply.
        String first = replyId("And a day there is longer than its year.");
        String second = replyId("Which makes calendars odd.");

        // Rows 2 and 3 are the two replies just sent, after the two already listed.
        replyRow(replies, 2).findViewById(R.id.likeLinear).performClick();
        replyRow(replies, 3).findViewById(R.id.dislikereplyImg).performClick();
        AppHost.waitFor("the votes", () -> host.inState(s -> s.replies.get(first).likes.contains("u1001")
                && s.replies.get(second).dislikes.contains("u1001")));
        // Counts are compared as strings, likes first then dislikes, the same shape counts() reads
        // from a row.
        assertEquals(List.of("1", "0"), stored(first));
        assertEquals(List.of("0", "1"), stored(second));
        assertEquals(stored(first), counts(replyRow(replies, 2)));
        assertEquals(stored(second), counts(replyRow(replies, 3)));

        chooseMenu(replyRow(replies, 2), "Edit");
        PopupWindow edit = AppHost.latestPopup();
        ((EditText) edit.getContentView().findViewById(R.id.editedComtEdtTxt)).setText("A day there outlasts its year.");
        edit.getContentView().findViewById(R.id.updateLinear).performClick();
        AppHost.waitFor("the edited reply", () -> replyTexts(replies).contains("A day there outlasts its year."));
        assertEquals("A day there outlasts its year.", host.inState(s -> s.replies.get(first).text));

        // Deleting row 3 leaves three rows, yet the server still keeps the reply, flagged as
        // deleted.
        chooseMenu(replyRow(replies, 3), "Delete");
        AppHost.waitFor("the deleted reply", () -> replyTexts(replies).size() == 3);
        assertTrue(host.inState(s -> s.replies.get(second).deleted));
        assertEquals(List.of("Yes, because it spins the other way.", "It rises in the west, yes.",
                "A day there outlasts its year."), replyTexts(replies));

        // Row 1 is the reply posted by replyAs, so its report is checked on that reply's id.
        chooseMenu(replyRow(replies, 1), "Report");
        AppHost.waitFor("the report", () -> host.inState(s -> s.replies.get(bens).reports.contains("u1001")));

        // back on the comments, the comment shows its latest reply as the stand-in now holds it
        replies.getView().findViewById(R.id.backLinear).performClick();
        // The wait needs the loading view gone and row 0 showing the edited reply; the deleted
        // reply, sent later, no longer counts as the latest.
        AppHost.waitFor("the comments again", () -> screen.findViewById(R.id.commentLoadingLin).getVisibility() != View.VISIBLE
                && "A day there outlasts its year.".equals(((TextView) row(screen, 0).findViewById(R.id.replyTxt)).getText().toString()));
        assertEquals("Asha Rao", ((TextView) row(screen, 0).findViewById(R.id.replynameTxt)).getText().toString());
    }

    @Test
    public void repliesToAFreshComment() throws Exception {
        MainActivity main = startSignedIn(host);
        // Fact 104 is used here because row 0 must be the comment just posted, with no replies
        // yet.
        PollActivity screen = openComments(main, "104");
        CommentsTest.post(screen, "Three hearts and blue blood.");
        // Takes the first stored comment on fact 104, the one openReplies(screen, 0) opens below.
        String comment = host.inState(s -> s.comments.values().stream().filter(c -> c.factId.equals("104")).findFirst().get().id);
        ReplyFragment replies = openReplies(screen, 0);
        assertEquals(View.VISIBLE, replies.getView().findViewById(R.id.noreplysTxt).getVisibility());
        EditText box = replies.getView().findViewById(R.id.replyEdtTxt);
        // Waits out the sheet's two seconds first, so the taps below are judged on their text and
        // not ignored for coming too soon.
        pause(2100);

        // an empty reply is not sent; a blank one is, and the stand-in's refusal gives it back in red
        replies.getView().findViewById(R.id.sentReplyLinear).performClick();
        // Half a second gives any request time to reach the server; the reply count of zero then
        // shows that nothing was sent.
        idle(500);
        assertEquals(0, (int) host.inState(s -> s.comments.get(comment).replies.size()));
        box.setText("   ");
        replies.getView().findViewById(R.id.sentReplyLinear).performClick();
        // The toast text comes from the server's answer to the blank reply, not from a check in
        // the app.
        AppHost.waitFor("the refusal", () -> "Reply can't be empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("   ", box.getText().toString());
        // 0xFFFF0000 is opaque red in ARGB, and the refused text is left in the box rather than
        // cleared.
        assertEquals(0xFFFF0000, box.getCurrentTextColor());
        assertEquals(0, (int) host.inState(s -> s.comments.get(comment).replies.size()));

        // the first reply to a comment, then a second: each listed once
        send(replies, "Copper makes it blue.");
        send(replies, "Hemocyanin, to be exact.");
        // Each reply appears exactly once, so the first reply to a comment is not added to the
        // list twice.
        assertEquals(List.of("Copper makes it blue.", "Hemocyanin, to be exact."), replyTexts(replies));
        assertEquals(2, (int) host.inState(s -> s.comments.get(comment).replies.size()));
    }

    // ------------------------------------------------------------------ helpers

    /** The like and dislike counts the stand-in holds for a reply. */
    private List<String> stored(String replyId) {
        // Both counts are sizes of the reply's stored like and dislike collections, turned into
        // strings to match what the row shows.
        return host.inState(s -> List.of(String.valueOf(s.replies.get(replyId).likes.size()),
                String.valueOf(s.replies.get(replyId).dislikes.size())));
    }

    private String replyId(String text) {
        return host.inState(s -> s.replies.values().stream().filter(r -> r.text.equals(text)).findFirst().get().id);
    }

    /** Another user's app posting a reply to the stand-in: a signed add_comment_reply request. */
    private String replyAs(String userId, String token, String commentId, String text) throws Exception {
        // A LinkedHashMap keeps insertion order, and the signature below depends on fields being
        // joined in this exact order.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("comment_id", commentId);
        fields.put("reply", text);
        fields.put("last_reply_time", "");
        fields.put("user_id", userId);
        fields.put("access_token", token);
        fields.put("timestamp", "2024-01-01 00:00:00");
        // signed joins each key directly to its value with no separators, for example
        // comment_idc1replyIt rises... ; form builds the URL-encoded body.
        StringBuilder signed = new StringBuilder();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append(field.getValue());
            // Every field ends with '&', so the sign field appended after the loop follows on
            // directly with no extra separator.
            form.append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        StringBuilder sign = new StringBuilder();
        // The SHA-256 digest is 32 bytes; masking with 0xff and formatting with %02x gives two
        // lowercase hex digits per byte, 64 characters in all.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        form.append("sign=").append(sign);
        // Posts straight to the server's add_comment_reply over HTTP, outside the app, just as
        // another device's request would arrive.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(host.server.baseUrl() + "add_comment_reply"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
        // Passing the body as the message shows the server's whole answer if it lacks "Success".
        assertTrue(response.body(), response.body().contains("\"Success\""));
        // The server's id for the new reply is found by its text, so the text must be unique among
        // stored replies.
        return replyId(text);
    }

    /** Taps a comment's "Reply" and finds the replies sheet it shows. */
    static ReplyFragment openReplies(PollActivity screen, int commentRow) {
        // The comment's row is scrolled into view first, then its reply button is tapped.
        row(screen, commentRow).findViewById(R.id.replayblueLinear).performClick();
        // Lets the main looper run so the fragment transaction commits and the sheet gets its view
        // before the search.
        idle(300);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Only a ReplyFragment with a view counts, so one that was added but has no view yet
            // is passed over.
            if (fragment instanceof ReplyFragment && fragment.getView() != null) {
                return (ReplyFragment) fragment;
            }
        }
        throw new AssertionError("no replies sheet");
    }

    /** Types a reply and taps send, once two seconds have passed, as the sheet allows. */
    static void send(ReplyFragment replies, String reply) throws InterruptedException {
        RecyclerView list = replies.getView().findViewById(R.id.replysRecycler);
        // The count is taken before typing; with no adapter yet, which is the case with no
        // replies, it starts from 0.
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        pause(2100);
        ((EditText) replies.getView().findViewById(R.id.replyEdtTxt)).setText(reply);
        replies.getView().findViewById(R.id.sentReplyLinear).performClick();
        AppHost.waitFor("the reply " + reply, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == before + 1);
        // The new reply must be the last row, at the old count's index.
        assertEquals(reply, replyTexts(replies).get(before));
    }

    static View replyRow(ReplyFragment replies, int index) {
        RecyclerView list = replies.getView().findViewById(R.id.replysRecycler);
        // Scrolling makes the RecyclerView bind the row; findViewHolderForAdapterPosition returns
        // null for positions without a bound holder.
        list.scrollToPosition(index);
        idle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull("no reply row " + index, holder);
        return holder.itemView;
    }

    static List<String> replyTexts(ReplyFragment replies) {
        RecyclerView list = replies.getView().findViewById(R.id.replysRecycler);
        List<String> texts = new ArrayList<>();
        // The adapter is checked again on every pass; with none the list is empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) replyRow(replies, i).findViewById(R.id.replayTxt)).getText().toString());
        }
        return texts;
    }

    /**
     * Likes first, then dislikes, in the same order as stored(), so the two lists compare
     * directly.
     */
    static List<String> counts(View row) {
        return List.of(((TextView) row.findViewById(R.id.replylikeNum)).getText().toString(),
                ((TextView) row.findViewById(R.id.replydislikeNum)).getText().toString());
    }
}
