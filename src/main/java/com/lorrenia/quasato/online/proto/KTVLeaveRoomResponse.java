package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVLeaveRoomResponse extends GeneratedMessageLite<KTVLeaveRoomResponse, KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder> implements MessageLiteOrBuilder {
    private static final KTVLeaveRoomResponse DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    private static volatile Parser<KTVLeaveRoomResponse> PARSER;

    private KTVLeaveRoomResponse() {
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109033);
        BaseResponse result = this.base_;
        if (result == null) {
            result = BaseResponse.getDefaultInstance();
        }

        AppMethodBeat.o(109033);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(109040);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(109040);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(109046);
        value.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase != null && currentBase != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
            AppMethodBeat.o(109046);
        } else {
            this.base_ = value;
            AppMethodBeat.o(109046);
        }

    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVLeaveRoomResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109053);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109053);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109060);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109060);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109064);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109064);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109068);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109068);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109072);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109072);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109076);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109076);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109081);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109081);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109090);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109090);
        return object;
    }

    public static KTVLeaveRoomResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109093);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109093);
        return object;
    }

    public static KTVLeaveRoomResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109098);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109098);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109104);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109104);
        return object;
    }

    public static KTVLeaveRoomResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109109);
        KTVLeaveRoomResponse object = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109109);
        return object;
    }

    public static KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder newBuilder() {
        AppMethodBeat.i(109113);
        KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder object = (KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder) KTVLeaveRoomResponse.DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109113);
        return object;
    }

    public static KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder newBuilder(KTVLeaveRoomResponse prototype) {
        AppMethodBeat.i(109120);
        KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder object = (KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder) KTVLeaveRoomResponse.DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109120);
        return object;
    }

    public static Parser<KTVLeaveRoomResponse> parser() {
        AppMethodBeat.i(109139);
        Parser<KTVLeaveRoomResponse> object = KTVLeaveRoomResponse.DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109139);
        return object;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object argument1, Object arg2) {
        AppMethodBeat.i(109127);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVLeaveRoomResponse instance = new KTVLeaveRoomResponse();
                AppMethodBeat.o(109127);
                return instance;
            }
            case NEW_BUILDER: {
                KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder builder = new KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder();
                AppMethodBeat.o(109127);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object object = GeneratedMessageLite.newMessageInfo(
                        KTVLeaveRoomResponse.DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t",
                        new Object[]{"base_"}
                );
                AppMethodBeat.o(109127);
                return object;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(109127);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation of the shared parser
                Parser<KTVLeaveRoomResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVLeaveRoomResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(109127);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(109127);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(109127);
                return null;
            }
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(109127);
                throw e;
            }
        }
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    static {
        AppMethodBeat.i(109163);
        KTVLeaveRoomResponse defaultInstance = new KTVLeaveRoomResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVLeaveRoomResponse.class, defaultInstance);
        AppMethodBeat.o(109163);
    }

    public static final class KTVLeaveRoomResponseBuilder extends GeneratedMessageLite.Builder<KTVLeaveRoomResponse, KTVLeaveRoomResponse.KTVLeaveRoomResponseBuilder>
            implements MessageLiteOrBuilder {
        private KTVLeaveRoomResponseBuilder() {
            super(KTVLeaveRoomResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109030);
            AppMethodBeat.o(109030);
        }
    }
}
