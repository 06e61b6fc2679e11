/*
 * Holds a group's details as Gson parses them from JSON, including ids, names, counts, the member
 * list, drawer buttons, the entry under key me and topic extras, and lets the whole bundle travel
 * through a Parcel. writeToParcel and the Parcel constructor visit the fields in one shared order,
 * including the nested ChatUserBean, GroupButton and GroupTopicExtraBean values, so any added
 * field must take the same slot in both. greatMembers has no @SerializedName and is not parcelled.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupDetailBean implements Parcelable {

    public static final int FAMILY_CHAT_GROUP_SHOW_TASK = 0;
    public static final int FAMILY_CHAT_GROUP_SHOW_GROUP_LIST = 1;

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("owner_user_id")
    public String ownerUserId;
    @SerializedName("member_count")
    public int memberCount;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    /**
     * ownerUserId comes from owner_user_id, while ownerId comes from the separate key
     * owner_im_user_id.
     */
    @SerializedName("owner_im_user_id")
    public String ownerId;
    @SerializedName("enable_invite")
    public boolean invitable;

    @SerializedName("max_number")
    public int maxMemberCount;

    @SerializedName("is_family")
    public boolean isFamilyGroup;

    @SerializedName("family_id")
    public String familyId;

    @SerializedName("members")
    @Nullable
    public List<ChatUserBean> members;
    /**
     * This map is never written to or read from the Parcel, so an unparcelled instance starts with
     * an empty map whatever the original held.
     */
    public HashMap<String, ChatUserBean> greatMembers = new HashMap<>();


    @SerializedName("notification")
    public String notification;

    @SerializedName("drawer")
    public ArrayList<GroupButton> drawer;
    @Nullable
    @SerializedName("group_type")
    public int groupType;
    @SerializedName("button_t")
    @Nullable
    public int buttonEnterValue;

    @SerializedName("me")
    @Nullable
    public ChatUserBean selfUserBean;

    @SerializedName("group_join_type")
    public int joinType;

    @SerializedName("business_type")
    @Nullable
    public String businessType;

    @SerializedName("topic_extra")
    @Nullable
    public GroupTopicExtraBean topicExtra;

    public GroupDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(103269);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.ownerUserId);
        dest.writeInt(this.memberCount);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.ownerId);
        dest.writeByte(this.invitable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxMemberCount);
        dest.writeByte(this.isFamilyGroup ? (byte) 1 : (byte) 0);
        dest.writeString(this.familyId);
        // A null members list is written as a length of -1, and createTypedArrayList returns null
        // for it, so null survives the round trip; an empty list stays empty.
        dest.writeTypedList(this.members);
        dest.writeString(this.notification);
        // drawer follows the same null and empty rules, with GroupButton.CREATOR building each
        // element on the read side.
        dest.writeTypedList(this.drawer);
        dest.writeInt(this.groupType);
        dest.writeInt(this.buttonEnterValue);
        // selfUserBean and topicExtra are written with their class info, so reading them needs the
        // matching class loader; null values come back as null.
        dest.writeParcelable(this.selfUserBean, flags);
        dest.writeInt(this.joinType);
        dest.writeString(this.businessType);
        dest.writeParcelable(this.topicExtra, flags);
        AppMethodBeat.o(103269);
    }

    protected GroupDetailBean(Parcel in) {
        AppMethodBeat.i(103264);
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.ownerUserId = in.readString();
        this.memberCount = in.readInt();
        this.description = in.readString();
        this.image = in.readString();
        this.ownerId = in.readString();
        this.invitable = in.readByte() != 0;
        this.maxMemberCount = in.readInt();
        this.isFamilyGroup = in.readByte() != 0;
        this.familyId = in.readString();
        // ChatUserBean.CREATOR rebuilds each member through the ChatUserBean Parcel constructor,
        // so member data follows that class's own field order.
        this.members = in.createTypedArrayList(ChatUserBean.CREATOR);
        this.notification = in.readString();
        this.drawer = in.createTypedArrayList(GroupButton.CREATOR);
        this.groupType = in.readInt();
        this.buttonEnterValue = in.readInt();
        this.selfUserBean = in.readParcelable(ChatUserBean.class.getClassLoader());
        this.joinType = in.readInt();
        // businessType is read before topicExtra to match the write order, and reading out of
        // order would shift every later value.
        this.businessType = in.readString();
        this.topicExtra = in.readParcelable(GroupTopicExtraBean.class.getClassLoader());
        AppMethodBeat.o(103264);
    }

    public static final Parcelable.Creator<GroupDetailBean> CREATOR = new Parcelable.Creator<GroupDetailBean>() {
        @Override
        public GroupDetailBean createFromParcel(Parcel source) {
            AppMethodBeat.i(103254);
            GroupDetailBean bean = new GroupDetailBean(source);
            AppMethodBeat.o(103254);
            return bean;
        }

        @Override
        public GroupDetailBean[] newArray(int size) {
            return new GroupDetailBean[size];
        }
    };
}
