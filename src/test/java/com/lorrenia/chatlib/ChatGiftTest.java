package com.lorrenia.chatlib;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.chat.ChatActivity;
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent;
import com.lorrenia.chatlib.entity.ChatGiftEntity;
import com.lorrenia.chatlib.entity.ChatGiftIntimacyInfoEntity;
import com.lorrenia.chatlib.proto.ChatGift;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.imsdk.entity.ChatCategory;
import com.lorrenia.imsdk.entity.MissiveEntity;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;
import com.lorrenia.live.module.gift.GiftSelectorDialogFragment;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gift from a private chat's gift panel (GiftPanelPresenter's send, money/gift/sendgift) shows
 * as a gift message in the sender's chat, and the backend hands it to the receiver over the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aGiftFromThePanelReachesBothChats() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 70007");
        backend.store().addCoins(backend.store().userByPhone("+91 98111 70007").id, 1);
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);

        UserModel other = new UserModel();
        other.userID = peer.id;
        other.stageName = "Peer";
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        Intent open = shadowOf(profile).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();

        chat.findViewById(R.id.chat_iv_gift).performClick();
        AtomicReference<GiftSelectorDialogFragment> panel = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftSelectorDialogFragment && ((GiftSelectorDialogFragment) f).getSelectorView() != null) {
                    panel.set((GiftSelectorDialogFragment) f);
                }
            }
            return panel.get() != null && GiftManager.gifts != null;
        });
        GiftInfoModel rose = null;
        for (GiftInfoModel g : GiftManager.gifts) {
            if ("Rose".equals(g.name)) rose = g;
        }
        panel.get().getSelectorView().handleSend(rose, 1);

        long peerId = Long.parseLong(peer.id);
        ChatTestSupport.waitFor(() -> !IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst().isEmpty());
        List<MissiveEntity> mine = IMSDK.getMissives(peerId, ChatCategory.SINGLE, 0, 10).blockingFirst();
        assertEquals("Rose", ((ChatGiftEntity) mine.get(0).getContent()).getGiftName());

        ChatTestSupport.waitFor(() -> !peer.inbox.isEmpty());
        JsonObject got = JsonParser.parseString(new String(peer.inbox.poll().getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("chat_gift", got.get("type").getAsString());
        byte[] content = new byte[got.getAsJsonArray("content").size()];
        for (int i = 0; i < content.length; i++) content[i] = got.getAsJsonArray("content").get(i).getAsByte();
        assertEquals(rose.gift_id, ChatGift.parseFrom(content).getGiftId());
    }

    /** An intimacy gift sent from the other side's app keeps its intimacy type and level in my open chat's gift row. */
    @Test
    public void anIntimacyGiftKeepsItsIntimacyInTheReceiversChat() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        long me = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        UserModel other = new UserModel();
        other.userID = peer.id;
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        peer.send(me, "chat_gift", new ChatGiftEntity(me, "Me", 901, 0, "Ring", "", 1, 1, null,
                new ChatGiftIntimacyInfoEntity(2, 3)).encode());
        RecyclerView rows = chat.findViewById(R.id.chat_recycler_view);
        AtomicReference<ChatGiftComponent.GiftMessageModel> gift = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            for (Object o : ((LegoAdapter) rows.getAdapter()).getData()) {
                if (o instanceof ChatGiftComponent.GiftMessageModel) gift.set((ChatGiftComponent.GiftMessageModel) o);
            }
            return gift.get() != null;
        });
        assertEquals(new ChatGiftIntimacyInfoEntity(2, 3), gift.get().getIntimacyInfo());
    }
}
