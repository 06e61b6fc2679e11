/*
 * Turns player callbacks into app reactions. State changes refresh playback, notify through
 * PlayerUtils and RxEventBus, and start or stop TaskRewardManager's recording monitor. The end of
 * an item picks the next step from PlayMode's repeat mode. Errors stop playback through
 * PlayerController, show a toast chosen by exception type, report the exception and log a screen
 * event.
 */
package com.lorrenia.quasato.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.growth.purse.TaskRewardManager;
import com.lorrenia.quasato.player.event.PlayerEffectEvent;
import com.lorrenia.quasato.player.event.PlayerEventTypes;
import com.lorrenia.quasato.player.event.PlaylistChangeEvent;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tracking.EventLogger;

class PlayerEventHandler implements MediaPlayer2.PlayerListener {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppMethodBeat.i(60372);
        // The effect event goes out both ways before onPlaybackEnded may start the next item, and
        // the monitor is stopped last.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            PlayerUtils.refreshPlayback();
            PlayerUtils.addListener(new PlayerEffectEvent());
            RxEventBus.getInstance().post(new PlayerEffectEvent());
            onPlaybackEnded();
            TaskRewardManager.INSTANCE.stopMonitorRecordingPlayer();
        } else if (playbackState == ExoPlayer.STATE_READY) {
            PlayerUtils.refreshPlayback();
            PlayerUtils.addListener(new PlaylistChangeEvent(PlayMode.INSTANCE.getPlayItem(), PlayMode.INSTANCE.getCurrentItem()));
            TaskRewardManager.INSTANCE.startMonitorRecordingPlayer();
        } else if (playbackState == ExoPlayer.STATE_IDLE) {
            PlayerUtils.addListener(new PlayerEffectEvent());
            RxEventBus.getInstance().post(new PlayerEffectEvent());
        }
        AppMethodBeat.o(60372);
    }

    /**
     * 播放器停止触发
     */
    private void onPlaybackEnded() {
        AppMethodBeat.i(60377);
        PlayMode playlistManager = PlayMode.INSTANCE;
        // Example: in SEQUENCE on the last item hasNext is false, so playback stops with
        // PLAY_LIST_END. On an earlier item the next one plays, unless auto switching is blocked,
        // in which case playback just stays ended.
        switch (playlistManager.getRepeatMode()) {
            case SHUFFLE:
                if (playlistManager.hasNext()) {
                    if (!PlayerController.getInstance().isAutoSwitchBlocked()) {
                        PlayerController.getInstance().playNext(PlayerController.ChangeReason.AUTO);
                    }
                } else {
                    PlayerController.getInstance().stop(PlayerController.ChangeReason.PLAY_LIST_END);
                }

                break;
            // Repeats the same item regardless of hasNext, again only when auto switching is not
            // blocked.
            case SINGLE_REPEAT:
                if (!PlayerController.getInstance().isAutoSwitchBlocked()) {
                    PlayerController.getInstance().replay(PlayerController.ChangeReason.AUTO);
                }
                break;
            // Takes the same steps as SHUFFLE.
            case SEQUENCE:
                if (playlistManager.hasNext()) {
                    if (!PlayerController.getInstance().isAutoSwitchBlocked()) {
                        PlayerController.getInstance().playNext(PlayerController.ChangeReason.AUTO);
                    }
                } else {
                    PlayerController.getInstance().stop(PlayerController.ChangeReason.PLAY_LIST_END);
                }

                break;
            // Any other repeat mode leaves playback ended with no follow-up.
            default:
                break;
        }

        AppMethodBeat.o(60377);
    }


    private void logError(Exception e) {
        AppMethodBeat.i(60378);
        Logger.debug("onError() : exception - " + e);
        AppMethodBeat.o(60378);
    }

    @Override
    public void onError(Exception e) {
        AppMethodBeat.i(60374);
        // Stops first, so playback halts before any toast or reporting runs.
        PlayerController.getInstance().stop(PlayerController.ChangeReason.ERROR);
        // An unrecognized input format gets its own message; null and every other exception get
        // the general one.
        if (e != null && e instanceof UnrecognizedInputFormatException) {
            ToastUtils.showShortRes(R.string.c0t);
        } else {
            ToastUtils.showShortRes(R.string.c14);
        }
        AppRouter.reportException(e);
        PlayerUtils.addListener(new PlayerEventTypes());
        PlayerUtils.refreshPlayback();
        logError(e);
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("total_play", "error_play");
        AppMethodBeat.o(60374);

    }

    /**
     * Size changes are accepted and ignored.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }
}
