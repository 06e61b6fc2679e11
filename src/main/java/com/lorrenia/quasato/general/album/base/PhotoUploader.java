/*
 * Sends album photos to the server one multipart request per photo and reports each outcome to a
 * single listener. upload skips a photo that is already in flight. startUpload checks the file,
 * fires onUploadStart and subscribes to the photoUpload call. The subscriber routes server errors,
 * network errors and data to onUploadFailed or onUploadSucceeded, and each of these removes the
 * photo from the in-flight set. AlbumUploadManager's constructor sets the listener; while it is
 * null, uploads still run but report to no one.
 */
package com.lorrenia.quasato.general.album.base;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.general.bean.PhotoUploadResponse;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.framework.network.kit.ApiSubscriber;

import java.io.File;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class PhotoUploader {

    /**
     * Holds one listener, and a later setListener replaces it.
     */
    private AlbumUploadManager.AlbumUploadListener listener;
    /**
     * Photos with a request in flight, compared by UserAlbumPhoto's own equality, so repeat
     * requests for the same photo are suppressed.
     */
    private HashSet<UserAlbum.UserAlbumPhoto> uploadingPhotos = new HashSet<UserAlbum.UserAlbumPhoto>();

    private PhotoUploader() {
        AppMethodBeat.i(79627);
        AppMethodBeat.o(79627);
    }

    private static final PhotoUploader instance = new PhotoUploader();

    public static PhotoUploader getInstance() {
        return instance;
    }

    public void setListener(AlbumUploadManager.AlbumUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized so that the in-flight check and the add happen together for concurrent callers.
     */
    public synchronized void upload(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79640);
        if (!uploadingPhotos.contains(photo)) {
            startUpload(photo);
        } else {
            Logger.d("album", "ignored,already uploading photo " + photo.localPath);
        }
        uploadingPhotos.add(photo);
        AppMethodBeat.o(79640);
    }

    private void startUpload(final UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79649);
        // A missing file fails at once with errorFileMissing and an empty message, before
        // onUploadStart fires.
        if (!FileUtils.fileExists(photo.localPath)) {
            onUploadFailed(photo, AlbumUploadManager.errorFileMissing, "");
            AppMethodBeat.o(79649);
            return;
        }
        if (listener != null) {
            listener.onUploadStart(photo);
        }
        // The file is sent in a form part named photo with an empty filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "photo",
                "",
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(photo.localPath))
        );
        // The request is asynchronous. This method returns once it has subscribed, and the outcome
        // arrives later in the subscriber below.
        ApiManager.INSTANCE.getApiService().photoUpload(body)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onServerError(int code, String message) {
                        AppMethodBeat.i(79630);
                        Logger.d("album", "upload photo to cloud fail " + photo.localPath);
                        onUploadFailed(photo, code,message);
                        AppMethodBeat.o(79630);
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        AppMethodBeat.i(79634);
                        // A network failure has no server code, so it reports errorException with
                        // an empty message.
                        onUploadFailed(photo, AlbumUploadManager.errorException, "");
                        AppMethodBeat.o(79634);
                    }

                    @Override
                    public void onData(Object ret) {
                        AppMethodBeat.i(79636);
                        onPhotoUploaded((PhotoUploadResponse)ret);
                        AppMethodBeat.o(79636);
                    }

                    // The response's photo id and cloud URL are copied into the same photo object
                    // before success is reported, so the relay's store update and the listeners
                    // both see them. A null response still counts as a success.
                    public void onPhotoUploaded(PhotoUploadResponse data) {
                        AppMethodBeat.i(79625);
                        if (data != null) {
                            photo.photoId = data.getPhoto_id();
                            photo.cloudUrl = data.getCloudUrl();
                        }
                        onUploadSucceeded(photo);
                        AppMethodBeat.o(79625);
                    }

                });
        AppMethodBeat.o(79649);
    }

    /**
     * Unlike the failure path, this notifies the listener before removing the photo from the
     * in-flight set, so the relay's store update completes while the photo still counts as
     * uploading.
     */
    private void onUploadSucceeded(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79652);
        if (photo == null) {
            AppMethodBeat.o(79652);
            return;
        }
        if (listener != null) {
            listener.onUploadSuccess(photo);
        }
        removeUploading(photo);
        AppMethodBeat.o(79652);
    }

    /**
     * Removes the photo from the in-flight set first, so a listener that retries on failure can
     * resubmit it.
     */
    private void onUploadFailed(UserAlbum.UserAlbumPhoto photo,int code,String msg) {
        AppMethodBeat.i(79655);
        removeUploading(photo);
        if (listener != null) {
            listener.onUploadFail(photo,code,msg);
        }
        AppMethodBeat.o(79655);
    }

    private void removeUploading(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79658);
        uploadingPhotos.remove(photo);
        AppMethodBeat.o(79658);
    }

}
