package com.lorrenia.chatlib;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.bean.ChatTargetProfileBean;
import com.lorrenia.chatlib.chat.ChatActivity;
import com.lorrenia.chatlib.create.CreateConversationActivity;
import com.lorrenia.chatlib.create.CreateConversationComponent;
import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.chatlib.inbox.InboxRepository;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.imsdk.api.model.ContactModel;
import com.lorrenia.imsdk.api.model.MissiveModel;
import com.lorrenia.imsdk.api.model.SessionType;
import com.lorrenia.imsdk.entity.ChatCategory;
import com.lorrenia.imsdk.entity.content.TextContentEntity;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C2: sm://chat/create/conversation lists the user's mutual followers; picking two and confirming
 * creates a group chat and opens it; a member's line written before mine is shown there; a text sent there reaches
 * the members on the group's IM topic, and the members' answers are read back into the group's history and shown under their names; the
 * backend lists the group among the user's conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aNewGroupCarriesTextBothWays() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer ann = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer bob = ChatTestSupport.peer(backend);
        backend.store().user(ann.id).stageName = "Ann Leena";
        backend.store().user(bob.id).stageName = "Bob Tarrow";
        befriend(me, ann);
        befriend(me, bob);

        pickAndCreate(ann.id, bob.id);

        ChatTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().visible().get();
        long group = Long.parseLong(((ChatTargetProfileBean) chatIntent.getParcelableExtra("chatBean")).getTargetId());
        // a member writes before I have written: the line is shown in the chat
        android.view.View rows = chat.findViewById(R.id.chat_recycler_view);
        say(bob, group, "hi all");
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "hi all"));
        java.util.concurrent.BlockingQueue<org.eclipse.paho.client.mqttv3.MqttMessage> heard = new java.util.concurrent.LinkedBlockingQueue<>();
        ann.client.subscribe("im/g/" + group, 1, (topic, message) -> heard.add(message));

        EditText input = chat.findViewById(R.id.chat_edit_message);
        input.setText("hello group");
        chat.findViewById(R.id.chat_anim_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatTestSupport.waitFor(() -> !heard.isEmpty());
        JsonObject sent = JsonParser.parseString(new String(heard.poll().getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(me, sent.getAsJsonObject("sender").get("id").getAsLong());

        // each member's row is drawn under that member's name
        say(ann, group, "8pm works for me");
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "Ann Leena")
                && com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "Bob Tarrow"));

        // the backend describes the user's group conversations (POST conversations): the list that
        // shares are offered to when no group details are cached
        List<GroupDetailBean> groups = InboxRepository.INSTANCE.loadGroupDetails().blockingFirst();
        assertEquals(Long.toString(group), groups.get(0).groupId);

        // the group's members page lists its members, the owner (me) first
        com.lorrenia.chatlib.group.edit.GroupMembersActivity.launch(chat, groups.get(0));
        android.app.Activity members = Robolectric.buildActivity(com.lorrenia.chatlib.group.edit.GroupMembersActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(members.getWindow().getDecorView(), "Singer" + me));
    }

    /**
     * A group that another user makes with me in it reaches me from its start: his first line shows in my inbox's row
     * for the group, under the group's name, and in the chat that the row opens.
     */
    @Test
    public void aGroupAnotherUserMakesReachesMe() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer tomas = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer leena = ChatTestSupport.peer(backend);
        long group = ChatTestSupport.post(backend, "chat/group", tomas.token, "{\"groupName\":\"Hall crew\",\"members\":[\""
                + UserIdCodec.convertSmUserId(Long.toString(me)) + "\",\"" + UserIdCodec.convertSmUserId(leena.id) + "\"]}")
                .get("group_id").getAsLong();
        say(tomas, group, "Tomas first: who books the hall?");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, InboxConversationComponent.ConversationItem.class);
        ChatTestSupport.waitFor(() -> ((LegoAdapter) inbox.getAdapter()).getData().stream().anyMatch(o ->
                o instanceof InboxConversationComponent.ConversationItem
                        && Long.toString(group).equals(((InboxConversationComponent.ConversationItem) o).targetId)
                        && "Tomas first: who books the hall?".equals(String.valueOf(((InboxConversationComponent.ConversationItem) o).lastMsg))));
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(
                ChatTestSupport.itemView(inbox, InboxConversationComponent.ConversationItem.class), "Hall crew"));

        ChatTestSupport.clickItem(inbox, InboxConversationComponent.ConversationItem.class);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        android.view.View rows = Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.chat_recycler_view);
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "Tomas first: who books the hall?"));
    }

    /** A member's text line in the group, published on the group's topic as the member's app does. */
    private static void say(ChatTestSupport.Peer from, long group, String text) throws Exception {
        long now = System.currentTimeMillis();
        MissiveModel line = new MissiveModel(now, now, group, SessionType.Group,
                new ContactModel(Long.parseLong(from.id), "Peer", null, 0), "text",
                new TextContentEntity(text).encode(), null, null, now, now);
        from.client.publish("im/g/" + group, new Gson().toJson(line).getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** C4: with one follower picked, confirming opens a private chat with them instead of a group. */
    @Test
    public void pickingOneUserOpensAPrivateChat() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer cy = ChatTestSupport.peer(backend);
        befriend(me, cy);
        pickAndCreate(cy.id);
        ChatTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatTargetProfileBean target = chat.getParcelableExtra("chatBean");
        assertEquals(UserIdCodec.convertSmUserId(cy.id), target.getTargetId());
        assertEquals("1", chat.getStringExtra("chatType")); // private
    }

    private static long signIn() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 40001"); // the link asks a guest to sign in first
        ChatTestSupport.waitFor(IMSDK::isConnected);
        return Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
    }

    private static void befriend(long me, ChatTestSupport.Peer p) {
        backend.store().follow(me, Long.parseLong(p.id));
        backend.store().follow(Long.parseLong(p.id), me);
    }

    /** Opens sm://chat/create/conversation, picks these users among the listed followers and confirms. */
    private static void pickAndCreate(String... ids) throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://chat/create/conversation", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateConversationActivity.class.getName(), open.getComponent().getClassName());
        CreateConversationActivity create = Robolectric.buildActivity(CreateConversationActivity.class, open).setup().get();
        RecyclerView list = create.findViewById(R.id.D0);
        ChatTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= ids.length);
        List<?> rows = ((LegoAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CreateConversationComponent.Model
                    && Arrays.asList(ids).contains(((CreateConversationComponent.Model) rows.get(i)).getUserId())) {
                ChatTestSupport.itemAt(list, i).performClick();
            }
        }
        create.findViewById(R.id.q).performClick(); // create
    }
}
