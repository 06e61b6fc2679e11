/*
 * Turns a Recordings bundle into the ChatRecordingBean that chat messages carry, and opens a
 * recording picker chosen by a numeric type. buildChatRecording copies the user, recording and
 * song parts separately, and only when that part is non-null, so any missing part leaves the new
 * bean's defaults in place.
 */
package com.lorrenia.quasato.chat;

import android.app.Activity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.chat.post.SendPostActivity;
import com.lorrenia.quasato.chat.post.collab.SendCollabActivity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.user.model.BaseUserModel;

public class ChatRecordingHelper {

    // type 1 opens the post picker, type 2 the collab picker
    public static void launchSendActivity(Activity activity, int recordingId, int type) {
        AppMethodBeat.i(61152);
        // Any type other than 1 or 2 launches nothing and returns quietly.
        if (type == 1) {
            SendPostActivity.launch(activity, recordingId);
        } else if (type == 2) {
            SendCollabActivity.launch(activity, recordingId);
        }
        AppMethodBeat.o(61152);
    }

    public static ChatRecordingBean buildChatRecording(Recordings recordings) {
        AppMethodBeat.i(61158);
        // The recordings argument itself must be non-null; only its three parts are checked.
        BaseUserModel user = recordings.user;
        RecordingBean recording = recordings.recording;
        SongBean song = recordings.song;
        // A fresh bean is built on each call, so callers may keep or change it freely.
        ChatRecordingBean chat = new ChatRecordingBean();
        if (user != null) {
            chat.userId = user.userID;
            chat.avatar = user.avatar;
            chat.stageName = user.stageName;
            // Verification comes from the user model's method rather than a stored flag.
            chat.isVerified = user.isBlueVerify();
            chat.verifiedInfoModel = user.verifiedInfo;
        }
        if (recording != null) {
            chat.coverUrl = recording.cover_image;
            chat.shareDesc = recording.recording_desc;
            chat.recordingId = recording.id;
            // 2 marks a collab invite, 1 a regular recording
            chat.recordingType = recording.isCollabInvite() ? 2 : 1;
        }
        if (song != null) {
            chat.songName = song.title;
        }
        AppMethodBeat.o(61158);
        return chat;
    }

}
