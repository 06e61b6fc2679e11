/*
 * Event describing the outcome of an operation. message and success are set only by the
 * constructor, while code, detail and traceId are public fields assigned afterwards. The isCode
 * helpers compare code against fixed values.
 */
package com.lorrenia.quasato.general.event;

public class ResultEvent {

    public long timestamp;
    public String detail;
    public String traceId;
    public int code;

    private String message;
    private boolean success;


    public ResultEvent(long timestamp, String message, boolean success) {
        this.message = message;
        this.success = success;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    /**
     * code stays 0 unless it is assigned, so every isCode check returns false by default.
     */
    public boolean isCode6008() {
        return code == 6008;
    }

    public boolean isCode700004() {
        return code == 700004;
    }

    public boolean isCode4013() {
        return code == 4013;
    }

    public boolean isCode429() {
        return code == 429;
    }

    public boolean isCode6007() {
        return code == 6007;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCode6006() {
        return code == 6006;
    }
}
