/*
 * Models a chat user that Gson parses from JSON keys such as id, stage_name and im_user_id, and
 * that Parcel carries between components. The string fields start as empty strings, so a JSON
 * object that lacks a key leaves "" rather than null, though an explicit JSON null still clears
 * the field. getImId fills in the IM id on demand from the user id through UserIdCodec and keeps
 * the result. The Parcel constructor reads the eleven fields in exactly the order writeToParcel
 * writes them.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec;
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean;
import com.lorrenia.quasato.user.model.FamilyTitle;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class ChatUserBean implements Parcelable {
    @SerializedName("id")
    private String mId = "";
    @SerializedName("stage_name")
    private String mStageName = "";
    @SerializedName("profile_image")
    private String mProfileImage = "";
    @SerializedName("signature")
    private String mSignature = "";
    @SerializedName("is_verified")
    private boolean mIsVerified = false;
    @SerializedName("v_info")
    private VerifiedInfoModel mVerifiedInfo;

    @SerializedName("im_user_id")
    private String mImId = "";
    @SerializedName("is_follow")
    private boolean mIsFollow;

    @SerializedName("role")
    private FamilyInfoBean.RoleBean role;

    @SerializedName("family_title")
    private FamilyTitle familyTitle;

    /**
     * Stays 0 when the JSON has no group_in key.
     */
    @SerializedName("group_in")
    private int groupIn = 0;

    public int getGroupIn() {
        return groupIn;
    }

    public void setGroupIn(int groupIn) {
        this.groupIn = groupIn;
    }

    protected ChatUserBean(Parcel in) {
        AppMethodBeat.i(103276);
        mId = in.readString();
        mStageName = in.readString();
        mProfileImage = in.readString();
        mSignature = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        mIsVerified = in.readByte() != 0;
        mVerifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        // mIsFollow is read before mImId because writeToParcel writes it first, even though the
        // fields are declared in the other order.
        mIsFollow = in.readByte() != 0;
        mImId = in.readString();
        // Each nested Parcelable uses its own class's loader, and a null role or title comes back
        // as null.
        role = in.readParcelable(FamilyInfoBean.RoleBean.class.getClassLoader());
        familyTitle = in.readParcelable(FamilyTitle.class.getClassLoader());
        groupIn = in.readInt();
        AppMethodBeat.o(103276);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(103278);
        dest.writeString(mId);
        dest.writeString(mStageName);
        dest.writeString(mProfileImage);
        dest.writeString(mSignature);
        dest.writeByte((byte) (mIsVerified ? 1 : 0));
        dest.writeParcelable(mVerifiedInfo, flags);
        dest.writeByte((byte) (mIsFollow ? 1 : 0));
        // mImId is written as stored rather than through getImId, so a copy carries the derived IM
        // id only if getImId ran before parcelling.
        dest.writeString(mImId);
        dest.writeParcelable(role, flags);
        dest.writeParcelable(familyTitle, flags);
        dest.writeInt(groupIn);
        AppMethodBeat.o(103278);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatUserBean> CREATOR = new Creator<ChatUserBean>() {
        @Override
        public ChatUserBean createFromParcel(Parcel in) {
            AppMethodBeat.i(103236);
            ChatUserBean bean = new ChatUserBean(in);
            AppMethodBeat.o(103236);
            return bean;
        }

        @Override
        public ChatUserBean[] newArray(int size) {
            return new ChatUserBean[size];
        }
    };

    public ChatUserBean() {
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isFollow() {
        return mIsFollow;
    }

    public String getStageName() {
        return mStageName;
    }

    public String getProfileImage() {
        return mProfileImage;
    }

    public void setIsFollow(boolean isFollow) {
        mIsFollow = isFollow;
    }

    public void setStageName(String stageName) {
        mStageName = stageName;
    }

    public void setProfileImage(String profileImage) {
        mProfileImage = profileImage;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImId() {
        // Derive the IM id from the user id when none has been set
        if (TextUtils.isEmpty(mImId)) {
            // The derived id is cached in mImId, so later calls and writeToParcel see it; if the
            // codec returns an empty value, the derivation runs again on the next call.
            mImId = UserIdCodec.convertSmUserId(mId);
        }
        return mImId;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isVerified() {
        return mIsVerified;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIsVerified(Boolean isVerified) {
        mIsVerified = isVerified;
    }

    public VerifiedInfoModel getVerifiedInfo() {
        return mVerifiedInfo;
    }

    public void setVerifiedInfo(VerifiedInfoModel verifiedInfo) {
        mVerifiedInfo = verifiedInfo;
    }

    @Nullable
    public FamilyInfoBean.RoleBean getRole() {
        return role;
    }

    public void setRole(FamilyInfoBean.RoleBean role) {
        this.role = role;
    }

    /**
     * Null unless the JSON carried family_title, a parcelled copy held one, or setFamilyTitle was
     * called.
     */
    @Nullable
    public FamilyTitle getFamilyTitle() {
        return familyTitle;
    }

    public void setFamilyTitle(FamilyTitle familyTitle) {
        this.familyTitle = familyTitle;
    }
}
