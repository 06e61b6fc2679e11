/*
 * Callbacks through which CosUploader reports upload progress, the final URL, or failure.
 */
package com.lorrenia.quasato.publish.upload.cos;

public interface UploadListener {
    void onProgress(long complete, long target);

    void onSuccess(String url);

    void onFailure(String message, Exception e);
}
