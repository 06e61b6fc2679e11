package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SimpleUserInfo extends GeneratedMessageLite<SimpleUserInfo, SimpleUserInfo.Builder>
        implements SimpleUserInfoOrBuilder {
    private static final SimpleUserInfo DEFAULT_INSTANCE;
    public static final int NICK_FIELD_NUMBER = 2;
    private static volatile Parser<SimpleUserInfo> PARSER;
    public static final int UID_FIELD_NUMBER = 1;
    private String nick_ = "";
    private long uid_;

    public static final class Builder extends GeneratedMessageLite.Builder<SimpleUserInfo, Builder>
            implements SimpleUserInfoOrBuilder {
        private Builder() {
            super(SimpleUserInfo.DEFAULT_INSTANCE);
        }

        public Builder setUid(long value) {
            copyOnWrite();
            instance.setUid(value);
            return this;
        }

        public Builder setNick(String value) {
            copyOnWrite();
            instance.setNick(value);
            return this;
        }
    }

    private SimpleUserInfo() {
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public long getUid() {
        return this.uid_;
    }

    private void setNick(String value) {
        value.getClass();
        this.nick_ = value;
    }

    private void clearNick() {
        this.nick_ = getDefaultInstance().getNick();
    }

    public String getNick() {
        return this.nick_;
    }

    public ByteString getNickBytes() {
        return ByteString.copyFromUtf8(this.nick_);
    }

    private void setNickBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nick_ = value.toStringUtf8();
    }

    public static SimpleUserInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SimpleUserInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SimpleUserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SimpleUserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SimpleUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SimpleUserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SimpleUserInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SimpleUserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SimpleUserInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SimpleUserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SimpleUserInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SimpleUserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SimpleUserInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SimpleUserInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0003\u0002\u0208", new Object[]{"uid_", "nick_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<SimpleUserInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (SimpleUserInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        SimpleUserInfo defaultInstance = new SimpleUserInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SimpleUserInfo.class, defaultInstance);
    }

    public static SimpleUserInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SimpleUserInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
