/*
 * Offers a static hook taking a camera listener and an event code.
 */
package com.lorrenia.stvideosdk.core.i;

public final class CameraUtils {
    public static void notifyCameraEvent(CameraListener listener, int event) {
    }
}
