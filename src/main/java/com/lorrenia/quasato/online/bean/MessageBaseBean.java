/*
 * Base for room chat messages: records the sender, the room id and the creation time, which the
 * no-argument constructor stamps with the current wall-clock milliseconds. A lazily created map
 * lets callers attach extra loaded content by key. Only userBean, roomId and timeStamp go through
 * the Parcel, in that order.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageBaseBean implements Parcelable{
    public UserInfo userBean;
    public String roomId;
    /**
     * Static, so one value is shared by every message of every subclass in the process.
     */
    public static boolean isNightMode = false;
    public long timeStamp;

    protected MessageBaseBean() {
        timeStamp = System.currentTimeMillis();
    }

    public Map<String, Object> preloadContentMap;

    @Nullable
    public Object getPreloadContent(@Nullable String key) {
        // Until something is stored the map is null, and every key gives null.
        if (preloadContentMap == null) return null;
        return preloadContentMap.get(key);
    }

    public void putPreloadContent(String key, Object data) {
        // The map is made on the first put, so messages without extra content hold no map; a
        // second put under the same key replaces the earlier value.
        if (preloadContentMap == null) {
            preloadContentMap = new HashMap<>();
        }
        preloadContentMap.put(key, data);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userBean, flags);
        dest.writeString(this.roomId);
        dest.writeLong(this.timeStamp);
    }

    /**
     * Reads userBean, roomId and timeStamp in the order writeToParcel wrote them; here timeStamp
     * comes from the parcel, not the clock.
     */
    protected MessageBaseBean(Parcel in) {
        this.userBean = in.readParcelable(UserInfo.class.getClassLoader());
        this.roomId = in.readString();
        this.timeStamp = in.readLong();
    }

    public static final Creator<MessageBaseBean> CREATOR = new Creator<MessageBaseBean>() {
        @Override
        public MessageBaseBean createFromParcel(Parcel source) {
            return new MessageBaseBean(source);
        }

        @Override
        public MessageBaseBean[] newArray(int size) {
            return new MessageBaseBean[size];
        }
    };
}
