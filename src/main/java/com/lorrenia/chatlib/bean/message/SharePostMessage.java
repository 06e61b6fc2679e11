/*
 * Represents a shared recording post sent in chat, holding the sharer's id, avatar, stage name and
 * verified flag plus the recording's cover, name, description and id alongside the BaseMessage
 * fields. obtain fills these from a ChatRecordingBean. encodeToJsonObject adds them as flat keys
 * after the base keys, and the byte[] constructor lets the base parse its keys before re-reading
 * the same bytes for these. writeToParcel appends them after the base section, and the Parcel
 * constructor reads them back in that order. The JSON and parcel layout are identical to
 * InviteCollabMessage's, so the message tag is what distinguishes a shared post from an invite.
 */
package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享录音内容的 Message 对象
 */
@MessageTag(value = "SMIM:SharedMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class SharePostMessage extends BaseMessage {

    /**
     * 分享人 userId
     */
    public String ownerId;
    /**
     * 分享人头像
     */
    public String ownerAvatar;
    /**
     * 分享人艺名
     */
    public String ownerName;
    /**
     * 分享人是否是 V 用户
     */
    public boolean ownerIsVerified;
    /**
     * 录音封面
     */
    public String recordingCover;
    /**
     * 歌曲名字
     */
    public String recordingName;
    /**
     * 录音内容
     */
    public String recordingDesc;
    /**
     * 录音 Id
     */
    public String recordingId;

    public SharePostMessage() {
    }

    public static SharePostMessage obtain(ChatRecordingBean chatRecordingBean) {
        // Copies field by field: userId→ownerId, stageName→ownerName, coverUrl→recordingCover,
        // songName→recordingName, shareDesc→recordingDesc. Null strings carry over unchanged.
        final SharePostMessage inviteCollabMessage = new SharePostMessage();

        inviteCollabMessage.ownerId = chatRecordingBean.userId;
        inviteCollabMessage.ownerAvatar = chatRecordingBean.avatar;
        inviteCollabMessage.ownerName = chatRecordingBean.stageName;
        inviteCollabMessage.ownerIsVerified = chatRecordingBean.isVerified;
        inviteCollabMessage.recordingCover = chatRecordingBean.coverUrl;
        inviteCollabMessage.recordingName = chatRecordingBean.songName;
        inviteCollabMessage.recordingDesc = chatRecordingBean.shareDesc;
        inviteCollabMessage.recordingId = chatRecordingBean.recordingId;
        return inviteCollabMessage;
    }

    @Override
    void encodeToJsonObject(JSONObject jsonObject) {
        // The base keys come first; these keys live in the same object, so they must not clash
        // with user, mentionedInfo or extra.
        super.encodeToJsonObject(jsonObject);
        try {
            // org.json drops a key whose value is null. A post with no recordingDesc therefore
            // encodes without that key, and decoding restores it as null through optString's
            // fallback.
            jsonObject.put("ownerId", ownerId)
                    .put("ownerAvatar", ownerAvatar)
                    .put("ownerName", ownerName)
                    .put("ownerIsVerified", ownerIsVerified)
                    .put("recordingCover", recordingCover)
                    .put("recordingName", recordingName)
                    .put("recordingDesc", recordingDesc)
                    .put("recordingId", recordingId);
        } catch (JSONException e) {
            // Encoding errors are ignored
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base values, the eight fields follow in the order the Parcel constructor
        // expects; reordering either side misaligns every later read.
        super.writeToParcel(dest, flags);

        dest.writeString(this.ownerId);
        dest.writeString(this.ownerAvatar);
        dest.writeString(this.ownerName);
        // One byte stands for the flag: 1 for true, 0 for false.
        dest.writeByte((byte) (this.ownerIsVerified ? 1 : 0));
        dest.writeString(this.recordingCover);
        dest.writeString(this.recordingName);
        dest.writeString(this.recordingDesc);
        dest.writeString(this.recordingId);
    }

    public SharePostMessage(byte[] data) {
        // The base fields are decoded by super(data); this constructor then parses the same UTF-8
        // bytes a second time for its own keys.
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A null fallback keeps absent keys as null instead of empty strings.
            this.ownerId = jsonObject.optString("ownerId", null);
            this.ownerAvatar = jsonObject.optString("ownerAvatar", null);
            this.ownerName = jsonObject.optString("ownerName", null);
            // false when the key is absent.
            this.ownerIsVerified = jsonObject.optBoolean("ownerIsVerified", false);
            this.recordingCover = jsonObject.optString("recordingCover", null);
            this.recordingName = jsonObject.optString("recordingName", null);
            this.recordingDesc = jsonObject.optString("recordingDesc", null);
            this.recordingId = jsonObject.optString("recordingId", null);
        } catch (JSONException e) {
            // Decoding errors are ignored
        }
    }

    protected SharePostMessage(Parcel in) {
        // The base reads must run first to move the parcel position past the user, mention and
        // extra values.
        super(in);
        this.ownerId = in.readString();
        this.ownerAvatar = in.readString();
        this.ownerName = in.readString();
        this.ownerIsVerified = in.readByte() != 0;
        this.recordingCover = in.readString();
        this.recordingName = in.readString();
        this.recordingDesc = in.readString();
        this.recordingId = in.readString();
    }


    /**
     * Android resolves this field by name when unparceling; returning SharePostMessage ensures the
     * subclass constructor reads the trailing eight values.
     */
    public static final Parcelable.Creator<SharePostMessage> CREATOR = new Creator<SharePostMessage>() {

        @Override
        public SharePostMessage createFromParcel(Parcel parcel) {
            return new SharePostMessage(parcel);
        }

        @Override
        public SharePostMessage[] newArray(int size) {
            return new SharePostMessage[size];
        }
    };
}
