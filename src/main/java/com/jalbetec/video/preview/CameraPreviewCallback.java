package com.jalbetec.video.preview;

import com.lorrenia.stvideosdk.core.exception.STCameraException;

/**
 * What the broadcaster's camera preview reports to the screen that shows it.
 */
public interface CameraPreviewCallback {
    /** The preview is running and frames reach the filters. */
    void onCameraPreviewStarted();

    /** The camera opened but could not be switched to the other facing. */
    void onCameraOpened(STCameraException e);

    /** The running camera failed (flashlight, switch or stop). */
    void onCameraError(STCameraException e);

    /** The camera could not be opened. */
    void onCameraOpenError(STCameraException e);

    /** The camera could not be opened because the permission is missing. */
    void onCameraPermissionDenied(STCameraException e);
}
