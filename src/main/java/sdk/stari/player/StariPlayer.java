package sdk.stari.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import sdk.stari.listener.Observer2;
import sdk.stari.net.StreamConfig;

/**
 * The room stream player (KTV and party streams): plays one stream address on the platform
 * MediaPlayer, drawn into a TextureView, and reports to a {@link PlayerListener}. Before a stream is
 * opened its address is offered to the CDN switch hook, which may hand back a replacement. While
 * playing, the position is reported to the {@link CustomListener} every half second.
 */
public class StariPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface PlayerListener {
        void onBufferingUpdate(int percent);

        void onError(int detail, int error);

        void onDataReceived(int type, long timestamp, byte[] data);

        void onInfo(String info);

        void onCompleted();

        void onRenderingStart(boolean hasVideo);

        void onQualityAvailable(int[] qualities);

        void onQualityChanged(int quality);

        void onBufferingEnd();

        void onBufferingStart();

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    /** Side messages of the stream; implement the ones needed. */
    public interface CustomListener {
        default void onCustomMessage(String message) {
        }

        default void onPosition(long position) {
        }
    }

    private static final long POSITION_INTERVAL_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerListener listener;
    private CustomListener customListener;
    private Observer2 cdnSwitch;
    private StreamConfig.StreamMode streamType = StreamConfig.StreamMode.LIVE;
    private Uri uri;
    private boolean waitSurfaceCreated = true;
    private boolean startRequested;
    private boolean muted;
    private int decoderMode;
    private String options = "";

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (customListener != null) {
                customListener.onPosition(getExtraTime());
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    public StariPlayer(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * decoderMode and the options string are kept for the native decoder; the flags do not apply to
     * the platform player.
     */
    public void setup(int decoderMode, String options, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        this.decoderMode = decoderMode;
        this.options = options == null ? "" : options;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setCustomListener(CustomListener listener) {
        this.customListener = listener;
    }

    public void setCdnSwitch(Observer2 cdnSwitch) {
        this.cdnSwitch = cdnSwitch;
    }

    public void setStreamType(StreamConfig.StreamMode streamType) {
        this.streamType = streamType;
    }

    /** When false, playback starts without waiting for the view's surface. */
    public void setWaitSurfaceCreated(boolean wait) {
        this.waitSurfaceCreated = wait;
    }

    /**
     * The address to play from the next start(). An address given while a stream plays replaces it
     * and is reported through onInfo.
     */
    public void setVideoURI(Uri uri) {
        boolean switching = this.uri != null && mediaPlayer != null && !uri.equals(this.uri);
        this.uri = uri;
        if (switching) {
            releasePlayer();
            if (listener != null) {
                listener.onInfo("url_switch:" + uri);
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

    public void setMuted(boolean mute) {
        muted = mute;
        applyVolume();
    }

    public void stopPlayback() {
        startRequested = false;
        releasePlayer();
    }

    /**
     * Stops and drops the player and the listeners; with releaseSurface the view's surface is
     * released too.
     */
    public void release(boolean releaseSurface) {
        stopPlayback();
        listener = null;
        customListener = null;
        if (releaseSurface && surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * The scores the stream carries for the song being sung. A plain stream carries none, so this
     * is null.
     */
    public int[] getSongScore() {
        return null;
    }

    /** How far the stream has played, in ms (0 before it starts). */
    public long getExtraTime() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private Uri resolveAddress(Uri address) {
        if (cdnSwitch == null) {
            return address;
        }
        String target = cdnSwitch.newTarget(address);
        return target == null || target.isEmpty() ? address : Uri.parse(target);
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    private void openPlayer() {
        startRequested = false;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        if (surface != null) {
            player.setSurface(surface);
        }
        applyVolume();
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onRenderingStart(mp.getVideoWidth() > 0);
            }
            handler.removeCallbacks(positionTick);
            handler.post(positionTick);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, 1, 1);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(positionTick);
            if (listener != null) {
                listener.onCompleted();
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
            handler.removeCallbacks(positionTick);
            if (listener != null) {
                listener.onError(extra, what);
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), resolveAddress(uri));
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(0, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(positionTick);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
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
