package com.lorrenia.live.module.gift.download;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.AppUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.response.GiftInfoResponse;
import com.lorrenia.live.network.LiveApi;

/**
 * Loads the gift catalogue (gift/info) into the shared {@link GiftManager} lists, like
 * GiftBoxDownloader does for the boxes and GiftPropsDownloader for the props.
 */
public class GiftListDownloader {

    private static final String TAG = "GiftListDownloadManager";
    private static final GiftListDownloader INSTANCE = new GiftListDownloader();

    public static GiftListDownloader getInstance() {
        return INSTANCE;
    }

    private GiftListDownloader() {
    }

    public void preloadGiftList() {
        Logger.verboseTagged(TAG, "preloaded gift list");
        LiveApi.INSTANCE.getService()
                .getGiftInfo("live", "1", AppUtils.getVersionName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new GiftListCallback());
    }

    static class GiftListCallback extends ApiSubscriber<GiftInfoResponse> {
        @Override
        public void onFinished() {
        }

        /**
         * Errors are only logged; the lists keep their earlier values, so the next init fetches
         * again while they are empty.
         */
        @Override
        public void onServerError(int code, String message) {
            Logger.verboseTagged(TAG, "preloaded gift list onApiError: " + code);
        }

        @Override
        public void onNetworkError(Throwable tr) {
            Logger.verboseTagged(TAG, "preloaded gift list onNetError");
        }

        @Override
        public void onData(GiftInfoResponse response) {
            GiftInfoResponse.DataBean data = response.data;
            if (data == null || data.gifts == null) {
                return;
            }
            GiftManager.gifts = data.gifts;
            if (data.allgifts != null) {
                GiftManager.packageGifts = data.allgifts;
            }
            if (data.giftNameShowConfig != null) {
                GiftManager.sceneTextMap = data.giftNameShowConfig;
            }
            GiftManager.giftsLoaded = true;
            Logger.warningTagged("GiftDownload", "gift list size: " + data.gifts.size());
        }
    }
}
