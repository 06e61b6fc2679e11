/*
 * Adds onAdEvent, whose ad comes with an isCache flag, to the base ad callbacks.
 */
package app.ads.listener;

import app.ads.core.model.Ad;

public interface AdEventListener extends BaseAdListener{
    void onAdEvent(Ad ad,boolean isCache);

}
