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
import com.lorrenia.chatlib.group.detail.ChatGroupDetailActivity;
import com.lorrenia.chatlib.group.edit.ChatEditTextActivity;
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
import com.lorrenia.quasato.message.fragment.MessageFragment;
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
 * sm://chat/create/conversation lists the user's mutual followers; picking two and confirming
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
        int at = ((LegoAdapter) inbox.getAdapter()).getData().indexOf(row(inbox, group));
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(ChatTestSupport.itemAt(inbox, at), "Hall crew"));

        ChatTestSupport.itemAt(inbox, at).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        android.view.View rows = Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.chat_recycler_view);
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "Tomas first: who books the hall?"));
    }

    /**
     * The group chat's info button opens the group's page: opening it keeps the chat's lines; a new name shows on the
     * page, in the backend and in the chat's title; an invited member shows on the page and in the backend.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGroupPageKeepsTheLinesRenamesAndInvites() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer ann = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer bob = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer omar = ChatTestSupport.peer(backend);
        befriend(me, ann);
        befriend(me, bob);
        befriend(me, omar);
        pickAndCreate(ann.id, bob.id);
        ChatTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().visible().get();
        long group = Long.parseLong(((ChatTargetProfileBean) chatIntent.getParcelableExtra("chatBean")).getTargetId());
        android.view.View rows = chat.findViewById(R.id.chat_recycler_view);
        say(bob, group, "who books the hall?");
        say(ann, group, "I can");
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(rows, "I can"));
        int lines = IMSDK.getMissives(group, ChatCategory.GROUP, 0, 10).blockingFirst().size();

        android.view.View info = chat.findViewById(R.id.chat_iv_info);
        ChatTestSupport.waitFor(() -> info.isShown() && info.getWidth() > 0);
        info.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGroupDetailActivity.class.getName(), open.getComponent().getClassName());
        ChatGroupDetailActivity page = Robolectric.buildActivity(ChatGroupDetailActivity.class, open).setup().visible().get();
        android.widget.TextView members = page.findViewById(R.id.chat_group_detail_members);
        ChatTestSupport.waitFor(() -> members.getText().toString().startsWith("3 "));
        Thread.sleep(500);
        assertEquals(lines, IMSDK.getMissives(group, ChatCategory.GROUP, 0, 10).blockingFirst().size());

        // rename: the name's edit page saves the new name, which the page shows
        page.findViewById(R.id.chat_group_detail_name).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        ChatEditTextActivity editor = Robolectric.buildActivity(ChatEditTextActivity.class, edit).setup().visible().get();
        ((EditText) editor.findViewById(R.id.L1)).setText("Sunday Choir");
        editor.findViewById(R.id.f5).performClick();
        ChatTestSupport.waitFor(editor::isFinishing);
        shadowOf(page).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        android.widget.TextView name = page.findViewById(R.id.chat_group_detail_name);
        ChatTestSupport.waitFor(() -> "Sunday Choir".equals(name.getText().toString()));
        assertEquals("Sunday Choir", ChatTestSupport.get(backend, "chat/group/" + group, ann.token).get("group_name").getAsString());
        android.widget.TextView title = chat.findViewById(R.id.chat_tv_title);
        ChatTestSupport.waitFor(() -> "Sunday Choir".equals(title.getText().toString()));

        // invite: the members entry opens the follower list; Omar ticked and confirmed is the group's fourth member
        members.performClick();
        Intent invite = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateConversationActivity.class.getName(), invite.getComponent().getClassName());
        CreateConversationActivity picker = Robolectric.buildActivity(CreateConversationActivity.class, invite).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.D0);
        ChatTestSupport.waitFor(() -> rowOf(list, omar.id) >= 0);
        ChatTestSupport.itemAt(list, rowOf(list, omar.id)).performClick();
        picker.findViewById(R.id.q).performClick();
        ChatTestSupport.waitFor(picker::isFinishing);
        ChatTestSupport.waitFor(() -> members.getText().toString().startsWith("4 "));
        assertEquals(4, ChatTestSupport.get(backend, "chat/group/" + group, omar.token).get("member_count").getAsInt());
    }

    private static int rowOf(RecyclerView list, String userId) {
        List<?> rows = ((LegoAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CreateConversationComponent.Model
                    && userId.equals(((CreateConversationComponent.Model) rows.get(i)).getUserId())) return i;
        }
        return -1;
    }

    /** Lines read in the group chat leave its inbox row with what the store holds once the chat is closed: none unread. */
    @Test
    public void aClosedGroupChatsInboxRowShowsWhatTheStoreHolds() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer tomas = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer leena = ChatTestSupport.peer(backend);
        long group = ChatTestSupport.post(backend, "chat/group", tomas.token, "{\"groupName\":\"Row crew\",\"members\":[\""
                + UserIdCodec.convertSmUserId(Long.toString(me)) + "\",\"" + UserIdCodec.convertSmUserId(leena.id) + "\"]}")
                .get("group_id").getAsLong();
        say(tomas, group, "hello");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, InboxConversationComponent.ConversationItem.class);
        for (int round = 1; round <= 4; round++) {
            ChatTestSupport.itemAt(inbox, ((LegoAdapter) inbox.getAdapter()).getData().indexOf(row(inbox, group))).performClick();
            org.robolectric.android.controller.ActivityController<ChatActivity> chat =
                    Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            RecyclerView rows = chat.get().findViewById(R.id.chat_recycler_view);
            for (int i = 1; i <= 5; i++) say(tomas, group, "line " + round + "." + i);
            String last = "line " + round + ".5";
            ChatTestSupport.waitFor(() -> ((LegoAdapter) rows.getAdapter()).getData().stream().anyMatch(o ->
                    o instanceof com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData
                            && last.equals(((com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData) o).text)));
            Thread.sleep(500); // the chat marks each line read as it shows it
            shadowOf(Looper.getMainLooper()).idle();
            chat.pause().stop().destroy();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.valueOf(0), IMSDK.getSession(group, ChatCategory.GROUP).blockingFirst().getUnreadCount());
            assertEquals(Integer.valueOf(0), row(inbox, group).unreadNum);
        }
    }

    private static InboxConversationComponent.ConversationItem row(RecyclerView inbox, long group) {
        for (Object o : ((LegoAdapter) inbox.getAdapter()).getData()) {
            if (o instanceof InboxConversationComponent.ConversationItem
                    && Long.toString(group).equals(((InboxConversationComponent.ConversationItem) o).targetId)) {
                return (InboxConversationComponent.ConversationItem) o;
            }
        }
        return null;
    }

    /** A member's text line in the group, published on the group's topic as the member's app does (with its extra). */
    private static final java.util.concurrent.atomic.AtomicLong IDS = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis() * 1000);

    private static void say(ChatTestSupport.Peer from, long group, String text) throws Exception {
        long now = System.currentTimeMillis(), id = IDS.incrementAndGet();
        MissiveModel line = new MissiveModel(id, id, group, SessionType.Group,
                new ContactModel(Long.parseLong(from.id), "Peer", null, 0), "text",
                new TextContentEntity(text).encode(), "{\"notificationTitle\":\"Peer\"}", null, now, now);
        from.client.publish("im/g/" + group, new Gson().toJson(line).getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** With one follower picked, confirming opens a private chat with them instead of a group. */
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

    /** With my inbox open, a group that another user makes with me is listed under the group's name once his first line comes. */
    @Test
    public void aGroupMadeWithMeIsNamedOnMyOpenInbox() throws Exception {
        long me = signIn();
        ChatTestSupport.Peer tomas = ChatTestSupport.peer(backend);
        ChatTestSupport.Peer leena = ChatTestSupport.peer(backend);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        android.view.View chats = host.findViewById(com.horadrim.android.sargam.R.id.dbk); // the Chats title, shown once the inbox is listed
        ChatTestSupport.waitFor(chats::isShown);
        RecyclerView inbox = ChatTestSupport.findView(host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        long group = ChatTestSupport.post(backend, "chat/group", tomas.token, "{\"groupName\":\"Night choir\",\"members\":[\""
                + UserIdCodec.convertSmUserId(Long.toString(me)) + "\",\"" + UserIdCodec.convertSmUserId(leena.id) + "\"]}")
                .get("group_id").getAsLong();
        say(tomas, group, "rehearsal at nine");
        ChatTestSupport.waitFor(() -> row(inbox, group) != null && "rehearsal at nine".equals(String.valueOf(row(inbox, group).lastMsg)));
        ChatTestSupport.waitFor(() -> com.lorrenia.quasato.lofter.PostTextTest.hasText(
                ChatTestSupport.itemAt(inbox, ((LegoAdapter) inbox.getAdapter()).getData().indexOf(row(inbox, group))), "Night choir"));
    }

    /** A group chat's topic button opens its link with this chat added as targetId; the link keeps the page it names. */
    @Test
    public void theTopicButtonsLinkKeepsItsPageWhenTheChatIsAdded() {
        android.net.Uri link = android.net.Uri.parse(com.lorrenia.quasato.general.recorder.audio.UriUtils
                .replaceQueryParam("sm://topic/detail?id=7", "targetId", "42"));
        assertEquals("topic", link.getHost());
        assertEquals("/detail", link.getPath());
        assertEquals("7", link.getQueryParameter("id"));
        assertEquals("42", link.getQueryParameter("targetId"));
    }
}
