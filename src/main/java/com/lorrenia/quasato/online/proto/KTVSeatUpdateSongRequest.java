package com.lorrenia.quasato.online.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public  final class KTVSeatUpdateSongRequest extends
        com.google.protobuf.GeneratedMessageLite<
                KTVSeatUpdateSongRequest, KTVSeatUpdateSongRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVSeatUpdateSongRequest() {
        ktvToken_ = "";
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111267);
        BaseRequest result = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(111267);
        return result;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(111272);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(111272);
    }

    @SuppressWarnings("unused")
    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(111278);
        value.getClass();
        if (base_ != null &&
                base_ != BaseRequest.getDefaultInstance()) {
            base_ =
                    (BaseRequest) BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(111278);
    }

    private void clearBase() {  base_ = null;

    }

    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private String ktvToken_;

    public String getKtvToken() {
        return ktvToken_;
    }

    public com.google.protobuf.ByteString
    getKtvTokenBytes() {
        AppMethodBeat.i(111290);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(111290);
        return bytes;
    }

    private void setKtvToken(
            String value) {
        AppMethodBeat.i(111293);
        value.getClass();

        ktvToken_ = value;
        AppMethodBeat.o(111293);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(111297);
        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(111297);
    }

    private void setKtvTokenBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(111302);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(111302);
    }

    public static final int SEAT_ID_FIELD_NUMBER = 3;
    private int seatId_;

    public int getSeatId() {
        return seatId_;
    }

    private void setSeatId(int value) {

        seatId_ = value;
    }

    private void clearSeatId() {

        seatId_ = 0;
    }

    public static final int SING_ID_FIELD_NUMBER = 4;
    private int singId_;

    public int getSingId() {
        return singId_;
    }

    private void setSingId(int value) {

        singId_ = value;
    }

    private void clearSingId() {

        singId_ = 0;
    }

    public static final int OP_FIELD_NUMBER = 5;
    private int op_;

    public int getOp() {
        return op_;
    }

    private void setOp(int value) {

        op_ = value;
    }

    private void clearOp() {

        op_ = 0;
    }

    public static KTVSeatUpdateSongRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111336);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111336);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111341);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111341);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111347);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111347);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111351);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111351);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(byte[] data)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111355);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111355);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.
            InvalidProtocolBufferException {
        AppMethodBeat.i(111361);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111361);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111368);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111368);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111373);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111373);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111378);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseDelimitedFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111378);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111382);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111382);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111387);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111387);
        return result;
    }
    public static KTVSeatUpdateSongRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111391);
        KTVSeatUpdateSongRequest result = com.google.protobuf.
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111391);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111395);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111395);
        return builder;
    }
    public static Builder newBuilder(KTVSeatUpdateSongRequest prototype) {
        AppMethodBeat.i(111400);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111400);
        return builder;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.
                    Builder<KTVSeatUpdateSongRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(111253);
            AppMethodBeat.o(111253);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(111268);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(111268);
            return this;
        }

        public Builder setKtvToken(
                String value) {
            AppMethodBeat.i(111296);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(111296);
            return this;
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(111310);
            copyOnWrite();
            this.instance.setSeatId(value);
            AppMethodBeat.o(111310);
            return this;
        }

        public Builder setSingId(int value) {
            AppMethodBeat.i(111322);
            copyOnWrite();
            this.instance.setSingId(value);
            AppMethodBeat.o(111322);
            return this;
        }

        public Builder setOp(int value) {
            AppMethodBeat.i(111334);
            copyOnWrite();
            this.instance.setOp(value);
            AppMethodBeat.o(111334);
            return this;
        }
    }

    // Dispatches the reflective operations GeneratedMessageLite needs for this message type.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(111410);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVSeatUpdateSongRequest request = new KTVSeatUpdateSongRequest();
                AppMethodBeat.o(111410);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(111410);
                return builder;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b = (byte) 1;
                AppMethodBeat.o(111410);
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(111410);
                return null;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                        "ktvToken_",
                        "seatId_",
                        "singId_",
                        "op_",
                };
                String info =
                        "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\u000b\u0004\u000b\u0005\u000b";
                Object obj = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(111410);
                return obj;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(111410);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVSeatUpdateSongRequest> PARSER = KTVSeatUpdateSongRequest.PARSER;
                if (PARSER == null) {
                    synchronized (KTVSeatUpdateSongRequest.class) {
                        PARSER = KTVSeatUpdateSongRequest.PARSER;
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            KTVSeatUpdateSongRequest.PARSER = PARSER;
                        }
                    }
                }
                AppMethodBeat.o(111410);
                return PARSER;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(111410);
        throw exception;
    }


    private static final KTVSeatUpdateSongRequest DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(111480);
        DEFAULT_INSTANCE = new KTVSeatUpdateSongRequest();
        com.google.protobuf.GeneratedMessageLite.
                registerDefaultInstance(KTVSeatUpdateSongRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(111480);
    }

    public static KTVSeatUpdateSongRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KTVSeatUpdateSongRequest> PARSER;

    public static com.google.protobuf.Parser<KTVSeatUpdateSongRequest> parser() {
        AppMethodBeat.i(111415);
        com.google.protobuf.Parser<KTVSeatUpdateSongRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111415);
        return parserForType;
    }
}
