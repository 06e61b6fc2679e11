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

public final class VocalGamePlayAgainRequest extends GeneratedMessageLite<VocalGamePlayAgainRequest, VocalGamePlayAgainRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGamePlayAgainRequest DEFAULT_INSTANCE;
    public static final int PRE_ROOM_ID_FIELD_NUMBER = 2;
    private static volatile Parser<VocalGamePlayAgainRequest> PARSER = null;
    public static final int SPECIAL_ID_FIELD_NUMBER = 3;
    public static final int STREAM_TYPE_FIELD_NUMBER = 4;
    private BaseRequest base_;
    private long preRoomId_;
    private int specialId_;
    private int streamType_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<VocalGamePlayAgainRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGamePlayAgainRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117573);
            AppMethodBeat.o(117573);
        }
    }

    static {
        AppMethodBeat.i(117749);
        DEFAULT_INSTANCE = new VocalGamePlayAgainRequest();
        GeneratedMessageLite.registerDefaultInstance(VocalGamePlayAgainRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(117749);
    }

    private VocalGamePlayAgainRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearPreRoomId() {
        this.preRoomId_ = 0;
    }

    private void clearSpecialId() {
        this.specialId_ = 0;
    }

    private void clearStreamType() {
        this.streamType_ = 0;
    }

    public static VocalGamePlayAgainRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(117614);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((com.lorrenia.quasato.online.proto.BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(117614);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117690);
        Builder createBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117690);
        return createBuilder;
    }

    public static Builder newBuilder(VocalGamePlayAgainRequest prototype) {
        AppMethodBeat.i(117694);
        Builder createBuilder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117694);
        return createBuilder;
    }

    public static VocalGamePlayAgainRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117669);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117669);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117674);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117674);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117641);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117641);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117644);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117644);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117648);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117648);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117652);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117652);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117680);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117680);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117685);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117685);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117662);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117662);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117667);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117667);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117658);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117658);
        return vocalGamePlayAgainRequest;
    }

    public static VocalGamePlayAgainRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117660);
        VocalGamePlayAgainRequest vocalGamePlayAgainRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117660);
        return vocalGamePlayAgainRequest;
    }

    public static Parser<VocalGamePlayAgainRequest> parser() {
        AppMethodBeat.i(117707);
        Parser<VocalGamePlayAgainRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117707);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(117610);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(117610);
    }

    private void setPreRoomId(long value) {
        this.preRoomId_ = value;
    }

    private void setSpecialId(int value) {
        this.specialId_ = value;
    }

    private void setStreamType(int value) {
        this.streamType_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(117700);
        Object obj;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                obj = new VocalGamePlayAgainRequest();
                AppMethodBeat.o(117700);
                return obj;
            case NEW_BUILDER:
                obj = new Builder();
                AppMethodBeat.o(117700);
                return obj;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "preRoomId_", "specialId_", "streamType_"};
                obj = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0004\u0004\u0004", objects);
                AppMethodBeat.o(117700);
                return obj;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(117700);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VocalGamePlayAgainRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGamePlayAgainRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117700);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117700);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                obj = Byte.valueOf((byte) 1);
                AppMethodBeat.o(117700);
                return obj;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117700);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117700);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117606);
        BaseRequest baseRequest = this.base_ == null ? BaseRequest.getDefaultInstance() : this.base_;
        AppMethodBeat.o(117606);
        return baseRequest;
    }

    public long getPreRoomId() {
        return this.preRoomId_;
    }

    public int getSpecialId() {
        return this.specialId_;
    }

    public int getStreamType() {
        return this.streamType_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }
}
