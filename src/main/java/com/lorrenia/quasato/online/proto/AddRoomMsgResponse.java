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

public final class AddRoomMsgResponse extends
        GeneratedMessageLite<AddRoomMsgResponse, AddRoomMsgResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final AddRoomMsgResponse DEFAULT_INSTANCE;
    private static volatile Parser<AddRoomMsgResponse> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private long version_;

    public static final class Builder extends GeneratedMessageLite.Builder<AddRoomMsgResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(AddRoomMsgResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(105100);
            AppMethodBeat.o(105100);
        }
    }

    static {
        AppMethodBeat.i(105241);
        DEFAULT_INSTANCE = new AddRoomMsgResponse();
        GeneratedMessageLite.registerDefaultInstance(AddRoomMsgResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(105241);
    }

    private AddRoomMsgResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearVersion() {
        this.version_ = 0;
    }

    public static AddRoomMsgResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(105130);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            GeneratedMessageLite.Builder newBuilder = BaseResponse.newBuilder(this.base_);
            newBuilder.mergeFrom(baseResponse);
            this.base_ = (BaseResponse) ((BaseResponse.Builder) newBuilder).buildPartial();
        }
        AppMethodBeat.o(105130);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105194);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105194);
        return builder;
    }

    public static AddRoomMsgResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105173);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105173);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105142);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105142);
        return addRoomMsgResponse;
    }

    public static Parser<AddRoomMsgResponse> parser() {
        AppMethodBeat.i(105214);
        Parser<AddRoomMsgResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105214);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(105125);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(105125);
    }

    private void setVersion(long value) {
        this.version_ = value;
    }

    // Handles the operations the protobuf runtime requests for this message type.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        AppMethodBeat.i(105206);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                AddRoomMsgResponse addRoomMsgResponse = new AddRoomMsgResponse();
                AppMethodBeat.o(105206);
                return addRoomMsgResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105206);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "version_"};
                obj = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0003", objects);
                AppMethodBeat.o(105206);
                return obj;
            case GET_DEFAULT_INSTANCE:
                addRoomMsgResponse = DEFAULT_INSTANCE;
                AppMethodBeat.o(105206);
                return addRoomMsgResponse;
            case GET_PARSER:
                Parser parserVar = PARSER;
                if (parserVar == null) {
                    synchronized (AddRoomMsgResponse.class) {
                        try {
                            parserVar = PARSER;
                            if (parserVar == null) {
                                parserVar = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parserVar;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(105206);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(105206);
                return parserVar;
            case GET_MEMOIZED_IS_INITIALIZED:
                obj = Byte.valueOf((byte) 1);
                AppMethodBeat.o(105206);
                return obj;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105206);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(105206);
                throw exception;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(105121);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(105121);
        return baseResponse;
    }

    public long getVersion() {
        return this.version_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(AddRoomMsgResponse addRoomMsgResponse) {
        AppMethodBeat.i(105199);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(addRoomMsgResponse);
        AppMethodBeat.o(105199);
        return builder;
    }

    public static AddRoomMsgResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105178);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105178);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105146);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105146);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105149);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105149);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105152);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(105152);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105157);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105157);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105161);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105161);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105165);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105165);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105169);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105169);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(105183);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(105183);
        return addRoomMsgResponse;
    }

    public static AddRoomMsgResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105190);
        AddRoomMsgResponse addRoomMsgResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(105190);
        return addRoomMsgResponse;
    }
}
