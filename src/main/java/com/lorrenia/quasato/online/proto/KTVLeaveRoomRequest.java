package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVLeaveRoomRequest extends
        GeneratedMessageLite<KTVLeaveRoomRequest, KTVLeaveRoomRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVLeaveRoomRequest() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(108974);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(108974);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(108981);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(108981);
    }

    private void clearBase() {
        base_ = null;
    }

    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private String ktvToken_ = "";

    public String getKtvToken() {
        return ktvToken_;
    }

    public com.google.protobuf.ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108997);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(108997);
        return bytes;
    }

    private void setKtvToken(
            String value) {
        AppMethodBeat.i(109003);
        value.getClass();
        ktvToken_ = value;
        AppMethodBeat.o(109003);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(109011);
        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(109011);
    }

    private void setKtvTokenBytes(
            ByteString value) {
        AppMethodBeat.i(109016);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(109016);
    }

    public static KTVLeaveRoomRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109020);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109020);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109027);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109027);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109038);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109038);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109050);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);

        AppMethodBeat.o(109050);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109067);
        KTVLeaveRoomRequest parseFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109067);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109071);
        KTVLeaveRoomRequest parseFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109071);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(109078);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109078);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109086);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109086);
        return parseFrom;
    }

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108967);
        BaseRequest res = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(108967);
        return res;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109095);
        Builder res = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109095);
        return res;
    }

    public static KTVLeaveRoomRequest parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109025);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109025);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109032);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109032);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109043);
        KTVLeaveRoomRequest parseFrom  = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109043);
        return parseFrom;
    }

    public static KTVLeaveRoomRequest parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109058);
        KTVLeaveRoomRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109058);
        return parseFrom;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(109116);
            switch (method) {
                case NEW_MUTABLE_INSTANCE : {
                    return new KTVLeaveRoomRequest();
                }
                case NEW_BUILDER : {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "base_",
                        "ktvToken_",
                    };
                    String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE : {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER : {
                    com.google.protobuf.Parser<KTVLeaveRoomRequest> PARSER = this.PARSER;
                    if (PARSER == null) {
                        synchronized (KTVLeaveRoomRequest.class) {
                            PARSER = this.PARSER;
                            if (PARSER == null) {
                                PARSER =
                                new DefaultInstanceBasedParser<KTVLeaveRoomRequest>(
                                    DEFAULT_INSTANCE);
                                this.PARSER = PARSER;
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        } finally {
            AppMethodBeat.o(109116);
        }
    }

    public static KTVLeaveRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final KTVLeaveRoomRequest DEFAULT_INSTANCE;

    public static Builder newBuilder(KTVLeaveRoomRequest prototype) {
        AppMethodBeat.i(109102);
        Builder res = (Builder)  DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109102);
        return res;
    }

    public static Parser<KTVLeaveRoomRequest> parser() {
        AppMethodBeat.i(109124);
        Parser<KTVLeaveRoomRequest> res = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109124);
        return res;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<KTVLeaveRoomRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(108951);
            AppMethodBeat.o(108951);

        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(108964);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(108964);
            return this;
        }

        public Builder setKtvToken(
                String value) {
            AppMethodBeat.i(108996);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(108996);
            return this;
        }
    }
    private static volatile com.google.protobuf.Parser<KTVLeaveRoomRequest> PARSER;

    static{
        AppMethodBeat.i(109160);
        DEFAULT_INSTANCE = new KTVLeaveRoomRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVLeaveRoomRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109160);
    }
}
