/*
 * Carries the fields common to the chat message types here (sender user info, mention info and an
 * optional extra) and moves them through two formats: a UTF-8 JSON payload built by encode and
 * read by the byte[] constructor, and an Android Parcel written by writeToParcel and read by the
 * Parcel constructor. encode delegates to encodeToJsonObject, which subclasses override to add
 * their own keys after calling super, so every field ends up in one flat JSON object. Decoding
 * subclasses call super(data) first and then read their own keys from the same bytes, and Parcel
 * reads must follow the exact order of the writes.
 */
package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.Gsons;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有封装的消息的基类
 */
public class BaseMessage extends MessageContent {

    private static final String MESSAGE_KEY_MENTIONED_INFO = "mentionedInfo";
    private static final String MESSAGE_KEY_USER = "user";
    private static final String MESSAGE_KEY_EXTRA = "extra";

    /**
     * Null when the payload or parcel carried no extra; encoding then leaves the key out entirely.
     */
    @SerializedName(MESSAGE_KEY_EXTRA)
    @Nullable
    public MessageExtra extra;

    protected BaseMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // Subclass overrides run here, so the single object ends up holding both base and subclass
        // keys.
        encodeToJsonObject(jsonObject);
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Package-private hook that subclasses in this package override, calling super first. A
     * JSONException skips the remaining puts but keeps the keys already written.
     */
    void encodeToJsonObject(JSONObject jsonObject) {
        try {
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt(MESSAGE_KEY_USER, this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt(MESSAGE_KEY_MENTIONED_INFO, this.getJsonMentionInfo());

            if (extra != null) {
                // The extra is stored as a string value rather than a nested object, which is why
                // the byte[] constructor reads it back with getString.
                jsonObject.putOpt(MESSAGE_KEY_EXTRA, Gsons.a().toJson(extra));
            }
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
        // The order here (user, mention, extra) must match the Parcel constructor exactly;
        // subclasses append their own values after this section.
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        ParcelUtils.writeToParcel(dest, extra);
    }

    public BaseMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Every key is optional, and a missing key leaves that field unset.
            if (jsonObject.has(MESSAGE_KEY_USER)) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject(MESSAGE_KEY_USER)));
            }
            if (jsonObject.has(MESSAGE_KEY_MENTIONED_INFO)) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject(MESSAGE_KEY_MENTIONED_INFO)));
            }
            if (jsonObject.has(MESSAGE_KEY_EXTRA)) {
                extra = Gsons.a().fromJson(jsonObject.getString(MESSAGE_KEY_EXTRA), MessageExtra.class);
            }
        } catch (JSONException | JsonSyntaxException e) {
            // A malformed user or mention object, or an extra that cannot be parsed, ends the try
            // block, so the keys after it are not read.
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }
    }

    protected BaseMessage(Parcel in) {
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        extra = ParcelUtils.readFromParcel(in, MessageExtra.class);
    }

    /**
     * 解析的时候需要这个创建器
     */
    public static final Parcelable.Creator<BaseMessage> CREATOR = new Parcelable
            .Creator<BaseMessage>() {

        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int
                                              size) {
            return new BaseMessage[size];
        }
    };
}
