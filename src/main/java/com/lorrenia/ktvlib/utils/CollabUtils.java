/*
 * Builds the data for joining a collab recording and opens the lyric picker. joinCollabRecording
 * runs three gates: a full check through AppRouter, a login check and a device support check. If
 * all pass, it builds an SMMediaBean of type audio_collab_join for the given user and song, posts
 * it as a sticky MediaLogEvent and logs a join_collab click. applyAvatars copies a bean's users
 * into SMRecordVars, putting the current user on the side named by dstRole. showLyricSelect shows
 * an existing tagged LyricSelectFragment again rather than adding a second one. Each method pairs
 * AppMethodBeat.i with AppMethodBeat.o under its own id on every return path.
 */
package com.lorrenia.ktvlib.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.quasato.audio.parms.SMRecordVars;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Map;

public final class CollabUtils {

    /**
     * Fills the media type, play role and player avatars; dstRole is 1 or 2.
     */
    public static void applyAvatars(@NonNull SMMediaBean item, SMRecordVars vars, int dstRole) {
        AppMethodBeat.i(155744);
        vars.setMediaType(item.getMedia_type());
        // Role 1 puts the current user in slot A and the partner in slot B, and role 2 mirrors
        // this. Any other value sets neither avatars nor play role, so only the media type and the
        // video volume step apply.
        switch (dstRole) {
            case 1:
                // If no user is logged in, the own slot keeps whatever URL vars already held.
                BaseUserModel me = UserManager2.INSTANCE.getCurrentUser();
                if (null != me) {
                    vars.setPlayerAUrl(me.avatar);
                }
                vars.setPlayRole(1);
                // The inviting user is preferred. Without one, the bean's own user supplies the
                // partner avatar.
                if (null != item.getUserInvite()) {
                    vars.setPlayerBUrl(item.getUserInvite().avatar);
                } else {
                    vars.setPlayerBUrl(item.getUser().avatar);
                }
                break;
            case 2:
                BaseUserModel me1 = UserManager2.INSTANCE.getCurrentUser();
                if (null != me1) {
                    vars.setPlayerBUrl(me1.avatar);
                }
                vars.setPlayRole(2);
                if (null != item.getUserInvite()) {
                    vars.setPlayerAUrl(item.getUserInvite().avatar);
                } else {
                    vars.setPlayerAUrl(item.getUser().avatar);
                }
                break;
        }

        // For video-based vars, prefixes 2 and 3 of the shared RecordParamsStore are both set to
        // 50, whatever dstRole was.
        if (vars.isVideoBased()) {
            RecordParamsStore.getInstance().setVolumePrefix(2, 50);
            RecordParamsStore.getInstance().setVolumePrefix(3, 50);
        }
        AppMethodBeat.o(155744);
    }

    /**
     * Returns true only when every gate passes and the event was posted. Each failed gate returns
     * false before any state is touched. userID must parse as a long, since Long.valueOf throws
     * NumberFormatException otherwise.
     */
    public static boolean joinCollabRecording(Activity activity, String userID, int player, String songId, long cacheId, @NonNull RoomStateManager stateManager, int channelType, String title) {
        AppMethodBeat.i(155751);
        if (!AppRouter.checkFull(activity, true, false)) {
            AppMethodBeat.o(155751);
            return false;
        }
        // The sense is inverted here: a true result from checkLoginState aborts the join.
        if (KtvRoomUtils.INSTANCE.checkLoginState(activity)) {
            AppMethodBeat.o(155751);
            return false;
        }

        if (!RoomLauncher.isSupported()) {
            String message = ResourceUtils.getString(R.string.l8);
            String sure = ResourceUtils.getString(R.string.ktv_g);
            SMAlertDialog alertDialog = DialogUtils.createTextDialog(activity, "", message, sure, (dialog, which) -> {
                AppMethodBeat.i(155752);
                dialog.dismiss();
                AppMethodBeat.o(155752);
            });
            // The one-button dialog is shown only while the activity is still alive, so it is
            // never attached to a finishing window.
            if (null != alertDialog && ActivityStateUtils.isAlive(activity)) {
                alertDialog.show();
            }
            AppMethodBeat.o(155751);
            return false;
        }


        RecordingBean recordingBean = new RecordingBean();
        recordingBean.player = player;

        // title is passed as the name in case the cache has to create an entry. A null result
        // leaves the avatar as an empty string.
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(Long.valueOf(userID), title);
        SongBean songBean = new SongBean();
        songBean.id = songId;
        Recordings recordings = new Recordings();
        UserModel user = new UserModel();
        user.userID = userID;
        user.avatar = userInfo != null ? userInfo.profile_image : "";
        // The same UserModel fills both user and user_invite. applyAvatars therefore takes its
        // invite branch and uses this avatar on either side.
        recordings.user_invite = user;
        recordings.user = user;
        recordings.recording = recordingBean;
        recordings.song = songBean;

        SMMediaBean mediaBean = new SMMediaBean();
        mediaBean.setMediaType("audio_collab_join")
                .setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite).setUser(recordings.user)
                .setIndex(0);

        // The cache id is stored before the event goes out, so it is already set when the sticky
        // MediaLogEvent is delivered.
        stateManager.setCacheId(cacheId);
        RxEventBus.getInstance().postSticky(new MediaLogEvent(mediaBean, new LogRecordBean("search_result", "", -1)));

        Map<String, Object> params = stateManager.getBaseLogRecordParams();
        params.put("channel_type", channelType);
        // Page and source come from the state manager's log extras. channel_type is put into the
        // map returned by getBaseLogRecordParams before tracking.
        AppEventLogger.getInstance().trackClick(stateManager.getLogExtras().record.getPage(), "join_collab", stateManager.getLogExtras().record.getSource(), params);
        AppMethodBeat.o(155751);
        return true;
    }

    /**
     * sid, number and mode go straight to newInstance. lyricInfo is set only on a newly created
     * fragment, so an existing one keeps its earlier lyrics.
     */
    public static void showLyricSelect(FragmentManager fragmentManager, LyricInfo lyricInfo, String sid, String number, int mode) {
        AppMethodBeat.i(155738);
        String tag = LyricSelectFragment.TAG;

        LyricSelectFragment fragment = (LyricSelectFragment) fragmentManager.findFragmentByTag(tag);
        try {
            if (null == fragment) {
                fragment = LyricSelectFragment.newInstance(sid, number, mode);
                fragment.setLyricInfo(lyricInfo);
                // Adds the fragment into container R.id.Vd under the shared tag, so the lookup
                // above finds it next time. The back stack entry lets Back undo the add.
                fragmentManager.beginTransaction()
                        .add(R.id.Vd, fragment, tag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                // An existing instance is only shown again, and this is also recorded on the back
                // stack.
                fragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // commitAllowingStateLoss tolerates saved state, but a transaction can still throw
            // IllegalStateException, for example on a destroyed manager. The error is printed and
            // the method returns normally.
            e.printStackTrace();
        }
        AppMethodBeat.o(155738);
    }
}
