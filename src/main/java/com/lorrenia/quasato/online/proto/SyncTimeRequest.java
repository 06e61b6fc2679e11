package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SyncTimeRequest extends
        com.google.protobuf.GeneratedMessageLite<
                SyncTimeRequest, SyncTimeRequest.Builder> implements
        MessageLiteOrBuilder {
    private SyncTimeRequest() {
        ktvToken_ = "";
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private com.lorrenia.quasato.online.proto.BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public com.lorrenia.quasato.online.proto.BaseRequest getBase() {
        return base_ == null ? com.lorrenia.quasato.online.proto.BaseRequest.getDefaultInstance() : base_;
    }

    private void setBase(com.lorrenia.quasato.online.proto.BaseRequest value) {
        value.getClass();
        base_ = value;

    }

    private void mergeBase(com.lorrenia.quasato.online.proto.BaseRequest value) {
        value.getClass();
        if (base_ != null &&
                base_ != com.lorrenia.quasato.online.proto.BaseRequest.getDefaultInstance()) {
            base_ =
                    com.lorrenia.quasato.online.proto.BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }

    }

    private void clearBase() {
        base_ = null;
    }

    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private java.lang.String ktvToken_;

    public java.lang.String getKtvToken() {
        return ktvToken_;
    }

    public com.google.protobuf.ByteString getKtvTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
    }

    private void setKtvToken(
            java.lang.String value) {
        value.getClass();

        ktvToken_ = value;
    }

    private void clearKtvToken() {

        ktvToken_ = getDefaultInstance().getKtvToken();
    }

    private void setKtvTokenBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();

    }

    public static SyncTimeRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static SyncTimeRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite r)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, r);
    }

    public static SyncTimeRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static SyncTimeRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite r)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, r);
    }

    public static SyncTimeRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static SyncTimeRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite r)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, r);
    }

    public static SyncTimeRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static SyncTimeRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite r)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, r);
    }

    public static SyncTimeRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SyncTimeRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite r)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, r);
    }

    public static SyncTimeRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static SyncTimeRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite r)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, r);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(com.lorrenia.quasato.online.proto.SyncTimeRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.lorrenia.quasato.online.proto.SyncTimeRequest, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.SyncTimeRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setBase(com.lorrenia.quasato.online.proto.BaseRequest value) {
            copyOnWrite();
            instance.setBase(value);
            return this;
        }

        public Builder setKtvToken(
                java.lang.String value) {
            copyOnWrite();
            instance.setKtvToken(value);
            return this;
        }
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.lorrenia.quasato.online.proto.SyncTimeRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "base_",
                        "ktvToken_",
                };
                java.lang.String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<com.lorrenia.quasato.online.proto.SyncTimeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (com.lorrenia.quasato.online.proto.SyncTimeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.lorrenia.quasato.online.proto.SyncTimeRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final com.lorrenia.quasato.online.proto.SyncTimeRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new com.lorrenia.quasato.online.proto.SyncTimeRequest();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(com.lorrenia.quasato.online.proto.SyncTimeRequest.class, DEFAULT_INSTANCE);
    }

    public static com.lorrenia.quasato.online.proto.SyncTimeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SyncTimeRequest> PARSER;

    public static Parser<com.lorrenia.quasato.online.proto.SyncTimeRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
