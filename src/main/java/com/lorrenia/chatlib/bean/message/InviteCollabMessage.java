/*
 * Represents an invitation to join a recording, carrying the inviter (id, avatar, stage name,
 * verified flag) and the recording's cover, name, description and id on top of the BaseMessage
 * fields. obtain copies these eight values from a ChatRecordingBean. They travel as flat top-level
 * JSON keys beside the base keys, and as a Parcel tail written after the base section. Each reader
 * restores them under the same names and in the same order used to write them. The JSON keys and
 * parcel layout match SharePostMessage one for one, so only the message tag tells the two types
 * apart.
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
 * 邀请合唱的消息 Bean
 */
@MessageTag(value = "SMIM:ChorusInvitedMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class InviteCollabMessage extends BaseMessage {

    /**
     * 邀请人 userId
     */
    public String ownerId;
    /**
     * 邀请人头像
     */
    public String ownerAvatar;
    /**
     * 邀请人艺名
     */
    public String ownerName;
    /**
     * 邀请人是否是 V 用户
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

    public InviteCollabMessage() {
    }

    public static InviteCollabMessage obtain(ChatRecordingBean chatRecordingBean) {
        // Bean names map onto message names: userId→ownerId, stageName→ownerName,
        // coverUrl→recordingCover, songName→recordingName, shareDesc→recordingDesc. A null string
        // on the bean stays null here.
        final InviteCollabMessage inviteCollabMessage = new InviteCollabMessage();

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
        // The base keys user, mentionedInfo and extra are written first; the eight keys below
        // share that flat object, so none of them may reuse a base key name.
        super.encodeToJsonObject(jsonObject);
        try {
            // With org.json, putting a null value removes the key, so a null ownerAvatar is simply
            // absent from the payload. For example, {"ownerId":"42","ownerIsVerified":true,...}
            // has no ownerAvatar key, and the byte[] constructor's optString(..., null) turns that
            // back into null.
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
        // The base section goes first, and the Parcel constructor reads these eight values after
        // super(in) in exactly this order.
        super.writeToParcel(dest, flags);

        dest.writeString(this.ownerId);
        dest.writeString(this.ownerAvatar);
        dest.writeString(this.ownerName);
        // The flag is stored as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (this.ownerIsVerified ? 1 : 0));
        dest.writeString(this.recordingCover);
        dest.writeString(this.recordingName);
        dest.writeString(this.recordingDesc);
        dest.writeString(this.recordingId);
    }

    public InviteCollabMessage(byte[] data) {
        // super(data) parses user, mention and extra, then the same bytes are decoded again below
        // for this class's keys.
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Using a null fallback makes a missing key come back as null rather than an empty
            // string, which mirrors how null fields are dropped on encode.
            this.ownerId = jsonObject.optString("ownerId", null);
            this.ownerAvatar = jsonObject.optString("ownerAvatar", null);
            this.ownerName = jsonObject.optString("ownerName", null);
            // A missing key gives false, matching the primitive's default.
            this.ownerIsVerified = jsonObject.optBoolean("ownerIsVerified", false);
            this.recordingCover = jsonObject.optString("recordingCover", null);
            this.recordingName = jsonObject.optString("recordingName", null);
            this.recordingDesc = jsonObject.optString("recordingDesc", null);
            this.recordingId = jsonObject.optString("recordingId", null);
        } catch (JSONException e) {
            // Decoding errors are ignored
        }
    }

    protected InviteCollabMessage(Parcel in) {
        // This must run first so the parcel position has moved past the base section before these
        // reads.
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
     * Android looks up this static field by name to rebuild the message from a Parcel; it builds
     * this subclass so the eight extra values are read as well.
     */
    public static final Parcelable.Creator<InviteCollabMessage> CREATOR = new Creator<InviteCollabMessage>() {

        @Override
        public InviteCollabMessage createFromParcel(Parcel parcel) {
            return new InviteCollabMessage(parcel);
        }

        @Override
        public InviteCollabMessage[] newArray(int size) {
            return new InviteCollabMessage[size];
        }
    };
}
