/*
 * Stores a camera's rotation in degrees, texture size and facing id, exposing only the texture
 * size through getters.
 */
package com.lorrenia.stvideosdk.core.i;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CameraConfigInfo {
    private int cameraFacingId;
    private int degrees;
    private int textureHeight;
    private int textureWidth;
    

    /**
     * Arguments come in the order degrees, width, height, facing id, unlike the field order.
     */
    public CameraConfigInfo(int dg, int tw, int th, int cfid) {
        degrees = dg;
        textureWidth = tw;
        textureHeight = th;
        cameraFacingId = cfid;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(97356);
        // Includes all four fields, width before height.
        String str = "CameraConfigInfo{cameraFacingId=" + this.cameraFacingId + ", degress=" + this.degrees + ", textureWidth="
                + this.textureWidth + ", textureHeight=" + this.textureHeight + "}";
        AppMethodBeat.o(97356);
        return str;
    }
}
