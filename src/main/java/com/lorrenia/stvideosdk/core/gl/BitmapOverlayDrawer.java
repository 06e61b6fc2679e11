/*
 * Draws a bitmap as a blended quad at a pixel rectangle over the current render target. setBitmap
 * only stores the bitmap and the rectangle. The next draw passes them to updateVertices, which
 * uploads the bitmap into a GL texture through GlUtil.loadTexture, recycling the bitmap, and
 * rebuilds the quad positions from the rectangle and the target size. draw renders nothing while
 * no texture exists, and release3 deletes the texture before the base class releases its own
 * resources.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.FloatBuffer;

/**
 * 位图叠加绘制
 */
public class BitmapOverlayDrawer extends TextureProgram {
    private Bitmap pendingBitmap;
    private Rect rect;
    /**
     * Built once from the flipped texture coordinates and shared by every instance.
     */
    private static FloatBuffer texCoordBuffer;
    private static FloatBuffer positionBuffer;
    private int textureId = -1;
    private int lastWidth = -1;
    private int lastHeight = -1;

    static {
        AppMethodBeat.i(97877);
        texCoordBuffer = GlUtil.createFloatBuffer(GeometryUtils.TEXTURE_COORDS_FLIPPED);
        AppMethodBeat.o(97877);
    }

    private void updateVertices(int width, int height) {
        AppMethodBeat.i(97873);
        if (this.lastWidth == width && this.lastHeight == height) {
            AppMethodBeat.o(97873);
            return;
        }
        // A failed upload returns -1, and the earlier texture is then kept; only a successful
        // upload deletes the texture it replaces. The pending bitmap is cleared either way, so
        // each bitmap is uploaded at most once.
        if (this.pendingBitmap != null) {
            int previousTextureId = this.textureId;
            this.textureId = GlUtil.loadTexture(this.pendingBitmap);
            if (this.textureId != -1) {
                if (previousTextureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{previousTextureId}, 0);
                }
            } else {
                this.textureId = previousTextureId;
            }
            this.pendingBitmap = null;
        }
        // 将像素矩形换算到归一化设备坐标
        float left = this.rect.left;
        float halfWidth = width / 2.0f;
        // Example: with width 1080 and a rectangle from 540 to 1080, x0 = 540/540 - 1 = 0 and x1 =
        // 1. The y values are inverted because pixel rows grow downward, so with height 1920 a top
        // of 0 gives yTop = 1. rect must be set through setBitmap before the first draw, or
        // reading it throws.
        float x0 = (left / halfWidth) - 1.0f;
        float x1 = (this.rect.right / halfWidth) - 1.0f;
        float top = this.rect.top;
        float halfHeight = height / 2.0f;
        float yTop = 1.0f - (top / halfHeight);
        float yBottom = 1.0f - (this.rect.bottom / halfHeight);
        // The corners are listed as bottom-left, bottom-right, top-left, top-right.
        positionBuffer = GlUtil.createFloatBuffer(new float[]{x0, yBottom, x1, yBottom, x0, yTop, x1, yTop});
        AppMethodBeat.o(97873);
    }

    @Override
    public void release3() {
        AppMethodBeat.i(97876);
        if (this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }
        super.release3();
        AppMethodBeat.o(97876);
    }

    public void draw(int width, int height) {
        AppMethodBeat.i(97867);
        updateVertices(width, height);
        if (this.textureId == -1) {
            AppMethodBeat.o(97867);
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source colour is added in full and the destination is scaled by one minus source
        // alpha, which suits colours already multiplied by their alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(this.textureId, positionBuffer, texCoordBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
        AppMethodBeat.o(97867);
    }

    public void setBitmap(Bitmap bitmap, Rect rect) {
        this.pendingBitmap = bitmap;
        this.rect = rect;
    }
}
