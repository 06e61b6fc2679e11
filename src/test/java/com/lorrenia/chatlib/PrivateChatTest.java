package com.lorrenia.chatlib;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.chat.ChatActivity;
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent;
import com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent;
import com.lorrenia.chatlib.chat.component.text.TextCellComponent;
import com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent;
import com.lorrenia.chatlib.entity.ChatGiftEntity;
import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.imsdk.api.model.ContactModel;
import com.lorrenia.imsdk.api.model.MissiveModel;
import com.lorrenia.imsdk.api.model.SessionType;
import com.lorrenia.imsdk.entity.ChatCategory;
import com.lorrenia.imsdk.entity.MissiveEntity;
import com.lorrenia.imsdk.entity.MissiveStatus;
import com.lorrenia.imsdk.entity.content.AudioContentEntity;
import com.lorrenia.imsdk.entity.content.ImageContentEntity;
import com.lorrenia.imsdk.entity.content.TextContentEntity;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.message.fragment.NotifyCheckDialogFragment;
import com.lorrenia.quasato.task.trigger.TaskEventTrigger;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user opens a private chat the way a profile's "Message" button does
 * (ChatServiceProxy.launchPrivateChatByUserModel), types and sends; the IM carries the text to
 * the other user, whose answer comes back into the chat's store.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void textGoesToThePeerAndTheAnswerComesBack() throws Exception {
        ChatTestSupport.signInAsGuest();
        // sharing into chat is offered once the IM has logged in for the signed-in user
        ChatTestSupport.waitFor(ChatServiceProxy::canShareToChat);
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);

        UserModel other = new UserModel();
        other.userID = peer.id;
        other.stageName = "Peer";
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ChatTestSupport.waitFor(IMSDK::isConnected);

        EditText input = chat.findViewById(R.id.chat_edit_message);
        input.setText("hello there");
        chat.findViewById(R.id.chat_anim_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject sent = JsonParser.parseString(new String(peer.inbox.poll(10, TimeUnit.SECONDS).getPayload(), "UTF-8")).getAsJsonObject();
        assertEquals(Long.parseLong(me), sent.getAsJsonObject("sender").get("id").getAsLong());
        assertEquals("text", sent.get("type").getAsString());

        peer.say(Long.parseLong(me), "hi back");
        long peerId = Long.parseLong(peer.id);
        ChatTestSupport.waitFor(() -> IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().size() == 2);
        List<MissiveEntity> history = IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst();
        assertEquals("hi back", ((TextContentEntity) history.get(0).getContent()).getText());
        assertEquals("hello there", ((TextContentEntity) history.get(1).getContent()).getText());
    }

    /**
     * Replies sent back to back (texts, pictures, gifts, voices) each keep their content and show in the order sent, in
     * the open chat and again when it is reopened; read in the open chat, the inbox counts none unread and shows the last.
     */
    @Test
    public void repliesReadInTheOpenChatKeepTheirContentsAndOrderAndLeaveTheInboxRead() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        backend.store().follow(me, Long.parseLong(peer.id)); // a chat from someone I follow is listed under Chats
        peer.say(me, "hello");
        RecyclerView inbox = ChatTestSupport.inboxListing(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                InboxConversationComponent.ConversationItem.class);
        UserModel other = new UserModel();
        other.userID = peer.id;
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        Intent open = shadowOf(profile).getNextStartedActivity();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        peer.say(me, "one");
        List<String> sent = new ArrayList<>(Arrays.asList("hello", "one"));
        for (int i = 1; i <= 5; i++) {
            peer.send(me, "image", new ImageContentEntity("http://127.0.0.1/p" + i + ".jpg", null, 10, 64, 48, null).encode());
            peer.send(me, "chat_gift", new ChatGiftEntity(me, "Me", 900 + i, 0, "Gift" + i, "", 1, 1, null, null).encode());
            peer.send(me, "audio", new AudioContentEntity("http://127.0.0.1/v" + i + ".aac", null, 10, i).encode());
            sent.addAll(Arrays.asList("http://127.0.0.1/p" + i + ".jpg", "Gift" + i, "http://127.0.0.1/v" + i + ".aac"));
        }
        peer.say(me, "two");
        sent.add("two");
        RecyclerView rows = chat.get().findViewById(R.id.chat_recycler_view);
        ChatTestSupport.waitFor(() -> texts(rows).size() == sent.size());
        assertEquals(sent, texts(rows));
        Thread.sleep(500); // the chat marks each reply read as it shows it
        shadowOf(Looper.getMainLooper()).idle();
        chat.pause();
        ChatTestSupport.waitFor(() -> ((LegoAdapter) inbox.getAdapter()).getData().stream().anyMatch(o ->
                o instanceof InboxConversationComponent.ConversationItem && "two".equals(String.valueOf(((InboxConversationComponent.ConversationItem) o).lastMsg))
                        && Integer.valueOf(0).equals(((InboxConversationComponent.ConversationItem) o).unreadNum)));
        chat.stop().destroy();
        RecyclerView reopened = Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.chat_recycler_view);
        ChatTestSupport.waitFor(() -> texts(reopened).size() == sent.size());
        assertEquals(sent, texts(reopened));
    }

    /**
     * A text that arrives while its chat is closed reaches the inbox row at once: the row shows it, one more unread. The
     * row opens the chat under the other's name.
     */
    @Test
    public void aTextArrivingWhileItsChatIsClosedUpdatesTheInboxRowThatOpensTheChatUnderTheSendersName() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        String name = "Tomas Varga " + peer.id;
        backend.store().user(peer.id).stageName = name;
        backend.store().follow(me, Long.parseLong(peer.id));
        peer.say(me, "hello");
        ChatTestSupport.waitFor(() -> IMSDK.getTotalUnread(null).blockingFirst() > 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, InboxConversationComponent.ConversationItem.class);
        peer.say(me, "still there?");
        ChatTestSupport.waitFor(() -> ((LegoAdapter) inbox.getAdapter()).getData().stream().anyMatch(o ->
                o instanceof InboxConversationComponent.ConversationItem
                        && "still there?".equals(String.valueOf(((InboxConversationComponent.ConversationItem) o).lastMsg))
                        && Integer.valueOf(2).equals(((InboxConversationComponent.ConversationItem) o).unreadNum)));

        ChatTestSupport.clickItem(inbox, InboxConversationComponent.ConversationItem.class);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        android.widget.TextView title = Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.chat_tv_title);
        ChatTestSupport.waitFor(() -> name.equals(title.getText().toString()));
    }

    /**
     * Leaving a chat after writing in it, with the app's notifications off, asks to turn them on; closing that prompt
     * closes the chat.
     */
    @Test
    public void leavingAChatWithNotificationsOffAsksForThemAndClosingThePromptClosesTheChat() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        UserModel other = new UserModel();
        other.userID = peer.id;
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.chat_edit_message);
        input.setText("talk later");
        chat.findViewById(R.id.chat_anim_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(peer.inbox.poll(10, TimeUnit.SECONDS));
        long peerId = Long.parseLong(peer.id);
        ChatTestSupport.waitFor(() -> IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().get(0).getSendStatus() == MissiveStatus.SUCCEED);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // what the app's start (StartupTask) registers; that start does not run here
        TaskEventTrigger.Companion.registerEvents();

        chat.finish();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment prompt = chat.getSupportFragmentManager().findFragmentByTag(NotifyCheckDialogFragment.class.getSimpleName());
        assertNotNull(prompt);
        assertFalse(chat.isFinishing());
        prompt.getView().findViewById(com.horadrim.android.sargam.R.id.ayi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void twoRepliesFromAnAppThatSetsNoClientIdAreBothKept() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        long peerId = Long.parseLong(peer.id);
        for (String text : Arrays.asList("first", "second")) {
            long now = System.currentTimeMillis();
            MissiveModel model = new MissiveModel(now, 0L, me, SessionType.Single,
                    new ContactModel(peerId, "Peer", null, 0), "text", new TextContentEntity(text).encode(), null, null, now, now);
            peer.client.publish("im/u/" + me, new Gson().toJson(model).getBytes(StandardCharsets.UTF_8), 1, false);
        }
        ChatTestSupport.waitFor(() -> IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().size() == 2);
        List<String> got = new ArrayList<>();
        for (MissiveEntity m : IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst()) {
            got.add(((TextContentEntity) m.getContent()).getText());
        }
        assertTrue(got.containsAll(Arrays.asList("first", "second")));
    }

    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (Object o : ((LegoAdapter) rows.getAdapter()).getData()) {
            if (o instanceof TextCellComponent.TextCellData) texts.add(((TextCellComponent.TextCellData) o).text);
            if (o instanceof ChatGiftComponent.GiftMessageModel) texts.add(((ChatGiftComponent.GiftMessageModel) o).giftName);
            if (o instanceof ChatImageCellComponent.ImageMessageModel) texts.add(((ChatImageCellComponent.ImageMessageModel) o).mediaUrl);
            if (o instanceof ChatVoiceCellComponent.VoiceCellModel) texts.add(String.valueOf(((ChatVoiceCellComponent.VoiceCellModel) o).uri));
        }
        return texts;
    }

    /** The rule the inbox rests on: what a user is sent while not connected waits for their next login. */
    @Test
    public void aMissiveSentWhileOfflineArrivesOnReconnect() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);

        IMSDK.disconnect();
        ChatTestSupport.waitFor(() -> !IMSDK.isConnected());
        // the IM server has dropped the user's connection, so what is sent now waits for the next login
        ChatTestSupport.waitFor(() -> !backend.imConnected(Long.toString(me)));
        peer.say(me, "while you were away");
        long peerId = Long.parseLong(peer.id);
        assertTrue(IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().isEmpty());

        IMSDK.reconnect();
        ChatTestSupport.waitFor(() -> IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().size() == 1);
        MissiveEntity got = IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().get(0);
        assertEquals("while you were away", ((TextContentEntity) got.getContent()).getText());
        assertEquals(Integer.valueOf(1), IMSDK.getSession(peerId, ChatCategory.SINGLE).blockingFirst().getUnreadCount());
    }
}
