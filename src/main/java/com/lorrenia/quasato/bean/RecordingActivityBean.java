package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The campaign of a recording, if it takes part in one. Passed between pages in intents. */
public class RecordingActivityBean implements Parcelable {
    @SerializedName("activity_record")
    private ActivityRecord activityRecord;

    public RecordingActivityBean() {
    }

    protected RecordingActivityBean(Parcel in) {
        activityRecord = in.readParcelable(ActivityRecord.class.getClassLoader());
    }

    public ActivityRecord getActivityRecord() {
        return activityRecord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(activityRecord, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordingActivityBean> CREATOR = new Creator<RecordingActivityBean>() {
        @Override
        public RecordingActivityBean createFromParcel(Parcel in) {
            return new RecordingActivityBean(in);
        }

        @Override
        public RecordingActivityBean[] newArray(int size) {
            return new RecordingActivityBean[size];
        }
    };
}
