package com.lorrenia.imsdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message KickUser: a member was removed from a group.
 */
public final class KickUser extends GeneratedMessageLite<KickUser, KickUser.Builder> implements MessageLiteOrBuilder {
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    public static final int USER_FIELD_NUMBER = 2;
    public static final int TEXT_FIELD_NUMBER = 3;
    private static final KickUser DEFAULT_INSTANCE;
    private static volatile Parser<KickUser> PARSER;
    private long groupId_ = 0L;
    private User user_;
    private String text_ = "";

    private KickUser() {
    }

    public long getGroupId() {
        return groupId_;
    }

    private void setGroupId(long value) {
        groupId_ = value;
    }

    public boolean hasUser() {
        return user_ != null;
    }

    public User getUser() {
        return user_ == null ? User.getDefaultInstance() : user_;
    }

    private void setUser(User value) {
        value.getClass();
        user_ = value;
    }

    public String getText() {
        return text_;
    }

    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(text_);
    }

    private void setText(String value) {
        value.getClass();
        text_ = value;
    }

    public static KickUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KickUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KickUser parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(KickUser prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static KickUser getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KickUser> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KickUser, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getGroupId() {
            return instance.getGroupId();
        }

        public Builder setGroupId(long value) {
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        public User getUser() {
            return instance.getUser();
        }

        public Builder setUser(User value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }

        public boolean hasUser() {
            return instance.hasUser();
        }

        public String getText() {
            return instance.getText();
        }

        public Builder setText(String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KickUser();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0009\u0003\u0208", new Object[]{"groupId_", "user_", "text_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<KickUser> parser = PARSER;
                if (parser == null) {
                    synchronized (KickUser.class) {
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
        KickUser defaultInstance = new KickUser();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KickUser.class, defaultInstance);
    }
}
