package com.lorrenia.chatlib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.chat.ChatActivity;
import com.lorrenia.chatlib.chat.ChatBaseFragment;
import com.lorrenia.chatlib.proto.ShareRecording;
import com.lorrenia.chatlib.voice.VoiceRecordView;
import com.lorrenia.chatlib.voice.VoiceRecorder;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a private chat, what the user sends besides text reaches the peer: a picture from the album
 * and a voice held on the record button (both uploaded to storage first, the peer gets the address),
 * and a work picked to share.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** Opens a private chat with the peer, as a profile's "Message" button does; returns its chat page. */
    private static ChatBaseFragment<?, ?> chatWith(ChatTestSupport.Peer peer) throws Exception {
        UserModel other = new UserModel();
        other.userID = peer.id;
        other.stageName = "Peer";
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatServiceProxy.launchPrivateChatByUserModel(profile, other, "profile", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof ChatBaseFragment) return (ChatBaseFragment<?, ?>) page;
            }
        }
        throw new AssertionError("the chat shows no chat page");
    }

    private static JsonObject received(ChatTestSupport.Peer peer) throws Exception {
        return JsonParser.parseString(new String(peer.inbox.poll(15, TimeUnit.SECONDS).getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] content(JsonObject missive) {
        byte[] bytes = new byte[missive.getAsJsonArray("content").size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = missive.getAsJsonArray("content").get(i).getAsByte();
        return bytes;
    }

    @Test
    public void aPictureFromTheAlbumReachesThePeerUploaded() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        ChatBaseFragment<?, ?> chat = chatWith(peer);

        File picture = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.onFunctionResult("album", Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ChatTestSupport.waitFor(() -> !peer.inbox.isEmpty());
        JsonObject sent = received(peer);
        assertEquals("image", sent.get("type").getAsString());
        String url = JsonParser.parseString(new String(content(sent), StandardCharsets.UTF_8)).getAsJsonObject().get("url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue("the uploaded picture is empty", in.readAllBytes().length > 0);
        }
    }

    @Test
    public void aVoiceHeldAndReleasedReachesThePeer() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatBaseFragment<?, ?> chat = chatWith(peer);

        chat.requireView().findViewById(R.id.chat_anim_send_btn).performClick(); // to voice input
        View hold = chat.requireView().findViewById(R.id.chat_voice_hold);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone fills the recorder's file (Robolectric's recorder writes none)
        Field field = VoiceRecordView.class.getDeclaredField("recorder");
        field.setAccessible(true);
        VoiceRecorder recorder = (VoiceRecorder) field.get(chat.requireView().findViewById(R.id.chat_voice_record_view));
        assertTrue("the hold starts the recorder", recorder.isRecording());
        Files.write(new File(recorder.getFilePath()).toPath(), new byte[4096]);
        // Robolectric's SystemClock.sleep moves its clock on at once, so the recorder's 100 ms tick loop races
        // ahead: the hold lasts until it has counted 1.3 s, and the main looper stays idle meanwhile (its ticks
        // would end the take at the minute's limit before the release)
        while (recorder.getElapsedTime() < 1300) Thread.sleep(10);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 10, 10, 0));

        ChatTestSupport.waitFor(() -> !peer.inbox.isEmpty());
        JsonObject sent = received(peer);
        assertEquals("audio", sent.get("type").getAsString());
        JsonObject voice = JsonParser.parseString(new String(content(sent), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(voice.get("duration").getAsInt() >= 1);
        try (InputStream in = new URL(voice.get("url").getAsString()).openStream()) {
            assertEquals(4096, in.readAllBytes().length);
        }
    }

    @Test
    public void aWorkPickedToShareReachesThePeerAsACard() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer peer = ChatTestSupport.peer(backend);
        ChatBaseFragment<?, ?> chat = chatWith(peer);

        ChatRecordingBean work = new ChatRecordingBean();
        work.recordingId = "rec-501";
        work.songName = "Blue Bayou";
        work.stageName = "Me";
        work.recordingType = 1;
        chat.onFunctionResult("recording", Activity.RESULT_OK, new Intent().putExtra("extra_message_type_recording", work));

        ChatTestSupport.waitFor(() -> !peer.inbox.isEmpty());
        JsonObject sent = received(peer);
        assertEquals("share_recording", sent.get("type").getAsString());
        assertEquals("Blue Bayou", ShareRecording.parseFrom(content(sent)).getRecordingName());
    }
}
