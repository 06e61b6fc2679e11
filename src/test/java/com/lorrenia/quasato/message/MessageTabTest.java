package com.lorrenia.quasato.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.chatlib.inbox.InboxChatRequestComponent;
import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.chatlib.inbox.InboxFragment;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.messagefeed.UnreadMessageManager;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The message tab (MessageFragment, as MainFragment makes it for tab 3): its "friends" badge counts
 * the user's new followers from the backend, and the chat module's inbox under it lists the
 * conversation that another user opened by writing to this one, and message requests (C3).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void tabCountsNewFollowersAndListsTheIncomingConversation() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        backend.store().follow(Long.parseLong(peer.id), me);
        peer.say(me, "are you there?");
        ChatTestSupport.waitFor(() -> IMSDK.getTotalUnread(null).blockingFirst() > 0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        ChatTestSupport.waitFor(() -> UnreadMessageManager.getInstance().getUnreadModel() != null);
        assertEquals(1, UnreadMessageManager.getInstance().getUnreadModel().getFans());

        InboxConversationComponent.ConversationItem found =
                inboxItem(host, InboxConversationComponent.ConversationItem.class);
        assertNotNull(found.lastMsg);
        assertEquals(Integer.valueOf(1), found.unreadNum);
    }

    /** A message request from a stranger (sent from their private chat) shows as the inbox's request entry. */
    @Test
    public void aStrangersRequestShowsInTheInbox() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        ChatTestSupport.post(backend, "chat/messages", peer.token,
                "{\"receiver\":\"" + UserIdCodec.convertSmUserId(me) + "\",\"message\":\"\"}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        InboxChatRequestComponent.ChatRequestItem requests = inboxItem(host, InboxChatRequestComponent.ChatRequestItem.class);
        assertEquals(Integer.valueOf(1), requests.getMessageUnReadNum());
    }

    /** Waits until the tab's inbox (the chat module's InboxFragment) lists an item of this class. */
    private static <T> T inboxItem(FragmentActivity host, Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (!(child instanceof InboxFragment) || child.getView() == null) continue;
                    for (Object item : ((LegoAdapter) findList(child.getView()).getAdapter()).getData()) {
                        if (type.isInstance(item)) found.set(type.cast(item));
                    }
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
