/*
 * Wraps a single ExoPlayer instance behind the MediaPlayer2 interface and adds an HTTP stack with
 * an on-disk media cache. playQuasaTo picks a stream type and URI, and startPlayback detaches any
 * current playback before preparing a new source on the shared player. Surfaces and texture views
 * are kept as weak references so they can be attached again to a player built later. Player and
 * load events go out to the registered listeners. On player errors the code steps down from the
 * master HLS playlist to plain HLS and then to progressive before it reports onError. The network
 * objects can be rebuilt after a load error while the cache object is kept.
 */
package com.lorrenia.quasato.player;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.App;
import com.lorrenia.framework.interceptor.CdnSwitchInterceptor;
import com.lorrenia.framework.ddns.DdnsInterceptor;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.mainthread.ThreadExecutor;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.diagnostics.FeatureConfig;
import com.lorrenia.quasato.player.analytics.LoadingTimeLogger;
import com.lorrenia.quasato.player.effect.STPlayerRenderersFactory;
import com.lorrenia.quasato.player.playlist.MediaItem;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class PlayerManager implements MediaPlayer2 {
    private static final String userAgent;
    private static PlayerManager instance;

    static {
        Application app = App.INSTANCE;
        // Computed once per process from the app name; each OkHttpDataSourceFactory built by
        // initNetwork reuses it.
        userAgent = Util.getUserAgent(app, app.getString(R.string.app_name));
    }

    /**
     * Iteration works on a snapshot, so listeners can be added or removed while events are being
     * dispatched without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<MediaPlayer2.PlayerListener> listeners;
    private OkHttpClient httpClient;
    private SimpleCache simpleCache;
    private HttpDataSource.Factory httpDataSourceFactory;
    private CacheDataSourceFactory cacheDataSourceFactory;
    private PlayerEventListener playerEventListener = new PlayerEventListener();
    private MediaSourceListener sourceEventListener = new MediaSourceListener();
    private Handler handler;
    /**
     * Weak references keep the player from holding views alive, and let startPlayback attach the
     * last surface again to a newly built player.
     */
    private WeakReference<Surface> surfaceRef;
    private WeakReference<TextureView> textureViewRef;
    private SimpleExoPlayer exoPlayer;
    /**
     * Type of the current playback (2 or 3); onPlayerError reads it to choose the next fallback
     * step.
     */
    private int mediaType;
    /**
     * Always the item's own URI, never the master HLS URL, so a fallback can replay it without the
     * master playlist.
     */
    private Uri uri;
    private PlaylistPreloader playlistPreloader;
    /**
     * Set by detachPlayer; tells initializePlayer2 that the existing player must be prepared with
     * a fresh source.
     */
    private boolean needsNewSource;
    /**
     * Non-empty only while the master playlist is the active attempt; the first fallback passes
     * null, which moves the next error to the HLS-to-progressive step.
     */
    private String masterHlsUrl;

    private PlayerManager() {
        listeners = new CopyOnWriteArrayList<>();
        // The cache lives for the whole singleton; reinitialize rebuilds only the network side
        // around this same instance. 100 * 1024 * 1024 = 104,857,600 bytes, and the least recently
        // used entries are evicted beyond that.
        simpleCache = new SimpleCache(
                new File(App.INSTANCE.getCacheDir(), "media_recording"),
                new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024/* 100M cache size */));
        initNetwork();
    }

    /**
     * Stops the old client's dispatcher threads and drops its pooled connections before
     * initNetwork replaces the client.
     */
    private void shutdownNetwork() {
        if (httpClient != null) {
            httpClient.dispatcher().executorService().shutdown();
            httpClient.connectionPool().evictAll();
        }
    }

    private void resetPlayer() {
        // stop detaches and release nulls exoPlayer, so the next playQuasaTo builds a new player.
        stop();
        release();

        // The network rebuild runs through ThreadExecutor; reinitialize and createMediaSource both
        // lock this object, so a source is not built while the factories are being swapped.
        ThreadExecutor.executeParallel(() -> reinitialize());
    }

    private void detachPlayer() {
        if (exoPlayer != null) {
            exoPlayer.clearVideoSurface();
            // The texture view has to be cleared by reference, so it is read from the weak
            // reference, which may already be empty.
            TextureView textureView = textureViewRef != null ? textureViewRef.get() : null;
            if (textureView != null) {
                exoPlayer.clearVideoTextureView(textureView);
            }
            exoPlayer.stop();
            // The player object stays alive, but its old source is gone, so the next
            // initializePlayer2 must prepare a new one.
            needsNewSource = true;
        }

        uri = null;
    }

    // type 2: HLS, type 3: progressive
    private synchronized MediaSource createMediaSource(Uri uri, int type) {
        switch (type) {
            case 2:
                // Both source types read through cacheDataSourceFactory, so segments and files go
                // through the SimpleCache, and their events are posted on the handler set by
                // startPlayback.
                return new HlsMediaSource(uri, cacheDataSourceFactory, handler,
                        sourceEventListener);
            case 3:
                return new ExtractorMediaSource(uri, cacheDataSourceFactory, new DefaultExtractorsFactory(), handler,
                        sourceEventListener);
            default:
                // Only 2 and 3 are produced by getMediaType and playQuasaTo.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Only the last path segment is checked, in lower case: ".../Song.M3U8" gives "song.m3u8",
     * which is 2; "clip.mp4" gives 3; a segment containing "hls" anywhere, such as "a_hls_b",
     * gives 2; a null or empty segment gives 3.
     */
    private static int getMediaType(Uri uri) {
        String path = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(path)) {
            path = path.toLowerCase();
            if (path.endsWith(".m3u8") || path.contains("hls")) {
                return 2;
            }
        }
        return 3;
    }

    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Restricts the client to HTTP/1.1 only.
        builder.protocols(CollectionsKt.listOf(new Protocol[]{Protocol.HTTP_1_1}));
        builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        builder.readTimeout(8000, TimeUnit.MILLISECONDS);
        // Interceptors run in the order they are added, so DdnsInterceptor sees each request
        // before CdnSwitchInterceptor.
        builder.addInterceptor(new DdnsInterceptor());
        builder.addInterceptor(new CdnSwitchInterceptor());
        httpClient = builder.build();
        httpDataSourceFactory = new OkHttpDataSourceFactory(httpClient, userAgent);
        // The last argument is 5 << 20 = 5 * 1,048,576 = 5,242,880 bytes, passed as the maximum
        // size of a single cache file.
        cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, httpDataSourceFactory, 3, (long) 5 << 20);
        // The preloader shares the same HTTP factory and cache, so preloaded playlist data can
        // serve later playback from cache.
        playlistPreloader = new PlaylistPreloader(httpDataSourceFactory, simpleCache);
    }

    private void initializePlayer2(Context context, Uri uri, int type) {
        String message = "initializePlayer() called with: context = [" + context + "], uri = [" + uri + "], type = [" + type + "]";
        boolean created = false;

        // The player is built once and reused across items; only release sets it back to null.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context,
                    new STPlayerRenderersFactory(context),
                    new DefaultTrackSelector());

            created = true;
        }

        // A player that is already prepared and was not detached keeps its current source, so
        // calling this twice without detachPlayer does not reload.
        if (created || needsNewSource) {
            MediaSource source = createMediaSource(uri, type);
            exoPlayer.prepare(source);
            needsNewSource = false;
        }
    }

    /**
     * Synchronized lazy creation, so the cache directory and HTTP client are set up once per
     * process.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }

        return instance;
    }

    private synchronized void reinitialize() {
        shutdownNetwork();
        initNetwork();
    }

    private void startPlayback(int type, Uri uri, boolean online, String masterHlsUrl) {
        Logger.warning("play() : type - " + type + " , uri - " + uri + ", online - " + online);
        Logger.warning("play() : hls - " + masterHlsUrl);
        // Must run first: it stops the old stream and sets needsNewSource, or initializePlayer2
        // would keep the previous source.
        detachPlayer();

        this.uri = uri;
        this.masterHlsUrl = masterHlsUrl;
        mediaType = type;
        // Created before initializePlayer2 because createMediaSource hands this handler to the new
        // source for its event callbacks.
        handler = new Handler(Looper.getMainLooper());

        // Example: type 2 with masterHlsUrl "x.m3u8" prepares "x.m3u8", while this.uri keeps the
        // item URI for the fallback; type 3, or a null or empty master URL, prepares uri itself.
        initializePlayer2(CommonUtils.getAppContext(),
                type == 2 && !TextUtils.isEmpty(masterHlsUrl) ? Uri.parse(masterHlsUrl) : uri, type);

        exoPlayer.addListener(playerEventListener);
        exoPlayer.addVideoListener(playerEventListener);
        exoPlayer.addTextOutput(playerEventListener);

        // Drops the logger of the previous item, so at most one LoadingTimeLogger is registered
        // and it measures the current playback only.
        for (MediaPlayer2.PlayerListener listener : listeners) {
            if (listener instanceof LoadingTimeLogger) {
                listeners.remove(listener);
            }
        }

        // Loading time is logged only for online items, and only when the feature flag is on.
        if (FeatureConfig.isPlayerLogEnabled() && online) {
            LoadingTimeLogger loadingTimeLogger = new LoadingTimeLogger(type, uri);
            listeners.add(loadingTimeLogger);
        }

        exoPlayer.setPlayWhenReady(true);

        // A new player has no output yet, so the remembered surface and texture view are applied
        // again; an invalid surface is skipped.
        Surface surface = surfaceRef != null ? surfaceRef.get() : null;
        if (surface != null && surface.isValid()) {
            exoPlayer.setVideoSurface(surface);
        }

        TextureView textureView = textureViewRef != null ? textureViewRef.get() : null;
        if (textureView != null) {
            exoPlayer.setVideoTextureView(textureView);
        }
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void attachSurface(Surface surface) {
        Logger.warning("clearSurface() ... ");
        if (exoPlayer != null) {
            if (surface == null) {
                exoPlayer.clearVideoSurface();
            } else {
                exoPlayer.clearVideoSurface(surface);
            }
        }
    }

    @Override
    public synchronized void setPlaylist(List<Uri> uris, long position) {
        if (uris.isEmpty()) return;
        List urls = CollectionsKt.map(uris, Uri::toString);
        playlistPreloader.preloadList(urls, true, null, null);
    }

    @Override
    public void setTextureView2(TextureView textureView) {
        Logger.warning("setTextureView() : " + textureView);
        if (exoPlayer != null) {
            exoPlayer.setVideoTextureView(textureView);
        }
        // The old reference is cleared before it is replaced.
        if (textureViewRef != null) {
            textureViewRef.clear();
        }

        // Stored even when no player exists, so startPlayback can attach it once one is built.
        textureViewRef = new WeakReference<>(textureView);
    }

    @Override
    public void setPlaySource(MediaItem source) {
        playQuasaTo(source);
    }

    @Override
    public boolean isPlaying() {
        if (exoPlayer == null) {
            return false;
        }

        int state = exoPlayer.getPlaybackState();
        Logger.warning("isAlive() : state - " + state);
        // 3: ready, 2: buffering
        return 3 == state || 2 == state;
    }

    @Override
    public long getDuration() {
        return exoPlayer != null ? exoPlayer.getDuration() : 0;
    }

    @Override
    public int getState() {
        // Integer.MIN_VALUE marks that no player exists, so it cannot be mixed up with a real
        // playback state.
        return exoPlayer != null ? exoPlayer.getPlaybackState() : Integer.MIN_VALUE;
    }

    @Override
    public void clearTextureView2(TextureView view) {
        Logger.warning("clearTextureView() ... ");
        // Clearing the stored reference stops startPlayback from attaching this view to later
        // players.
        if (textureViewRef != null) {
            textureViewRef.clear();
        }

        if (exoPlayer != null) {
            if (view != null) {
                exoPlayer.clearVideoTextureView(view);
            }
        }
    }

    @Override
    public void setListener(MediaPlayer2.PlayerListener listener) {
        if (listener == null) return;
        // The contains check keeps each listener registered once. The lock is the same one the
        // dispatch loops hold, so registration waits for a dispatch in progress to finish.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public boolean isReady() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == 3;
    }

    @Override
    public boolean hasNext() {
        // True only while the player is ready or buffering and playWhenReady is set; a paused
        // player gives false.
        return exoPlayer != null
                && (exoPlayer.getPlaybackState() == 3
                    || exoPlayer.getPlaybackState() == 2)
                && exoPlayer.getPlayWhenReady();
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.release();
            // Nulling the field makes every getter fall back to its default and makes the next
            // initializePlayer2 build a new player.
            exoPlayer = null;
        }
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void seekTo(long position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Logger.warning("setSurface() : " + surface);
        if (exoPlayer != null) {
            exoPlayer.setVideoSurface(surface);
        }
        if (surfaceRef != null) {
            surfaceRef.clear();
        }

        surfaceRef = new WeakReference<>(surface);
    }

    @Override
    public void stop() {
        Logger.verboseTagged("StarMakerExoPlayerV2", "stop");
        // The player is not released here, only detached, so resume after stop has no source to
        // play until a new item is set.
        detachPlayer();
    }

    public void playQuasaTo(MediaItem src) {
        // A null item or URI is logged and ignored, so the current playback continues.
        if (src == null || src.getUri() == null) {
            Logger.debug("playQuasaTo() : mediaSrc or mediaUri is null, return. src = " + src);
            return;
        }

        Logger.warning("playQuasaTo() : url - " + src.getMediaUrl());
        Uri uri = src.getUri();
        // Online items get their type from the URI plus a master HLS URL; local items are always
        // played as progressive with no master URL.
        if (src.getSourceType() == MediaItem.SourceType.ONLINE) {
            startPlayback(getMediaType(uri), uri, true, src.getRecordings().recording.masterhls);
        } else {
            startPlayback(3, uri, false, null);
        }
    }

    public void clearCache() {
        // Removes every cached resource through the open cache, so its index stays consistent
        // with the files in the directory getRecordingDir returns.
        for (String key : simpleCache.getKeys()) {
            CacheUtil.remove(simpleCache, key);
        }
    }

    public File getRecordingDir() {
        // The same path the constructor gives SimpleCache.
        return new File(App.INSTANCE.getCacheDir(), "media_recording");
    }

    private final class PlayerEventListener implements Player.EventListener, TextOutput,
            VideoListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Each state change is forwarded to every listener while holding the listeners lock.
            synchronized (listeners) {
                for (MediaPlayer2.PlayerListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {}

        @Override
        public void onShuffleModeEnabledChanged(
                boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.debugTagged("player", "onError:" + error.getMessage());

            Logger.debugTagged("player", "masterhls = " + masterHlsUrl);
            // Fall back from the master HLS playlist to plain HLS, then from HLS to progressive
            if (mediaType == 2 && !TextUtils.isEmpty(masterHlsUrl)) {
                startPlayback(2, uri, true, null);
                synchronized (listeners) {
                    for (MediaPlayer2.PlayerListener listener : listeners) {
                        // After a fallback, listeners see a buffering state (2) with playWhenReady
                        // false instead of an error.
                        listener.onPlayerStateChanged(false, 2);
                    }
                }
                return;
            } else if (mediaType == 2) {
                startPlayback(3, uri, true, null);
                synchronized (listeners) {
                    for (MediaPlayer2.PlayerListener listener : listeners) {
                        listener.onPlayerStateChanged(false, 2);
                    }
                }
                return;
            }

            synchronized (listeners) {
                for (MediaPlayer2.PlayerListener listener : listeners) {
                    listener.onError(error);
                }
            }

            String toast = null;

            // Only renderer errors caused by decoder initialization produce a toast; any other
            // error reaches listeners through onError alone.
            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = error.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null decoder name means no decoder could be chosen, so the message depends
                    // on why: the codec query failed, a secure decoder was required, or none
                    // supports the MIME type. Otherwise the named decoder failed to start.
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause()
                                instanceof MediaCodecUtil.DecoderQueryException) {
                            toast = ResourceUtils.getString(
                                    com.horadrim.android.sargam.R.string.decoder_query_failed);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            toast = ResourceUtils.getString(com.horadrim.android.sargam.R.string.no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            toast = ResourceUtils.getString(com.horadrim.android.sargam.R.string.no_decoder,
                                    decoderInitializationException.mimeType);
                        }
                    } else {
                        toast = ResourceUtils.getString(com.horadrim.android.sargam.R.string.decoder_init_failed,
                                decoderInitializationException.decoderName);
                    }
                }
            }

            if (toast != null) {
                showToast(toast);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {}

        @Override
        public void onCues(List<Cue> cues) {}

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
            // Size changes are forwarded unchanged, for example so views can set their aspect
            // ratio.
            synchronized (listeners) {
                for (MediaPlayer2.PlayerListener listener : listeners) {
                    listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            }
        }

        private void showToast(String message) {
            ToastUtils.showLong(message);
        }
    }

    private final class MediaSourceListener implements MediaSourceEventListener,
            ExtractorMediaSource.EventListener {

        @Override
        public void onLoadStarted(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
        }

        @Override
        public void onLoadError(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData,
                IOException error,
                boolean wasCanceled) {

            // Reports the error to listeners without resetting the player, unlike the one-argument
            // onLoadError below.
            for (MediaPlayer2.PlayerListener listener : listeners) {
                listener.onError(error);
            }
        }

        @Override
        public void onLoadError(IOException error) {
            // The one-argument form comes from ExtractorMediaSource.EventListener.
            Log.e("playerSource","onLoadError: ",error );
            // Stops and releases the player before notifying, so listeners see getState() as
            // Integer.MIN_VALUE and the next playQuasaTo builds a new player.
            resetPlayer();

            for (MediaPlayer2.PlayerListener listener : listeners) {
                listener.onError(error);
            }
        }

        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onReadingStarted(
                int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onUpstreamDiscarded(
                int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        }

        @Override
        public void onLoadCompleted(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {

        }

        @Override
        public void onDownstreamFormatChanged(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadCanceled(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {

        }
    }
}
