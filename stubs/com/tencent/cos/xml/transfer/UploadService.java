// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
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
        String backend = System.getProperty("app.baseUrl", System.getenv("APP_BASE_URL"));
        if (backend != null && !backend.isEmpty()) {
            return uploadToBackend(backend);
        }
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

    /**
     * Sends the file to the stand-in backend in parts of sliceSize: a known uploadId resumes after
     * the bytes the backend already holds; the completed object is served at the returned url.
     */
    private CosXmlResult uploadToBackend(String backend) throws CosXmlClientException, CosXmlServiceException {
        cosXmlService.checkCredentials();
        File src = new File(resumeData.srcPath == null ? "" : resumeData.srcPath);
        if (!src.isFile()) {
            throw new CosXmlClientException(10002, "source file not found: " + resumeData.srcPath);
        }
        String bucket = resumeData.bucket == null ? "default" : resumeData.bucket;
        long done = 0;
        if (resumeData.uploadId == null || resumeData.uploadId.isEmpty()) {
            resumeData.uploadId = UUID.randomUUID().toString().replace("-", "");
            if (uploadInfoListener != null) {
                uploadInfoListener.onInfo(resumeData);
            }
        } else {
            done = sizeOf(call("GET", objectUrl(backend, bucket, ""), null, 0));
        }
        long total = src.length();
        byte[] buffer = new byte[(int) Math.min(Math.max(1, resumeData.sliceSize), 1024 * 1024)];
        try (RandomAccessFile in = new RandomAccessFile(src, "r")) {
            in.seek(done);
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new CosXmlClientException(10003, "upload cancelled");
                }
                call("PUT", objectUrl(backend, bucket, "?offset=" + done), buffer, read);
                done += read;
                if (progressListener != null) {
                    progressListener.onProgress(done, total);
                }
            }
        } catch (IOException e) {
            throw new CosXmlClientException(com.tencent.cos.xml.common.ClientErrorCode.IO_ERROR.getCode(), e.getMessage(), e);
        }
        String key = resumeData.cosPath == null ? "" : resumeData.cosPath;
        String type = java.net.URLConnection.guessContentTypeFromName(src.getName());
        String answer = call("POST", objectUrl(backend, bucket, "/complete?key=" + encode(key)
                + (type == null ? "" : "&type=" + encode(type))), null, 0);
        CosXmlResult result = new CosXmlResult();
        result.httpCode = 200;
        result.accessUrl = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("url").getAsString();
        return result;
    }

    private String objectUrl(String backend, String bucket, String rest) {
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + "/standin/cos/" + encode(bucket) + "/" + resumeData.uploadId + rest;
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static long sizeOf(String answer) {
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("size").getAsLong();
    }

    /** One call to the backend's object store; answers other than 200 fail like the COS service. */
    private static String call(String method, String url, byte[] body, int length)
            throws CosXmlClientException, CosXmlServiceException {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(length);
                try (java.io.OutputStream out = connection.getOutputStream()) {
                    out.write(body, 0, length);
                }
            } else if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            java.io.InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            if (code != 200) {
                throw new CosXmlServiceException("COS " + method + " answered " + code + ": " + text);
            }
            return text;
        } catch (IOException e) {
            throw new CosXmlClientException(com.tencent.cos.xml.common.ClientErrorCode.IO_ERROR.getCode(), e.getMessage(), e);
        }
    }
}
