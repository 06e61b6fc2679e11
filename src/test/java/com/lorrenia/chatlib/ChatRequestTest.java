package com.lorrenia.chatlib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.chat.ChatActivity;
import com.lorrenia.chatlib.inbox.InboxChatRequestComponent;
import com.lorrenia.chatlib.inbox.InboxConversationComponent;
import com.lorrenia.chatlib.request.ChatRequestActivity;
import com.lorrenia.chatlib.request.ChatRequestComponent;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.user.UserManager2;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stranger's message request reaches the inbox's request entry; it opens the request list,
 * whose row opens the chat with that user, where accepting the request tells the backend (the
 * request leaves the list) and greets the stranger over the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRequestTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void acceptingARequestFromTheInboxOpensTheChat() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer stranger = ChatTestSupport.peer(backend);
        ChatTestSupport.post(backend, "chat/messages", stranger.token,
                "{\"receiver\":\"" + UserIdCodec.convertSmUserId(me) + "\",\"message\":\"may I say hi?\"}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, InboxChatRequestComponent.ChatRequestItem.class);
        ChatTestSupport.clickItem(inbox, InboxChatRequestComponent.ChatRequestItem.class);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRequestActivity.class.getName(), open.getComponent().getClassName());
        ChatRequestActivity requests = Robolectric.buildActivity(ChatRequestActivity.class, open).setup().get();
        RecyclerView list = requests.findViewById(R.id.recyclerViewRequests);
        ChatTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ChatTestSupport.clickItem(list, ChatRequestComponent.Model.class);

        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ChatTestSupport.waitFor(() -> chat.findViewById(R.id.z) != null && chat.findViewById(R.id.z).isShown());
        chat.findViewById(R.id.z).performClick(); // accept

        ChatTestSupport.waitFor(() -> !stranger.inbox.isEmpty());
        MqttMessage greeting = stranger.inbox.poll();
        JsonObject sent = JsonParser.parseString(new String(greeting.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("text", sent.get("type").getAsString());
        assertEquals(0, ChatTestSupport.get(backend, "chat/messages", backend.store().signIn(backend.store().user(me)).token)
                .getAsJsonArray("messages").size());
    }

    /** Ignoring a request from its chat takes it off the request page and leaves no row in the inbox. */
    @Test
    public void anIgnoredRequestLeavesNoInboxRow() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer friend = ChatTestSupport.peer(backend);
        backend.store().follow(Long.parseLong(me), Long.parseLong(friend.id));
        friend.say(Long.parseLong(me), "see you tonight");
        ChatTestSupport.Peer stranger = ChatTestSupport.peer(backend);
        ChatTestSupport.post(backend, "chat/messages", stranger.token,
                "{\"receiver\":\"" + UserIdCodec.convertSmUserId(me) + "\",\"message\":\"may I say hi?\"}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, InboxChatRequestComponent.ChatRequestItem.class);
        ChatTestSupport.clickItem(inbox, InboxChatRequestComponent.ChatRequestItem.class);
        ChatRequestActivity requests = Robolectric.buildActivity(ChatRequestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = requests.findViewById(R.id.recyclerViewRequests);
        ChatTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ChatTestSupport.clickItem(list, ChatRequestComponent.Model.class);
        org.robolectric.android.controller.ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ChatTestSupport.waitFor(() -> chat.get().findViewById(R.id.y) != null && chat.get().findViewById(R.id.y).isShown());
        chat.get().findViewById(R.id.y).performClick(); // ignore
        chat.pause().stop().destroy();
        ChatTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rows = ChatTestSupport.inboxListing(again, InboxConversationComponent.ConversationItem.class);
        for (Object item : ((com.quavarex.lego.LegoAdapter) rows.getAdapter()).getData()) {
            if (item instanceof InboxConversationComponent.ConversationItem) {
                String target = ((InboxConversationComponent.ConversationItem) item).targetId;
                assertFalse(target.equals(stranger.id) || UserIdCodec.convertEaseModeUserId(target).equals(stranger.id));
            }
        }
    }
}
