// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend, a folder of the app (files/cos/<bucket>/<key>), instead of the COS service.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Multipart upload of one file in parts of ResumeData.sliceSize. A new upload gets an uploadId
 * (reported through OnUploadInfoListener); an upload given a known uploadId resumes after the
 * parts already stored.
 */
public class UploadService {

    public static class ResumeData {
        public String bucket;
        public String cosPath;
        public String srcPath;
        public long sliceSize = 1024 * 1024;
        public String uploadId;
    }

    public interface OnUploadInfoListener {
        void onInfo(ResumeData data);
    }

    private final CosXmlService cosXmlService;
    private final ResumeData resumeData;
    private OnUploadInfoListener uploadInfoListener;
    private CosXmlProgressListener progressListener;
    private volatile boolean cancelled;

    public UploadService(CosXmlService cosXmlService, ResumeData resumeData) {
        this.cosXmlService = cosXmlService;
        this.resumeData = resumeData;
    }

    public void setOnUploadInfoListener(OnUploadInfoListener listener) {
        this.uploadInfoListener = listener;
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    public CosXmlResult upload() throws CosXmlClientException, CosXmlServiceException {
        cosXmlService.checkCredentials();
        File src = new File(resumeData.srcPath == null ? "" : resumeData.srcPath);
        if (!src.isFile()) {
            throw new CosXmlClientException(10002, "source file not found: " + resumeData.srcPath);
        }
        File target = cosXmlService.objectFile(resumeData.bucket, resumeData.cosPath);
        File part = new File(target.getPath() + ".part");
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new CosXmlServiceException("cannot create " + dir);
        }
        long done = 0;
        if (resumeData.uploadId == null || resumeData.uploadId.isEmpty()) {
            resumeData.uploadId = UUID.randomUUID().toString().replace("-", "");
            part.delete();
            if (uploadInfoListener != null) {
                uploadInfoListener.onInfo(resumeData);
            }
        } else if (part.isFile()) {
            long slice = Math.max(1, resumeData.sliceSize);
            done = (part.length() / slice) * slice;
        }
        long total = src.length();
        byte[] buffer = new byte[(int) Math.min(Math.max(1, resumeData.sliceSize), 1024 * 1024)];
        try (RandomAccessFile in = new RandomAccessFile(src, "r"); RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.setLength(done);
            in.seek(done);
            out.seek(done);
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new CosXmlClientException(10003, "upload cancelled");
                }
                out.write(buffer, 0, read);
                done += read;
                if (progressListener != null) {
                    progressListener.onProgress(done, total);
                }
            }
        } catch (IOException e) {
            throw new CosXmlClientException(com.tencent.cos.xml.common.ClientErrorCode.IO_ERROR.getCode(), e.getMessage(), e);
        }
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            throw new CosXmlServiceException("cannot complete " + target);
        }
        CosXmlResult result = new CosXmlResult();
        result.httpCode = 200;
        result.accessUrl = cosXmlService.accessUrl(resumeData.bucket, resumeData.cosPath);
        return result;
    }
}
