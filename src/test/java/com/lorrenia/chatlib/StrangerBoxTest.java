package com.lorrenia.chatlib;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageActivity;
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent;
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageFragment;
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerSettingActivity;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.imsdk.entity.ChatCategory;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the server's use_relationship switch on (content config), what a stranger wrote while
 * the user was away is filed in the stranger box, which the inbox shows as one entry; a followed
 * user's conversation stays in the inbox itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StrangerBoxTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aStrangersMessagesAreGroupedInTheStrangerBox() throws Exception {
        ChatTestSupport.signInAsGuest();
        ContentConfigLoader.INSTANCE.requestConfig(AdConfig.DEAFULT).blockingFirst();
        assertTrue(AppPreferences.INSTANCE.getHasShowGroupTimeTip());
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer stranger = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer friend = ChatTestSupport.peer(backend);
        backend.store().follow(me, Long.parseLong(friend.id));

        IMSDK.disconnect();
        ChatTestSupport.waitFor(() -> !IMSDK.isConnected());
        // the IM server has dropped the user's connection, so what is sent now waits for the next login
        ChatTestSupport.waitFor(() -> !backend.imConnected(Long.toString(me)));
        stranger.say(me, "hello, we have not met");
        friend.say(me, "see you tonight");
        IMSDK.reconnect();
        long strangerId = Long.parseLong(stranger.id);
        ChatTestSupport.waitFor(() -> IMSDK.getMissives(strangerId, ChatCategory.SINGLE, 0, 10).blockingFirst().size() == 1
                && IMSDK.getMissives(Long.parseLong(friend.id), ChatCategory.SINGLE, 0, 10).blockingFirst().size() == 1);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = ChatTestSupport.inboxListing(host, InboxStrangerMessageEntranceComponent.Item2.class);
        List<String> conversations = new ArrayList<>();
        ChatTestSupport.waitFor(() -> {
            conversations.clear();
            for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
                if (item instanceof InboxStrangerMessageEntranceComponent.Item2) {
                    assertEquals(Integer.valueOf(1), ((InboxStrangerMessageEntranceComponent.Item2) item).getUnReadNum());
                }
                if (item instanceof InboxConversationComponent.ConversationItem) {
                    conversations.add(((InboxConversationComponent.ConversationItem) item).targetId);
                }
            }
            return !conversations.isEmpty();
        });
        // the friend's conversation is in the inbox itself; the stranger's only behind the entry
        assertEquals(1, conversations.size());
        assertTrue(conversations.get(0).equals(friend.id) || UserIdCodec.convertEaseModeUserId(conversations.get(0)).equals(friend.id));
    }

    /** A stranger who writes while the user is online is filed in the stranger box too, not listed under Chats. */
    @Test
    public void aStrangersLiveMessageGoesToTheStrangerBox() throws Exception {
        ChatTestSupport.signInAsGuest();
        ContentConfigLoader.INSTANCE.requestConfig(AdConfig.DEAFULT).blockingFirst();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer stranger = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer friend = ChatTestSupport.peer(backend);
        backend.store().follow(me, Long.parseLong(friend.id));
        friend.say(me, "see you tonight");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = ChatTestSupport.inboxListing(host, InboxConversationComponent.ConversationItem.class);
        stranger.say(me, "hello, we have not met");
        List<String> conversations = new ArrayList<>();
        ChatTestSupport.waitFor(() -> {
            conversations.clear();
            boolean box = false;
            for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
                if (item instanceof InboxStrangerMessageEntranceComponent.Item2) {
                    box = Integer.valueOf(1).equals(((InboxStrangerMessageEntranceComponent.Item2) item).getUnReadNum());
                }
                if (item instanceof InboxConversationComponent.ConversationItem) {
                    conversations.add(((InboxConversationComponent.ConversationItem) item).targetId);
                }
            }
            return box;
        });
        assertTrue(conversations.contains(friend.id) || conversations.contains(UserIdCodec.convertSmUserId(friend.id)));
        assertFalse(conversations.contains(stranger.id) || conversations.contains(UserIdCodec.convertSmUserId(stranger.id)));
    }

    /** The stranger box's settings: Mark stranger messages as read → OK leaves the box's rows and the stranger sessions with no unread count. */
    @Test
    public void markStrangerMessagesAsReadLeavesNoUnreadCount() throws Exception {
        StrangerSettings box = openStrangerSettings();
        box.confirm(R.id.tv_clear_stranger_msg_unread);
        ChatTestSupport.waitFor(() -> unread(box.rows) == 0 && IMSDK.getSessions(0, -1, SelfChatHelper.TYPE_STRANGER).blockingFirst().keySet()
                .stream().allMatch(session -> session.getUnreadCount() == null || session.getUnreadCount() == 0));
    }

    /** The stranger box's settings: Clear stranger messages → OK deletes the stranger sessions, closes the emptied box and drops its entrance from the inbox. */
    @Test
    public void clearStrangerMessagesEmptiesTheBox() throws Exception {
        StrangerSettings box = openStrangerSettings();
        box.confirm(R.id.tv_clear_stranger_msg);
        ChatTestSupport.waitFor(() -> box.page.isFinishing() && IMSDK.getSessions(0, -1, SelfChatHelper.TYPE_STRANGER).blockingFirst().isEmpty()
                && ((LegoAdapter) box.inbox.getAdapter()).getData().stream().noneMatch(item -> item instanceof InboxStrangerMessageEntranceComponent.Item2));
    }

    /** A rotation of the stranger box keeps one list: the restored one, with no second list added over it. */
    @Test
    public void theStrangerBoxKeepsOneListAcrossARotation() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        FragmentActivity box = Robolectric.buildActivity(InboxStrangerMessageActivity.class).setup().recreate().get();
        assertEquals(1, box.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof InboxStrangerMessageFragment).count());
    }

    /** The inbox, the stranger box it opens and the box's settings page, opened by taps once a stranger has written twice. */
    private static final class StrangerSettings {
        RecyclerView inbox;
        FragmentActivity page;
        RecyclerView rows;
        FragmentActivity settings;

        /** Taps a settings row whose dialog asks first, and its OK. */
        void confirm(int row) throws Exception {
            View view = settings.findViewById(row);
            ChatTestSupport.waitFor(() -> view.isShown() && view.getWidth() > 0);
            view.performClick();
            ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.btn_positive).performClick();
        }
    }

    private static StrangerSettings openStrangerSettings() throws Exception {
        ChatTestSupport.signInAsGuest();
        ContentConfigLoader.INSTANCE.requestConfig(AdConfig.DEAFULT).blockingFirst();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer stranger = ChatTestSupport.peer(backend);
        stranger.say(me, "shall we sing a duet?");
        stranger.say(me, "I know the song well");

        StrangerSettings box = new StrangerSettings();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        box.inbox = ChatTestSupport.inboxListing(host, InboxStrangerMessageEntranceComponent.Item2.class);
        ChatTestSupport.clickItem(box.inbox, InboxStrangerMessageEntranceComponent.Item2.class);
        box.page = Robolectric.buildActivity(InboxStrangerMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> (box.rows = ChatTestSupport.findView(box.page.findViewById(android.R.id.content), RecyclerView.class)) != null
                && unread(box.rows) >= 2);
        box.page.findViewById(R.id.J1).performClick();
        box.settings = Robolectric.buildActivity(InboxStrangerSettingActivity.class, shadowOf(box.page).getNextStartedActivity()).setup().get();
        return box;
    }

    /** The unread counts of a box's rows, added up. */
    private static int unread(RecyclerView list) {
        int sum = 0;
        for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
            if (item instanceof InboxConversationComponent.ConversationItem && ((InboxConversationComponent.ConversationItem) item).unreadNum != null) {
                sum += ((InboxConversationComponent.ConversationItem) item).unreadNum;
            }
        }
        return sum;
    }
}
