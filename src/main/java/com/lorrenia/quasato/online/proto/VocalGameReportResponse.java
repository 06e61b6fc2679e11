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

public final class VocalGameReportResponse extends GeneratedMessageLite<VocalGameReportResponse, VocalGameReportResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameReportResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalGameReportResponse> PARSER = null;
    public static final int USER_PROP_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private VocalUserProp userProp_;

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameReportResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameReportResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(117720);
            AppMethodBeat.o(117720);
        }
    }

    private VocalGameReportResponse() {
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(117775);
        BaseResponse base = this.base_;
        if (base == null) {
            base = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(117775);
        return base;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(117778);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(117778);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(117783);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (!(baseResponse == null || baseResponse == BaseResponse.getDefaultInstance())) {
            value = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        this.base_ = value;
        AppMethodBeat.o(117783);
    }

    public VocalUserProp getUserProp() {
        AppMethodBeat.i(117791);
        VocalUserProp vocalUserProp = this.userProp_;
        if (vocalUserProp == null) {
            vocalUserProp = VocalUserProp.getDefaultInstance();
        }
        AppMethodBeat.o(117791);
        return vocalUserProp;
    }

    private void setUserProp(VocalUserProp value) {
        AppMethodBeat.i(117794);
        value.getClass();
        this.userProp_ = value;
        AppMethodBeat.o(117794);
    }

    private void clearUserProp() {
        this.userProp_ = null;
    }

    private void mergeUserProp(VocalUserProp value) {
        AppMethodBeat.i(117798);
        value.getClass();
        VocalUserProp vocalUserProp = this.userProp_;
        if (!(vocalUserProp == null || vocalUserProp == VocalUserProp.getDefaultInstance())) {
            value = (VocalUserProp) ((VocalUserProp.Builder) VocalUserProp.newBuilder(this.userProp_).mergeFrom(value)).buildPartial();
        }
        this.userProp_ = value;
        AppMethodBeat.o(117798);
    }

    public static VocalGameReportResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117805);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117805);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117811);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117811);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117816);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117816);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117820);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117820);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117824);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117824);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117827);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117827);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117832);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117832);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117836);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117836);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117841);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117841);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117845);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117845);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117850);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117850);
        return vocalGameReportResponse;
    }

    public static VocalGameReportResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117855);
        VocalGameReportResponse vocalGameReportResponse = (VocalGameReportResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117855);
        return vocalGameReportResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117859);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117859);
        return builder;
    }

    public static Builder newBuilder(VocalGameReportResponse prototype) {
        AppMethodBeat.i(117864);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117864);
        return builder;
    }

    public static VocalGameReportResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VocalGameReportResponse> parser() {
        AppMethodBeat.i(117878);
        Parser<VocalGameReportResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117878);
        return parserForType;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasUserProp() {
        return this.userProp_ != null;
    }

    static {
        AppMethodBeat.i(117919);
        DEFAULT_INSTANCE = new VocalGameReportResponse();
        GeneratedMessageLite.registerDefaultInstance(VocalGameReportResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(117919);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(117872);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalGameReportResponse vocalGameReportResponse = new VocalGameReportResponse();
                AppMethodBeat.o(117872);
                return vocalGameReportResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(117872);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"base_", "userProp_"});
                AppMethodBeat.o(117872);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalGameReportResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(117872);
                return defaultInstance;
            case GET_PARSER:
                Parser<VocalGameReportResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameReportResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(117872);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(117872);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(117872);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117872);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117872);
                throw unsupportedOperationException;
        }
    }
}
