package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SetApplySeatTypeMessage extends GeneratedMessageLite<SetApplySeatTypeMessage, SetApplySeatTypeMessage.Builder> implements MessageLiteOrBuilder {

    public static final int APPLYSEATTYPE_FIELD_NUMBER = 1;
    public static final int OPUSER_FIELD_NUMBER = 2;
    public static final int APPLYCNT_FIELD_NUMBER = 3;

    private int applySeatType_;
    private SimpleUserInfo opUser_;
    private int applyCnt_;

    private SetApplySeatTypeMessage() {
    }

    public int getApplySeatTypeValue() {
        return applySeatType_;
    }

    public ApplySeatType getApplySeatType() {
        ApplySeatType result = ApplySeatType.forNumber(applySeatType_);
        return result == null ? ApplySeatType.UNRECOGNIZED : result;
    }

    private void setApplySeatTypeValue(int value) {
        applySeatType_ = value;
    }

    private void setApplySeatType(ApplySeatType value) {
        applySeatType_ = value.getNumber();
    }

    public boolean hasOpUser() {
        return opUser_ != null;
    }

    public SimpleUserInfo getOpUser() {
        return opUser_ == null ? SimpleUserInfo.getDefaultInstance() : opUser_;
    }

    private void setOpUser(SimpleUserInfo value) {
        value.getClass();
        opUser_ = value;
    }

    public int getApplyCnt() {
        return applyCnt_;
    }

    private void setApplyCnt(int value) {
        applyCnt_ = value;
    }

    public static SetApplySeatTypeMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetApplySeatTypeMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetApplySeatTypeMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetApplySeatTypeMessage parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SetApplySeatTypeMessage prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SetApplySeatTypeMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setApplySeatType(ApplySeatType value) {
            copyOnWrite();
            instance.setApplySeatType(value);
            return this;
        }

        public Builder setApplySeatTypeValue(int value) {
            copyOnWrite();
            instance.setApplySeatTypeValue(value);
            return this;
        }

        public Builder setOpUser(SimpleUserInfo value) {
            copyOnWrite();
            instance.setOpUser(value);
            return this;
        }

        public Builder setApplyCnt(int value) {
            copyOnWrite();
            instance.setApplyCnt(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetApplySeatTypeMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000c\u0002\u0009\u0003\u0004", new Object[]{"applySeatType_", "opUser_", "applyCnt_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SetApplySeatTypeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (SetApplySeatTypeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    private static final SetApplySeatTypeMessage DEFAULT_INSTANCE;

    static {
        SetApplySeatTypeMessage defaultInstance = new SetApplySeatTypeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SetApplySeatTypeMessage.class, defaultInstance);
    }

    public static SetApplySeatTypeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SetApplySeatTypeMessage> PARSER;

    public static Parser<SetApplySeatTypeMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
