// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/**
 * One upload running on its own thread through UploadService. Listeners set right after
 * TransferManager.upload returns get every callback: the work starts on the next main-loop turn.
 */
public class COSXMLUploadTask {
    private final UploadService uploadService;
    private final UploadService.ResumeData resumeData;
    private final PutObjectRequest request;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request, String uploadId, long sliceSize) {
        this.request = request;
        resumeData = new UploadService.ResumeData();
        resumeData.bucket = request.getBucket();
        resumeData.cosPath = request.getCosPath();
        resumeData.srcPath = request.getSrcPath();
        resumeData.sliceSize = sliceSize;
        resumeData.uploadId = uploadId;
        uploadService = new UploadService(service, resumeData);
        uploadService.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                CosXmlProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onProgress(complete, target);
                }
            }
        });
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runUpload();
                    }
                }, "cos-upload").start();
            }
        });
    }

    private void runUpload() {
        notifyState(TransferState.IN_PROGRESS);
        try {
            CosXmlResult result = uploadService.upload();
            notifyState(TransferState.COMPLETED);
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onSuccess(request, result);
            }
        } catch (CosXmlClientException e) {
            notifyState(TransferState.FAILED);
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onFail(request, e, null);
            }
        } catch (CosXmlServiceException e) {
            notifyState(TransferState.FAILED);
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onFail(request, null, e);
            }
        }
    }

    private void notifyState(TransferState state) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public String getUploadId() {
        return resumeData.uploadId;
    }

    public void cancel() {
        uploadService.cancel();
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }
}
