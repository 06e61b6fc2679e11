/*
 * Packages local log files into zip archives and uploads them, with one flow for the "ktv" file
 * log and one for the external "zorro" directory. Each flow asks the API service for an upload
 * URL, passing the language tag, the cached locale tag and a zip name built from the current user
 * id. On an io thread it then zips the files and hands the archive to HttpUploader. A static flag
 * per flow stops a second upload from starting while one runs: it is set before the request and
 * cleared by any observer callback. Exceptions thrown while starting either flow are printed and
 * swallowed.
 */
package com.lorrenia.ktvlib.log;

import android.text.TextUtils;

import com.lorrenia.framework.throttle.HttpUploader;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.user.UserManager;

import app.filelog.FileLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import java.io.File;

/**
 * 配合ktvLog功能，上传日志
 */
public class KtvLogUploader {

    /**
     * True from the start of a ktv upload until the observer gets onNext, onError or onComplete;
     * uploadKtvLog checks it to skip overlapping calls.
     */
    private static boolean ktvUploading;

    /**
     * Same guard for uploadZorroLog, kept apart from ktvUploading so both uploads can run at once.
     */
    private static boolean zorroUploading;

    /**
     * Server-side archive name; for user id 42 this gives "ktv_42.zip".
     */
    private static String buildKtvZipName() {
        return String.format("%s_%s.zip", "ktv", UserManager.INSTANCE.getCurrentUserId());
    }

    public static void uploadKtvLog() {

        try {
            // Nothing is requested when an upload is already running or the ktv log has no files.
            if(!ktvUploading && FileLog.hasLogFiles("ktv")) {
                ktvUploading = true;
                ApiServiceProvider.INSTANCE.getService().getUploadLogUrl(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), buildKtvZipName())
                        .subscribeOn(Schedulers.io())
                        .flatMap(bean -> {

                            if(bean != null && !TextUtils.isEmpty(bean.upload_url)) {
                                // Zipping runs only after a usable URL arrives, on the io thread
                                // chosen by subscribeOn, and the upload reads the archive
                                // FileLog.getZipFile returns for the same "ktv" name.
                                FileLog.zipLogs("ktv");
                                // 上传日志文件
                                return HttpUploader.INSTANCE.uploadFileDefault(bean.upload_url, FileLog.getZipFile("ktv")
                                );
                            }
                            return null;
                        })
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                Logger.verbose("upload ktv log onNext");
                                ktvUploading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.verbose("upload ktv log onError");
                                ktvUploading = false;
                            }

                            @Override
                            public void onComplete() {
                                Logger.verbose("upload ktv log onComplete");
                                ktvUploading = false;
                            }
                        });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void uploadZorroLog() {
        try {
            // Any exception while resolving this directory or listing its files lands in the outer
            // catch, and nothing is uploaded.
            String dirpath = DeviceInfoUtils.getContext().getExternalFilesDir("zorro").getAbsolutePath();

            // An upload starts only when the directory exists and holds at least one entry;
            // otherwise only a verbose line is logged.
            if(new File(dirpath).exists() && new File(dirpath).listFiles().length > 0) {

                if(!zorroUploading) {
                    zorroUploading = true;
                    // The zip sits at the root of the external files directory, outside the
                    // directory being compressed.
                    String zipName = DeviceInfoUtils.getContext().getExternalFilesDir("") + "/zorro.zip";
                    // deleteOnExit only registers the file for removal when the JVM exits; it does
                    // not delete it now.
                    new File(zipName).deleteOnExit();

                    Logger.verbose("uploadZorroLog, dir: "+dirpath + ",output:" +zipName);

                    // For user id 42 the server name is "zorro_42.zip", while the local file keeps
                    // the name zorro.zip.
                    String zipKtvName = String.format("zorro_%s.zip", UserManager.INSTANCE.getCurrentUserId());
                    ApiServiceProvider.INSTANCE.getService().getUploadLogUrl(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), zipKtvName)
                            .subscribeOn(Schedulers.io())
                            .flatMap(bean -> {
                                Logger.verbose("fuck, upload url " + bean.upload_url);
                                if(bean != null && !TextUtils.isEmpty(bean.upload_url)) {
                                    // The whole zorro directory is compressed into zipName, and
                                    // that path is uploaded directly.
                                    FileLog.compressFile(dirpath, zipName);

                                    // 上传日志文件
                                    return HttpUploader.INSTANCE.uploadFilePathDefault(bean.upload_url, zipName);
                                }
                                return null;
                            }).subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            Logger.verbose("uploadZorroLog,upload zorro log onNext");
                            zorroUploading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("uploadZorroLog, zorro log onError,"+e);
                            zorroUploading = false;
                        }

                        @Override
                        public void onComplete() {
                            Logger.verbose("uploadZorroLog,upload zorro log onComplete");
                            zorroUploading = false;
                        }
                    });
                }
            }else {
                Logger.verbose("uploadZorroLog,"+dirpath + "not exists or files empty");
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
