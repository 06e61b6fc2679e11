package com.lorrenia.imsdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message ChatActivity: a group activity card.
 */
public final class ChatActivity extends GeneratedMessageLite<ChatActivity, ChatActivity.Builder> implements MessageLiteOrBuilder {
    public static final int ACTIVITY_ID_FIELD_NUMBER = 1;
    public static final int ACTIVITY_CREATE_USER_ID_FIELD_NUMBER = 2;
    public static final int ACTIVITY_CREATE_USER_NAME_FIELD_NUMBER = 3;
    public static final int ACTIVITY_CREATE_USER_AVATAR_FIELD_NUMBER = 4;
    public static final int ACTIVITY_IMAGE_FIELD_NUMBER = 5;
    public static final int ACTIVITY_TITLE_FIELD_NUMBER = 6;
    public static final int ACTIVITY_SUBTITLE_TYPE_FIELD_NUMBER = 7;
    public static final int ACTIVITY_SUBTITLE_FIELD_NUMBER = 8;
    public static final int CENTER_ICON_FIELD_NUMBER = 9;
    public static final int MSG_LINK_FIELD_NUMBER = 10;
    public static final int JOIN_TYPE_FIELD_NUMBER = 11;
    public static final int SHOW_BUTTON_FIELD_NUMBER = 12;
    public static final int BUTTON_NAME_FIELD_NUMBER = 13;
    public static final int BUTTON_LINK_FIELD_NUMBER = 14;
    public static final int START_TIME_FIELD_NUMBER = 15;
    public static final int END_TIME_FIELD_NUMBER = 16;
    private static final ChatActivity DEFAULT_INSTANCE;
    private static volatile Parser<ChatActivity> PARSER;
    private long activityId_ = 0L;
    private long activityCreateUserId_ = 0L;
    private String activityCreateUserName_ = "";
    private String activityCreateUserAvatar_ = "";
    private String activityImage_ = "";
    private String activityTitle_ = "";
    private int activitySubtitleType_ = 0;
    private String activitySubtitle_ = "";
    private String centerIcon_ = "";
    private String msgLink_ = "";
    private int joinType_ = 0;
    private int showButton_ = 0;
    private String buttonName_ = "";
    private String buttonLink_ = "";
    private long startTime_ = 0L;
    private long endTime_ = 0L;

    private ChatActivity() {
    }

    public long getActivityId() {
        return activityId_;
    }

    private void setActivityId(long value) {
        activityId_ = value;
    }

    public long getActivityCreateUserId() {
        return activityCreateUserId_;
    }

    private void setActivityCreateUserId(long value) {
        activityCreateUserId_ = value;
    }

    public String getActivityCreateUserName() {
        return activityCreateUserName_;
    }

    public ByteString getActivityCreateUserNameBytes() {
        return ByteString.copyFromUtf8(activityCreateUserName_);
    }

    private void setActivityCreateUserName(String value) {
        value.getClass();
        activityCreateUserName_ = value;
    }

    public String getActivityCreateUserAvatar() {
        return activityCreateUserAvatar_;
    }

    public ByteString getActivityCreateUserAvatarBytes() {
        return ByteString.copyFromUtf8(activityCreateUserAvatar_);
    }

    private void setActivityCreateUserAvatar(String value) {
        value.getClass();
        activityCreateUserAvatar_ = value;
    }

    public String getActivityImage() {
        return activityImage_;
    }

    public ByteString getActivityImageBytes() {
        return ByteString.copyFromUtf8(activityImage_);
    }

    private void setActivityImage(String value) {
        value.getClass();
        activityImage_ = value;
    }

    public String getActivityTitle() {
        return activityTitle_;
    }

    public ByteString getActivityTitleBytes() {
        return ByteString.copyFromUtf8(activityTitle_);
    }

    private void setActivityTitle(String value) {
        value.getClass();
        activityTitle_ = value;
    }

    public int getActivitySubtitleType() {
        return activitySubtitleType_;
    }

    private void setActivitySubtitleType(int value) {
        activitySubtitleType_ = value;
    }

    public String getActivitySubtitle() {
        return activitySubtitle_;
    }

    public ByteString getActivitySubtitleBytes() {
        return ByteString.copyFromUtf8(activitySubtitle_);
    }

    private void setActivitySubtitle(String value) {
        value.getClass();
        activitySubtitle_ = value;
    }

    public String getCenterIcon() {
        return centerIcon_;
    }

    public ByteString getCenterIconBytes() {
        return ByteString.copyFromUtf8(centerIcon_);
    }

    private void setCenterIcon(String value) {
        value.getClass();
        centerIcon_ = value;
    }

    public String getMsgLink() {
        return msgLink_;
    }

    public ByteString getMsgLinkBytes() {
        return ByteString.copyFromUtf8(msgLink_);
    }

    private void setMsgLink(String value) {
        value.getClass();
        msgLink_ = value;
    }

    public int getJoinType() {
        return joinType_;
    }

    private void setJoinType(int value) {
        joinType_ = value;
    }

    public int getShowButton() {
        return showButton_;
    }

    private void setShowButton(int value) {
        showButton_ = value;
    }

    public String getButtonName() {
        return buttonName_;
    }

    public ByteString getButtonNameBytes() {
        return ByteString.copyFromUtf8(buttonName_);
    }

    private void setButtonName(String value) {
        value.getClass();
        buttonName_ = value;
    }

    public String getButtonLink() {
        return buttonLink_;
    }

    public ByteString getButtonLinkBytes() {
        return ByteString.copyFromUtf8(buttonLink_);
    }

    private void setButtonLink(String value) {
        value.getClass();
        buttonLink_ = value;
    }

    public long getStartTime() {
        return startTime_;
    }

    private void setStartTime(long value) {
        startTime_ = value;
    }

    public long getEndTime() {
        return endTime_;
    }

    private void setEndTime(long value) {
        endTime_ = value;
    }

    public static ChatActivity parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatActivity parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatActivity parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ChatActivity prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ChatActivity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatActivity> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChatActivity, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getActivityId() {
            return instance.getActivityId();
        }

        public Builder setActivityId(long value) {
            copyOnWrite();
            instance.setActivityId(value);
            return this;
        }

        public long getActivityCreateUserId() {
            return instance.getActivityCreateUserId();
        }

        public Builder setActivityCreateUserId(long value) {
            copyOnWrite();
            instance.setActivityCreateUserId(value);
            return this;
        }

        public String getActivityCreateUserName() {
            return instance.getActivityCreateUserName();
        }

        public Builder setActivityCreateUserName(String value) {
            copyOnWrite();
            instance.setActivityCreateUserName(value);
            return this;
        }

        public String getActivityCreateUserAvatar() {
            return instance.getActivityCreateUserAvatar();
        }

        public Builder setActivityCreateUserAvatar(String value) {
            copyOnWrite();
            instance.setActivityCreateUserAvatar(value);
            return this;
        }

        public String getActivityImage() {
            return instance.getActivityImage();
        }

        public Builder setActivityImage(String value) {
            copyOnWrite();
            instance.setActivityImage(value);
            return this;
        }

        public String getActivityTitle() {
            return instance.getActivityTitle();
        }

        public Builder setActivityTitle(String value) {
            copyOnWrite();
            instance.setActivityTitle(value);
            return this;
        }

        public int getActivitySubtitleType() {
            return instance.getActivitySubtitleType();
        }

        public Builder setActivitySubtitleType(int value) {
            copyOnWrite();
            instance.setActivitySubtitleType(value);
            return this;
        }

        public String getActivitySubtitle() {
            return instance.getActivitySubtitle();
        }

        public Builder setActivitySubtitle(String value) {
            copyOnWrite();
            instance.setActivitySubtitle(value);
            return this;
        }

        public String getCenterIcon() {
            return instance.getCenterIcon();
        }

        public Builder setCenterIcon(String value) {
            copyOnWrite();
            instance.setCenterIcon(value);
            return this;
        }

        public String getMsgLink() {
            return instance.getMsgLink();
        }

        public Builder setMsgLink(String value) {
            copyOnWrite();
            instance.setMsgLink(value);
            return this;
        }

        public int getJoinType() {
            return instance.getJoinType();
        }

        public Builder setJoinType(int value) {
            copyOnWrite();
            instance.setJoinType(value);
            return this;
        }

        public int getShowButton() {
            return instance.getShowButton();
        }

        public Builder setShowButton(int value) {
            copyOnWrite();
            instance.setShowButton(value);
            return this;
        }

        public String getButtonName() {
            return instance.getButtonName();
        }

        public Builder setButtonName(String value) {
            copyOnWrite();
            instance.setButtonName(value);
            return this;
        }

        public String getButtonLink() {
            return instance.getButtonLink();
        }

        public Builder setButtonLink(String value) {
            copyOnWrite();
            instance.setButtonLink(value);
            return this;
        }

        public long getStartTime() {
            return instance.getStartTime();
        }

        public Builder setStartTime(long value) {
            copyOnWrite();
            instance.setStartTime(value);
            return this;
        }

        public long getEndTime() {
            return instance.getEndTime();
        }

        public Builder setEndTime(long value) {
            copyOnWrite();
            instance.setEndTime(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatActivity();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0010\u0000\u0000\u0001\u0010\u0010\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0004\u0008\u0208\u0009\u0208\n\u0208\u000b\u0004\u000c\u0004\r\u0208\u000e\u0208\u000f\u0002\u0010\u0002", new Object[]{"activityId_", "activityCreateUserId_", "activityCreateUserName_", "activityCreateUserAvatar_", "activityImage_", "activityTitle_", "activitySubtitleType_", "activitySubtitle_", "centerIcon_", "msgLink_", "joinType_", "showButton_", "buttonName_", "buttonLink_", "startTime_", "endTime_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ChatActivity> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatActivity.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ChatActivity defaultInstance = new ChatActivity();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ChatActivity.class, defaultInstance);
    }
}
