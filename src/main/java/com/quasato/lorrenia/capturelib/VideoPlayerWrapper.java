/*
 * Wraps two playback paths behind one API, chosen at construction: a multi-path render controller
 * that draws frames from an ExoVideoPlayer, or the ExoVideoPlayer alone. setVideoPath creates the
 * media player lazily, then either hands it to the controller as a data source or prepares it
 * directly. When a size callback arrives, onVideoSizeReady sets the shared ready flag, stores the
 * dimensions, releases readyLatch and notifies the listener. Until then, playback commands do
 * nothing and position and duration read as 0. In single-player mode setVideoPath must run before
 * setSurface2, play and reset, because they use the media player without a null check.
 */
package com.quasato.lorrenia.capturelib;

import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.framework.App;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.quasato.player2.ExoVideoPlayer;
import com.lorrenia.stvideosdk.core.model.RenderCallback;
import com.lorrenia.stvideosdk.core.model.SizeListener;
import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.model.TimeSource;
import com.lorrenia.stvideosdk.core.exception.STVideoException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 适配器 适配新旧视频播放器
 */
public class VideoPlayerWrapper implements com.lorrenia.stvideosdk.core.player.VideoPlayer.SeekCompleteListener {
    /**
     * Gets ready and seek-complete events; it may be null and is checked before each call.
     */
    private PlayerListener playListener;

    /**
     * The render controller reads it through the TimeSource installed in setMultiVideoParams, so
     * the caller drives the render timestamp.
     */
    public interface PositionProvider {
        long getPosition();
    }

    public interface PlayerListener {
        void onPlayReady(long duration, int videoWidth, int videoHeight);

        void onSeekComplete(long currentPosition);
    }

    /**
     * Set ahead of time by setVideoSource or later by the size callback; 0 means the size is not
     * known yet, which resetReadyLatch checks.
     */
    private int videoWidth, videoHeight;

    /**
     * 区分播放器类型
     */
    private boolean useSurfaceRender;

    private String videoPath;

    /**
     * 多路渲染程序
     */
    private com.lorrenia.stvideosdk.core.VideoPlayer surfaceRenderController;

    /**
     * 单路渲染
     */
    private com.lorrenia.quasato.player2.VideoPlayer mediaPlayer;
    //是否已经准备好
    private boolean ready = false;
    /**
     * Lets setSurface2 wait for the first size callback; onVideoSizeReady counts it down once and
     * release drops it.
     */
    private CountDownLatch readyLatch;

    public VideoPlayerWrapper() {
        this(true);
    }

    /**
     * Only surface mode builds the render controller here; the media player waits until
     * setVideoPath.
     */
    public VideoPlayerWrapper(boolean useSurfaceRender) {
        this.useSurfaceRender = useSurfaceRender;
        if (useSurfaceRender) {
            initSurfaceRender();
        }
    }

    /**
     * Makes a new latch when width is 0, or when height is 0 and there is no latch or the old one
     * is spent. For example, width 1920 and height 1080 make no latch, so setSurface2 does not
     * wait.
     */
    private void resetReadyLatch() {
        if (videoWidth == 0 || (videoHeight == 0 && (readyLatch == null || readyLatch.getCount() == 0))) {
            readyLatch = new CountDownLatch(1);
        }
    }

    private boolean isMediaPlayerReady() {
        return mediaPlayer != null && ready;
    }

    private boolean isSurfaceRenderReady() {
        return surfaceRenderController != null && ready;
    }

    /**
     * In surface mode the size listener goes on the controller; otherwise it goes on the player
     * itself, together with the seek listener and repeat mode 0.
     */
    private void initMediaPlayer() {
        mediaPlayer = new ExoVideoPlayer();
        if (useSurfaceRender) {
            if (surfaceRenderController != null) {
                surfaceRenderController.setListener(new SizeListener() {
                    @Override
                    public void onSizeChanged(int scaleWidth, int scaleHeight) {
                        String message = "mVideoPreviewRenderScheduler onPlayReady:" + scaleWidth + "<--->" + scaleHeight;
                        onVideoSizeReady(scaleWidth, scaleHeight);
                    }
                });
            }
        } else {
            mediaPlayer.setSizeListener(new SizeListener() {
                @Override
                public void onSizeChanged(int scaleWidth, int scaleHeight) {
                    onVideoSizeReady(scaleWidth, scaleHeight);
                }
            });
            // Seek completion comes back to onSeekComplete2.
            mediaPlayer.setPlaybackListener(this);
            //默认不循环播放
            mediaPlayer.setRepeatMode(0);
        }
    }


    private void initSurfaceRender() {
        surfaceRenderController = new com.lorrenia.stvideosdk.core.VideoPlayer(App.INSTANCE.getApplicationContext());
    }

    /**
     * Sets ready and the sizes before notifying, so getDuration2 inside the listener call returns
     * a real value and a thread woken from setSurface2 sees the new dimensions.
     */
    private void onVideoSizeReady(int scaleWidth, int scaleHeight) {
        ready = true;
        videoWidth = scaleWidth;
        videoHeight = scaleHeight;
        //适配宽高
        if (surfaceRenderController != null) {
            String message = "setVideoSize when onPlayReady" + videoWidth + "<->" + videoHeight;
            surfaceRenderController.setVideoSize(videoWidth, videoHeight);
        }
        // Counts down only while a wait is pending, which unblocks setSurface2.
        if (readyLatch != null && readyLatch.getCount() > 0) {
            String message = "countdown when onPlayReady :" + readyLatch.getCount();
            readyLatch.countDown();
        }
        if (playListener != null) {
            playListener.onPlayReady(getDuration2(),scaleWidth,scaleHeight);
        }

    }

    /**
     * Nulling the media player makes the next setVideoPath build a new one. The controller is
     * kept, but its pipeline is reset. Clearing ready turns the controls into no-ops until the
     * next size callback.
     */
    public void release() {
        ready = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceRenderController != null) {
            surfaceRenderController.resetPipeline();
        }

        readyLatch = null;
    }

    /**
     * Returns 0 until the active path has reported its size.
     */
    public long getCurrentPosition2() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                return surfaceRenderController.getPosition();
            }
        } else {
            if (isMediaPlayerReady()) {
                return mediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    public long getDuration2() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                return surfaceRenderController.getDuration();
            }
        } else {
            if (isMediaPlayerReady()) {
                return mediaPlayer.getDuration();
            }
        }
        return 0;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void pause() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                // In this class the controller's playback codes are 1 start, 2 pause, 3 resume and
                // 4 stop.
                surfaceRenderController.controlPlayback(2);
            }
        } else {
            if (isMediaPlayerReady()) {
                mediaPlayer.pause();
            }
        }
    }

    public void resume() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                surfaceRenderController.controlPlayback(3);
            }
        } else {
            if (isMediaPlayerReady()) {
                mediaPlayer.resume();
            }
        }
    }

    public void seekTo2(long seek) {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                // The controller's seek takes an int, so the long position is cast down.
                surfaceRenderController.seek((int) seek);
            }
        } else {
            if (isMediaPlayerReady()) {
                mediaPlayer.seekTo(seek);
            }
        }
    }


    public void setPlayListener(PlayerListener listener) {
        this.playListener = listener;
    }

    /**
     * Valid only in surface mode; otherwise it throws at once. It replaces the controller's size
     * listener, makes the controller take its timestamps from the caller's provider, and then
     * applies the template.
     */
    public void setMultiVideoParams(@NonNull TemplateConfig templateConfig, @NonNull PositionProvider positionProvider) throws STVideoException {
        if (!useSurfaceRender) {
            throw new RuntimeException("Can't setMultiVideoParams when mUseSurfaceRender is false!!!");
        }
        if (surfaceRenderController != null) {
            surfaceRenderController.setListener(new SizeListener() {
                @Override
                public void onSizeChanged(int scaleWidth, int scaleHeight) {
                    String message = "mVideoPreviewRenderScheduler onPlayReady:" + scaleWidth + "<--->" + scaleHeight;
                    onVideoSizeReady(scaleWidth, scaleHeight);
                }
            });
            surfaceRenderController.setTimestampProvider(new TimeSource() {
                @Override
                public long getTimestamp() {
                    return positionProvider.getPosition();
                }
            });
            surfaceRenderController.setTemplate(templateConfig);
        }
    }


    /**
     * Only reaches the ExoVideoPlayer, so it does nothing before setVideoPath or after release,
     * when the media player is null.
     */
    public void setVolume(float volume) {
        if (mediaPlayer instanceof ExoVideoPlayer) {
            ((ExoVideoPlayer) mediaPlayer).setVolume(volume);
        }
    }

    /**
     * In surface mode this may block for up to 1000 ms on readyLatch, so it refuses to run on the
     * main thread.
     */
    public void setSurface2(Surface surface, int width, int height) {
        if (useSurfaceRender) {
            String message = "setSurface when use SurfaceRender"+width+"<->"+height;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("Can't setSurface on MainThread when use SurfaceRender!!!");
            }
            if (surfaceRenderController != null) {
                resetReadyLatch();
                if (readyLatch != null && readyLatch.getCount() > 0) {
                    try {
                        // On a timeout or an interrupt it carries on, so the size applied below
                        // can still be 0 when no callback came.
                        readyLatch.await(1000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    surfaceRenderController.setVideoSize(videoWidth, videoHeight);
                }
                surfaceRenderController.setDisplaySurface(surface, width, height);
            }
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Only has an effect in surface mode, since the controller exists only there.
     */
    public void setRenderCallback(@Nullable RenderCallback callback) {
        if (surfaceRenderController != null) {
            surfaceRenderController.setSurfaceCallback(callback);
        }
    }

    /**
     * Sets scale mode 1 on the active path; no playback command is sent here.
     */
    public void play() {
        if (useSurfaceRender) {
            if (surfaceRenderController != null) {
                surfaceRenderController.setScaleMode(1);
            }
        } else {
            mediaPlayer.setScalingMode(1);
        }
    }

    /**
     * Surface mode passes the path and the media player to the controller; an STVideoException
     * from that is reported through AppRouter, not rethrown. Single-player mode prepares the
     * player directly. In both modes readiness arrives later through the size callback.
     */
    public void setVideoPath(String videoPath) throws STVideoException {
        this.videoPath = videoPath;
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        if (useSurfaceRender) {
            //初始化播放器
            if (surfaceRenderController != null) {
                String message = "setVideoParams:" + videoPath;
                try {
                    surfaceRenderController.setDataSource(this.videoPath, mediaPlayer);
                } catch (STVideoException e) {
                    AppRouter.reportException(e);
                }
            }
        } else {
            mediaPlayer.prepare(this.videoPath);

        }
    }


    /**
     * Presetting a non-zero size means resetReadyLatch creates no latch, so a later setSurface2
     * does not wait for the size callback.
     */
    public void setVideoSource(String videoPath, int videoWidth, int videoHeight) throws STVideoException {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (surfaceRenderController != null) {
            surfaceRenderController.setVideoSize(videoWidth, videoHeight);
        }
        this.setVideoPath(videoPath);
    }

    public void start() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                surfaceRenderController.controlPlayback(1);
            }
        } else {
            if (isMediaPlayerReady()) {
                mediaPlayer.start();
            }
        }
    }

    public void stop() {
        if (useSurfaceRender) {
            if (isSurfaceRenderReady()) {
                surfaceRenderController.controlPlayback(4);
            }
        } else {
            if (isMediaPlayerReady()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Pauses the controller or stops the media player, but leaves ready set.
     */
    public void reset() {
        String message = "mSurfaceRenderController is null:" + (surfaceRenderController==null);
        if (useSurfaceRender) {
            if (surfaceRenderController != null) {
                surfaceRenderController.pause();
            }
        } else {
            mediaPlayer.stopPlayer();
        }
    }


    /**
     * Reports the position read after the seek, which is 0 when not ready.
     */
    @Override
    public void onSeekComplete2(com.lorrenia.stvideosdk.core.player.VideoPlayer videoPlayer) {
        if (playListener != null) {
            playListener.onSeekComplete(getCurrentPosition2());
        }
    }
}
