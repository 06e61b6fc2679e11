/*
 * Holds the state of a log upload (start time, upload count, source and page) and restores it from
 * JSON with Gson. Setters return this so calls can be chained, and the no-argument setUploadCount
 * adds one to the count. When reading, each field's SerializedName also accepts a one-letter
 * alternate key.
 */
package com.lorrenia.recorderinterfacelib.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.JsonUtils;

import java.io.Serializable;

@Keep
public class LogUploadRecordEntity implements Serializable {
    /**
     * 开始上传的时间
     */
    @SerializedName(value = "startTime", alternate = "a")
    private long startTime;

    /**
     * 上传次数
     */
    @SerializedName(value = "uploadCount", alternate = "b")
    private int uploadCount = 0;

    /**
     * 日志来源
     */
    @SerializedName(value = "source", alternate = "c")
    private String source;

    /**
     * 日志页面
     */
    @SerializedName(value = "page", alternate = "d")
    private String page;

    public LogUploadRecordEntity() {
    }

    public LogUploadRecordEntity(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Parses with a Gson built from the shared JsonUtils builder. On a JsonSyntaxException it
     * rewrites the keys and parses once more, returning null if that also fails; any other
     * exception propagates. After the rewrite, a, c, d and e become startTime, uploadCount, source
     * and page, and b becomes reason, which no field declares, so Gson skips it.
     */
    public static LogUploadRecordEntity fromJsonStr(String jsonStr){
        Gson gson = JsonUtils.getGsonBuilder().create();
        try {
            return gson.fromJson(jsonStr, LogUploadRecordEntity.class);
        } catch (JsonSyntaxException e) {
        }

        // map the single-letter keys to full names and retry
        jsonStr = jsonStr.replace("\"a\"", "\"startTime\"")
                .replace("\"b\"", "\"reason\"")
                .replace("\"c\"", "\"uploadCount\"")
                .replace("\"d\"", "\"source\"")
                .replace("\"e\"", "\"page\"");
        try {
            return gson.fromJson(jsonStr, LogUploadRecordEntity.class);
        } catch (JsonSyntaxException e) {
        }
        return null;
    }


    public String getPage() {
        return page;
    }

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public LogUploadRecordEntity setPage(String page) {
        this.page = page;
        return this;
    }

    public LogUploadRecordEntity setSource(String source) {
        this.source = source;
        return this;
    }

    public LogUploadRecordEntity setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Increments in place, so a count of 2 becomes 3; the int overload sets an exact value
     * instead.
     */
    public LogUploadRecordEntity setUploadCount() {
        this.uploadCount += 1;
        return this;
    }

    public LogUploadRecordEntity  setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
        return this;
    }
}
