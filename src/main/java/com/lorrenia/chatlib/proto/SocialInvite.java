package com.lorrenia.chatlib.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message SocialInvite: a relationship invitation card.
 */
public final class SocialInvite extends GeneratedMessageLite<SocialInvite, SocialInvite.Builder> implements MessageLiteOrBuilder {
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    public static final int GIFT_NAME_FIELD_NUMBER = 2;
    public static final int GIFT_ICON_FIELD_NUMBER = 3;
    public static final int INVITE_TITLE_FIELD_NUMBER = 4;
    public static final int INVITE_TEXT_FIELD_NUMBER = 5;
    public static final int TEXT_COLOR_FIELD_NUMBER = 6;
    public static final int BG_COLOR_FIELD_NUMBER = 7;
    public static final int SOCIAL_STATUS_ICON_FIELD_NUMBER = 8;
    public static final int DEEPLINK_FIELD_NUMBER = 9;
    public static final int MINI_TEXT_FIELD_NUMBER = 10;
    private static final SocialInvite DEFAULT_INSTANCE;
    private static volatile Parser<SocialInvite> PARSER;
    private long giftId_ = 0L;
    private String giftName_ = "";
    private String giftIcon_ = "";
    private String inviteTitle_ = "";
    private String inviteText_ = "";
    private String textColor_ = "";
    private String bgColor_ = "";
    private String socialStatusIcon_ = "";
    private String deeplink_ = "";
    private String miniText_ = "";

    private SocialInvite() {
    }

    public long getGiftId() {
        return giftId_;
    }

    private void setGiftId(long value) {
        giftId_ = value;
    }

    public String getGiftName() {
        return giftName_;
    }

    public ByteString getGiftNameBytes() {
        return ByteString.copyFromUtf8(giftName_);
    }

    private void setGiftName(String value) {
        value.getClass();
        giftName_ = value;
    }

    public String getGiftIcon() {
        return giftIcon_;
    }

    public ByteString getGiftIconBytes() {
        return ByteString.copyFromUtf8(giftIcon_);
    }

    private void setGiftIcon(String value) {
        value.getClass();
        giftIcon_ = value;
    }

    public String getInviteTitle() {
        return inviteTitle_;
    }

    public ByteString getInviteTitleBytes() {
        return ByteString.copyFromUtf8(inviteTitle_);
    }

    private void setInviteTitle(String value) {
        value.getClass();
        inviteTitle_ = value;
    }

    public String getInviteText() {
        return inviteText_;
    }

    public ByteString getInviteTextBytes() {
        return ByteString.copyFromUtf8(inviteText_);
    }

    private void setInviteText(String value) {
        value.getClass();
        inviteText_ = value;
    }

    public String getTextColor() {
        return textColor_;
    }

    public ByteString getTextColorBytes() {
        return ByteString.copyFromUtf8(textColor_);
    }

    private void setTextColor(String value) {
        value.getClass();
        textColor_ = value;
    }

    public String getBgColor() {
        return bgColor_;
    }

    public ByteString getBgColorBytes() {
        return ByteString.copyFromUtf8(bgColor_);
    }

    private void setBgColor(String value) {
        value.getClass();
        bgColor_ = value;
    }

    public String getSocialStatusIcon() {
        return socialStatusIcon_;
    }

    public ByteString getSocialStatusIconBytes() {
        return ByteString.copyFromUtf8(socialStatusIcon_);
    }

    private void setSocialStatusIcon(String value) {
        value.getClass();
        socialStatusIcon_ = value;
    }

    public String getDeeplink() {
        return deeplink_;
    }

    public ByteString getDeeplinkBytes() {
        return ByteString.copyFromUtf8(deeplink_);
    }

    private void setDeeplink(String value) {
        value.getClass();
        deeplink_ = value;
    }

    public String getMiniText() {
        return miniText_;
    }

    public ByteString getMiniTextBytes() {
        return ByteString.copyFromUtf8(miniText_);
    }

    private void setMiniText(String value) {
        value.getClass();
        miniText_ = value;
    }

    public static SocialInvite parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SocialInvite parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SocialInvite parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SocialInvite prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SocialInvite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SocialInvite> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SocialInvite, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getGiftId() {
            return instance.getGiftId();
        }

        public Builder setGiftId(long value) {
            copyOnWrite();
            instance.setGiftId(value);
            return this;
        }

        public String getGiftName() {
            return instance.getGiftName();
        }

        public Builder setGiftName(String value) {
            copyOnWrite();
            instance.setGiftName(value);
            return this;
        }

        public String getGiftIcon() {
            return instance.getGiftIcon();
        }

        public Builder setGiftIcon(String value) {
            copyOnWrite();
            instance.setGiftIcon(value);
            return this;
        }

        public String getInviteTitle() {
            return instance.getInviteTitle();
        }

        public Builder setInviteTitle(String value) {
            copyOnWrite();
            instance.setInviteTitle(value);
            return this;
        }

        public String getInviteText() {
            return instance.getInviteText();
        }

        public Builder setInviteText(String value) {
            copyOnWrite();
            instance.setInviteText(value);
            return this;
        }

        public String getTextColor() {
            return instance.getTextColor();
        }

        public Builder setTextColor(String value) {
            copyOnWrite();
            instance.setTextColor(value);
            return this;
        }

        public String getBgColor() {
            return instance.getBgColor();
        }

        public Builder setBgColor(String value) {
            copyOnWrite();
            instance.setBgColor(value);
            return this;
        }

        public String getSocialStatusIcon() {
            return instance.getSocialStatusIcon();
        }

        public Builder setSocialStatusIcon(String value) {
            copyOnWrite();
            instance.setSocialStatusIcon(value);
            return this;
        }

        public String getDeeplink() {
            return instance.getDeeplink();
        }

        public Builder setDeeplink(String value) {
            copyOnWrite();
            instance.setDeeplink(value);
            return this;
        }

        public String getMiniText() {
            return instance.getMiniText();
        }

        public Builder setMiniText(String value) {
            copyOnWrite();
            instance.setMiniText(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SocialInvite();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u0208\n\u0208", new Object[]{"giftId_", "giftName_", "giftIcon_", "inviteTitle_", "inviteText_", "textColor_", "bgColor_", "socialStatusIcon_", "deeplink_", "miniText_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SocialInvite> parser = PARSER;
                if (parser == null) {
                    synchronized (SocialInvite.class) {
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
        SocialInvite defaultInstance = new SocialInvite();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SocialInvite.class, defaultInstance);
    }
}
