/*
 * Exercises the app's messaging screens in Robolectric against the server that AppHost starts,
 * signed in as user u1001, checking both what the screens show and what the server stored. Each
 * test reaches the chat list through signedInHome and openMessages, then opens a conversation with
 * openChat. openChat clicks a row and starts ChatActivity from the recorded intent, because
 * Robolectric records started activities instead of launching them. Pushed messages are imitated
 * with app-wide broadcasts carrying the action and extras a pushed message arrives with. Server
 * state is read inside blocks synchronized on the state object.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/**
 * The messages screen, opened from the signed-in seeded user Asha's (u1001) profile:
 * her chats ch1 with Ben (u1002) and ch2 with Chen (u1003), a conversation (ChatActivity), sending,
 * a pushed message, blocking, and the chat with the app's team (AdminChatFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Created fresh for each test, so every test starts from the server's seeded chats, users and
     * block lists.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        // (this also closes the screens the test started: their statics are the app's)
        host.stop();
    }

    @Test
    public void chatListConversationSendPushAndBlock() throws Exception {
        NewMessagesActivity messages = openMessages(signedInHome());
        RecyclerView chats = messages.findViewById(R.id.chatlistrecyclerView);
        // Three rows are expected: the server's two chats for u1001 plus the admin thread the app
        // adds itself.
        AppHost.waitFor("the chats", () -> chats.getAdapter() != null && chats.getChildCount() == 3);
        // the stand-in's two chats, latest first, then the code's own admin thread
        assertEquals(List.of("Ben Okafor", "3 hours ago", "Thanks Ben!", "Chen Li", "20 hours ago",
                "Any tips for writing a good fact?", "Brainbox Admin", "Brainbox support team"),
                AppHost.visibleTexts(chats));

        // Row 0 is chat ch1 with u1002, since the list puts the most recent chat first.
        ChatActivity chat = openChat(messages, 0);
        assertEquals("Ben Okafor", ((TextView) chat.findViewById(R.id.chatNameTxt)).getText().toString());
        RecyclerView thread = chat.findViewById(R.id.chatrecyclerView);
        AppHost.waitFor("the messages", () -> thread.getAdapter() != null && thread.getChildCount() == 2);
        assertEquals(List.of("Loved your Venus fact!", "Thanks Ben!"), bubbles(thread));

        // Each send is followed by a wait for the adapter count to rise before the next one, so
        // the server stores the two messages in the order sent.
        send(chat, "Glad you liked it");
        AppHost.waitFor("the first message", () -> thread.getAdapter().getItemCount() == 3);
        send(chat, "More soon!");
        AppHost.waitFor("the second message", () -> thread.getAdapter().getItemCount() == 4);
        // stored prefixes each message with its sender id, so this checks both who sent each
        // message and the order the server kept.
        assertEquals(List.of("u1002: Loved your Venus fact!", "u1001: Thanks Ben!", "u1001: Glad you liked it",
                "u1001: More soon!"), stored("ch1"));

        // a message pushed to the open chat, as the push service broadcasts it
        host.app.sendBroadcast(new Intent("ChatScreenMsgReceiver").putExtra("message", "See you at the meetup")
                .putExtra("chat_id", "ch1").putExtra("chat_name", "Ben Okafor"));
        // Waits on the adapter's item count, not on laid-out children, because the broadcast is
        // handled on the main looper.
        AppHost.waitFor("the pushed message", () -> thread.getAdapter().getItemCount() == 5);
        // Runs main-looper work posted up to a second ahead, so the list has settled before its
        // bubbles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the last three are compared, since the laid-out children need not include the
        // earliest messages.
        assertEquals(List.of("Glad you liked it", "More soon!", "See you at the meetup"), lastBubbles(thread, 3));

        // pushes for another chat stay out of this one, the second as the first
        for (int i = 0; i < 2; i++)
            host.app.sendBroadcast(new Intent("ChatScreenMsgReceiver").putExtra("message", "Hi from Chen")
                    .putExtra("chat_id", "ch2").putExtra("chat_name", "Chen Li"));
        // Two broadcasts for ch2 are sent so a second push for another chat is checked as well;
        // the count must stay at 5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, thread.getAdapter().getItemCount());

        // an empty message is not sent
        send(chat, "   ");
        // A text of only spaces is refused with a toast, and the server still holds the four
        // messages of ch1.
        assertEquals("Type something!", latestToastText());
        assertEquals(4, stored("ch1").size());

        // blocking Ben
        NotificationsTest.chooseOption(chat, "Block");
        // Choosing Block shows the blocked panel and hides the input row; the server records it in
        // u1001's own block list.
        AppHost.waitFor("the block", () -> chat.findViewById(R.id.blockedLinear).isShown());
        assertTrue(blocked("u1002"));
        assertEquals("User blocked", latestToastText());
        assertFalse(chat.findViewById(R.id.chattextLinear).isShown());
    }

    @Test
    public void aBlockHoldsOnReopeningAndUnblockingRestoresTheInput() throws Exception {
        NewMessagesActivity messages = openMessages(signedInHome());
        RecyclerView chats = messages.findViewById(R.id.chatlistrecyclerView);
        AppHost.waitFor("the chats", () -> chats.getAdapter() != null && chats.getChildCount() == 3);
        // Row 1 is chat ch2 with u1003, the older of the two server chats.
        ChatActivity chat = openChat(messages, 1);
        AppHost.waitFor("Chen's chat", () -> chat.findViewById(R.id.chatrecyclerView).isShown()
                && ((RecyclerView) chat.findViewById(R.id.chatrecyclerView)).getAdapter() != null);
        NotificationsTest.chooseOption(chat, "Block");
        AppHost.waitFor("the block", () -> chat.findViewById(R.id.blockedLinear).isShown());
        assertTrue(blocked("u1003"));

        // opened again, the chat reads its block state from the stand-in
        ChatActivity again = openChat(messages, 1);
        AppHost.waitFor("Chen's chat again", () -> ((RecyclerView) again.findViewById(R.id.chatrecyclerView)).getAdapter() != null);
        // After reopening, the screen shows the input row but offers Unblock as its first option,
        // a state it reads from the server.
        assertTrue(again.findViewById(R.id.chattextLinear).isShown());
        assertEquals("Unblock", option(again, 0).getTitle().toString());

        NotificationsTest.chooseOption(again, "Unblock");
        AppHost.waitFor("the unblock", () -> "User unblocked".equals(latestToastText()));
        // Unblocking removes u1003 from u1001's list, keeps the input row, hides the blocked panel
        // and switches the first option back to Block.
        assertFalse(blocked("u1003"));
        assertTrue(again.findViewById(R.id.chattextLinear).isShown());
        assertFalse(again.findViewById(R.id.blockedLinear).isShown());
        assertEquals("Block", option(again, 0).getTitle().toString());
    }

    @Test
    public void aMessageToAUserWhoBlockedYouIsRefusedAndTheChatSaysSo() throws Exception {
        NewMessagesActivity messages = openMessages(signedInHome());
        RecyclerView chats = messages.findViewById(R.id.chatlistrecyclerView);
        AppHost.waitFor("the chats", () -> chats.getAdapter() != null && chats.getChildCount() == 3);
        ChatActivity chat = openChat(messages, 0);
        RecyclerView thread = chat.findViewById(R.id.chatrecyclerView);
        AppHost.waitFor("the messages", () -> thread.getAdapter() != null && thread.getChildCount() == 2);

        // meanwhile Ben blocks Asha
        synchronized (host.server.state()) {
            // The block is written straight into server state, so the app learns of it only from
            // the response to the next send.
            host.server.state().users.get("u1002").blocked.add("u1001");
        }
        send(chat, "Are you there?");
        // The refused send shows the blocked panel and hides the input, and neither the screen nor
        // the server gains a message.
        AppHost.waitFor("the refusal", () -> chat.findViewById(R.id.blockedLinear).isShown());
        assertFalse(chat.findViewById(R.id.chattextLinear).isShown());
        assertEquals(2, thread.getAdapter().getItemCount());
        assertEquals(2, stored("ch1").size());

        // opened again, the chat starts blocked
        ChatActivity again = openChat(messages, 0);
        AppHost.waitFor("Ben's chat again", () -> ((RecyclerView) again.findViewById(R.id.chatrecyclerView)).getAdapter() != null);
        // Reopened, the chat starts blocked, so the screen reads the other side's block from the
        // server too.
        assertTrue(again.findViewById(R.id.blockedLinear).isShown());
        assertFalse(again.findViewById(R.id.chattextLinear).isShown());
    }

    @Test
    public void theAdminChatGreetsTakesAMessageAndShowsAPushedReply() throws Exception {
        NewMessagesActivity messages = openMessages(signedInHome());
        RecyclerView chats = messages.findViewById(R.id.chatlistrecyclerView);
        AppHost.waitFor("the chats", () -> chats.getAdapter() != null && chats.getChildCount() == 3);
        // Row 2 is the admin thread, which has no options menu.
        ChatActivity chat = openChat(messages, 2);
        assertFalse(chat.findViewById(R.id.optionsLin).isShown());
        View admin = chat.findViewById(R.id.adminChatContainer);
        RecyclerView thread = admin.findViewById(R.id.chatrecyclerView);
        // the team's greeting, one message after the other, the "typing" entry only as the indicator
        AppHost.waitFor("the greeting", () -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Hi Asha Rao!", "How can we help you today?"), bubbles(thread));

        ((EditText) admin.findViewById(R.id.chatEdtTxt)).setText("I found a typo in fact 101");
        // The test pauses 2100 ms between typing and tapping send, and does the same before the
        // second admin send.
        pause(2100);
        admin.findViewById(R.id.sendChatLinear).performClick();
        AppHost.waitFor("the sent message", () -> thread.getAdapter().getItemCount() == 3);
        synchronized (host.server.state()) {
            // Admin messages are kept per user id rather than per chat id, so u1001's list holds
            // just the one message.
            List<State.Message> stored = host.server.state().adminChats.get("u1001");
            assertEquals(1, stored.size());
            assertEquals("I found a typo in fact 101", stored.get(0).text);
        }

        // the team's reply pushed to the open admin chat, as the push service broadcasts it
        host.app.sendBroadcast(new Intent("appendChatScreenMsg").putExtra("message", "Thanks, we'll fix it")
                .putExtra("admin_name", "Brainbox team"));
        AppHost.waitFor("the reply", () -> thread.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the last two bubbles are compared, as the greeting rows need not still be laid out.
        assertEquals(List.of("I found a typo in fact 101", "Thanks, we'll fix it"), lastBubbles(thread, 2));

        // a message the server refuses with an error status is not added, and the user is told
        System.setProperty("api.base.url", host.server.baseUrl() + "down/");
        ((EditText) admin.findViewById(R.id.chatEdtTxt)).setText("Are you there?");
        pause(2100);
        admin.findViewById(R.id.sendChatLinear).performClick();
        // The refusal shows a toast, and the count stays at 4, so a refused message is never added
        // to the thread.
        AppHost.waitFor("the refusal", () -> "Something went wrong !".equals(latestToastText()));
        assertEquals(4, thread.getAdapter().getItemCount());
    }

    @Test
    public void aChatStartedFromAProfileLoadsThatChatAndSendsIntoIt() throws Exception {
        // Signs in through the trend tab instead of the You tab, which leaves the home feed on
        // screen.
        MainActivity main = host.launchHome();
        SignInTest.signInFromTab(main, R.id.trend_linear);
        // past the tutorial card (the feed pager's own paging, as a swipe up ends) to the first
        // fact, 151, whose author is Chen; then the chat button on her profile
        ViewPager feed = (ViewPager) shown(main.getWindow().getDecorView(), R.id.verticalView);
        // The feed scrolls smoothly here, so the wait below draws a frame on every poll to move
        // the scroll forward until fact 151's author name is visible.
        feed.setCurrentItem(feed.getCurrentItem() + 1);
        AppHost.waitFor("the first fact", () -> {
            AppHost.drawFrame(main.getWindow().getDecorView());
            View name = shown(main.getWindow().getDecorView(), R.id.infactByNameTxt);
            return name != null && name.getGlobalVisibleRect(new Rect())
                    && "Chen Li".equals(((TextView) name).getText().toString());
        });
        // Clears intents recorded earlier so that the next lookup returns the one started by the
        // author tap.
        shadowOf(main).clearNextStartedActivities();
        View author = shown(main.getWindow().getDecorView(), R.id.infactByNameTxt);
        author.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Submitter_Activity.class.getName(), intent.getComponent().getClassName());
        Submitter_Activity profile = host.startScreen(Submitter_Activity.class, intent);
        AppHost.waitFor("Chen's profile", () -> profile.findViewById(R.id.chatLin).isShown());
        profile.findViewById(R.id.chatLin).performClick();
        intent = shadowOf(profile).getNextStartedActivity();
        // The profile starts the chat without a chat id, yet the screen loads ch2, the chat that
        // already exists between u1001 and u1003, as its one seeded message shows.
        assertNull("no chat id yet", intent.getStringExtra("chat_id"));
        ChatActivity chat = host.startScreen(ChatActivity.class, intent);

        RecyclerView thread = chat.findViewById(R.id.chatrecyclerView);
        AppHost.waitFor("the chat with Chen", () -> thread.getAdapter() != null && thread.getChildCount() == 1);
        assertEquals(List.of("Any tips for writing a good fact?"), bubbles(thread));
        send(chat, "Keep it short and check the source");
        AppHost.waitFor("the message", () -> thread.getAdapter().getItemCount() == 2);
        // The new message is stored in ch2 after the seeded one, from u1001.
        assertEquals(List.of("u1003: Any tips for writing a good fact?", "u1001: Keep it short and check the source"),
                stored("ch2"));
    }

    // ---------------------------------------------------------------- helpers

    private List<String> stored(String chatId) {
        // Copies the messages while holding the state's lock; an unknown chat id makes the get
        // return null and the loop throw.
        synchronized (host.server.state()) {
            List<String> out = new ArrayList<>();
            for (State.Message m : host.server.state().chats.get(chatId).messages) {
                out.add(m.fromUserId + ": " + m.text);
            }
            return out;
        }
    }

    /**
     * Checks the block list of u1001, the signed-in user, so it reports whom that user blocked,
     * not who blocked that user.
     */
    private boolean blocked(String id) {
        synchronized (host.server.state()) {
            return host.server.state().users.get("u1001").blocked.contains(id);
        }
    }

    /** The message texts of the bubbles on screen, in order. */
    private static List<String> bubbles(RecyclerView thread) {
        // Each row is checked for both the left and the right bubble, and only the shown one is
        // taken; with five rows and one bubble per row the result has five texts in screen order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < thread.getChildCount(); i++) {
            View row = thread.getChildAt(i);
            for (int id : new int[]{R.id.leftChatTxt, R.id.rightchatTxt}) {
                TextView bubble = row.findViewById(id);
                if (bubble.isShown()) {
                    texts.add(bubble.getText().toString());
                }
            }
        }
        return texts;
    }

    private static List<String> lastBubbles(RecyclerView thread, int count) {
        List<String> all = bubbles(thread);
        // Keeps the last count texts; with five bubbles and count 3 it is subList(2, 5), and with
        // one bubble max(0, -2) gives 0, so the whole list comes back.
        return all.subList(Math.max(0, all.size() - count), all.size());
    }

    /**
     * Sets the text and taps send without waiting, so callers wait on the adapter or the server
     * afterwards.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chatEdtTxt)).setText(text);
        chat.findViewById(R.id.sendChatLinear).performClick();
    }

    /** Taps a row of the chat list and starts the chat screen it asks for, as Android would. */
    private ChatActivity openChat(NewMessagesActivity messages, int row) throws InterruptedException {
        // Clears intents from earlier taps so getNextStartedActivity returns the one this tap
        // starts, then pauses 400 ms before the tap.
        shadowOf(messages).clearNextStartedActivities();
        pause(400);
        RecyclerView chats = messages.findViewById(R.id.chatlistrecyclerView);
        chats.getChildAt(row).findViewById(R.id.chat_item_Linear).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // host.startScreen builds the chat from the intent the list started.
        return host.startScreen(ChatActivity.class, intent);
    }

    /** The chat's options menu (the popup over "optionsLin"), opened; its item at this row. */
    private static MenuItem option(ChatActivity chat, int row) {
        // Tapping optionsLin opens the popup, and AppHost.popupMenuItems reads the items of the
        // menu shown.
        chat.findViewById(R.id.optionsLin).performClick();
        return AppHost.popupMenuItems().get(row);
    }

    /** The view with this id that shows on the screen (a pager holds several of each). */
    private static View shown(View screen, int id) {
        return AppHost.find(screen, v -> v.getId() == id);
    }

    /** The home feed, then the "You" tab's sign-in popup answered with Asha's Google account. */
    private MainActivity signedInHome() throws Exception {
        // Launches the home feed, then signs in through the You tab, which leaves the user's
        // profile on screen.
        MainActivity main = host.launchHome();
        SignInTest.signInFromTab(main, R.id.you_linear);
        return main;
    }

    /** The profile's chat button, as the signed-in user taps it. */
    private NewMessagesActivity openMessages(MainActivity main) {
        // The profile's chat button appears only after sign-in finishes, so the wait checks both
        // that it exists and that it is shown.
        AppHost.waitFor("the profile", () -> main.findViewById(R.id.chatLin) != null && main.findViewById(R.id.chatLin).isShown());
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.chatLin).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails here with a message if the tap started no activity, rather than with a null error
        // in startScreen.
        assertNotNull("the messages screen", intent);
        return host.startScreen(NewMessagesActivity.class, intent);
    }
}
