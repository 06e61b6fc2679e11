package com.lorrenia.quasato.general.view.taillight;

import android.view.View;

/**
 * Set on a tail light item (BaseItem.setInfo) to finish its view once TailLightView has created it,
 * e.g. to set a click listener or an image.
 */
public interface TailLightCallback {
    void onBind(View view);
}
