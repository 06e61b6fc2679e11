/*
 * Holds extra queue data: chorus applications keyed by user id, the application limit, sing part,
 * chorus uid, stream info, chorus name and optional points info. parseProto builds it from the
 * protobuf QueueExtra message, turning its string map keys into longs, and the Parcelable pair
 * writes and reads the same seven fields in one fixed order. The applications map crosses the
 * Parcel as a Serializable, which is why ChorusApply implements Serializable.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.view.TextExtKt;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueueExtra implements Parcelable {
    public static final Parcelable.Creator<QueueExtra> CREATOR;
    public long chorus_uid;
    /**
     * Keys are user ids converted from the message's string keys; parseProto replaces the whole
     * map each time, so no entries carry over from an earlier parse.
     */
    public ConcurrentHashMap<Long, ChorusApply> chorus_applys_map;
    public String chorusName;
    public int sing_part;
    /**
     * Marked nullable, so readers check it before use; a null value is also written to and read
     * back from the Parcel as null.
     */
    @Nullable public PointsInfo pointsInfo;
    public String stream_info;
    public int chorus_apply_limit;

    static {
        AppMethodBeat.i(119025);
        CREATOR = new Parcelable.Creator<QueueExtra>() {
            @Override
            public QueueExtra createFromParcel(Parcel source) {
                AppMethodBeat.i(118985);
                QueueExtra queueExtra = new QueueExtra(source);
                AppMethodBeat.o(118985);
                return queueExtra;
            }

            @Override
            public QueueExtra[] newArray(int size) {
                return new QueueExtra[size];
            }
        };
        AppMethodBeat.o(119025);
    }

    /**
     * One chorus application; status 1 counts as ready, and any other value makes isReady return
     * false.
     */
    public static class ChorusApply implements Serializable {
        public long apply_time;
        public long ready_score;
        public long ready_time;
        public long score;
        public int status;

        public ChorusApply() {
        }

        public boolean isReady() {
            return this.status == 1;
        }

        /**
         * Stores the raw status number instead of the enum constant, so numbers the enum does not
         * know are kept as they are; returns this for chaining.
         */
        public ChorusApply parseProto(com.lorrenia.quasato.online.proto.ChorusApply chorusApply) {
            AppMethodBeat.i(118997);
            this.apply_time = chorusApply.getApplyTime();
            this.score = chorusApply.getScore();
            this.status = chorusApply.getStatusValue();
            this.ready_time = chorusApply.getReadyTime();
            this.ready_score = chorusApply.getReadyScore();
            AppMethodBeat.o(118997);
            return this;
        }

        public void setReady() {
            this.status = 1;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(119001);
            String text = "ChorusApply{apply_time=" + this.apply_time + ", score=" + this.score + "}";
            AppMethodBeat.o(119001);
            return text;
        }

        /**
         * Sets status to 1 when ready and 0 otherwise, the same encoding isReady and setReady use.
         */
        public ChorusApply(boolean ready) {
            AppMethodBeat.i(118992);
            this.status = ready ? 1 : 0;
            AppMethodBeat.o(118992);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public QueueExtra() {
    }

    /**
     * The message must be non-null; every field is overwritten, so a second call fully replaces
     * the earlier state.
     */
    public QueueExtra parseProto(com.lorrenia.quasato.online.proto.QueueExtra queueExtra) {
        AppMethodBeat.i(119008);
        this.chorus_applys_map = new ConcurrentHashMap<>();
        Map<String, com.lorrenia.quasato.online.proto.ChorusApply> chorusApplyListMap = queueExtra.getChorusApplyListMap();
        if (chorusApplyListMap != null && !chorusApplyListMap.isEmpty()) {
            for (Map.Entry<String, com.lorrenia.quasato.online.proto.ChorusApply> it : chorusApplyListMap.entrySet()) {
                // Empty keys are skipped; the others are converted with TextExtKt.toLongOrZero,
                // and when two keys convert to the same long the later put overwrites the earlier
                // entry.
                if (!TextUtils.isEmpty(it.getKey())) {
                    this.chorus_applys_map.put(TextExtKt.toLongOrZero(it.getKey()), new ChorusApply().parseProto(it.getValue()));
                }
            }
        }
        this.chorus_apply_limit = queueExtra.getChorusApplyLimit();
        this.sing_part = queueExtra.getSingPart();
        this.chorus_uid = queueExtra.getChorusUid();
        this.stream_info = queueExtra.getStreamInfo();
        this.chorusName = queueExtra.getChorusName();
        this.pointsInfo = PointsInfo.Companion.parse(queueExtra.getPointsInfo());
        AppMethodBeat.o(119008);
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(119011);
        StringBuilder sb = new StringBuilder();
        sb.append("QueueExtra{chorus_applys_map=");
        sb.append(this.chorus_applys_map);
        sb.append(", chorus_apply_limit=");
        sb.append(this.chorus_apply_limit);
        sb.append(", sing_part=");
        sb.append(this.sing_part);
        sb.append(", chorus_uid=");
        sb.append(this.chorus_uid);
        sb.append(", stream_info='");
        sb.append(this.stream_info);
        sb.append("', chorusName='");
        sb.append(this.chorusName);
        sb.append(", pointsInfo='");
        sb.append(this.pointsInfo);
        sb.append("}");
        String result = sb.toString();
        AppMethodBeat.o(119011);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(119018);
        // Order must match the Parcel constructor exactly: map, limit, sing part, chorus uid,
        // stream info, name, points info; any change on one side shifts every later read.
        dest.writeSerializable(this.chorus_applys_map);
        dest.writeInt(this.chorus_apply_limit);
        dest.writeInt(this.sing_part);
        dest.writeLong(this.chorus_uid);
        dest.writeString(this.stream_info);
        dest.writeString(this.chorusName);
        dest.writeParcelable(this.pointsInfo, 0);
        AppMethodBeat.o(119018);
    }

    protected QueueExtra(Parcel parcel) {
        AppMethodBeat.i(119023);
        // The map comes back through Java serialization as a ConcurrentHashMap; a null map written
        // out reads back as null.
        this.chorus_applys_map = (ConcurrentHashMap) parcel.readSerializable();
        this.chorus_apply_limit = parcel.readInt();
        this.sing_part = parcel.readInt();
        this.chorus_uid = parcel.readLong();
        this.stream_info = parcel.readString();
        this.chorusName = parcel.readString();
        // PointsInfo's class loader lets the Parcel find its CREATOR when rebuilding the nested
        // object.
        this.pointsInfo = (PointsInfo) parcel.readParcelable(PointsInfo.class.getClassLoader());
        AppMethodBeat.o(119023);
    }
}
