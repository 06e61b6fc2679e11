package sdk.stari.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import sdk.stari.listener.Observer2;
import sdk.stari.net.StreamConfig;

/**
 * A view that plays one stream URL. Playback runs on the platform MediaPlayer, drawn into a
 * TextureView; events go to the PlayerListener.
 */
public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface PlayerListener {
        void onUrlSwitch(String newUrl);

        void onError(int detail, int error);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onSeekComplete(int timestamp);

        void onStreamerData(int type, long timestamp, byte[] data);

        void onRenderingStart(boolean hasVideo);

        void onCompletion();

        void onBufferingEnd();

        void onBufferingStart();

        void onQualityAvailable(int[] qualities);

        void onQualityChanged(int quality);
    }

    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerListener listener;
    private Observer2 cdnSwitch;
    private StreamConfig.StreamMode streamType = StreamConfig.StreamMode.LIVE;
    private Uri uri;
    private int renderMode;
    private boolean waitSurfaceCreated = true;
    private int quality;
    private int decoderMode;
    private String options = "";
    private boolean startRequested;

    public VideoPlayer(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setCdnSwitch(Observer2 cdnSwitch) {
        this.cdnSwitch = cdnSwitch;
    }

    /**
     * decoderMode and the options string are kept for the native player; the four flags are not
     * used by the platform player.
     */
    public void configure(int decoderMode, String options, boolean flag1, boolean flag2,
                          boolean flag3, boolean flag4) {
        this.decoderMode = decoderMode;
        this.options = options == null ? "" : options;
    }

    public void setStreamType(StreamConfig.StreamMode streamType) {
        this.streamType = streamType;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * When false, playback starts without waiting for the view's surface.
     */
    public void setWaitSurfaceCreated(boolean wait) {
        this.waitSurfaceCreated = wait;
    }

    public void setVideoURI(Uri uri) {
        boolean switching = this.uri != null && mediaPlayer != null;
        this.uri = uri;
        if (switching) {
            releasePlayer();
            if (listener != null) {
                listener.onUrlSwitch(uri.toString());
            }
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            return;
        }
        if (uri == null) {
            return;
        }
        if (surface == null && waitSurfaceCreated) {
            startRequested = true;
            return;
        }
        openPlayer();
    }

    private void openPlayer() {
        startRequested = false;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onRenderingStart(mp.getVideoWidth() > 0);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, 1, 1);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) {
                listener.onSeekComplete(mp.getCurrentPosition());
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.onBufferingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.onBufferingEnd();
                }
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(extra, what);
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(0, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    public void stopPlayback() {
        startRequested = false;
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Stops playback and drops the listener; with releaseSurface the drawing surface goes too. */
    public void destroy(boolean releaseSurface) {
        stopPlayback();
        listener = null;
        if (releaseSurface && surface != null) {
            surface.release();
            surface = null;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * The frame on screen now, or null when nothing has been drawn.
     */
    public Bitmap getScreenShot() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    /**
     * The platform player plays one quality, so the choice is only recorded and reported.
     */
    public void selectQuality(int quality) {
        this.quality = quality;
        if (listener != null) {
            listener.onQualityChanged(quality);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else if (startRequested) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
