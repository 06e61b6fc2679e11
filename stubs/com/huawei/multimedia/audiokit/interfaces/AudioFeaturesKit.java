// Stand-in for Huawei Audio Kit (com.huawei.multimedia.audiokit.interfaces.AudioFeaturesKit), the
// base of the feature kits; the Huawei SDK is not served by any Maven registry.
package com.huawei.multimedia.audiokit.interfaces;

public abstract class AudioFeaturesKit {
    public void destroy() {
    }
}
