package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class KTVGetSingerStreamInfoResponse extends GeneratedMessageLite<KTVGetSingerStreamInfoResponse, KTVGetSingerStreamInfoResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVGetSingerStreamInfoResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVGetSingerStreamInfoResponse> PARSER = null;
    public static final int ROOM_MODE_FIELD_NUMBER = 4;
    public static final int STREAM_INFO_FIELD_NUMBER = 2;
    public static final int STREAM_TYPE_FIELD_NUMBER = 3;
    private BaseResponse base_;
    private int roomMode_;
    private int streamType_;
    private String streamInfo_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVGetSingerStreamInfoResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVGetSingerStreamInfoResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108120);
            AppMethodBeat.o(108120);
        }
    }

    static {
        AppMethodBeat.i(108356);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = new KTVGetSingerStreamInfoResponse();
        DEFAULT_INSTANCE = kTVGetSingerStreamInfoResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVGetSingerStreamInfoResponse.class, kTVGetSingerStreamInfoResponse);
        AppMethodBeat.o(108356);
    }

    private KTVGetSingerStreamInfoResponse() {
    }

    static /* synthetic */ void access$100(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(108311);
        kTVGetSingerStreamInfoResponse.setBase(baseResponse);
        AppMethodBeat.o(108311);
    }

    static /* synthetic */ void access$200(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(108316);
        kTVGetSingerStreamInfoResponse.mergeBase(baseResponse);
        AppMethodBeat.o(108316);
    }

    static /* synthetic */ void access$300(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse) {
        AppMethodBeat.i(108319);
        kTVGetSingerStreamInfoResponse.clearBase();
        AppMethodBeat.o(108319);
    }

    static /* synthetic */ void access$400(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, String value) {
        AppMethodBeat.i(108322);
        kTVGetSingerStreamInfoResponse.setStreamInfo(value);
        AppMethodBeat.o(108322);
    }

    static /* synthetic */ void access$500(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse) {
        AppMethodBeat.i(108326);
        kTVGetSingerStreamInfoResponse.clearStreamInfo();
        AppMethodBeat.o(108326);
    }

    static /* synthetic */ void access$600(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, ByteString byteString) {
        AppMethodBeat.i(108331);
        kTVGetSingerStreamInfoResponse.setStreamInfoBytes(byteString);
        AppMethodBeat.o(108331);
    }

    static /* synthetic */ void access$700(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, int value) {
        AppMethodBeat.i(108338);
        kTVGetSingerStreamInfoResponse.setStreamType(value);
        AppMethodBeat.o(108338);
    }

    static /* synthetic */ void access$800(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse) {
        AppMethodBeat.i(108343);
        kTVGetSingerStreamInfoResponse.clearStreamType();
        AppMethodBeat.o(108343);
    }

    static /* synthetic */ void access$900(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse, int value) {
        AppMethodBeat.i(108348);
        kTVGetSingerStreamInfoResponse.setRoomMode(value);
        AppMethodBeat.o(108348);
    }

    static /* synthetic */ void access$1000(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse) {
        AppMethodBeat.i(108353);
        kTVGetSingerStreamInfoResponse.clearRoomMode();
        AppMethodBeat.o(108353);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomMode() {
        this.roomMode_ = 0;
    }

    private void clearStreamInfo() {
        AppMethodBeat.i(108188);
        this.streamInfo_ = getDefaultInstance().getStreamInfo();
        AppMethodBeat.o(108188);
    }

    private void clearStreamType() {
        this.streamType_ = 0;
    }

    public static KTVGetSingerStreamInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108164);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(108164);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108281);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108281);
        return builder;
    }

    public static KTVGetSingerStreamInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108262);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108262);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108215);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108215);
        return kTVGetSingerStreamInfoResponse;
    }

    public static Parser<KTVGetSingerStreamInfoResponse> parser() {
        AppMethodBeat.i(108302);
        Parser<KTVGetSingerStreamInfoResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108302);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108158);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(108158);
    }

    private void setRoomMode(int value) {
        this.roomMode_ = value;
    }

    private void setStreamInfo(String value) {
        AppMethodBeat.i(108183);
        value.getClass();
        this.streamInfo_ = value;
        AppMethodBeat.o(108183);
    }

    private void setStreamInfoBytes(ByteString byteString) {
        AppMethodBeat.i(108192);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.streamInfo_ = byteString.toStringUtf8();
        AppMethodBeat.o(108192);
    }

    private void setStreamType(int value) {
        this.streamType_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108295);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = new KTVGetSingerStreamInfoResponse();
                AppMethodBeat.o(108295);
                return kTVGetSingerStreamInfoResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108295);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u000b\u0004\u000b", new Object[]{"base_", "streamInfo_", "streamType_", "roomMode_"});
                AppMethodBeat.o(108295);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(108295);
                return kTVGetSingerStreamInfoResponse2;
            case GET_PARSER:
                Parser<KTVGetSingerStreamInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetSingerStreamInfoResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(108295);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(108295);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108295);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108295);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108295);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108153);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108153);
        return baseResponse;
    }

    public int getRoomMode() {
        return this.roomMode_;
    }

    public String getStreamInfo() {
        return this.streamInfo_;
    }

    public ByteString getStreamInfoBytes() {
        AppMethodBeat.i(108176);
        ByteString byteString = ByteString.copyFromUtf8(this.streamInfo_);
        AppMethodBeat.o(108176);
        return byteString;
    }

    public int getStreamType() {
        return this.streamType_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse) {
        AppMethodBeat.i(108286);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVGetSingerStreamInfoResponse);
        AppMethodBeat.o(108286);
        return builder;
    }

    public static KTVGetSingerStreamInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108266);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108266);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108223);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108223);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108228);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(108228);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108234);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(108234);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108239);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108239);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108245);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108245);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108252);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108252);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108257);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108257);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108270);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108270);
        return kTVGetSingerStreamInfoResponse;
    }

    public static KTVGetSingerStreamInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108278);
        KTVGetSingerStreamInfoResponse kTVGetSingerStreamInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108278);
        return kTVGetSingerStreamInfoResponse;
    }
}
