/*
 * Mutable per-visit state for room logging: the log record, join-stage timestamps, once-only
 * report flags and reconnect and kick markers. It is Parcelable, and writeToParcel and the Parcel
 * constructor must keep the same field order because values are read back by position. bypass and
 * the playback counters after errorCount are never written, so after unparceling they hold their
 * defaults of null, 0 or false.
 */
package com.lorrenia.ktvlib.log;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.model.LogRecordBean;

public class PartyLogExtras implements Parcelable {
    /**
     * PartyLogReporter merges this into the leave report through fillMap only when it is non-null.
     */
    @Nullable
    public LogBypassBean bypass;

    public LogRecordBean record;

    /**
     * PartyLogReporter reports each stage as an offset from startTime; for example, startTime 1000
     * and onlineTime 3500 give cost_time_online 2500, and a stage left at 0 gives a negative
     * offset.
     */
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Set by PartyLogReporter before it schedules a report, so visit and leave are each sent at
     * most once per instance.
     */
    public boolean visitReported = false;
    public boolean leaveReported = false;
    public long loginTime = 0L;
    public long loginSuccessTime = 0L;
    public long joinStartTime = 0L;
    public long onlineTime = 0L;
    public boolean reconnecting = false;
    public boolean kicked = false;
    public int errorCount = 0;
    // Playback counters of the current visit; like the fields below the record, they are not
    // parceled.
    public int stallCount = 0;
    public boolean firstFrameShown = false;
    public boolean pushFinished = false;

    public PartyLogExtras() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.record, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // Booleans are written as single bytes, 1 for true, and read back as true for any non-zero
        // value.
        dest.writeByte(this.visitReported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.leaveReported ? (byte) 1 : (byte) 0);
        dest.writeLong(this.loginTime);
        dest.writeLong(this.loginSuccessTime);
        dest.writeLong(this.joinStartTime);
        dest.writeLong(this.onlineTime);
        dest.writeByte(this.reconnecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.kicked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCount);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the record is loaded with
     * LogRecordBean's class loader.
     */
    protected PartyLogExtras(Parcel in) {
        this.record = in.readParcelable(LogRecordBean.class.getClassLoader());
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.visitReported = in.readByte() != 0;
        this.leaveReported = in.readByte() != 0;
        this.loginTime = in.readLong();
        this.loginSuccessTime = in.readLong();
        this.joinStartTime = in.readLong();
        this.onlineTime = in.readLong();
        this.reconnecting = in.readByte() != 0;
        this.kicked = in.readByte() != 0;
        this.errorCount = in.readInt();
    }

    /**
     * Parcelable factory that rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<PartyLogExtras> CREATOR = new Creator<PartyLogExtras>() {
        @Override
        public PartyLogExtras createFromParcel(Parcel source) {
            return new PartyLogExtras(source);
        }

        @Override
        public PartyLogExtras[] newArray(int size) {
            return new PartyLogExtras[size];
        }
    };
}
