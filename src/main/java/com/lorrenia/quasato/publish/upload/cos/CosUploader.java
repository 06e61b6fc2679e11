/*
 * Uploads local recording files to a COS bucket through the Tencent COS SDK, using one shared
 * CosUploader instance. requestUploadInfo works out a recording's remote paths, either from JSON
 * cached on the recording or from the API, and in the API case also stores the returned credential
 * JSON in LocalConfigManager. getCosXmlService builds the SDK service lazily from that stored
 * JSON, so it stays null until such JSON exists. startUpload and resumeUpload both go through
 * doUpload, which reports progress and results to an UploadListener, retries some failures itself,
 * and for resumes hands the multipart upload id back so it can be saved on the recording.
 */
package com.lorrenia.quasato.publish.upload.cos;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.api.ApiCallback;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.CosCredentialBean;
import com.lorrenia.quasato.bean.UploadMedia4CosBean;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.publish.analytics.PublishInfoLogger;
import com.lorrenia.quasato.publish.upload.UploadInfoBean;

import java.io.File;

import okhttp3.Request;

import retrofit2.Call;

public class CosUploader {

    private static final String TAG = CosUploader.class.getSimpleName();

    /**
     * Taken from the stored credential in initService and used as the target of every
     * PutObjectRequest; it stays null until the service has been built.
     */
    private String bucket;
    /**
     * Volatile so that the double-checked lock in getCosXmlService sees a fully assigned service
     * without entering the synchronized block.
     */
    private volatile CosXmlService cosXmlService;

    /**
     * Holder idiom: the JVM initialises this class once, on the first getInstance call, so every
     * caller gets the same CosUploader.
     */
    private static class InstanceHolder {
        private static CosUploader instance;

        static {
            AppMethodBeat.i(58928);
            instance = new CosUploader();
            AppMethodBeat.o(58928);
        }
    }

    /**
     * Returns null when no credential JSON has been stored; otherwise it returns whatever
     * fromJsonSafe produces for the stored string.
     */
    @Nullable
    private CosCredentialBean loadCredential() {
        AppMethodBeat.i(58980);
        CosCredentialBean credentialBean = null;

        String jsonStr = LocalConfigManager.getInstance().getCosUploadCredential();
        if (!TextUtils.isEmpty(jsonStr)) {
            credentialBean = JsonUtils.fromJsonSafe(jsonStr, CosCredentialBean.class);
        }

        AppMethodBeat.o(58980);
        return credentialBean;
    }

    public static CosUploader getInstance() {
        AppMethodBeat.i(58946);
        CosUploader instance = InstanceHolder.instance;
        AppMethodBeat.o(58946);
        return instance;
    }

    private CosUploader() {
    }

    /**
     * Builds the HTTPS service from the stored bean's appId and region and records its bucket. The
     * temporary keys themselves come from CosCredentialProvider, which fetches them from the
     * server, so only those three fields are used here. With no stored credential it returns early
     * and leaves cosXmlService null.
     */
    private void initService(Context context) {
        AppMethodBeat.i(58976);
        CosCredentialBean credentialBean = loadCredential();
        if (credentialBean == null) {
            AppMethodBeat.o(58976);
            return;
        }

        this.bucket = credentialBean.bucket;

        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion(credentialBean.appId, credentialBean.region)
                .setDebuggable(false)
                .builder();

        cosXmlService = new CosXmlService(context, serviceConfig, new CosCredentialProvider());

        AppMethodBeat.o(58976);
    }

    /**
     * Reports, after an upload attempt finally fails, which multipart upload id the caller should
     * keep; null means the stored id should be discarded.
     */
    private interface UploadIdCallback {
        void onUploadId(@Nullable String uploadId);
    }

    /**
     * A null uploadId starts a new multipart upload and a non-null one resumes it. sliceSize is
     * the part size in bytes. retry is how many more automatic attempts this call may make, and
     * each retry recurses with retry - 1.
     */
    private void doUpload(Context context, String remotePath, String localPath, @Nullable String uploadId, long sliceSize, int retry, @Nullable UploadListener listener, @Nullable UploadIdCallback uploadIdCallback) {
        AppMethodBeat.i(58974);
        // A null service means no credential has been stored yet, so the failure is reported
        // through the listener instead of being thrown.
        CosXmlService service = getCosXmlService(context);
        if (null == service) {
            if (listener != null) {
                listener.onFailure("cosXmlService is null, please check credential info!", new IllegalArgumentException("cosXmlService is null, please check credential info!"));
            }
            AppMethodBeat.o(58974);
            return;
        }

        final TransferConfig transferConfig = new TransferConfig.Builder()
                .setSliceSizeForUpload(sliceSize)
                .build();

        // A new TransferManager is built on every call so that each attempt, including retries,
        // can use its own slice size.
        TransferManager transferManager = new TransferManager(service, transferConfig);


        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, remotePath, localPath);
        putObjectRequest.setNeedMD5(true);

        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(putObjectRequest, uploadId);
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // state changes are not tracked
            }
        });

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                AppMethodBeat.i(58985);
                if (listener != null) {
                    listener.onProgress(complete, target);
                }
                AppMethodBeat.o(58985);
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                AppMethodBeat.i(58941);
                // Retries are split by cause. Client network, IO or internal errors keep the same
                // upload id and drop to 204800-byte slices. A 403 RequestTimeTooSkewed keeps the
                // id with 1 MiB slices. A 403 NoSuchUpload starts over with a null id because the
                // server no longer knows the old one. For example, resumeUpload passes retry 1, so
                // there is one retry and the next failure falls through to reporting. Each retry
                // returns early, so only the last attempt reaches the callbacks.
                if (retry > 0) {
                    if (clientException != null
                            && (clientException.errorCode == ClientErrorCode.POOR_NETWORK.getCode()
                            || clientException.errorCode == ClientErrorCode.IO_ERROR.getCode()
                            || clientException.errorCode == ClientErrorCode.INTERNAL_ERROR.getCode())) {
                        doUpload(context, remotePath, localPath, cosxmlUploadTask.getUploadId(), 204800, retry - 1, listener, uploadIdCallback);
                        AppMethodBeat.o(58941);
                        return;
                    } else if (serviceException != null && serviceException.getStatusCode() == 403) {
                        if ("RequestTimeTooSkewed".equals(serviceException.getErrorCode())) {
                            doUpload(context, remotePath, localPath, cosxmlUploadTask.getUploadId(), 1024 * 1024, retry - 1, listener, uploadIdCallback);
                            AppMethodBeat.o(58941);
                            return;
                        } else if ("NoSuchUpload".equals(serviceException.getErrorCode())) {
                            doUpload(context, remotePath, localPath, null, 1024 * 1024, retry - 1, listener, uploadIdCallback);
                            AppMethodBeat.o(58941);
                            return;
                        }
                    }
                }

                // On final failure, NoSuchUpload clears the saved id. Any other failure with a
                // known id saves that id so a later resume can continue; when there is no id,
                // nothing is reported.
                if (uploadIdCallback != null) {
                    if (serviceException != null && serviceException.getStatusCode() == 403
                            && "NoSuchUpload".equals(serviceException.getErrorCode())) {
                        uploadIdCallback.onUploadId(null);
                    } else if (cosxmlUploadTask.getUploadId() != null) {
                        uploadIdCallback.onUploadId(cosxmlUploadTask.getUploadId());
                    }
                }

                // The client exception takes priority; the service exception is only passed on
                // when there is no client error.
                if (listener != null) {
                    if (clientException != null) {
                        listener.onFailure("uploadFailed failed by client!", clientException);
                    } else {
                        listener.onFailure("uploadFailed failed by service!", serviceException);
                    }
                }

                AppMethodBeat.o(58941);
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                AppMethodBeat.i(58935);
                if (listener != null) {
                    // Hands the object's access URL from the SDK result to the listener.
                    listener.onSuccess(result.accessUrl);
                }
                AppMethodBeat.o(58935);
            }
        });

        AppMethodBeat.o(58974);
    }

    /**
     * Double-checked lazy initialisation. Because a failed initService leaves the field null,
     * later calls try again and can succeed once a credential has been stored. Once built, the
     * service is kept for good, so credentials stored later do not change its bucket, appId or
     * region.
     */
    public CosXmlService getCosXmlService(Context context) {
        AppMethodBeat.i(58954);
        if (cosXmlService == null) {
            synchronized (this) {
                if (cosXmlService == null) {
                    initService(context);
                }
            }
        }

        AppMethodBeat.o(58954);
        return cosXmlService;
    }

    /**
     * Cached upload info on the recording short-circuits the call. In that case nothing is fetched
     * and no new credential is stored, so the service relies on a credential already saved by an
     * earlier call.
     */
    public void requestUploadInfo(QuasatoApiClient apiClient, final MyRecordings recording, final UploadCallback callback) {
        AppMethodBeat.i(58961);
        String uploadInfoJsonStr = recording.getUploadInfo();
        if (!TextUtils.isEmpty(uploadInfoJsonStr)) {
            UploadInfoBean uploadInfoBean = JsonUtils.fromJsonSafe(uploadInfoJsonStr, UploadInfoBean.class);
            if (uploadInfoBean != null) {
                if (callback != null) {
                    callback.onSuccess4(uploadInfoBean);
                }
                AppMethodBeat.o(58961);
                return;
            }
        }

        apiClient.getUploadMedia4Cos(recording.getRecordingId(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                AppMethodBeat.i(58944);
                handleUploadMedia((UploadMedia4CosBean) data);
                AppMethodBeat.o(58944);
            }

            // Builds upload info of type 1 from the response paths and cache-control value and
            // saves it on the recording, then stores the credential JSON for initService. Only
            // after that does it notify the caller, so a following upload can build its service. A
            // null response body is reported as error "-1".
            public void handleUploadMedia(UploadMedia4CosBean media4CosBean) {
                AppMethodBeat.i(58934);
                if (media4CosBean != null) {
                    UploadInfoBean uploadInfoBean = new UploadInfoBean();
                    uploadInfoBean.setUploadType(1);
                    uploadInfoBean.setRecordingRemotePath(media4CosBean.uploadPath);
                    uploadInfoBean.setOriginRemotePath(media4CosBean.originUploadPath);
                    uploadInfoBean.setRecordingCacheControl(media4CosBean.videoCacheControl);
                    recording.setUploadInfo(JsonUtils.toJson(uploadInfoBean));
                    RecordingRepository.getInstance().saveRecording(recording);

                    LocalConfigManager.getInstance().setCosUploadCredential(JsonUtils.toJson(media4CosBean.credential));

                    if (callback != null) {
                        callback.onSuccess4(uploadInfoBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("-1", "onSuccess\uff0cbut uploadMedia4CosBean is null!");
                    }
                }
                AppMethodBeat.o(58934);
            }

            @Override
            public void onResponseError(int code, String message) {
                AppMethodBeat.i(58938);
                if (callback != null) {
                    callback.onError(String.valueOf(code), message);
                }
                AppMethodBeat.o(58938);
            }

            // When a throwable is present, the error code becomes its class name and the message
            // becomes its message. The message is then extended with a JSON dump of a
            // PublishInfoLogger built from the failed request.
            @Override
            public void onNetworkFailure(Call call, Throwable t) {
                AppMethodBeat.i(58942);
                if (callback != null) {
                    String errorCode = "deadbeaf";
                    String errorMessage = null;

                    if (t != null) {
                        errorCode = t.getClass().getName();
                        errorMessage = t.getMessage();
                    }

                    if (call != null) {
                        Request request = call.request();
                        if (request != null) {
                            PublishInfoLogger logger = new PublishInfoLogger(request);
                            errorMessage = (errorMessage != null ? errorMessage : "") + "deadbeaf" + JsonUtils.toJson(logger);
                        }
                    }

                    callback.onError(errorCode, errorMessage);
                }
                AppMethodBeat.o(58942);
            }
        });

        AppMethodBeat.o(58961);
    }

    /**
     * Resumes with the upload id saved in uploadInfoBean, using 1 MiB slices and one automatic
     * retry. The callback writes whichever id is reported back into the upload info JSON and saves
     * the recording, so the next resume uses it.
     */
    public void resumeUpload(Context context, final MyRecordings recording, final UploadInfoBean uploadInfoBean, File uploadFile, UploadListener listener) {
        AppMethodBeat.i(58965);
        doUpload(context,
                uploadInfoBean.getRecordingRemotePath(),
                uploadFile.getAbsolutePath(),
                uploadInfoBean.getUploadId(),
                1024 * 1024,
                1,
                listener,
                new UploadIdCallback() {
                    @Override
                    public void onUploadId(@Nullable String uploadId) {
                        AppMethodBeat.i(58991);
                        Logger.verboseTagged(TAG, "uploadId = " + uploadId);
                        uploadInfoBean.setUploadId(uploadId);
                        recording.setUploadInfo(JsonUtils.toJson(uploadInfoBean));
                        RecordingRepository.getInstance().saveRecording(recording);
                        AppMethodBeat.o(58991);
                    }
                });

        AppMethodBeat.o(58965);
    }

    /**
     * Starts a fresh upload with 1 MiB slices, no automatic retries and no saving of the upload
     * id.
     */
    public void startUpload(Context context, String remotePath, String localPath, UploadListener listener) {
        AppMethodBeat.i(58969);
        doUpload(context, remotePath, localPath, null, 1024 * 1024, 0, listener, null);
        AppMethodBeat.o(58969);
    }

    /**
     * Result of requestUploadInfo: either the resolved upload info or a string error code with a
     * message.
     */
    public interface UploadCallback {
        void onSuccess4(UploadInfoBean uploadInfoBean);

        void onError(String errorCode, String errorMessage);
    }
}
