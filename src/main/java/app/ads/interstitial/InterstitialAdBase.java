/*
 * Base for interstitial ads. internalShow stores the caller's listener in impressionListener
 * before calling the subclass's show, so show implementations can report events to it.
 */
package app.ads.interstitial;

import android.app.Activity;

import app.ads.core.model.AdBase;

public abstract class InterstitialAdBase extends AdBase {
    public InterstitialAdListener impressionListener;

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, InterstitialAdListener listener){
        impressionListener = listener;
        show(activity);
    }

    public void clearImpressionListener(){
        impressionListener = null;
    }
}
