package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVCoolStageGetItemResponse extends GeneratedMessageLite<KTVCoolStageGetItemResponse, KTVCoolStageGetItemResponse.ResponseBuilder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int ITEM_FIELD_NUMBER = 2;
    private static final KTVCoolStageGetItemResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVCoolStageGetItemResponse> PARSER;
    private BaseResponse base_;
    private KTVCoolStageItem item_;

    static {
        AppMethodBeat.i(107900);
        KTVCoolStageGetItemResponse defaultInstance = new KTVCoolStageGetItemResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVCoolStageGetItemResponse.class, defaultInstance);
        AppMethodBeat.o(107900);
    }

    private KTVCoolStageGetItemResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearItem() {
        this.item_ = null;
    }

    public static KTVCoolStageGetItemResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse object) {
        AppMethodBeat.i(107717);
        object.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse != null && baseResponse != BaseResponse.getDefaultInstance()) {
            object = BaseResponse.newBuilder(this.base_).mergeFrom(object).buildPartial();
            this.base_ = object;
            AppMethodBeat.o(107717);
            return;
        }
        this.base_ = object;
        AppMethodBeat.o(107717);
    }

    private void mergeItem(KTVCoolStageItem kTVCoolStageItem) {
        AppMethodBeat.i(107737);
        kTVCoolStageItem.getClass();
        KTVCoolStageItem currentItem = this.item_;
        if (currentItem != null && currentItem != KTVCoolStageItem.getDefaultInstance()) {
            kTVCoolStageItem = KTVCoolStageItem.newBuilder(this.item_).mergeFrom(kTVCoolStageItem).buildPartial();
            this.item_ = kTVCoolStageItem;
            AppMethodBeat.o(107737);
            return;
        }
        this.item_ = kTVCoolStageItem;
        AppMethodBeat.o(107737);
    }

    public static KTVCoolStageGetItemResponse.ResponseBuilder newBuilder() {
        AppMethodBeat.i(107810);
        KTVCoolStageGetItemResponse.ResponseBuilder responseBuilder = (KTVCoolStageGetItemResponse.ResponseBuilder)DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107810);
        return responseBuilder;
    }

    public static KTVCoolStageGetItemResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107793);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107793);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107750);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107750);
        return kTVCoolStageGetItemResponse;
    }

    public static Parser<KTVCoolStageGetItemResponse> parser() {
        AppMethodBeat.i(107833);
        Parser<KTVCoolStageGetItemResponse> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107833);
        return parser;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107712);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(107712);
    }

    private void setItem(KTVCoolStageItem kTVCoolStageItem) {
        AppMethodBeat.i(107733);
        kTVCoolStageItem.getClass();
        this.item_ = kTVCoolStageItem;
        AppMethodBeat.o(107733);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107823);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVCoolStageGetItemResponse response = new KTVCoolStageGetItemResponse();
                AppMethodBeat.o(107823);
                return response;
            }
            case NEW_BUILDER: {
                KTVCoolStageGetItemResponse.ResponseBuilder responseBuilder = new KTVCoolStageGetItemResponse.ResponseBuilder();
                AppMethodBeat.o(107823);
                return responseBuilder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"base_", "item_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objects);
                AppMethodBeat.o(107823);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVCoolStageGetItemResponse response = DEFAULT_INSTANCE;
                AppMethodBeat.o(107823);
                return response;
            }
            case GET_PARSER: {
                // Lazily creates the shared parser with double-checked locking.
                Parser<KTVCoolStageGetItemResponse> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVCoolStageGetItemResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(107823);
                        throw e;
                    }
                }
                AppMethodBeat.o(107823);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(107823);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107823);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(107823);
                throw e;
            }
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107706);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(107706);
        return baseResponse;
    }

    public KTVCoolStageItem getItem() {
        AppMethodBeat.i(107730);
        KTVCoolStageItem kTVCoolStageItem = this.item_;
        if (kTVCoolStageItem == null) {
            kTVCoolStageItem = KTVCoolStageItem.getDefaultInstance();
        }
        AppMethodBeat.o(107730);
        return kTVCoolStageItem;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasItem() {
        return this.item_ != null;
    }

    public static KTVCoolStageGetItemResponse.ResponseBuilder newBuilder(KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse) {
        AppMethodBeat.i(107815);
        KTVCoolStageGetItemResponse.ResponseBuilder responseBuilder = (KTVCoolStageGetItemResponse.ResponseBuilder)DEFAULT_INSTANCE.createBuilder(kTVCoolStageGetItemResponse);
        AppMethodBeat.o(107815);
        return responseBuilder;
    }

    public static KTVCoolStageGetItemResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107799);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107799);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107756);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107756);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107760);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107760);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107765);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(107765);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(byte[] byArray) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107770);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
        AppMethodBeat.o(107770);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(byte[] byArray, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107776);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray, extensionRegistry);
        AppMethodBeat.o(107776);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107783);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107783);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107788);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107788);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107802);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107802);
        return kTVCoolStageGetItemResponse;
    }

    public static KTVCoolStageGetItemResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107806);
        KTVCoolStageGetItemResponse kTVCoolStageGetItemResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(107806);
        return kTVCoolStageGetItemResponse;
    }

    public static final class ResponseBuilder extends GeneratedMessageLite.Builder<KTVCoolStageGetItemResponse, KTVCoolStageGetItemResponse.ResponseBuilder> implements MessageLiteOrBuilder {
        private ResponseBuilder() {
            super(KTVCoolStageGetItemResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107684);
            AppMethodBeat.o(107684);
        }
    }
}
