// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** Starts uploads through the service with the configured part size. */
public class TransferManager {
    private final CosXmlService cosXmlService;
    private final TransferConfig transferConfig;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
        this.transferConfig = transferConfig;
    }

    /** A null uploadId starts a new multipart upload; a known one resumes it. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(cosXmlService, request, uploadId, transferConfig.getSliceSizeForUpload());
        task.start();
        return task;
    }
}
