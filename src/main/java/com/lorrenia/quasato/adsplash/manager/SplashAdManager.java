package com.lorrenia.quasato.adsplash.manager;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adsplash.SplashAdBean;
import com.lorrenia.quasato.adsplash.SplashAdModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The launch ads of the splash screen. preload() fetches the list from the server and keeps it on
 * disk; getCachedAd() picks the next ad to show from that list and markShown() records that it was
 * shown, so each ad is shown once until the list changes. reset() drops the list (after a language
 * change the ads of the old language no longer apply).
 */
public final class SplashAdManager {

    private static final String STORE_NAME = "splash_ad";
    private static final String KEY_ADS = "ads";

    private static volatile SplashAdManager instance;

    /** The ad that getCachedAd() handed out last; markShown() marks it. */
    private SplashAdBean currentAd;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    private MMKV store() {
        return MMKVHelper.INSTANCE.openMMKVSafely(STORE_NAME);
    }

    /** Fetches the launch ads in the background; a failure keeps the stored list. */
    public void preload() {
        QuasaToApplication.getApplicationComponent().getApiClient().api().getSplashAd()
                .subscribeOn(Schedulers.io())
                .subscribe(this::save, Throwable::printStackTrace);
    }

    private synchronized void save(SplashAdModel model) {
        List<SplashAdBean> fresh = model == null || model.getAdList() == null
                ? new ArrayList<>() : new ArrayList<>(model.getAdList());
        // an ad already shown stays shown while the server keeps sending it
        for (SplashAdBean old : load()) {
            if (!old.getHasShow()) continue;
            for (SplashAdBean ad : fresh) {
                if (ad.getId() == old.getId()) ad.setHasShow(true);
            }
        }
        store().encode(KEY_ADS, Gsons.getGson().toJson(fresh));
    }

    private synchronized List<SplashAdBean> load() {
        String json = store().decodeString(KEY_ADS, null);
        if (json == null) return new ArrayList<>();
        try {
            List<SplashAdBean> list = Gsons.getGson().fromJson(json, new TypeToken<List<SplashAdBean>>() {}.getType());
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The unshown, unexpired ad of the highest priority (end_time is in seconds, 0 means no end),
     * or null when there is none.
     */
    public synchronized SplashAdBean getCachedAd() {
        long nowSeconds = System.currentTimeMillis() / 1000;
        SplashAdBean best = null;
        for (SplashAdBean ad : load()) {
            if (ad.getHasShow() || ad.getMediaUrl() == null) continue;
            if (ad.getEndTime() > 0 && ad.getEndTime() < nowSeconds) continue;
            if (best == null || ad.getPriority() > best.getPriority()) best = ad;
        }
        currentAd = best;
        return best;
    }

    /** Records that the ad last returned by getCachedAd() was shown. */
    public synchronized void markShown() {
        if (currentAd == null) return;
        List<SplashAdBean> ads = load();
        for (SplashAdBean ad : ads) {
            if (ad.getId() == currentAd.getId()) ad.setHasShow(true);
        }
        store().encode(KEY_ADS, Gsons.getGson().toJson(ads));
        currentAd = null;
    }

    /** Drops the stored ads; the next preload() fetches them again. */
    public synchronized void reset() {
        currentAd = null;
        store().removeValueForKey(KEY_ADS);
    }
}
