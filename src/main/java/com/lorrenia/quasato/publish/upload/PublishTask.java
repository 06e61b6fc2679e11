/*
 * Holds one publish job's id, display data, progress, state and flags, and can be sent between
 * Android components as a Parcelable. Its Parcel constructor rebuilds an instance from the fields
 * that writeToParcel writes. Matrix AppMethodBeat calls bracket the method bodies, and each i call
 * is matched by an o call with the same id before every return.
 */
package com.lorrenia.quasato.publish.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PublishTask implements Parcelable {
    /**
     * The Parcelable contract requires this CREATOR. Android calls createFromParcel to rebuild a
     * task through the protected Parcel constructor, and calls newArray to size arrays of tasks.
     */
    public static final Parcelable.Creator<PublishTask> CREATOR;

    static {
        AppMethodBeat.i(58930);
        CREATOR = new Parcelable.Creator<PublishTask>() {
            // This helper holds the real construction step, so that createFromParcel only wraps it
            // with trace markers.
            public PublishTask createTask(Parcel in) {
                AppMethodBeat.i(58899);
                PublishTask task = new PublishTask(in);
                AppMethodBeat.o(58899);
                return task;
            }

            public PublishTask[] createTaskArray(int size) {
                return new PublishTask[size];
            }

            @Override
            public PublishTask createFromParcel(Parcel parcel) {
                AppMethodBeat.i(58907);
                PublishTask createTask = createTask(parcel);
                AppMethodBeat.o(58907);
                return createTask;
            }

            @Override
            public PublishTask[] newArray(int i) {
                AppMethodBeat.i(58904);
                PublishTask[] createTaskArray = createTaskArray(i);
                AppMethodBeat.o(58904);
                return createTaskArray;
            }
        };
        AppMethodBeat.o(58930);
    }

    public String coverImage;
    public String displayName;
    private boolean isPromotion;
    public int progress;
    public long publishId;
    public boolean isReady;
    public boolean isPending = false;
    public PublishState state;
    public String taskId;
    public int type;

    /**
     * The constructor always clears isPromotion. Fields it does not set keep their Java defaults:
     * progress is 0 and isReady is false.
     */
    public PublishTask(long id, String displayName, int type, String taskId, PublishState status, String coverImage) {
        this.publishId = id;
        this.displayName = displayName;
        this.type = type;
        this.taskId = taskId;
        this.state = status;
        this.coverImage = coverImage;
        this.isPromotion = false;
    }

    public boolean isPublishSuccess() {
        // The result is true only when state is exactly STATE_PUBLISH_SUCCESS. A null state gives
        // false.
        return this.state != null && this.state == PublishState.STATE_PUBLISH_SUCCESS;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(58929);
        String text = "PublishTask{id=" + this.publishId + ", taskId='" + this.taskId + "', state=" + this.state + ", coverImage='" + this.coverImage + "', currentProgress=" + this.progress + ", isPromotion=" + this.isPromotion + "}";
        AppMethodBeat.o(58929);
        return text;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(58917);
        dest.writeLong(this.publishId);
        dest.writeString(this.displayName);
        dest.writeString(this.taskId);
        dest.writeString(this.coverImage);
        dest.writeInt(this.progress);
        dest.writeInt(this.type);
        dest.writeByte(this.isReady ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPending ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPromotion ? (byte) 1 : (byte) 0);
        AppMethodBeat.o(58917);
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later read, so, for example, the progress int would land in type.
     */
    protected PublishTask(Parcel in) {
        AppMethodBeat.i(58912);
        this.isPending = false;
        this.publishId = in.readLong();
        this.displayName = in.readString();
        this.taskId = in.readString();
        this.coverImage = in.readString();
        this.progress = in.readInt();
        this.type = in.readInt();
        // Any nonzero byte counts as true, so the 1 and 0 written by writeToParcel come back as
        // the original booleans.
        this.isReady = in.readByte() != 0;
        this.isPending = in.readByte() != 0;
        this.isPromotion = in.readByte() != 0;
        AppMethodBeat.o(58912);
    }
}
