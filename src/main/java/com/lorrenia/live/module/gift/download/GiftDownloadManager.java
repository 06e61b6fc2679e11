package com.lorrenia.live.module.gift.download;

import com.lorrenia.framework.utils.AppUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.live.model.response.GiftBackpackResponse;
import com.lorrenia.live.model.response.GiftInfoResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads what the gift panels show: init preloads the gift lists for a source, startDownloads
 * fetches the user's backpack and hands it to every registered panel.
 */
public final class GiftDownloadManager {

    /** A gift panel waiting for the backpack. */
    public interface GiftDownloadListener {
        void onBackpackLoaded(GiftBackpackResponse response);
    }

    private static final String TAG = "GiftDownloadManager";
    private static GiftDownloadManager instance;

    private final List<GiftDownloadListener> listeners = new ArrayList<>();
    private Disposable backpackRequest;

    private GiftDownloadManager() {
    }

    public static synchronized GiftDownloadManager getInstance() {
        if (instance == null) {
            instance = new GiftDownloadManager();
        }
        return instance;
    }

    /** Preloads gift list, boxes and baggage for the source, each only when not cached yet. */
    public void init(String source) {
        GiftManager.getInstance().init(source);
    }

    public synchronized void addListener(GiftDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(GiftDownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fetches the backpack unless a fetch is already running. Failures are only logged; the
     * panels keep waiting for the next start.
     */
    public void startDownloads() {
        if (backpackRequest != null && !backpackRequest.isDisposed()) {
            return;
        }
        ResponseSubscriber<GiftBackpackResponse> subscriber = new ResponseSubscriber<>(new ResponseCallback<GiftBackpackResponse>() {
            @Override
            public void onSuccess(GiftBackpackResponse data) {
                backpackRequest = null;
                dispatch(data);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                backpackRequest = null;
                Logger.verboseTagged(TAG, "backpack load failed " + errorCode + " " + message);
            }
        });
        Observable<GiftBackpackResponse> backpack = LiveApi.INSTANCE.getService().getGiftRemaining();
        if (CollectionUtils.isCollectionEmpty(com.lorrenia.live.GiftManager.gifts)) {
            // the panels read the gift list again when the backpack comes: with none preloaded
            // (a chat's gift panel), the list is loaded first
            backpack = LiveApi.INSTANCE.getService().getGiftInfo("live", "1", AppUtils.getVersionName())
                    .doOnNext(new GiftListDownloader.GiftListCallback()::onData)
                    .onErrorReturnItem(new GiftInfoResponse())
                    .flatMap(list -> LiveApi.INSTANCE.getService().getGiftRemaining());
        }
        backpack.compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber);
        backpackRequest = subscriber.getDisposable();
    }

    private void dispatch(GiftBackpackResponse response) {
        List<GiftDownloadListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (GiftDownloadListener listener : copy) {
            listener.onBackpackLoaded(response);
        }
    }

    /** Stops a running fetch; registered panels stay until they remove themselves. */
    public void release() {
        if (backpackRequest != null) {
            backpackRequest.dispose();
            backpackRequest = null;
        }
    }
}
