/*
 * Helpers shared by the player classes. They compare media items by normalized URL and recording
 * id, post player events on RxEventBus, show or hide the playback notification, open the player or
 * content screen, and report views to the API. playIfNetworkAvailable is the bridge from
 * PlayerFacade to the UI: it checks connectivity, and then launchPlayer picks a screen from the
 * current item's playlist type. The class holds no state of its own and reads the current item
 * from the PlayMode singleton.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.RequestBean.ViewRequest;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.player.activity.SongPlayerActivity;
import com.lorrenia.quasato.player.event.PlayEndEvent;
import com.lorrenia.quasato.player.event.PlayerErrorEvent;
import com.lorrenia.quasato.player.event.PlayerEffectEvent;
import com.lorrenia.quasato.player.event.PlayerEventTypes;
import com.lorrenia.quasato.player.event.PlaylistChangeEvent;
import com.lorrenia.quasato.player.event.RecordingEvent;
import com.lorrenia.quasato.player.notification.PlayNotificationManager;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.Arrays;

import okhttp3.ResponseBody;

public class PlayerUtils {

    private static RxEventBus getEventBus() {
        AppMethodBeat.i(60803);
        RxEventBus rxEventBus = RxEventBus.getInstance();
        AppMethodBeat.o(60803);
        return rxEventBus;
    }

    private static QuasatoApiClient getApiClient() {
        AppMethodBeat.i(60807);
        QuasatoApiClient quasatoApiClient = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(60807);
        return quasatoApiClient;
    }

    /**
     * Synchronized on the class, so concurrent callers launch the screen one at a time. A null
     * context returns silently; no network returns with a toast. Neither case reaches
     * launchPlayer.
     */
    static synchronized void playIfNetworkAvailable(Context context) {
        AppMethodBeat.i(60768);
        if (context == null) {
            AppMethodBeat.o(60768);
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(context)) {
            CommonUtils.showToast(context, ResourceUtils.getString(R.string.c0s));
            AppMethodBeat.o(60768);
            return;
        }
        launchPlayer(context);
        AppMethodBeat.o(60768);
    }

    /**
     * A null item counts as not saved.
     */
    public static boolean isSaved(MediaItem player) {
        AppMethodBeat.i(60794);
        boolean isSaved = player != null
                && LocalConfigManager.getInstance().isLegacyUserKey(player.getRecordingId());
        AppMethodBeat.o(60794);
        return isSaved;
    }

    /**
     * A null item or an empty URL on either side gives false, so two items without URLs are never
     * the same track.
     */
    public static boolean isSameTrack(MediaItem lhs, MediaItem rhs) {
        AppMethodBeat.i(60783);
        if (lhs == null
                || TextUtils.isEmpty(lhs.getMediaUrl())
                || rhs == null
                || TextUtils.isEmpty(rhs.getMediaUrl())) {
            AppMethodBeat.o(60783);
            return false;
        }

        boolean isSameUrl = isSameUrl(lhs.getMediaUrl(), rhs.getMediaUrl());
        AppMethodBeat.o(60783);
        return isSameUrl;
    }

    /**
     * Both URLs pass through StringUtils.normalize before TextUtils.equals. A null on either side
     * gives false, so two nulls are not treated as equal.
     */
    public static boolean isSameUrl(@Nullable String urlLeft, @Nullable String urlRight) {
        AppMethodBeat.i(60790);
        if (urlLeft == null || urlRight == null) {
            AppMethodBeat.o(60790);
            return false;
        }
        boolean isSameUrl = TextUtils.equals(StringUtils.normalize(urlLeft), StringUtils.normalize(urlRight));
        AppMethodBeat.o(60790);
        return isSameUrl;
    }

    /**
     * Needs equal recording ids and the same track. The id of lhs must be non-null, while a null
     * id on rhs simply fails equals.
     */
    public static boolean isSameRecording(MediaItem lhs, MediaItem rhs) {
        AppMethodBeat.i(60780);
        if (lhs != null && lhs.getRecordingId() != null && rhs != null) {
            boolean isSameRecord = lhs.getRecordingId().equals(rhs.getRecordingId()) && isSameTrack(lhs, rhs);
            AppMethodBeat.o(60780);
            return isSameRecord;
        }
        AppMethodBeat.o(60780);
        return false;
    }

    /**
     * Each addListener overload subscribes nothing. It posts the given event on the shared
     * RxEventBus, and the event's static type picks the overload.
     */
    public static void addListener(PlayerEventTypes typesEvent) {
        AppMethodBeat.i(60764);
        getEventBus().post(typesEvent);
        AppMethodBeat.o(60764);
    }

    public static void addListener(PlayerErrorEvent errorEvent) {
        AppMethodBeat.i(60756);
        getEventBus().post(errorEvent);
        AppMethodBeat.o(60756);
    }

    public static void addListener(PlayEndEvent endEvent) {
        AppMethodBeat.i(60760);
        getEventBus().post(endEvent);
        AppMethodBeat.o(60760);
    }

    public static void addListener(PlayerEffectEvent effectEvent) {
        AppMethodBeat.i(60753);
        getEventBus().post(effectEvent);
        AppMethodBeat.o(60753);
    }

    public static void addListener(RecordingEvent recordingEvent) {
        AppMethodBeat.i(60748);
        getEventBus().post(recordingEvent);
        AppMethodBeat.o(60748);
    }

    public static void addListener(PlaylistChangeEvent changeEvent) {
        AppMethodBeat.i(60750);
        getEventBus().post(changeEvent);
        AppMethodBeat.o(60750);
    }

    /**
     * Keeps the notification in step with PlayMode: it is shown for the current item and hidden
     * when no item is loaded.
     */
    public static void refreshPlayback() {
        AppMethodBeat.i(60745);
        MediaItem player = PlayerFacade.currentPlayer();
        if (player != null) {
            PlayNotificationManager.getInstance().showNotification(player);
        } else {
            PlayNotificationManager.getInstance().hideNotification();
        }
        AppMethodBeat.o(60745);
    }

    /**
     * A content id that is empty or "0" counts as absent, and the recording deep link opens
     * instead. For example, contentId "0" with recording id r1 opens the play-recording link for
     * r1. With no current item, nothing opens.
     */
    public static void openContent(Context context, String pageSource, TweetTrendLogBean logBean) {
        AppMethodBeat.i(60777);
        PlayMode playMode = PlayMode.INSTANCE;
        MediaItem current = playMode.getCurrentItem();
        if (current == null) {
            AppMethodBeat.o(60777);
            return;
        }
        String contentId = current.contentId();
        if (!TextUtils.isEmpty(contentId) && !TextUtils.equals(contentId, "0")) {
            ContentActivity.startWithContainer(context, contentId, null, false, logBean, pageSource, null, false);
            AppMethodBeat.o(60777);
            return;
        }
        LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getPlayRecordingUrl(current.getRecordingId(), null, false));
        AppMethodBeat.o(60777);
    }

    private static void launchPlayer(Context context) {
        AppMethodBeat.i(60772);
        PlayMode playMode = PlayMode.INSTANCE;
        MediaItem current = playMode.getCurrentItem();
        if (current == null) {
            AppMethodBeat.o(60772);
            return;
        }
        // The check uses ==, so a null type falls to the else branch.
        PlayExtras.PlayListType type = current.getPlayListType();
        // Only PLAYLIST_CUSTOM_COLLECTIONS goes to the content screen, with the current trend log.
        // Every other type opens SongPlayerActivity.
        if (type == PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS) {
            openContent(context, null, playMode.currentTrendLog());
        } else {
            SongPlayerActivity.launch(context, null);
        }
        AppMethodBeat.o(60772);
    }

    /**
     * report the view
     */
    public static void reportView(MediaItem playingRecordings, long viewTime) {
        AppMethodBeat.i(60799);
        // playingRecordings must be non-null. One ViewRequest is sent with session "full",
        // viewTime as its time and the item's user id as its tracking id.
        String recordingId = playingRecordings.getRecordingId();
        long minTime = viewTime;
        String session = "full";
        String trackingId = playingRecordings.getUserId();
        ViewRequest bean = new ViewRequest(recordingId, minTime, session, trackingId);
        // Fire-and-forget: both outcomes are only logged, nothing is retried, and the caller is
        // never told the result.
        getApiClient().reportTweetViews(Arrays.asList(bean), new BaseApiCallback() {
            @Override
            public void onError(String msg) {
                AppMethodBeat.i(60741);
                Logger.info("view2() : onFail");
                AppMethodBeat.o(60741);
            }

            @Override
            public void onSuccess(Object body) {
                AppMethodBeat.i(60744);
                // The success payload is cast to ResponseBody. handleSuccess only logs it.
                handleSuccess((ResponseBody) body);
                AppMethodBeat.o(60744);
            }

            public void handleSuccess(ResponseBody responseBody) {
                AppMethodBeat.i(60739);
                Logger.info("view2() : onSuccess");
                AppMethodBeat.o(60739);
            }
        });
        AppMethodBeat.o(60799);
    }
}
