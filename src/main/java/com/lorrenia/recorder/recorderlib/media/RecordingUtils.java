/*
 * Static helpers for recording screens. They delete a recording's stored data, read the current
 * user's avatar, check for or close the lyric-select fragment, and send a "Recording" analytics
 * event with custom dimensions. They also build intonation data for a surface view from MIDI
 * notes, optionally limited to a time window.
 */
package com.lorrenia.recorder.recorderlib.media;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.baserecord.view.intonation.IntonationData;
import com.lorrenia.baserecord.view.intonation.IntonationSurfaceView;
import com.lorrenia.baserecord.view.intonation.IntonationTrack;
import com.lorrenia.framework.App;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.general.SongUtils;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.utils.MediaFileUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecordingUtils {

    public static void deleteRecording(SongRecordInfo record) {
        AppMethodBeat.i(136076);
        // A positive draft id lets the repository remove the record and its files. Otherwise only
        // the files directory is deleted, and nothing is done when its path is empty.
        if (record.getDraftId() > 0L) {
            RecordingRepository.getInstance().deleteRecordingAndFiles(record.getDraftId());
        } else {
            String dir = record.getFilesDir();
            if (!TextUtils.isEmpty(dir)) {
                MediaFileUtils.deleteRecursively(new File(dir));
            }
        }
        AppMethodBeat.o(136076);
    }

    @Nullable
    public static String getCurrentAvatar() {
        AppMethodBeat.i(136050);
        // Returns null when no user is signed in.
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user != null) {
            String str = user.avatar;
            AppMethodBeat.o(136050);
            return str;
        }
        AppMethodBeat.o(136050);
        return null;
    }

    /**
     * 隐藏页面
     *
     * @return true 页面将被隐藏
     */
    public static boolean dismissLyricSelect(@NotNull FragmentManager fragmentManager) {
        AppMethodBeat.i(136035);
        // The back stack is popped only when the fragment is found by tag and visible.
        // popBackStack is asynchronous, so the fragment is still present when true is returned.
        LyricSelectFragment lyricSelect = (LyricSelectFragment) fragmentManager.findFragmentByTag(LyricSelectFragment.TAG);
        if (lyricSelect != null && lyricSelect.isVisible()) {
            fragmentManager.popBackStack();
            AppMethodBeat.o(136035);
            return true;
        }
        AppMethodBeat.o(136035);
        return false;
    }

    public static boolean isLyricSelectShowing(@NotNull FragmentManager fragmentManager) {
        AppMethodBeat.i(136040);
        LyricSelectFragment lyricSelect = (LyricSelectFragment) fragmentManager.findFragmentByTag(LyricSelectFragment.TAG);
        // Same lookup and test as dismissLyricSelect, but without popping.
        if (lyricSelect != null && lyricSelect.isVisible()) {
            AppMethodBeat.o(136040);
            return true;
        }
        AppMethodBeat.o(136040);
        return false;
    }

    public static void reportRecording(String name, long value, boolean reRecord, SMMediaBean media) {
        AppMethodBeat.i(136058);
        // Nothing is reported when media is null or its song has no description.
        if (media == null) {
            AppMethodBeat.o(136058);
            return;
        }
        if (!SongUtils.hasDescription(media.song)) {
            AppMethodBeat.o(136058);
            return;
        }
        // Keys 3 and 5 are always filled. Key 1 is added only when a user is signed in, which is
        // why the capacity is 3.
        Map<Integer, String> customDimens = new HashMap<>(3);
        customDimens.put(3, SongUtils.joinWithSeparator(media.getSongName(), media.getSongerName(), media.getSongId()));
        customDimens.put(5, SongUtils.getMediaTypeName(reRecord));
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user != null) {
            customDimens.put(1, SongUtils.getSubscriberLabel(user.isVip));
        }
        RecorderRouter.sendEventWithCustomDimensions(App.INSTANCE, "Recording", name, value, customDimens);
        AppMethodBeat.o(136058);
    }

    public static void updateIntonation(boolean needRecord, SMNoteInfo smNoteInfo,
                                        IntonationSurfaceView intonationSurfaceView, long start, long endTime) {
        AppMethodBeat.i(136067);
        // The view is hidden when not recording or when no note info exists.
        if (needRecord) {
            if (smNoteInfo != null) {
                // Filtering applies only to a valid window. For example, start 0 and end 0 keep
                // every note, and so does a negative start.
                boolean hasFilter = endTime > start && start >= 0;
                IntonationData data = new IntonationData();
                List<IntonationTrack> datas = new ArrayList<>();
                for (SMMidiNote smMidiNote : smNoteInfo.getNoteList()) {
                    if (hasFilter && !isOverlapping(start, endTime, smMidiNote.getStartTime(),
                            smMidiNote.getStartTime() + smMidiNote.getDuration())) {
                        continue;
                    }
                    IntonationTrack intonationTrack = new IntonationTrack();
                    // Times are converted from milliseconds to seconds: a note at 12500 ms lasting
                    // 400 ms gives start 12.5 and scale 0.4.
                    intonationTrack.setStartSeconds(smMidiNote.getStartTime() / 1000f);
                    intonationTrack.setScale(smMidiNote.getDuration() / 1000f);
                    intonationTrack.setMode(smMidiNote.getCents());
                    datas.add(intonationTrack);
                }
                // The pitch bounds come from the whole note info, not from the filtered notes.
                data.setMaxValue(smNoteInfo.getMaxNote());
                data.setMinValue(smNoteInfo.getMinNote());
                data.setSegments(datas);
                intonationSurfaceView.setSMIntonationData(data);
            } else {
                intonationSurfaceView.setVisibility(View.GONE);
            }
        } else {
            intonationSurfaceView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(136067);
    }

    private static boolean isOverlapping(long selectionStart, long selectionEnd, long noteStart, long noteEnd) {
        // True when the note lies wholly inside the selection, or when either selection edge falls
        // strictly inside the note. With selection 1000–3000, note 2500–4000 is kept because 3000
        // lies inside it, while note 3000–4000 is dropped because the edges only touch.
        return selectionEnd >= noteEnd && selectionStart <= noteStart
                || selectionStart > noteStart && selectionStart < noteEnd
                || selectionEnd > noteStart && selectionEnd < noteEnd;
    }

}
