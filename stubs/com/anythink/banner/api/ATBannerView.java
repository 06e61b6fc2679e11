/*
 * Stand-in for com.anythink.banner.api.ATBannerView of the AnyThink (TopOn) SDK, which no registry
 * serves: a banner view. There is no ad server here, so a load ends, on the main thread, with the
 * SDK's "no fill" error.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private String scenario;
    private ATBannerListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> map) {
        localExtra.clear();
        if (map != null) localExtra.putAll(map);
    }

    public void loadAd() {
        final AdError error = TextUtils.isEmpty(placementId)
                ? new AdError(ErrorCode.placementIdError, "PlacementId is empty.", "", "")
                : ErrorCode.noFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onBannerFailed(error);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
