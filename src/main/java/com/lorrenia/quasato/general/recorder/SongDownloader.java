package com.lorrenia.quasato.general.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.general.recorder.audio.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Downloads the files a song needs for singing (instrumental, guide vocal, lyric, midi) into the
 * paths GetUserSongResponse names, one after another; files already on disk are kept. Progress is
 * reported as files done of files to fetch. Callbacks arrive on the main thread.
 */
public class SongDownloader {

    public interface SongDownloadListener {
        void onDownloadStart();

        void onDownloadProgress(long downloaded, long total);

        void onDownloadSuccess();

        void onDownloadError(String errorCode);

        void onDownloadCancel();

        default void onDownloadStop() {
        }

        default void onDownloadTimeout() {
        }
    }

    /** The error code given when a file can't be fetched. */
    public static final String ERROR_DOWNLOAD_FAILED = "download_failed";
    private static final long TIMEOUT_SECONDS = 120;

    private final Context context;
    private final SongDownloadListener listener;
    private Disposable disposable;

    public SongDownloader(Context context, SongDownloadListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public void download(GetUserSongResponse response) {
        startDownload(response);
    }

    public void startDownload(GetUserSongResponse response) {
        stopDownload();
        final List<String[]> jobs = new ArrayList<>();
        if (response.getInstrumental() != null) {
            addJob(jobs, response.getInstrumental().getUrl(), response.getInstrumentalPath(context));
        }
        if (response.getGuide_vocal() != null) {
            addJob(jobs, response.getGuide_vocal().getUrl(), response.getVocalPath(context));
        }
        addJob(jobs, response.getLyric_url(), response.getLyricPath(context));
        if (response.getMidi_info() != null) {
            addJob(jobs, response.getMidi_info().getUrl(), response.getMidiPath(context));
        }
        final int total = jobs.size();
        if (listener != null) {
            listener.onDownloadStart();
        }
        disposable = Observable.fromIterable(jobs)
                .concatMap(job -> FileDownloader.downloadFile(job[0], job[1]))
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<File>() {
                    private int done;

                    @Override
                    public void accept(File file) {
                        done++;
                        if (listener != null) {
                            listener.onDownloadProgress(done, total);
                        }
                    }
                }, error -> {
                    if (listener == null) {
                        return;
                    }
                    if (error instanceof TimeoutException) {
                        listener.onDownloadTimeout();
                    } else {
                        listener.onDownloadError(ERROR_DOWNLOAD_FAILED);
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onDownloadSuccess();
                    }
                });
    }

    /** Adds a file to fetch unless its url or path is missing or it is on disk already. */
    private static void addJob(List<String[]> jobs, String url, String path) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || new File(path).exists()) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        jobs.add(new String[]{url, path});
    }

    public void stopDownload() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (listener != null) {
                listener.onDownloadStop();
            }
        }
        disposable = null;
    }

    public void cancelDownload() {
        boolean running = disposable != null && !disposable.isDisposed();
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
        if (running && listener != null) {
            listener.onDownloadCancel();
        }
    }
}
