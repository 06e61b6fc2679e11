/*
 * Downloads a URL to a local file by writing the body to a ".tmp" sibling and renaming it into
 * place once the write succeeds. The returned Observable is cold: no request is made until it is
 * subscribed, and the work then runs on the io scheduler. Every failure ends in onError with an
 * IOException.
 */
package com.lorrenia.quasato.general.recorder.audio;

import androidx.annotation.NonNull;

import com.lorrenia.framework.utils.FileNameUtils;
import com.lorrenia.quasato.general.network.ApiManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * File下载管理器
 */
public class FileDownloader {


    /**
     * 文件下载器，先写入临时文件，完成后再重命名为目标文件
     */
    public static Observable<File> downloadFile(String srcUrl, @NonNull final String destFilePath) {
        // For "/music/a.mp3" the bytes are written to "/music/a.mp3.tmp", so the target path never
        // holds a partial file.
        final String tmpFilePath = destFilePath + ".tmp";


        return ApiManager.INSTANCE.getApiService().download(srcUrl)
                .subscribeOn(Schedulers.io())
                .map((ResponseBody body) -> {
                    // A missing body or stream becomes an IOException, which the stream delivers
                    // through onError.
                    if (body == null || body.byteStream() == null) {
                        throw new IOException("HttpClient download ecounterred problem, response or input stream is null!!!");
                    }
                    return body.byteStream();
                })
                .map((InputStream is) -> {
                    // The rename happens only after writeStreamToFile reports success.
                    if (is != null && FileNameUtils.writeStreamToFile(tmpFilePath, is)) {
                        /**文件下载完成*/
                        File destFile = new File(destFilePath);
                        File tmpFile = new File(tmpFilePath);
                        /*移动文件*/
                        boolean IsSuccess = tmpFile.renameTo(destFile);
                        // renameTo reports failure through its return value rather than an
                        // exception, so it is turned into one here.
                        if(!IsSuccess){
                            throw new IOException("Rename dest file failed!!!");
                        }
                        return destFile;

                    }else{
                        throw  new IOException("HttpClient download ecounterred problem,inputstream is null!!!");
                    }

                });

    }

}
