package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** The campaign of a recording, if it takes part in one. */
public class RecordingActivityBean {
    @SerializedName("activity_record")
    private ActivityRecord activityRecord;

    public ActivityRecord getActivityRecord() {
        return activityRecord;
    }
}
