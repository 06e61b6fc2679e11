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

public final class VocalPrepareGetReadyRequest extends GeneratedMessageLite<VocalPrepareGetReadyRequest, VocalPrepareGetReadyRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareGetReadyRequest DEFAULT_INSTANCE;
    public static final int READY_TYPE_FIELD_NUMBER = 4;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<VocalPrepareGetReadyRequest> PARSER;
    private BaseRequest base_;
    private int readyType_;
    private String roomToken_;

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareGetReadyRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareGetReadyRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(118169);
            AppMethodBeat.o(118169);
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(118199);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(118199);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118204);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(118204);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118210);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(118210);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(118222);
        ByteString byteString = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(118222);
        return byteString;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(118227);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(118227);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(118231);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(118231);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(118235);
        checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(118235);
    }

    public int getReadyType() {
        return this.readyType_;
    }

    private void setReadyType(int value) {
        this.readyType_ = value;
    }

    private void clearReadyType() {
        this.readyType_ = 0;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static VocalPrepareGetReadyRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118244);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118244);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118247);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(118247);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118250);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(118250);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118256);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(118256);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118261);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118261);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118265);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(118265);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118270);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118270);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118276);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(118276);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118281);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118281);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118285);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(118285);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(118288);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(118288);
        return vocalPrepareGetReadyRequest;
    }

    public static VocalPrepareGetReadyRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118290);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = (VocalPrepareGetReadyRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(118290);
        return vocalPrepareGetReadyRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118292);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118292);
        return builder;
    }

    public static Builder newBuilder(VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest) {
        AppMethodBeat.i(118294);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalPrepareGetReadyRequest);
        AppMethodBeat.o(118294);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(118302);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = new VocalPrepareGetReadyRequest();
                AppMethodBeat.o(118302);
                return vocalPrepareGetReadyRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(118302);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "roomToken_", "readyType_"};
                Object obj3 = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0004\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0004\u0004", objects);
                AppMethodBeat.o(118302);
                return obj3;
            case GET_DEFAULT_INSTANCE:
                vocalPrepareGetReadyRequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(118302);
                return vocalPrepareGetReadyRequest;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareGetReadyRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(118302);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(118302);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118302);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118302);
                throw unsupportedOperationException;
        }
    }

    public static Parser<VocalPrepareGetReadyRequest> parser() {
        AppMethodBeat.i(118307);
        Parser parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118307);
        return parserForType;
    }

    static {
        AppMethodBeat.i(118342);
        VocalPrepareGetReadyRequest vocalPrepareGetReadyRequest = new VocalPrepareGetReadyRequest();
        DEFAULT_INSTANCE = vocalPrepareGetReadyRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareGetReadyRequest.class, vocalPrepareGetReadyRequest);
        AppMethodBeat.o(118342);
    }

    public static VocalPrepareGetReadyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private VocalPrepareGetReadyRequest() {
        this.roomToken_ = "";
    }
}
