// Stand-in for Huawei Audio Kit (com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit),
// the karaoke ear-back feature; the Huawei SDK is not served by any Maven registry. Without the
// engine service the feature is unsupported: calls answer 1806 (feature not supported).
package com.huawei.multimedia.audiokit.interfaces;

public class HwAudioKaraokeFeatureKit extends AudioFeaturesKit {
    public static final int FEATURE_NOT_SUPPORTED = 1806;

    public enum ParameName {
        CMD_SET_AUDIO_EFFECT_MODE_BASE, CMD_SET_VOCAL_VOLUME_BASE, CMD_SET_VOCAL_EQUALIZER_MODE
    }

    public boolean isKaraokeFeatureSupport() {
        return false;
    }

    public int enableKaraokeFeature(boolean enable) {
        return FEATURE_NOT_SUPPORTED;
    }

    public int setParameter(ParameName name, int value) {
        return FEATURE_NOT_SUPPORTED;
    }

    public int getKaraokeLatency() {
        return -1;
    }
}
