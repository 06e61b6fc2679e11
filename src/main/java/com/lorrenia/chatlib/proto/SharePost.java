package com.lorrenia.chatlib.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message SharePost: a shared post card.
 */
public final class SharePost extends GeneratedMessageLite<SharePost, SharePost.Builder> implements MessageLiteOrBuilder {
    public static final int OWNER_ID_FIELD_NUMBER = 1;
    public static final int OWNER_PROFILE_FIELD_NUMBER = 2;
    public static final int OWNER_NAME_FIELD_NUMBER = 3;
    public static final int SHARE_ID_FIELD_NUMBER = 4;
    public static final int SHARE_TITLE_FIELD_NUMBER = 5;
    public static final int SHARE_DESC_FIELD_NUMBER = 6;
    public static final int SHARE_IMAGE_FIELD_NUMBER = 7;
    public static final int SHOW_BUTTON_FIELD_NUMBER = 8;
    public static final int BUTTON_NAME_FIELD_NUMBER = 9;
    public static final int SHARE_LINK_FIELD_NUMBER = 10;
    public static final int SHARE_ICON_FIELD_NUMBER = 11;
    private static final SharePost DEFAULT_INSTANCE;
    private static volatile Parser<SharePost> PARSER;
    private long ownerId_ = 0L;
    private String ownerProfile_ = "";
    private String ownerName_ = "";
    private String shareId_ = "";
    private String shareTitle_ = "";
    private String shareDesc_ = "";
    private String shareImage_ = "";
    private boolean showButton_ = false;
    private String buttonName_ = "";
    private String shareLink_ = "";
    private String shareIcon_ = "";

    private SharePost() {
    }

    public long getOwnerId() {
        return ownerId_;
    }

    private void setOwnerId(long value) {
        ownerId_ = value;
    }

    public String getOwnerProfile() {
        return ownerProfile_;
    }

    public ByteString getOwnerProfileBytes() {
        return ByteString.copyFromUtf8(ownerProfile_);
    }

    private void setOwnerProfile(String value) {
        value.getClass();
        ownerProfile_ = value;
    }

    public String getOwnerName() {
        return ownerName_;
    }

    public ByteString getOwnerNameBytes() {
        return ByteString.copyFromUtf8(ownerName_);
    }

    private void setOwnerName(String value) {
        value.getClass();
        ownerName_ = value;
    }

    public String getShareId() {
        return shareId_;
    }

    public ByteString getShareIdBytes() {
        return ByteString.copyFromUtf8(shareId_);
    }

    private void setShareId(String value) {
        value.getClass();
        shareId_ = value;
    }

    public String getShareTitle() {
        return shareTitle_;
    }

    public ByteString getShareTitleBytes() {
        return ByteString.copyFromUtf8(shareTitle_);
    }

    private void setShareTitle(String value) {
        value.getClass();
        shareTitle_ = value;
    }

    public String getShareDesc() {
        return shareDesc_;
    }

    public ByteString getShareDescBytes() {
        return ByteString.copyFromUtf8(shareDesc_);
    }

    private void setShareDesc(String value) {
        value.getClass();
        shareDesc_ = value;
    }

    public String getShareImage() {
        return shareImage_;
    }

    public ByteString getShareImageBytes() {
        return ByteString.copyFromUtf8(shareImage_);
    }

    private void setShareImage(String value) {
        value.getClass();
        shareImage_ = value;
    }

    public boolean getShowButton() {
        return showButton_;
    }

    private void setShowButton(boolean value) {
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

    public String getShareLink() {
        return shareLink_;
    }

    public ByteString getShareLinkBytes() {
        return ByteString.copyFromUtf8(shareLink_);
    }

    private void setShareLink(String value) {
        value.getClass();
        shareLink_ = value;
    }

    public String getShareIcon() {
        return shareIcon_;
    }

    public ByteString getShareIconBytes() {
        return ByteString.copyFromUtf8(shareIcon_);
    }

    private void setShareIcon(String value) {
        value.getClass();
        shareIcon_ = value;
    }

    public static SharePost parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SharePost parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SharePost parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SharePost prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SharePost getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SharePost> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SharePost, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getOwnerId() {
            return instance.getOwnerId();
        }

        public Builder setOwnerId(long value) {
            copyOnWrite();
            instance.setOwnerId(value);
            return this;
        }

        public String getOwnerProfile() {
            return instance.getOwnerProfile();
        }

        public Builder setOwnerProfile(String value) {
            copyOnWrite();
            instance.setOwnerProfile(value);
            return this;
        }

        public String getOwnerName() {
            return instance.getOwnerName();
        }

        public Builder setOwnerName(String value) {
            copyOnWrite();
            instance.setOwnerName(value);
            return this;
        }

        public String getShareId() {
            return instance.getShareId();
        }

        public Builder setShareId(String value) {
            copyOnWrite();
            instance.setShareId(value);
            return this;
        }

        public String getShareTitle() {
            return instance.getShareTitle();
        }

        public Builder setShareTitle(String value) {
            copyOnWrite();
            instance.setShareTitle(value);
            return this;
        }

        public String getShareDesc() {
            return instance.getShareDesc();
        }

        public Builder setShareDesc(String value) {
            copyOnWrite();
            instance.setShareDesc(value);
            return this;
        }

        public String getShareImage() {
            return instance.getShareImage();
        }

        public Builder setShareImage(String value) {
            copyOnWrite();
            instance.setShareImage(value);
            return this;
        }

        public boolean getShowButton() {
            return instance.getShowButton();
        }

        public Builder setShowButton(boolean value) {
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

        public String getShareLink() {
            return instance.getShareLink();
        }

        public Builder setShareLink(String value) {
            copyOnWrite();
            instance.setShareLink(value);
            return this;
        }

        public String getShareIcon() {
            return instance.getShareIcon();
        }

        public Builder setShareIcon(String value) {
            copyOnWrite();
            instance.setShareIcon(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SharePost();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\u0008\u0007\u0009\u0208\n\u0208\u000b\u0208", new Object[]{"ownerId_", "ownerProfile_", "ownerName_", "shareId_", "shareTitle_", "shareDesc_", "shareImage_", "showButton_", "buttonName_", "shareLink_", "shareIcon_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SharePost> parser = PARSER;
                if (parser == null) {
                    synchronized (SharePost.class) {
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
        SharePost defaultInstance = new SharePost();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SharePost.class, defaultInstance);
    }
}
