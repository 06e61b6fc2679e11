/*
 * Turns a song or recording tap into an SMMediaBean and hands it to SongPlayGuard to open the sing
 * or record flow. The public start methods fill in defaults (tag id -1, no callback, no listener,
 * false flags) and funnel into dispatchRecording. dispatchRecording drops input without a song and
 * otherwise calls routeRecording. routeRecording picks a collab join for a recording that is a
 * collab invite; for anything else it opens plain audio, and the audio effect setting chooses
 * between playSong with a click event and doPlaySong with the filter map. startCollabInvite builds
 * its own bean outside that route, and getRecordPath builds a timestamped folder name under the
 * record directory.
 */
package com.lorrenia.quasato.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.page.PageSourceProvider;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.sing.SubLibraryActivity;
import com.lorrenia.quasato.sing.activity.CategorySongListActivity;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.quasato.utils.AudioUtils2;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper with no fields, so calls from different pages share no state.
 */
public final class RecordingDispatcher {

    /**
     * Called after the bean has been handed to SongPlayGuard; each of the three routeRecording
     * branches calls it when it is non-null, while startCollabInvite takes none.
     */
    public interface Callback {
        void onDone();
    }


    /**
     * Shortest entry: goes through startRecordingWithCallback and startRecordingWithListener to
     * startRecordingWithFlags, ending with no callback, no listener, tag id -1 and both flags
     * false.
     */
    public static void startRecording(Context c, Recordings r, int index, PageSourceProvider providor) {
        startRecordingWithCallback(c, r, index, providor, null);
    }

    public static void startRecordingWithCallback(Context c, Recordings r, int index, PageSourceProvider providor, @Nullable Callback callback) {
        startRecordingWithListener(c, r, index, providor, callback, null);
    }

    /**
     * Fills tagId with -1 and both isDraftBack and showRepeatedDialog with false.
     */
    public static void startRecordingWithListener(Context c, Recordings r, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener) {
        startRecordingWithFlags(c, r, -1, index, providor, callback, listener, false, false);
    }

    /**
     * Argument order here puts filterId before showRepeatedDialog, while dispatchRecording takes
     * them the other way round, so keep the swap when editing the forwarding call.
     */
    @SuppressLint("CheckResult")
    public static void startRecordingWithParams(Context c, Recordings r, long tagId, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, @Nullable boolean isDraftBack, @Nullable Map<String, String> filterId, @Nullable boolean showRepeatedDialog) {
        // The tagId argument is forwarded as given. filterId only has an effect
        // when audio effects are off.
        dispatchRecording(c, r, tagId, index, providor, callback, listener, isDraftBack, showRepeatedDialog, null, filterId);
    }

    @SuppressLint("CheckResult")
    public static void startRecordingWithFlags(Context c, Recordings r, long tagId, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, @Nullable boolean isDraftBack, @Nullable boolean showRepeatedDialog) {
        dispatchRecording(c, r, tagId, index, providor, callback, listener, isDraftBack, showRepeatedDialog, null, null);
    }

    /**
     * The bypass bean only reaches the click event, and that event is logged only on the
     * audio-effects-on branch.
     */
    @SuppressLint("CheckResult")
    public static void startRecordingWithBypass(Context c, Recordings r, long tagId, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, @Nullable boolean isDraftBack, @Nullable boolean showRepeatedDialog, @Nullable LogBypassBean bypassBean) {
        dispatchRecording(c, r, tagId, index, providor, callback, listener, isDraftBack, showRepeatedDialog, bypassBean, null);
    }

    /**
     * 唱跟录统一入口
     * @param c context
     * @param r data model
     * @param providor the page source
     * @param bypassBean 如果这个埋点有bypass则不为null
     */
    @SuppressLint("CheckResult")
    public static void dispatchRecording(Context c, Recordings r, long tagId, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, @Nullable boolean isDraftBack, @Nullable boolean showRepeatedDialog, @Nullable LogBypassBean bypassBean, @Nullable Map<String, String> filterId) {
        // Silently drops a request that has no model or no song; the callback is not called then,
        // so callers cannot count on onDone after such input.
        if (r == null || r.song == null)
            return;

        routeRecording(c, r, tagId, index, providor, callback, listener, isDraftBack, showRepeatedDialog, bypassBean, filterId);
    }

    public static void startSongRecording(Context c, SongBean s, int index, PageSourceProvider providor) {
        startSongRecordingWithTag(c, s, -1, index, providor);
    }

    public static void startSongRecordingWithFlags(Context c, SongBean s, int index, PageSourceProvider providor, @Nullable boolean isDraftBack, @Nullable boolean showRepeatedDialog) {
        // Wraps the bare song in a fresh Recordings whose only field set here is song, so it
        // travels the same route as a full recording.
        Recordings recordings = new Recordings();
        recordings.song = s;
        startRecordingWithFlags(c, recordings, -1, index, providor, null, null, isDraftBack, showRepeatedDialog);
    }

    public static void startSongRecordingWithTag(Context c, SongBean s, long tagId, int index, PageSourceProvider providor) {
        startSongRecordingWithListener(c, s, tagId, index, null, null, providor);
    }

    public static void startSongRecordingWithListener(Context c, SongBean s, long tagId, int index, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, PageSourceProvider providor) {
        startSongRecordingWithParams(c, s, tagId, index, callback, listener, providor, null);
    }

    public static void startSongRecordingWithParams(Context c, SongBean s, long tagId, int index, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, PageSourceProvider providor, @Nullable Map<String, String> filterId) {
        Recordings recordings = new Recordings();
        recordings.song = s;
        startRecordingWithParams(c, recordings, tagId, index, providor, callback, listener, false, filterId, false);
    }

    public static String getRecordPath(Context context) {
        String recordPath = "";

        String recordBaseDir = MediaFileUtils.getRecordDirectory(context.getApplicationContext());
        if (TextUtils.isEmpty(recordPath)) {
            // Path is the record directory, a separator and the current time string, for example
            // <recordDir>/<timeString>; no directory is created in this branch.
            recordPath = recordBaseDir + File.separator + AudioUtils2.getCurrentTimeString();
        } else {
            FileUtils.deleteRecursively(new File(recordPath));
        }
        return recordPath;
    }

    private static void routeRecording(Context context, Recordings r, long tagId, int index, PageSourceProvider providor, @Nullable Callback callback, @Nullable DialogInterface.OnClickListener listener, @Nullable boolean isDraftBack, @Nullable boolean showRepeatedDialog, @Nullable LogBypassBean bypassBean, @Nullable Map<String, String> filterId) {
        SMMediaBean openMediaBean = new SMMediaBean();
        // A teach song replaces the plain song everywhere below: in the media bean, in the rInfo
        // fallback and in the event's song id.
        SongBean s = r.isTeachSong() ? r.teachSong : r.song;

        if (!(context instanceof ContentActivity)
                && !(context instanceof SearchActivity)
                && !(context instanceof SingerSongListActivity)
                && !(context instanceof SingSongDetailActivity)
                && !(context instanceof SubLibraryActivity)
                && !(context instanceof CategorySongListActivity)) {
            // the page name is read but not used
            providor.getCurrentPageName();
        }

        // A collab-invite recording always opens a join flow, whatever the audio effect setting;
        // everything else opens solo audio.
        if (r.recording != null && r.recording.isCollabInvite()) {
            // Audio invites, and any invite on hardware without support, join as audio; only a
            // video invite on supported hardware joins as video, and when neither holds no media
            // type is set here.
            if (r.recording.isAudioCollabInvite() || !AudioBufferConfig.isHardwareSupported()) {
                openMediaBean.setMediaType("audio_collab_join");
            } else if (r.recording.isVideoCollabInvite()) {
                openMediaBean.setMediaType("video_collab_join");
            }
            // Prefers the model's rInfo and falls back to the song's when it is null or empty; the
            // two audio branches below use the same rule.
            String rInfo = TextUtils.isEmpty(r.rInfo) ? s.rInfo : r.rInfo;
            openMediaBean.setSong(s)
                    .setRecording(r.recording)
                    .setUserInvite(r.user_invite)
                    .setUser(r.user)
                    .setIndex(index)
                    .setRInfo(rInfo)
                    .setDuetSource(r.duetSource)
                    .setSourceId(r.recording.id);
            // tagId is a public field, not a builder setter, so it is assigned after the chain;
            // the source id above comes from the recording being joined.
            openMediaBean.tagId = tagId;

            // No click event is logged on the join branch, so bypassBean and filterId have no
            // effect here.
            SongPlayGuard.playSong(context, openMediaBean, providor);
            if (callback != null) {
                callback.onDone();
            }
        } else {
            // With effects on, the click is logged as "solo" before playSong; with them off
            // nothing is logged and doPlaySong receives the filter map instead.
            if (UserPrefs.INSTANCE.isAudioEffectOn()) {
                trackRecordingEvent(index, providor, r, "solo", bypassBean);
                String rInfo = TextUtils.isEmpty(r.rInfo) ? s.rInfo : r.rInfo;
                openMediaBean.setMediaType("audio")
                        .setSong(s)
                        .setRecording(r.recording)
                        .setUserInvite(r.user_invite)
                        .setUser(r.user)
                        .setRInfo(rInfo)
                        .setIndex(index);
                openMediaBean.tagId = tagId;

                SongPlayGuard.playSong(context, openMediaBean, providor);
                if (callback != null) {
                    callback.onDone();
                }
            } else {
                String rInfo = TextUtils.isEmpty(r.rInfo) ? s.rInfo : r.rInfo;
                openMediaBean.setMediaType("audio")
                        .setSong(s)
                        .setRecording(r.recording)
                        .setUserInvite(r.user_invite)
                        .setUser(r.user)
                        .setRInfo(rInfo)
                        .setIndex(index);
                openMediaBean.tagId = tagId;
                // Only call that uses filterId; Boolean.FALSE and the map go straight to
                // doPlaySong.
                SongPlayGuard.doPlaySong(context, openMediaBean, providor, Boolean.FALSE, filterId);
                if (callback != null) {
                    callback.onDone();
                }
            }
        }
    }

    /**
     * Builds one click event holding song_id and index, lets the bypass bean add its entries, then
     * sends it with the page and source names; a null provider still logs, with null names.
     */
    private static void trackRecordingEvent(int index, PageSourceProvider providor, Recordings r, String trackingItem, @Nullable LogBypassBean bypassBean) {
        String pageName = null;
        String sourceName = null;
        if (providor != null) {
            pageName = providor.getCurrentPageName();
            sourceName = providor.getSourceName();
        }
        SongBean s = r.isTeachSong() ? r.teachSong : r.song;
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", s.id);
        map.put("index", index);
        if (bypassBean != null) {
            bypassBean.fillMap(map);
        }
        AppEventLogger.getInstance().trackClick(pageName, trackingItem, sourceName, map);
    }

    @SuppressLint("CheckResult")
    public static void startCollabInvite(Context c, SongBean song, int index, PageSourceProvider provider) {
        // Needs no recording model; a null song simply returns.
        if (song == null) {
            return;
        }
        Recordings r = new Recordings();
        r.song = song;

        SMMediaBean openMediaBean = new SMMediaBean();
        // Starts a new audio invite rather than joining one, with no click event and no callback.
        openMediaBean.setMediaType("audio_collab_invite")
                .setSong(r.song)
                .setRecording(r.recording)
                .setUserInvite(r.user_invite)
                .setUser(r.user)
                .setIndex(index);

        SongPlayGuard.playSong(c, openMediaBean, provider);
    }

}
