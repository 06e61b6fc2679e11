/*
 * Draws an input texture into an offscreen framebuffer through a texture drawer and returns the
 * framebuffer's texture. initialize must run on the GL thread before process. Until it succeeds
 * and setEnabled(true) is called, process passes the input texture id through untouched.
 * requestSwap toggles a flip flag on the texture coordinates, which takes effect on the next
 * process call.
 */
package com.lorrenia.stvideosdk.core.encoder;

import android.opengl.GLES20;

import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.TextureDrawer;
import com.lorrenia.stvideosdk.core.platform.Logger;

public class GlFrameProcessor {
    private volatile boolean initialized = false;
    private volatile boolean sideToggle = false;
    private volatile boolean needsSwap = false;
    private volatile boolean enabled = false;

    private final FrameBufferObject renderer;
    private final TextureDrawer outputFilter;

    public GlFrameProcessor() {
        renderer = new FrameBufferObject();
        outputFilter = new TextureDrawer();
        outputFilter.setTexCoords(GeometryUtils.TEXTURE_COORDS);
    }

    public void initialize(int width, int height) {
        Logger.error("checkInit()-->>textureWidth = " + width + ", textureHeight = " + height);
        // If the framebuffer cannot be sized, the drawer is not initialized and the processor
        // stays in pass-through.
        initialized = renderer.ensureSize(width, height);
        if (!initialized) return;
        initialized = outputFilter.init();
    }

    public int process(int oesTexId, int w, int h) {
        if (!initialized || !enabled) {
            return oesTexId;
        }
        // The coordinate change is applied here, between draws, rather than in requestSwap, which
        // may run on another thread; the flags are volatile for that reason.
        if (needsSwap) {
            float[] coords = GeometryUtils.rotateCoords(GeometryUtils.TEXTURE_COORDS, 0, sideToggle, false);
            outputFilter.setTexCoords(coords);
            needsSwap = false;
        }
        renderer.bind();
        outputFilter.drawTexture(oesTexId, w, h);
        renderer.unbind();
        // Blocks until drawing completes, so the returned texture holds the finished frame.
        GLES20.glFinish();
        return renderer.outputTextureId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void release() {
        initialized = false;
        enabled = false;
        renderer.release(true);
        outputFilter.release3();
    }

    /**
     * Each call flips sideToggle, so two calls restore the original coordinates; the result is
     * always true.
     */
    public boolean requestSwap() {
        this.sideToggle = !sideToggle;
        needsSwap = true;
        return true;
    }
}
