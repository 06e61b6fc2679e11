// Stand-in for Huawei Audio Kit (com.huawei.multimedia.audiokit.interfaces.HwAudioKit); the Huawei
// SDK is not served by any Maven registry. Off Huawei devices the audio engine service is absent,
// which is what this stand-in reports: initialize() answers AUDIO_KIT_SERVICE_NOT_INSTALLED.
package com.huawei.multimedia.audiokit.interfaces;

import android.content.Context;

public class HwAudioKit {

    public enum FeatureType {
        HWAUDIO_FEATURE_KARAOKE
    }

    private final IAudioKitCallback callback;

    public HwAudioKit(Context context, IAudioKitCallback callback) {
        this.callback = callback;
    }

    public void initialize() {
        if (callback != null) {
            callback.onResult(IAudioKitCallback.AUDIO_KIT_SERVICE_NOT_INSTALLED);
        }
    }

    public boolean isFeatureSupported(FeatureType type) {
        return false;
    }

    /**
     * No feature is available without the engine service.
     */
    public <T extends AudioFeaturesKit> T createFeature(FeatureType type) {
        return null;
    }

    public void destroy() {
    }
}
