package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

public final class KtvRoomPkAcceptRequest extends
        GeneratedMessageLite<KtvRoomPkAcceptRequest, KtvRoomPkAcceptRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private String ktvToken_;
    public static final int PK_ID_FIELD_NUMBER = 3;
    private String pkId_;
    public static final int TO_UID_FIELD_NUMBER = 4;
    private long toUid_;
    public static final int TO_NICK_FIELD_NUMBER = 5;
    private String toNick_;

    private KtvRoomPkAcceptRequest() {
        ktvToken_ = "";
        pkId_ = "";
        toNick_ = "";
    }

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(112323);
        BaseRequest base = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(112323);
        return base;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(112327);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(112327);
    }

    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(112333);
        value.getClass();
        if (base_ != null &&
                base_ != BaseRequest.getDefaultInstance()) {
            base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(112333);
    }

    private void clearBase() {
        base_ = null;
    }

    public String getKtvToken() {
        return ktvToken_;
    }

    public com.google.protobuf.ByteString
    getKtvTokenBytes() {
        AppMethodBeat.i(112341);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(112341);
        return bytes;
    }

    private void setKtvToken(
            String value) {
        AppMethodBeat.i(112344);
        value.getClass();
        ktvToken_ = value;
        AppMethodBeat.o(112344);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112350);

        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112350);
    }

    private void setKtvTokenBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(112355);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112355);
    }

    public String getPkId() {
        return pkId_;
    }

    public com.google.protobuf.ByteString
    getPkIdBytes() {
        AppMethodBeat.i(112365);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(pkId_);
        AppMethodBeat.o(112365);
        return bytes;
    }

    private void setPkId(
            String value) {
        AppMethodBeat.i(112369);
        value.getClass();
        pkId_ = value;
        AppMethodBeat.o(112369);
    }

    private void clearPkId() {
        AppMethodBeat.i(112373);

        pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(112373);
    }

    private void setPkIdBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(112377);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        pkId_ = value.toStringUtf8();
        AppMethodBeat.o(112377);
    }

    public long getToUid() {
        return toUid_;
    }

    private void setToUid(long value) {
        toUid_ = value;
    }

    private void clearToUid() {
        toUid_ = 0L;
    }

    public String getToNick() {
        return toNick_;
    }

    public com.google.protobuf.ByteString
    getToNickBytes() {
        AppMethodBeat.i(112397);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(toNick_);
        AppMethodBeat.o(112397);
        return bytes;
    }

    private void setToNick(
            String value) {
        AppMethodBeat.i(112400);
        value.getClass();
        toNick_ = value;
        AppMethodBeat.o(112400);
    }

    private void clearToNick() {
        AppMethodBeat.i(112404);

        toNick_ = getDefaultInstance().getToNick();
        AppMethodBeat.o(112404);
    }

    private void setToNickBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(112408);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        toNick_ = value.toStringUtf8();
        AppMethodBeat.o(112408);
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112413);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112413);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112418);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112418);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112422);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112422);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112427);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112427);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112432);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112432);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112438);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112438);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112444);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112444);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112450);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112450);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112457);
        KtvRoomPkAcceptRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112457);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112464);
        KtvRoomPkAcceptRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112464);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112470);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112470);
        return request;
    }

    public static KtvRoomPkAcceptRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112475);
        KtvRoomPkAcceptRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112475);
        return request;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112479);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112479);
        return builder;
    }

    public static Builder newBuilder(KtvRoomPkAcceptRequest prototype) {
        AppMethodBeat.i(112483);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112483);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KtvRoomPkAcceptRequest, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KtvRoomPkAcceptRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112286);
            AppMethodBeat.o(112286);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(112309);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(112309);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(112347);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(112347);
            return this;
        }

        public Builder setPkId(String value) {
            AppMethodBeat.i(112388);
            copyOnWrite();
            instance.setPkId(value);
            AppMethodBeat.o(112388);
            return this;
        }

        public Builder setToUid(long value) {
            AppMethodBeat.i(112417);
            copyOnWrite();
            instance.setToUid(value);
            AppMethodBeat.o(112417);
            return this;
        }

        public Builder setToNick(String value) {
            AppMethodBeat.i(112447);
            copyOnWrite();
            instance.setToNick(value);
            AppMethodBeat.o(112447);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(112489);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                AppMethodBeat.o(112489);
                return new KtvRoomPkAcceptRequest();
            }
            case NEW_BUILDER: {
                AppMethodBeat.o(112489);
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "base_",
                    "ktvToken_",
                    "pkId_",
                    "toUid_",
                    "toNick_",
                };
                // Encoded field layout read by the protobuf runtime schema
                String info =
                    "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\u0003\u0005\u0208";
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(112489);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(112489);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KtvRoomPkAcceptRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkAcceptRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<KtvRoomPkAcceptRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(112489);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(112489);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(112489);
                return null;
            }
        }
        AppMethodBeat.o(112489);
        throw new UnsupportedOperationException();
    }

    private static final KtvRoomPkAcceptRequest DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(112564);
        DEFAULT_INSTANCE = new KtvRoomPkAcceptRequest();
        GeneratedMessageLite.registerDefaultInstance(
                KtvRoomPkAcceptRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(112564);
    }

    public static KtvRoomPkAcceptRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KtvRoomPkAcceptRequest> PARSER;

    public static Parser<KtvRoomPkAcceptRequest> parser() {
        AppMethodBeat.i(112497);
        Parser<KtvRoomPkAcceptRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112497);
        return parserForType;
    }
}
