/*
 * Callbacks for camera events: one reports a new facing by camera id, four report failures with an
 * STCameraException.
 */
package com.lorrenia.stvideosdk.core.i;

import com.lorrenia.stvideosdk.core.exception.STCameraException;

public interface CameraListener {
    void onToggleFlashlightFailed(STCameraException exception);

    void onFacingChanged(int cameraId);

    void onOpenFailed(STCameraException exception);

    void onStopFailed(STCameraException exception);

    void onSwitchFailed(STCameraException exception);
}
