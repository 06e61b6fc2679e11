/*
 * Static entry points that load recordings or media items into the shared PlayMode singleton and
 * start PlayerController on them. The public play and queue methods funnel into playRecordingsAt
 * or playPlayerAt. Those copy the PlayExtras settings into PlayMode and hand the current item to
 * playWhenReady. That method starts playback at once if the controller is ready; otherwise it
 * defers the start and launches the playback service. The now flag chooses between a bare play and
 * a play that can begin at the sound start and then open the player screen.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.MediaSrcEntitiesKt;
import com.lorrenia.quasato.player.playlist.PlayMode;

import java.util.ArrayList;
import java.util.List;

public class PlayerFacade {

    @Nullable
    public static MediaItem currentPlayer() {
        AppMethodBeat.i(60809);
        MediaItem currentItem = PlayMode.INSTANCE.getCurrentItem();
        AppMethodBeat.o(60809);
        return currentItem;
    }

    /**
     * A null recording gives false; otherwise recording.recording is read without a check, so it
     * must be set. The result is true only when the id matches the active item and both media URLs
     * are equal after normalization.
     */
    public static boolean isPlayingRecording(Recordings recording) {
        AppMethodBeat.i(60810);
        boolean playing = false;
        if (recording != null) {
            boolean playSame = isPlayingId(recording.recording.id);
            if (playSame && PlayerFacade.currentPlayer() != null) {
                playing = PlayerUtils.isSameUrl(recording.recording.media_url, PlayerFacade.currentPlayer().getMediaUrl());
            }
        }
        AppMethodBeat.o(60810);
        return playing;
    }

    /**
     * All three checks must pass, and they short-circuit left to right, so matchesRecordingId
     * never runs when no item is loaded.
     */
    public static boolean isPlayingId(String id) {
        AppMethodBeat.i(60812);
        boolean playing = PlayerFacade.currentPlayer() != null
                && currentPlayer().matchesRecordingId(id)
                && PlayerController.getInstance().isActive();
        AppMethodBeat.o(60812);
        return playing;
    }

    /**
     * Acts only on an ONLINE current item. It calls play if the item is not already playing,
     * switches PlayMode to shuffle without looping, and then opens the player screen when the
     * network is up. play is called before the network check.
     */
    public static void resumeOnline(Context context, String from) {
        AppMethodBeat.i(60806);
        PlayMode playMode = PlayMode.INSTANCE;
        MediaItem current = playMode.getCurrentItem();
        if (current != null && current.getSourceType() == MediaItem.SourceType.ONLINE) {
            if (!PlayerController.getInstance().isPlaying()) {
                PlayerController.getInstance().play();
            }
            playMode.setShuffle(true);
            playMode.setLooping(false);
            PlayerUtils.playIfNetworkAvailable(context);
        }
        AppMethodBeat.o(60806);
    }

    /**
     * Guards require a non-null, non-empty list with 0 <= start < size and a non-null element at
     * start; any failure only logs a warning. For example, a list of 3 with start 3 is rejected.
     * extras is dereferenced unchecked, so it must be non-null.
     */
    private static void playRecordingsAt(List<Recordings> recordings, int start, PlayExtras extras, boolean now) {
        AppMethodBeat.i(60775);
        if (recordings != null && recordings.size() > 0 && start >= 0 && recordings.size() > start) {
            final Recordings item = recordings.get(start);
            if (item != null) {
                PlayMode playMode = PlayMode.INSTANCE;
                List<MediaItem> playlist = MediaSrcEntitiesKt.toMediaSrcEntities(recordings, start, extras);
                // The playlist is installed first because indexOfRecording looks the item up in
                // the converted list PlayMode now holds. The index comes from that lookup, not
                // from start.
                playMode.setPlaylist(playlist);
                playMode.setPlayIndex(playMode.indexOfRecording(item));
                playMode.setSource(extras.getSourceId(), extras.getSourceName(), extras.getPageKey());
                playMode.setShuffle(extras.isShuffle());
                playMode.setLooping(extras.isLooping());
                playMode.setSessionId(extras.getSessionId());
                playMode.setPlayListType(extras.getPlayListType());
                playMode.setLogRecord(extras.getLogRecord());
                // Only this recordings path sets the duet source; playPlayerAt leaves it as it
                // was.
                playMode.setDuetSource(item.duetSource);
                // Read after every setter has run, so it returns the item at the index just set.
                MediaItem current = playMode.getCurrentItem();
                playWhenReady(current, now);
            } else {
                Logger.warning("PlayerFacader: record is null");
            }
        } else {
            Logger.warning("PlayerFacader play the args list is null or the position is invalid.");
        }
        AppMethodBeat.o(60775);
    }

    public static void playRecordingsList(List<Recordings> recordings, int start, PlayExtras extras, String from) {
        AppMethodBeat.i(60761);
        playRecordingsAt(recordings, start, extras, true);
        AppMethodBeat.o(60761);
    }

    /**
     * Leaves PlayMode alone. It builds the recording deep link, adds the page source taken from
     * extras, and lets LinkRouter open it.
     */
    public static void openRecordingUrl(Context context, String recordingId, PlayExtras extras, String from) {
        AppMethodBeat.i(60736);
        String url = DeepLinkUtils.getPlayRecordingUrl(recordingId, "", false);
        url = PageSourceHelper.appendPageSource(url, extras);
        LinkRouter.INSTANCE.openWithDefault(context, url);
        AppMethodBeat.o(60736);
    }

    public static void queueRecordingsList(List<Recordings> recordings, int start, PlayExtras extras, String from) {
        AppMethodBeat.i(60757);
        playRecordingsAt(recordings, start, extras, false);
        AppMethodBeat.o(60757);
    }

    /**
     * Installs playList into PlayMode, then applies start as an index into that playlist after
     * bound-checking start and the item there.
     */
    private static void playPlayerAt(List<MediaItem> playList, int start, PlayExtras extras, boolean now) {
        AppMethodBeat.i(60779);
        if (playList == null || playList.size() <= 0 || start < 0 || start >= playList.size()) {
            Logger.warning("PlayerFacader play the args list is null or the position is invalid.");
            AppMethodBeat.o(60779);
            return;
        }
        MediaItem item = playList.get(start);
        if (item != null) {
            PlayMode playMode = PlayMode.INSTANCE;
            playMode.setPlaylist(playList);
            // Here start is used directly as the play index, because playList is installed
            // unchanged.
            playMode.setPlayIndex(start);
            playMode.setSource(extras.getSourceId(), extras.getSourceName(), extras.getPageKey());
            playMode.setShuffle(extras.isShuffle());
            playMode.setLooping(extras.isLooping());
            playMode.setSessionId(extras.getSessionId());
            playMode.setPlayListType(extras.getPlayListType());
            playMode.setLogRecord(extras.getLogRecord());
            MediaItem current = playMode.getCurrentItem();
            playWhenReady(current, now);
        } else {
            Logger.warning("PlayerFacader: record is null");
        }
        AppMethodBeat.o(60779);
    }

    public static void playPlayers(List<MediaItem> playList, int start, PlayExtras extras, String from) {
        AppMethodBeat.i(60765);
        playPlayerAt(playList, start, extras, true);
        AppMethodBeat.o(60765);
    }

    public static void queuePlayers(List<MediaItem> playList, int start, PlayExtras extras, String from) {
        AppMethodBeat.i(60769);
        playPlayerAt(playList, start, extras, false);
        AppMethodBeat.o(60769);
    }

    /**
     * A null recording does nothing, not even a warning. Otherwise the page key is set on
     * PlayMode, and the recording is wrapped in a one-element list played from index 0.
     */
    private static void playSingle(Recordings recordings, PlayExtras extras, boolean now, String from) {
        AppMethodBeat.i(60747);
        if (recordings != null) {
            PlayMode playMode = PlayMode.INSTANCE;
            playMode.setPageKey(extras.getPageKey());
            List<Recordings> playList = new ArrayList<>(1);
            playList.add(recordings);
            playRecordingsAt(playList, 0, extras, now);
        }
        AppMethodBeat.o(60747);
    }

    public static void playSingleNow(Recordings recordings, PlayExtras extras, String from) {
        AppMethodBeat.i(60742);
        playSingle(recordings, extras, true, from);
        AppMethodBeat.o(60742);
    }

    public static void queueSingle(Recordings recordings, PlayExtras extras, String from) {
        AppMethodBeat.i(60738);
        playSingle(recordings, extras, false, from);
        AppMethodBeat.o(60738);
    }

    /**
     * An online item needs a connection; without one a toast is shown and nothing plays. With now
     * true the method only calls play. With now false, which the queue methods use, it starts at
     * the sound start when the recording has isSkip set and soundStartTime above 0, so a
     * soundStartTime of 0 gives a plain play. It then opens the player screen if the network is
     * up.
     */
    private static void startPlayerPlayback(MediaItem player, boolean now) {
        AppMethodBeat.i(60802);
        if (player == null) {
            AppMethodBeat.o(60802);
            return;
        }
        if (player.getSourceType() == MediaItem.SourceType.ONLINE) {
            if (!NetworkUtils2.isNetworkConnected(CommonUtils.getAppContext())) {
                CommonUtils.showToast(CommonUtils.getAppContext(), ResourceUtils.getString(R.string.c0s));
                AppMethodBeat.o(60802);
                return;
            }
        }
        if (!now) {
            if (player.getRecordings() != null && player.getRecordings().recording != null && player.getRecordings().recording.isSkip
                    && player.getRecordings().recording.soundStartTime > 0) {
                PlayerController.getInstance().playFromSoundStart();
            } else {
                PlayerController.getInstance().play();
            }
            PlayerUtils.playIfNetworkAvailable(App.INSTANCE);
        } else {
            PlayerController.getInstance().play();
        }
        AppMethodBeat.o(60802);
    }

    /**
     * Expects PlayMode to be fully set already. When the controller is not ready, the deferred
     * start is registered with runWhenReady before the service is started.
     */
    private static void playWhenReady(MediaItem player, boolean now) {
        AppMethodBeat.i(60784);
        if (PlayerController.getInstance().isReady()) {
            startPlayerPlayback(player, now);
        } else {
            PlayerController.getInstance().runWhenReady(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(60727);
                    startPlayerPlayback(player, now);
                    AppMethodBeat.o(60727);
                }
            });
            PlayerController.getInstance().startPlaybackService(CommonUtils.getAppContext(), true);
        }
        // isSaved returns false for null, so the content_view event is logged even when player is
        // null. It is skipped only for items whose recording id is a legacy user key.
        if (!PlayerUtils.isSaved(player)) {
            AppsFlyerLib.getInstance().logEvent(CommonUtils.getAppContext(), "content_view", null);
        }
        AppMethodBeat.o(60784);
    }

    /**
     * Enqueues the URIs at pos right away, or once the controller is ready. This service start
     * passes false, where playWhenReady passes true.
     */
    public static void addUris(List<Uri> uris, long pos) {
        AppMethodBeat.i(60788);
        if (PlayerController.getInstance().isReady()) {
            PlayerController.getInstance().getQueue().enqueue(uris, pos);
        } else {
            PlayerController.getInstance().runWhenReady(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(60732);
                    PlayerController.getInstance().getQueue().enqueue(uris, pos);
                    AppMethodBeat.o(60732);
                }
            });
            PlayerController.getInstance().startPlaybackService(CommonUtils.getAppContext(), false);
        }

        AppMethodBeat.o(60788);
    }
}
