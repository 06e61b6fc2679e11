/*
 * Fetches a song's data from the API for one SMMediaBean, downloads it with SongDownloader, and
 * reports progress, the response or a string error code to a RecordingListener. jumpToRecording
 * checks its inputs and the bean's status, then requestSong subscribes to the API call. onData
 * stores the response and builds a fresh downloader, whose callbacks go to whatever listener is
 * set at that moment. stop cancels the pending request and any running download.
 */
package com.lorrenia.ktvlib.controller;

import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.db2.LatencyManager;
import com.lorrenia.quasato.general.recorder.SongDownloader;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RecordingJumper {

    private static final String TAG = RecordingJumper.class.getSimpleName();
    /**
     * Holds the latest response, with its song id overwritten from the requesting bean;
     * onDownloadSuccess hands this object to the listener.
     */
    private GetUserSongResponse userSong;
    /**
     * Stays null until the first response arrives; each response replaces it with a new
     * SongDownloader, and stop works on the latest one.
     */
    private SongDownloader recorder;
    private RecordingListener listener;
    private Map<String, String> errorCodes = new HashMap<>();
    private boolean stopped = false;
    private Context context;
    private SMMediaBean recordingBean;
    private CompositeDisposable disposables;

    public RecordingJumper(Context context, SMMediaBean smMediaBean) {
        this.context = context;
        this.recordingBean = smMediaBean;
        disposables = new CompositeDisposable();
    }

    private void requestSong(SMMediaBean smMediaBean) {
        // 获取最新的音画延时
        LatencyManager.getInstance().refresh();
        String lang = SystemUtils.getLanguageTag();
        String contry = SystemUtils.getCachedLocaleTag();
        Observable getSongs = ApiServiceProvider.INSTANCE.getService().getSongs(lang, contry, smMediaBean.getSongId(), 2,
                smMediaBean.getMedia_type(), "", 1);
        DisposableCacheObserver<GetUserSongResponse> subscriber = new ApiSubscriber<GetUserSongResponse>() {

            @Override
            public void onServerError(int errorCode, String message) {
                // Server and network failures report the same code. Only the server path passes
                // its message on, and the network path sends an empty string.
                if (listener != null) listener.onError(new Exception(), "103001010", message);
            }

            @Override
            public void onNetworkError(Throwable e) {
                if (listener != null) listener.onError(new Exception(), "103001010", "");
            }

            @Override
            public void onData(GetUserSongResponse getUserSongResponse) {
                handleResponse(getUserSongResponse);
            }

            // Order matters here: startDownload must assign recorder before download is called on
            // it, otherwise recorder would be null or still the previous response's downloader.
            public void handleResponse(final GetUserSongResponse getUserSongResponse) {
                userSong = getUserSongResponse;
                userSong.setSongId(smMediaBean.getSongId());
                startDownload();
                recorder.download(getUserSongResponse);
            }

            @Override
            public void onFinished() {
            }
        };
        // The subscriber's disposable goes into disposables so that stop can dispose of the
        // request.
        getSongs.compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    private void startDownload() {
        recorder = new SongDownloader(App.INSTANCE, new SongDownloader.SongDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Logger.v(TAG, "onDownloadSuccess");
                if (listener != null) listener.onSuccess(userSong);
            }

            @Override
            public void onDownloadStart() {
                Logger.v(TAG, "onDownloadStart");
            }

            @Override
            public void onDownloadProgress(long currentBytes, long totalBytes) {
                // Multiplying by 100F makes the division a float division, so 512 of 2048 bytes
                // gives 51200 / 2048 = 25. With a totalBytes of 0 the result is NaN or infinity,
                // which the cast turns into 0 or Integer.MAX_VALUE.
                int percent = (int)(currentBytes * 100F / totalBytes);
                Logger.v(TAG, "percent = " + percent);
                if (listener != null) listener.onProgress(percent);
            }

            @Override
            public void onDownloadError(String msg) {
                Logger.v(TAG, "onDownloadError");
                if (listener != null) {
                    // The download error message is the key into errorCodes. When no entry is
                    // found or it is empty, the fixed fallback code is used, and the message
                    // itself is not passed on.
                    String code = errorCodes.get(msg);
                    code = TextUtils.isEmpty(code) ? "103001999" : code;
                    listener.onError(new Exception(), code, "");
                }
            }

            @Override
            public void onDownloadTimeout() {
                Logger.v(TAG, "onDownloadTimeout");
                if (listener != null) listener.onError(new Exception(), "103001999", "");
            }

            @Override
            public void onDownloadStop() {
            }

            @Override
            public void onDownloadCancel() {
            }
        });
    }

    /**
     * Each callback that reports to the listener reads this field at that moment and skips a null
     * value, so set it before jumpToRecording to hear early failures.
     */
    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void jumpToRecording() {
        stopped = false;
        // Both constructor arguments must be non-null, or this throws IllegalArgumentException
        // before any request or callback.
        if (context == null || recordingBean == null) {
            throw new IllegalArgumentException("context or recordingBean is null.");
        }
        Logger.d(TAG, "jump2RecordingAvt()---->>>>recordingBean = " + recordingBean.toString());
        Logger.v(TAG, "jump to recording activity:");
        Logger.v(TAG, "  id:" + recordingBean.getSongId());
        Logger.v(TAG, "  index:" + recordingBean.getIndex());

        if (!stopped) {
            // An invalid status fails at once with its own code and makes no network request.
            if(recordingBean.isStatusValid()){
                requestSong(recordingBean);
            }else{
                if (listener != null) listener.onError(new Exception(), "103001011", "");
            }
        }
    }

    /**
     * Calls e() on disposables, which holds the song request's disposable, and stops any download
     * in progress.
     */
    public void stop(){
        stopped = true;
        // clear disposes of the pending request but, unlike dispose, leaves the composite usable,
        // so a later jumpToRecording can add a new request to it.
        disposables.clear();
        // recorder is still null if no response has arrived yet, in which case there is no
        // download to stop.
        if (recorder != null) {
            recorder.stopDownload();
        }
    }

    /**
     * Every error path here passes a new, empty Exception, so errorCode and errorStr carry the
     * details. errorStr holds the server's message on server errors and is empty on every other
     * path. onProgress receives the percent computed in onDownloadProgress.
     */
    public interface RecordingListener {
        /**
         * callback on success
         */
        void onSuccess(GetUserSongResponse userSongResponse);

        /**
         * callback on failure
         */
        void onError(Exception exceptionCode, String errorCode, String errorStr);

        /**
         * callback for how much data has been downloaded.
         *
         * @param progress the progress of downloading.
         */
        void onProgress(int progress);
    }
}
