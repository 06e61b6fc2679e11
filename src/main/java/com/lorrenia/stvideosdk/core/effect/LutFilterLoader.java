package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.AssetFiles;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.Md5Util;

public class LutFilterLoader extends BaseEffect {
    private float intensity = 1.0F;
    private String lastKey = null;
    private String path;

    public LutFilterLoader() {
        this.effectType = 4000;
    }

    private void applyIntensity(float intensity) {
        AppMethodBeat.i(97695);
        this.intensity = intensity;
        this.notifyListener(this.effectType, 101, String.valueOf(intensity));
        AppMethodBeat.o(97695);
    }

    @Override
    public boolean applyParams(EffectRequest request) {
        AppMethodBeat.i(97685);
        String path = request.path;
        String key = Md5Util.md5(path);
        float intensity = request.intensity;
        boolean fromAssets = request.enabled;
        // Floats compare exactly. The same path with intensity 1.0 and then 0.6 reaches the
        // intensity-only branch below, while an identical repeat skips the block.
        if (!key.equals(this.lastKey) || this.intensity != intensity) {
            if (TextUtils.equals(request.name, "none")) {
                this.setEnabled(false);
                this.lastKey = key;
                AppMethodBeat.o(97685);
                return true;
            }

            if (key.equals(this.lastKey)) {
                this.applyIntensity(intensity);
            } else {
                if (fromAssets) {
                    this.path = AssetFiles.getAssetUrl(path);
                } else {
                    this.path = "exfile://" + path;
                }

                Logger.info("changeFilter()-->>path = " + path + ", acvPath = " + this.path);

                this.setEnabled(true);
                this.applyIntensity(intensity);
                this.notifyListener(this.effectType, 102, this.path);
            }
        }

        // lastKey is refreshed on every call, whether or not anything changed.
        this.lastKey = key;
        AppMethodBeat.o(97685);
        return true;
    }
}
