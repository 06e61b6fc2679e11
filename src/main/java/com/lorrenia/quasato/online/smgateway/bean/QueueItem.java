/*
 * Represents one queue entry: the owner's uid and name, the song id, name and duration, the
 * singing id, the sing way and a QueueExtra holding chorus applications. parseProto fills it from
 * the protobuf QueueItem message, and the Parcelable pair carries the same fields in one fixed
 * order. User info is resolved through UserInfoCache, eagerly in parseProto and lazily in
 * getUserInfo. The isMe methods compare the entry with the current user from UserManager2, either
 * as the owner by uid or as a chorus applicant through the QueueExtra map.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager2;

public class QueueItem implements Parcelable {
    public static final Parcelable.Creator<QueueItem> CREATOR;
    public int duration;
    public boolean isLogRemoved;
    public QueueExtra queueExtra;
    public long singing_id;
    public int sing_way;
    public long song_id;
    public String song_name;
    public long uid;
    /**
     * Cached user info; set by parseProto or the Parcel constructor, and looked up on demand by
     * getUserInfo while still null.
     */
    private UserInfo userInfo;
    public String userName;

    static {
        AppMethodBeat.i(119046);
        CREATOR = new Parcelable.Creator<QueueItem>() {
            @Override
            public QueueItem createFromParcel(Parcel source) {
                AppMethodBeat.i(119006);
                QueueItem queueItem = new QueueItem(source);
                AppMethodBeat.o(119006);
                return queueItem;
            }

            @Override
            public QueueItem[] newArray(int size) {
                return new QueueItem[size];
            }
        };
        AppMethodBeat.o(119046);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public QueueItem() {
        this.isLogRemoved = false;
    }

    /**
     * Queries the cache only while the field is null; after that the stored object is returned
     * even if uid or userName later change.
     */
    @Nullable
    public UserInfo getUserInfo() {
        AppMethodBeat.i(119020);
        if (this.userInfo == null) {
            this.userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(this.uid, this.userName);
        }
        UserInfo userInfo = this.userInfo;
        AppMethodBeat.o(119020);
        return userInfo;
    }

    /**
     * sing_way 1 means chorus; any other value means not chorus.
     */
    public boolean isChorus() {
        return this.sing_way == 1;
    }

    /**
     * True only when this entry is a chorus and its own uid belongs to the current user.
     */
    public boolean isMeChorusFirst() {
        AppMethodBeat.i(119027);
        boolean meChorusFirst = isChorus() && UserManager2.INSTANCE.isCurrentUser(String.valueOf(this.uid));
        AppMethodBeat.o(119027);
        return meChorusFirst;
    }

    /**
     * False when there is no extra or no map, no current user id, or an id that does not parse;
     * e.g. current id "42" with key 42 in the map gives true, the parsed value being boxed to Long
     * to match the key type.
     */
    public boolean isMeInChorus() {
        AppMethodBeat.i(119030);
        QueueExtra queueExtra = this.queueExtra;
        if (queueExtra != null && queueExtra.chorus_applys_map != null) {
            UserManager2 userManager = UserManager2.INSTANCE;
            if (userManager.getCurrentUserId() != null) {
                long currentUserId;
                // A non-numeric id makes Long.valueOf throw; the catch turns that into a false
                // result instead of an exception.
                try {
                    currentUserId = Long.valueOf(userManager.getCurrentUserId());
                } catch (Exception e) {
                    AppMethodBeat.o(119030);
                    return false;
                }
                if (this.queueExtra.chorus_applys_map.containsKey(currentUserId)) {
                    AppMethodBeat.o(119030);
                    return true;
                }
            }
        }
        AppMethodBeat.o(119030);
        return false;
    }

    /**
     * Checks ownership first and consults the chorus map only when the current user does not own
     * the entry.
     */
    public boolean isMeInQueueItem() {
        AppMethodBeat.i(119033);
        if (UserManager2.INSTANCE.isCurrentUser(String.valueOf(this.uid))) {
            AppMethodBeat.o(119033);
            return true;
        }
        boolean isMeInChorus = isMeInChorus();
        AppMethodBeat.o(119033);
        return isMeInChorus;
    }

    /**
     * Overwrites every field except isLogRemoved; the message must be non-null, and queueExtra is
     * always non-null afterwards because the extra is parsed unconditionally.
     */
    public QueueItem parseProto(com.lorrenia.quasato.online.proto.QueueItem queueItem) {
        AppMethodBeat.i(119016);
        this.uid = queueItem.getUid();
        this.song_id = queueItem.getSongId();
        this.song_name = queueItem.getSongName();
        this.duration = queueItem.getDuration();
        this.singing_id = queueItem.getSingingId();
        this.sing_way = queueItem.getSingWayValue();
        QueueExtra newExtra = new QueueExtra();
        com.lorrenia.quasato.online.proto.QueueExtra extra = queueItem.getExtra();
        this.queueExtra = newExtra.parseProto(extra);
        this.userName = queueItem.getUserName();
        // Refreshes the cached user info from the new uid and name, replacing any earlier lookup.
        this.userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(this.uid, this.userName);
        AppMethodBeat.o(119016);
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(119036);
        StringBuilder sb = new StringBuilder();
        sb.append("QueueItem{uid=");
        sb.append(this.uid);
        sb.append(", song_id=");
        sb.append(this.song_id);
        sb.append(", song_name='");
        sb.append(this.song_name);
        sb.append("', duration=");
        sb.append(this.duration);
        sb.append(", isLogRemoved=");
        sb.append(this.isLogRemoved);
        sb.append(", singing_id=");
        sb.append(this.singing_id);
        sb.append(", sing_way=");
        sb.append(this.sing_way);
        sb.append(", queueExtra=");
        sb.append(this.queueExtra);
        sb.append(", userInfo=");
        sb.append(this.userInfo);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append("}");
        String result = sb.toString();
        AppMethodBeat.o(119036);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(119039);
        dest.writeLong(this.uid);
        dest.writeLong(this.song_id);
        dest.writeString(this.song_name);
        dest.writeInt(this.duration);
        // The flag is written as one byte, 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte((byte) (this.isLogRemoved ? 1 : 0));
        dest.writeLong(this.singing_id);
        dest.writeInt(this.sing_way);
        // Nested Parcelables; a null queueExtra or userInfo is written as null and comes back as
        // null.
        dest.writeParcelable(this.queueExtra, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.userName);
        AppMethodBeat.o(119039);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected QueueItem(Parcel parcel) {
        AppMethodBeat.i(119044);
        this.isLogRemoved = false;
        this.uid = parcel.readLong();
        this.song_id = parcel.readLong();
        this.song_name = parcel.readString();
        this.duration = parcel.readInt();
        this.isLogRemoved = parcel.readByte() != ((byte) 0);
        this.singing_id = parcel.readLong();
        this.sing_way = parcel.readInt();
        this.queueExtra = (QueueExtra) parcel.readParcelable(QueueExtra.class.getClassLoader());
        // UserInfo's class loader lets the Parcel find its CREATOR for the nested object.
        this.userInfo = (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
        this.userName = parcel.readString();
        AppMethodBeat.o(119044);
    }
}
