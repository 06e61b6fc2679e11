/*
 * Loads a song's lyric file into a LyricInfo and hands it to a listener, first from local storage
 * and then, if no local copy exists, by downloading it. loadLyric reads on the io scheduler and
 * reports on the main thread. A LyricNotFoundException from that read is what triggers
 * downloadLyric, which saves the file into the lyric directory and parses it. Both subscriptions
 * are kept so cancelDownloads can dispose them, and songId marks which song the current work
 * belongs to until reset clears it.
 */
package com.lorrenia.quasato.general.recorder;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.general.recorder.audio.FileDownloader;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.utils.MediaFileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;

public class LyricDownloader {

    /**
     * Stored by loadLyric and cleared by reset; isCurrentSong compares against it.
     */
    private String songId;

    /**
     * Subscription of the local read started by loadLyric; cancelDownloads disposes it and drops
     * the reference.
     */
    private io.reactivex.disposables.Disposable loadDisposable;
    /**
     * Subscription of the network download; reset drops this reference once the download has
     * finished.
     */
    private io.reactivex.disposables.Disposable downloadDisposable;

    /**
     * Signals that neither local location holds a readable file; only this error type makes
     * loadLyric fall back to the network.
     */
    private static class LyricNotFoundException extends Exception {
        LyricNotFoundException(String message) {
            super(message);
        }
    }

    public interface LyricDownloadListener {
        void onLyricDownload(LyricInfo lyricInfo);

        void onLyricDownloadFailed(int reason, String message);
    }

    public static String getLyricDirectory() {
        // A lyric subdirectory under the app's download directory, where downloads are saved and
        // the second place loadLyric looks.
        File dir = new File(MediaFileUtils.getDownloadDirectory(App.INSTANCE), "lyric");
        return dir.getAbsolutePath();
    }

    public static String getFileNameFromUrl(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            // Only the final path segment is kept, so a path ending in /lyrics/song.lrc gives
            // song.lrc and any query string is dropped; a URL with no path segments gives null.
            return uri.getLastPathSegment();
        }
        return null;
    }

    public void loadLyric(String lyricUrl, String songId, LyricDownloadListener listener) {

        // An empty URL ends the call with no listener callback, before songId is recorded.
        if (TextUtils.isEmpty(lyricUrl)) {
            return;
        }

        this.songId = songId;

        final String fileName = getFileNameFromUrl(lyricUrl);

        // Returns without a callback; songId has already been stored at this point.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        DisposableCacheObserver<LyricInfo> loadLyricObservable = new DisposableCacheObserver<LyricInfo>() {
            @Override
            public void onNext(LyricInfo lyricInfo) {
                // With no listener the result is dropped and reset is not reached, so songId stays
                // set.
                if (listener == null) {
                    return;
                }
                listener.onLyricDownload(lyricInfo);
                reset();
            }

            @Override
            public void onError(Throwable e) {
                // Not cached locally: fetch it from the network instead
                if (e instanceof LyricNotFoundException) {
                    // The download target is always inside the lyric directory, not the download
                    // root that is checked first.
                    File destFile = new File(LyricDownloader.getLyricDirectory(), fileName);
                    downloadLyric(lyricUrl, listener, destFile);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // Checks the download root first and the lyric directory second; the first file that
        // exists and yields a LyricInfo is emitted.
        Observable.<LyricInfo>create(emitter -> {
            File file = new File(MediaFileUtils.getDownloadDirectory(App.INSTANCE), fileName);
            LyricInfo lyricInfo = readLyricFromFile(file);

            if (lyricInfo != null) {
                // Checking isDisposed keeps a load cancelled through cancelDownloads from
                // delivering anything.
                if (!emitter.isDisposed()) {
                    emitter.onNext(lyricInfo);
                    emitter.onComplete();
                }
                return;
            }

            file = new File(LyricDownloader.getLyricDirectory(), fileName);
            lyricInfo = readLyricFromFile(file);
            if (lyricInfo != null) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(lyricInfo);
                    emitter.onComplete();
                }
                return;
            }

            if (!emitter.isDisposed()) {
                emitter.onError(new LyricNotFoundException("read lyric failed, download lyric from net"));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loadLyricObservable);

        loadDisposable = loadLyricObservable.getDisposable();
    }

    private void downloadLyric(String lyricUrl, LyricDownloadListener listener, File destFile) {
        // A server error reports reason 1 with the code and message joined by a colon, so code 404
        // with message missing gives 404:missing.
        DisposableCacheObserver<LyricInfo> downloadLyricObservable = new ApiSubscriber<LyricInfo>() {
            @Override
            public void onData(LyricInfo lyricInfo) {
                notifyLyricDownloaded(lyricInfo, listener);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onLyricDownloadFailed(1, errorCode + ":" + errorMessage);
                }
            }

            @Override
            public void onNetworkError(Throwable e) {

            }

            @Override
            public void onFinished() {
                reset();
            }
        };

        // Parsing the saved file runs on the io scheduler before switching back to the main thread
        // for the callbacks.
        FileDownloader.downloadFile(lyricUrl, destFile.getAbsolutePath()).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new io.reactivex.functions.Function<File, LyricInfo>() {
            @Override
            public LyricInfo apply(File file) throws Exception {
                return readLyricFromFile(file);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadLyricObservable);

        downloadDisposable = downloadLyricObservable.getDisposable();
    }

    private static void notifyLyricDownloaded(LyricInfo lyricInfo, LyricDownloadListener listener) {
        // A null parse result or a missing listener produces no callback at all.
        if (lyricInfo == null || listener == null) {
            return;
        }

        listener.onLyricDownload(lyricInfo);
    }

    private static LyricInfo readLyricFromFile(File file) {
        if (file != null && file.exists()) {
            return LyricInfo.fromFile(file.getAbsolutePath());
        }
        return null;
    }

    public void reset() {
        songId = null;
        downloadDisposable = null;
    }

    public boolean isCurrentSong(String songId) {
        // An empty or null stored id never matches, even when the argument is also empty.
        return !TextUtils.isEmpty(this.songId) && TextUtils.equals(this.songId, songId);
    }


    public void cancelDownloads() {
        // Each subscription is disposed only if still live and then nulled, so repeated calls do
        // nothing further.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }

        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

}
