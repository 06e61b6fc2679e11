package com.lorrenia.live.widget.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.lorrenia.live.widget.video.filter.GlFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the video of a SimpleExoPlayer on a translucent GL surface, drawing every frame through a
 * {@link GlFilter} (a plain pass-through one when none is set), so animations with transparent
 * parts can sit over other views. The view sizes itself to the video as {@link ScaleType} says.
 *
 * <p>The player gets the view's surface as soon as both exist; {@link #releaseSurface()} takes it
 * away again and {@link #resume()} gives it back.
 */
public class Mp4PlayerView extends GLSurfaceView implements VideoListener {

    private final VideoRenderer renderer = new VideoRenderer();
    private SimpleExoPlayer player;
    private GlFilter glFilter;
    private ScaleType playerScaleType = ScaleType.RESIZE_FIT_WIDTH;
    private float videoAspect = 1f;
    /** The surface made on the GL thread for the current SurfaceTexture; touched on the main thread. */
    private Surface surface;

    public Mp4PlayerView(Context context) {
        this(context, null);
    }

    public Mp4PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Plays the player's video in this view (and stops showing a player set before). */
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeVideoListener(this);
            this.player.clearVideoSurface();
        }
        this.player = player;
        if (player != null) {
            player.addVideoListener(this);
            if (surface != null) {
                player.setVideoSurface(surface);
            }
        }
    }

    /** Same as {@link #setPlayer}. */
    public void setExoPlayer(SimpleExoPlayer player) {
        setPlayer(player);
    }

    /** Same as {@link #setPlayer}. */
    public void setRender(SimpleExoPlayer player) {
        setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setGlFilter(final GlFilter filter) {
        glFilter = filter;
        queueEvent(() -> renderer.setFilter(filter));
    }

    public GlFilter getGlFilter() {
        return glFilter;
    }

    public void setPlayerScaleType(ScaleType scaleType) {
        playerScaleType = scaleType == null ? ScaleType.RESIZE_NONE : scaleType;
        requestLayout();
    }

    public ScaleType getPlayerScaleType() {
        return playerScaleType;
    }

    /** Detaches the surface from the player, which then renders nowhere until {@link #resume()}. */
    public void releaseSurface() {
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    /** Resumes the GL thread and hands the surface to the player again. */
    public void resume() {
        onResume();
        if (player != null && surface != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = pixelWidthHeightRatio > 0 ? pixelWidthHeightRatio : 1f;
        videoAspect = width * ratio / height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        switch (playerScaleType) {
            case RESIZE_FIT_WIDTH:
                setMeasuredDimension(width, (int) (width / videoAspect));
                break;
            case RESIZE_FIT_HEIGHT:
                setMeasuredDimension((int) (height * videoAspect), height);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.clearVideoSurface();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.onDetachedFromWindow();
        if (renderer.surfaceTexture != null) {
            renderer.surfaceTexture.release();
            renderer.surfaceTexture = null;
        }
    }

    private void onSurfaceReady(Surface newSurface) {
        Surface old = surface;
        surface = newSurface;
        if (player != null) {
            player.setVideoSurface(newSurface);
        }
        if (old != null && old != newSurface) {
            old.release();
        }
    }

    /** Runs on the GL thread. */
    private class VideoRenderer implements Renderer, SurfaceTexture.OnFrameAvailableListener {
        private final float[] stMatrix = new float[16];

        VideoRenderer() {
            Matrix.setIdentityM(stMatrix, 0);
        }
        private SurfaceTexture surfaceTexture;
        private int textureId;
        private GlFilter filter;
        private boolean frameAvailable;

        void setFilter(GlFilter newFilter) {
            if (filter != null && filter != newFilter) {
                filter.release();
            }
            filter = newFilter != null || surfaceTexture == null ? newFilter : new GlFilter();
            if (filter != null && surfaceTexture != null) {
                filter.setup();
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            if (filter == null) {
                filter = new GlFilter();
            }
            filter.setup();
            final Surface newSurface = new Surface(surfaceTexture);
            post(() -> onSurfaceReady(newSurface));
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (this) {
                if (frameAvailable) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(stMatrix);
                    frameAvailable = false;
                }
            }
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            if (filter != null) {
                filter.draw(textureId, stMatrix);
            }
        }

        @Override
        public synchronized void onFrameAvailable(SurfaceTexture texture) {
            frameAvailable = true;
            requestRender();
        }
    }
}
