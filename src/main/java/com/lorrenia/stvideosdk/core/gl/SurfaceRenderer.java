/*
 * Owns one external (OES) texture wrapped in a SurfaceTexture and exposes a lazily created Surface
 * that a producer writes frames into. Each new frame sets frameAvailable and notifies the
 * OnFrameListener. The GL thread then calls updateFrame or updateFrameMatrix to latch the frame,
 * and renderToTexture or renderTo to draw it through an ExternalOesProgram into a
 * FrameBufferObject and get that object's output texture id. setTexCoords or setTransform choose
 * the sampled region, and releaseAll frees the texture, SurfaceTexture, program, Surface and, if
 * asked, the frame buffer.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.Logger;

/**
 * A helper class for using SurfaceTexture encapsulating
 * OpenGL ES related operations.
 * Surface texture会捕获Surface 上生成的帧，然后变成OpenGL ES外部图像。
 */
public class SurfaceRenderer {

    public interface OnFrameListener {
        void onFrame(SurfaceRenderer renderer);
    }

    private OnFrameListener listener;

    public SurfaceRenderer(OnFrameListener listener) {
        AppMethodBeat.i(97755);
        textureId = GlUtil.createOesTexture();
        // The two-argument SurfaceTexture constructor, here with single-buffer mode off, exists
        // only from KitKat on; older releases use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            surfaceTexture = new SurfaceTexture(textureId, false);
        } else {
            surfaceTexture = new SurfaceTexture(textureId);
        }
        // frameListener is declared below, but field initializers run before this constructor
        // body, so it is already set here.
        surfaceTexture.setOnFrameAvailableListener(frameListener);
        this.listener = listener;
        AppMethodBeat.o(97755);
    }

    /**
     * renderer is the default FrameBufferObject target, and frameBuffer is the ExternalOesProgram
     * that does the drawing.
     */
    private final FrameBufferObject renderer = new FrameBufferObject();
    private final ExternalOesProgram frameBuffer = new ExternalOesProgram();

    /**
     * render data in texture to a texture
     */
    public int renderToTexture(int width, int height, boolean glFinish, boolean glFlush) {
        AppMethodBeat.i(97808);
        int outputTexture = renderTo(renderer, width, height, glFinish, glFlush);
        AppMethodBeat.o(97808);
        return outputTexture;
    }

    public int renderTo(FrameBufferObject frameBufferObject, int width, int height, boolean glFinish, boolean glFlush) {
        AppMethodBeat.i(97819);
        // to size
        frameBufferObject.ensureSize(width, height);
        frameBufferObject.bind();
        GLES20.glViewport(0, 0, width, height);
        frameBuffer.draw(this);
        frameBufferObject.unbind();
        // glFinish takes precedence over glFlush; with both false, no synchronisation is issued
        // before the texture id is returned.
        if (glFinish) {
            GLES20.glFinish();
        } else if (glFlush) {
            GLES20.glFlush();
        }
        int outputTextureId = frameBufferObject.outputTextureId;
        AppMethodBeat.o(97819);
        return outputTextureId;
    }

    /**
     * Return Surface instance receiving video data and internally owned SurfaceTexture instance.
     * Don't release the returned instances by yourself.
     */
    public Surface getSurface() {
        AppMethodBeat.i(97758);
        // Created once and reused, so every call returns the same Surface until releaseAll clears
        // it.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        Surface result = surface;
        AppMethodBeat.o(97758);
        return result;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }

    // 关联输出源和OpenGL ES纹理
    private int textureId;
    private final SurfaceTexture surfaceTexture;

    private Surface surface;

    // 纹理是否有可用的图像数据标志位
    private boolean frameAvailable;

    //当有一个新的图像数据到达的时候，会调用这个回调方法
    private final SurfaceTexture.OnFrameAvailableListener frameListener = new FrameAvailableListener(this);

    static class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
        final SurfaceRenderer owner;

        FrameAvailableListener(SurfaceRenderer owner) {
            this.owner = owner;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture st) {
            AppMethodBeat.i(97750);
            // SurfaceTexture may deliver this callback on a thread other than the GL thread, so
            // onFrame must not assume a GL context is current there.
            owner.frameAvailable = true;
            if (owner.listener != null) {
                owner.listener.onFrame(owner);
            }
            AppMethodBeat.o(97750);
        }
    }

    public void release4() {
        AppMethodBeat.i(97832);
        releaseAll(true);
        AppMethodBeat.o(97832);
    }

    public void releaseAll(boolean isReleaseFrameBuffer) {
        AppMethodBeat.i(97840);
        Logger.error("release()---->>" + "mTextureId = " + textureId + ", isReleaseFrameBuffer = " + isReleaseFrameBuffer);
        // textureId becomes -1 once freed, so a second release skips the texture and
        // SurfaceTexture; the listener is detached first so no callback reaches a released owner.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
        if (frameBuffer != null) {
            frameBuffer.release3();
        }
        // The program is always released, but the frame buffer object is kept when
        // isReleaseFrameBuffer is false; release4 passes true.
        if (isReleaseFrameBuffer) {
            renderer.release(true);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
        AppMethodBeat.o(97840);
    }

    /**
     * Texture coordinates for drawing the camera texture, e.g. fit coordinates with a flip.
     */
    public void setTexCoords(float[] coords) {
        frameBuffer.setTexCoords(coords);
    }

    public void setTransform(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        AppMethodBeat.i(97796);
        frameBuffer.setTexCoords(GeometryUtils.getFitCoords(inputWidth, inputHeight, outputWidth, outputHeight));
        AppMethodBeat.o(97796);
    }

    /**
     * Update to next frame image.
     */
    public void updateFrame() {
        AppMethodBeat.i(97768);
        updateFrameMatrix(null);
        AppMethodBeat.o(97768);
    }

    /**
     * Update to next frame image.
     */
    public void updateFrameMatrix(float[] texMatrix) {
        AppMethodBeat.i(97781);
        // Failures of updateTexImage are printed and swallowed, so the transform matrix is still
        // read even when no new frame was latched; texMatrix must hold 16 floats.
        try {
            surfaceTexture.updateTexImage(); //将" 纹理图像 "更新为每个帧可用的最近图像。
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (texMatrix != null) {
            surfaceTexture.getTransformMatrix(texMatrix);//将屏幕映射到纹理（帧）坐标系
        }
        AppMethodBeat.o(97781);
    }
}
