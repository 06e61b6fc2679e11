/*
 * Carries the outcome of a compression job: a success flag, the output file path, an error message
 * and a Cancelable handle, with a toString for logging.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.Cancelable;

public class CompressResponse {

    private boolean success;
    private String filePath;
    private String errMsg;
    private Cancelable result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getFilePath() {
        return filePath;
    }

    public Cancelable getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setResult(Cancelable result) {
        this.result = result;
    }

    /**
     * Because a false flag clears filePath, setFilePath must be called after setSuccess(false) for
     * a path to survive. setSuccess(true) leaves any earlier path untouched.
     */
    public void setSuccess(boolean success) {
        this.success = success;
        // a failed compression has no usable output file
        if (!success) {
            this.filePath = null;
        }
    }

    @Override
    public String toString() {
        // The Cancelable result is left out of the text.
        return "SMCompressResponse{" +
                "isSuccess=" + success +
                ", filePath='" + filePath + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
