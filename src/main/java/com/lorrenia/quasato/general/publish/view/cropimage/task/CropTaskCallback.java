package com.lorrenia.quasato.general.publish.view.cropimage.task;

/**
 * Told when a crop starts and when it has finished (saved or failed).
 */
public interface CropTaskCallback {
    void onCropStart();

    void onCropFinish();
}
