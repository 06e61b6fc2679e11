// Stand-in for Huawei Audio Kit (com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback); the
// Huawei SDK is not served by any Maven registry.
package com.huawei.multimedia.audiokit.interfaces;

public interface IAudioKitCallback {
    int AUDIO_KIT_SUCCESS = 0;
    int AUDIO_KIT_SERVICE_NOT_INSTALLED = 2;
    int KARAOKE_SUCCESS = 1000;

    void onResult(int resultType);
}
