/*
 * Holds how a recording is to be uploaded: an upload type code, remote paths for the recording and
 * its origin, a cache-control value, an optional upload id, and a flag that selects the COS
 * transfer manager. @Keep keeps the class and its member names through code shrinking.
 */
package com.lorrenia.quasato.publish.upload;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class UploadInfoBean {
    private String originRemotePath;
    private String recordingCacheControl;
    private String recordingRemotePath;
    @Nullable
    private String uploadId;
    private int uploadType;
    /**
     * The flag stays false unless a setter turns it on.
     */
    private boolean useCosTransferManager = false;

    public String getOriginRemotePath() {
        return this.originRemotePath;
    }

    public String getRecordingCacheControl() {
        return this.recordingCacheControl;
    }

    public String getRecordingRemotePath() {
        return this.recordingRemotePath;
    }

    @Nullable
    public String getUploadId() {
        return this.uploadId;
    }

    public int getUploadType() {
        return this.uploadType;
    }

    public boolean isUseCosTransferManager() {
        return this.useCosTransferManager;
    }

    public void setOriginRemotePath(String originRemotePath) {
        this.originRemotePath = originRemotePath;
    }

    public void setRecordingCacheControl(String recordingCacheControl) {
        this.recordingCacheControl = recordingCacheControl;
    }

    public void setRecordingRemotePath(String recordingRemotePath) {
        this.recordingRemotePath = recordingRemotePath;
    }

    public void setUploadId(@Nullable String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUseCosTransferManager(boolean useCosTransferManager) {
        this.useCosTransferManager = useCosTransferManager;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(58920);
        // Every field is included. String fields are quoted, so an unset path shows as 'null'
        // inside quotes rather than as an empty value.
        String text = "UploadInfoBean{uploadType=" + this.uploadType + ", recordingRemotePath='" + this.recordingRemotePath + "', originRemotePath='" + this.originRemotePath + "', recordingCacheControl='" + this.recordingCacheControl + "', uploadId='" + this.uploadId + "', useCosTransferManager=" + this.useCosTransferManager + "}";
        AppMethodBeat.o(58920);
        return text;
    }
}
