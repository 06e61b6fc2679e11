package com.lorrenia.quasato.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.chatlib.inbox.InboxChatRequestComponent;
import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.chatlib.inbox.InboxFragment;
import com.horadrim.android.sargam.R;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.message.activity.MessageFriendActivity;
import com.lorrenia.quasato.message.activity.MessageMentionActivity;
import com.lorrenia.quasato.message.adapter.MessageFriendTabAdapter;
import com.lorrenia.quasato.message.fragment.MessageFansFragment;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.message.fragment.MessageMentionFragment;
import com.lorrenia.quasato.messagefeed.UnreadMessageManager;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab (MessageFragment, as MainFragment makes it for tab 3): its "friends" badge counts
 * the user's new followers from the backend, and the chat module's inbox under it lists the
 * conversation that another user opened by writing to this one, and message requests (C3); its
 * friends entry opens the friends page, whose fans tab lists the new follower.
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
        backend.store().follow(me, Long.parseLong(peer.id)); // a chat from someone I follow stays under Chats
        peer.say(me, "are you there?");
        ChatTestSupport.waitFor(() -> IMSDK.getTotalUnread(null).blockingFirst() > 0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        ChatTestSupport.waitFor(() -> UnreadMessageManager.getInstance().getUnreadModel() != null // the tab's own fetch, not one from before the follow
                && UnreadMessageManager.getInstance().getUnreadModel().getFans() > 0);
        assertEquals(1, UnreadMessageManager.getInstance().getUnreadModel().getFans());

        InboxConversationComponent.ConversationItem found =
                inboxItem(host, InboxConversationComponent.ConversationItem.class);
        assertNotNull(found.lastMsg);
        assertEquals(Integer.valueOf(1), found.unreadNum);

        // the friends entry opens the friends page; its fans tab lists the new follower
        host.findViewById(R.id.dh2).performClick();
        Intent friends = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageFriendActivity.class.getName(), friends.getComponent().getClassName());
        MessageFriendActivity page = Robolectric.buildActivity(MessageFriendActivity.class, friends).setup().get();
        ((ViewPager) page.findViewById(R.id.c0j)).setCurrentItem(MessageFriendTabAdapter.FANS);
        ChatTestSupport.waitFor(() -> {
            for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
                if (tab instanceof MessageFansFragment && tab.getView() != null
                        && findList(tab.getView()).getAdapter().getItemCount() > 0) return true;
            }
            return false;
        });
    }

    /** The top bar's mark-all-read leaves no unread count on a chat row, nor in the store once the tab is opened again. */
    @Test
    public void markAllReadClearsTheChatsUnreadCounts() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        backend.store().follow(me, Long.parseLong(peer.id));
        peer.say(me, "one");
        peer.say(me, "two");
        ChatTestSupport.waitFor(() -> IMSDK.getUnreadCount(Long.parseLong(peer.id), com.lorrenia.imsdk.entity.ChatCategory.SINGLE).blockingFirst() == 2);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        InboxConversationComponent.ConversationItem row = rowOf(host, peer.id);
        assertEquals(Integer.valueOf(2), row.unreadNum);
        View markAllRead = host.findViewById(R.id.ayg);
        assertEquals(View.VISIBLE, markAllRead.getVisibility());
        markAllRead.performClick();
        ChatTestSupport.waitFor(() -> IMSDK.getTotalUnread(null).blockingFirst() == 0);
        assertEquals(Integer.valueOf(0), row.unreadNum);

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        assertEquals(Integer.valueOf(0), rowOf(again, peer.id).unreadNum);
    }

    /** Waits until the tab's inbox lists the chat with a user; returns its row. */
    private static InboxConversationComponent.ConversationItem rowOf(FragmentActivity host, String userId) throws Exception {
        AtomicReference<InboxConversationComponent.ConversationItem> found = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (!(child instanceof InboxFragment) || child.getView() == null) continue;
                    for (Object item : ((LegoAdapter) findList(child.getView()).getAdapter()).getData()) {
                        String target = item instanceof InboxConversationComponent.ConversationItem
                                ? ((InboxConversationComponent.ConversationItem) item).targetId : null;
                        if (target != null && (target.equals(userId) || UserIdCodec.convertEaseModeUserId(target).equals(userId))) {
                            found.set((InboxConversationComponent.ConversationItem) item);
                        }
                    }
                }
            }
            return found.get() != null;
        });
        return found.get();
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

    /** Likes and comments on my work count on the tab's entrances; the comments page and the friends page's likes tab list them. */
    @Test
    public void likesAndCommentsOnMyWorkShowOnTheTab() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98333 40506");
        String token = backend.store().signIn(backend.store().userByPhone("+91 98333 40506")).token;
        String post = ChatTestSupport.post(backend, "sm/publish/text", token, "{\"text\":\"Morning scales\"}").get("sm_id").getAsString();
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        ChatTestSupport.post(backend, "sm/like", peer.token, "{\"sm_id\":\"" + post + "\",\"is_like\":true}");
        ChatTestSupport.post(backend, "sm/comment/add", peer.token, "{\"sm_id\":\"" + post + "\",\"comment\":\"Lovely tone\"}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        ChatTestSupport.waitFor(() -> UnreadMessageManager.getInstance().getUnreadModel() != null
                && UnreadMessageManager.getInstance().getUnreadModel().getLikes() == 1
                && UnreadMessageManager.getInstance().getUnreadModel().getComments() == 1);

        host.findViewById(R.id.dc9).performClick();
        FragmentActivity page = Robolectric.buildActivity(com.lorrenia.quasato.message.activity.MessageCommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(page.getWindow().getDecorView(), "Lovely tone"));

        host.findViewById(R.id.dh2).performClick();
        MessageFriendActivity friends = Robolectric.buildActivity(MessageFriendActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewPager) friends.findViewById(R.id.c0j)).setCurrentItem(MessageFriendTabAdapter.LIKES);
        String liker = backend.store().user(peer.id).stageName;
        ChatTestSupport.waitFor(() -> {
            for (Fragment tab : friends.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.lorrenia.quasato.message.fragment.MessageLikesFragment && tab.getView() != null
                        && com.lorrenia.quasato.lofter.PostTextTest.hasText(tab.getView(), liker)) return true;
            }
            return false;
        });
    }

    /** A comment that @-mentions me counts on the tab's Mentions entrance, which opens the mentions page listing it. */
    @Test
    public void aMentionInACommentShowsOnTheMentionsPage() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        String post = ChatTestSupport.post(backend, "sm/publish/text", peer.token, "{\"text\":\"Duet tonight\"}").get("sm_id").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("sm_id", post);
        comment.addProperty("comment", HashTagTextUtils.atTagMarkup(me, "Mia") + " come sing");
        ChatTestSupport.post(backend, "sm/comment/add", peer.token, comment.toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        ChatTestSupport.waitFor(() -> UnreadMessageManager.getInstance().getUnreadModel() != null
                && UnreadMessageManager.getInstance().getUnreadModel().getMentions() == 1);

        host.findViewById(R.id.dlg).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageMentionActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MessageMentionActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(page.getWindow().getDecorView(), "@Mia come sing"));
    }

    /** The mentions page, recreated as on a rotation, still shows a single list of mentions. */
    @Test
    public void aRecreatedMentionsPageShowsOneList() throws Exception {
        ChatTestSupport.signInAsGuest();
        ActivityController<MessageMentionActivity> page = Robolectric.buildActivity(MessageMentionActivity.class, new Intent()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long lists = page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageMentionFragment).count();
        assertEquals(1, lists);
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
