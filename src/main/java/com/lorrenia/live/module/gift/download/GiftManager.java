/*
 * Process-wide entry point that starts gift-related downloads. init passes the token to the
 * resource preloader, then fills each cached list in com.lorrenia.live.GiftManager (gifts, gift
 * boxes, props) only when it is still empty, and finally preloads the profile visit animation.
 * preloadProps instead fetches props info on every call.
 */
package com.lorrenia.live.module.gift.download;

import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.model.response.GiftPropsInfoResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class GiftManager {

    private static GiftManager instance;

    private GiftManager() {

    }

    public static GiftManager getInstance() {
        // Created lazily on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    /**
     * Skips the download when the gift list is already filled, so repeated init calls do not fetch
     * it again.
     */
    private void preloadGifts() {
        if (CollectionUtils.isCollectionEmpty(com.lorrenia.live.GiftManager.gifts)) {
            Logger.verboseTagged("GiftManager", "preloaded gift list");
            GiftListDownloader.getInstance().preloadGiftList();

        }
    }

    private void preloadBoxes() {
        if (CollectionUtils.isCollectionEmpty(com.lorrenia.live.GiftManager.giftBoxes)) {
            Logger.verboseTagged("GiftManager", "preloaded gift box list");
            GiftBoxDownloader.INSTANCE.preloadGiftBoxes();
        }
    }

    private void preloadBaggage() {
        if (CollectionUtils.isCollectionEmpty(com.lorrenia.live.GiftManager.giftProps)) {
            Logger.verboseTagged("GiftManager", "preloaded gift baggage list");
            GiftPropsDownloader.INSTANCE.preloadGifts();
        }
    }

    public void preloadProps(ResponseCallback<GiftPropsInfoResponse> callback) {
        Logger.verboseTagged("GiftManager", "preloaded props list");
        ResponseSubscriber<GiftPropsInfoResponse> subscriber = new ResponseSubscriber<GiftPropsInfoResponse>(callback);
        // The request runs on the IO scheduler, and its result or error reaches the callback on
        // the main thread through ResponseSubscriber.
        LiveApi.INSTANCE.getService().getPropsInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void init(String token) {
        GiftDownloader.preloadGiftResources(token);
        preloadGifts();
        preloadBoxes();
        preloadBaggage();
        AppRouter.preloadProfileVisitAnim();
    }

}
