package com.lorrenia.chatlib;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.chatlib.proto.ShareRecording;
import com.lorrenia.imsdk.IMSDK;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.model.FriendModel;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;

/**
 * Sharing a recording to a friend from the share sheet (ShareLauncher.sendRecordingToFriends,
 * as the friend picker's presenter calls it) sends the friend a recording card over the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aSharedRecordingReachesTheFriendAsACard() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.waitFor(IMSDK::isConnected);
        ChatTestSupport.Peer friend = ChatTestSupport.peer(backend);

        ChatRecordingBean recording = new ChatRecordingBean();
        recording.recordingId = "rec-77";
        recording.songName = "Moon River";
        recording.stageName = "Me";
        recording.recordingType = 1;
        FriendModel to = new FriendModel();
        to.id = friend.id; // friend lists name users by their app user id
        ShareLauncher.INSTANCE.sendRecordingToFriends(recording, Collections.singletonList(to));

        ChatTestSupport.waitFor(() -> !friend.inbox.isEmpty());
        MqttMessage card = friend.inbox.poll();
        JsonObject sent = JsonParser.parseString(new String(card.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("share_recording", sent.get("type").getAsString());
        byte[] content = new byte[sent.getAsJsonArray("content").size()];
        for (int i = 0; i < content.length; i++) content[i] = sent.getAsJsonArray("content").get(i).getAsByte();
        ShareRecording shared = ShareRecording.parseFrom(content);
        assertEquals("rec-77", shared.getRecordingId());
        assertEquals("Moon River", shared.getRecordingName());
    }
}
