package com.lorrenia.quasato.share.friend;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.share.ShareFriendCache;
import com.lorrenia.quasato.share.model.CheckFriendEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share to friends: the share sheet's friends target (ShareUtils.shareToFriends → startChatRecording)
 * opens the friend picker, which lists my friends (and my chat groups); the friend I tick is sent the
 * recording (a card in the chat) and kept among the recent friends, and the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aTickedFriendIsSentTheRecording() throws Exception {
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        Store.User friend = backend.store().user(peer.id);
        friend.stageName = "Share Friend " + friend.id;
        String phone = "+4442" + (7000000 + friend.id);
        ChatTestSupport.signInRegistered(backend, phone); // as the login screen does: the IM signs in after it
        Store.User me = backend.store().userByPhone(phone);
        backend.store().follow(me.id, friend.id);
        backend.store().follow(friend.id, me.id);
        ChatTestSupport.waitFor(IMSDK::isConnected);

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRecordingBean bean = new ChatRecordingBean();
        bean.recordingId = "rec-9";
        bean.songName = "Moon River";
        bean.recordingType = 1;
        ShareToFriendsActivity.Companion.startChatRecording(host, "rec-9", "song-9", bean);
        Intent open = shadowOf(app).getNextStartedActivity();
        ShareToFriendsActivity page = Robolectric.buildActivity(ShareToFriendsActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.cry);
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (PostTextTest.hasText(list.getChildAt(c), friend.stageName)) row = list.getChildAt(c);
            }
        }
        assertNotNull("the picker does not list my friend", row);

        row.findViewById(R.id.qo).performClick();
        PostTextTest.idle();
        page.findViewById(R.id.o9).performClick();
        PostTextTest.idle();
        assertEquals(friend.idString(), ShareFriendCache.INSTANCE.loadRecentFriends().get(0).id);
        assertTrue("the picker stays open", page.isFinishing());
        // the friend gets the recording's card over the IM
        ChatTestSupport.waitFor(() -> !peer.inbox.isEmpty());
        JsonObject card = JsonParser.parseString(new String(peer.inbox.poll().getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("share_recording", card.get("type").getAsString());
    }

    /** Friends and groups together: five at most; a sixth tick is refused and stays unticked. */
    @Test
    public void noMoreThanFiveFriendsArePicked() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4450" + (7000000 + me.id);
        java.util.List<String> friends = new java.util.ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Store.User friend = backend.store().createUser(false);
            friends.add(friend.idString());
            backend.store().follow(me.id, friend.id);
            backend.store().follow(friend.id, me.id);
        }
        PostTextTest.signIn(me, "share-pass-2");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareToFriendsActivity.Companion.startChatRecording(host, "rec-10", "song-10", new ChatRecordingBean());
        ShareToFriendsActivity page = Robolectric.buildActivity(ShareToFriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FriendPickerPresenter picker = (FriendPickerPresenter) page.presenter();
        for (int i = 0; i < 200 && picker.getFriends().size() < 6; i++) PostTextTest.idle();
        for (String id : friends) { // what each row's tick posts
            CheckFriendEvent tick = new CheckFriendEvent();
            tick.id = id;
            tick.checked = true;
            RxEventBus.getInstance().post(tick);
            PostTextTest.idle();
        }
        assertEquals(5, picker.getSelectedIds().size());
    }

    /** A send that failed (the recording could not be read) is sent when the user taps send again. */
    @Test
    public void aFailedSendIsSentOnTheNextTap() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4451" + (7000000 + me.id);
        Store.User friend = backend.store().createUser(false);
        backend.store().follow(me.id, friend.id);
        backend.store().follow(friend.id, me.id);
        PostTextTest.signIn(me, "share-pass-3");
        String recordingId = "rec-retry-" + me.id;
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareToFriendsActivity.Companion.startChatRecording(host, recordingId, "song-11", null);
        ShareToFriendsActivity page = Robolectric.buildActivity(ShareToFriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FriendPickerPresenter picker = (FriendPickerPresenter) page.presenter();
        for (int i = 0; i < 200 && picker.getFriends().isEmpty(); i++) PostTextTest.idle();
        CheckFriendEvent tick = new CheckFriendEvent();
        tick.id = friend.idString();
        tick.checked = true;
        RxEventBus.getInstance().post(tick);
        PostTextTest.idle();
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.o9).performClick(); // the stand-in does not know the recording yet
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) PostTextTest.idle();
        assertTrue("the failed send is not shown", ShadowToast.shownToastCount() > toasts);
        assertFalse("the picker closed although nothing was sent", page.isFinishing());

        backend.routes().get("recordings/" + recordingId, c -> JsonParser.parseString(
                "{\"user\":{},\"recording\":{\"id\":\"" + recordingId + "\"},\"song\":{\"title\":\"Moon River\"}}"));
        page.findViewById(R.id.o9).performClick();
        for (int i = 0; i < 50 && !page.isFinishing(); i++) PostTextTest.idle();
        assertTrue("the second tap on send does nothing", page.isFinishing());
        assertEquals(friend.idString(), ShareFriendCache.INSTANCE.loadRecentFriends().get(0).id);
    }
}
