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
import java.util.Objects;

public final class AddRoomMsgRequest extends
        GeneratedMessageLite<AddRoomMsgRequest, AddRoomMsgRequest.Builder> implements
    MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final AddRoomMsgRequest DEFAULT_INSTANCE;
    public static final int DATA_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 5;
    private static volatile Parser<AddRoomMsgRequest> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private ByteString data_;
    private String extra_;
    private long roomId_;
    private String type_;

    public static final class Builder extends GeneratedMessageLite.Builder<AddRoomMsgRequest, AddRoomMsgRequest.Builder> implements
        MessageLiteOrBuilder {
        private Builder() {
            super(AddRoomMsgRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(105084);
            AppMethodBeat.o(105084);
        }
    }

    static {
        AppMethodBeat.i(105268);
        AddRoomMsgRequest addRoomMsgRequest = new AddRoomMsgRequest();
        DEFAULT_INSTANCE = addRoomMsgRequest;
        GeneratedMessageLite.registerDefaultInstance(AddRoomMsgRequest.class, addRoomMsgRequest);
        AppMethodBeat.o(105268);
    }

    private AddRoomMsgRequest() {
        this.type_ = "";
        this.data_ = ByteString.EMPTY;
        this.extra_ = "";
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearData() {
        AppMethodBeat.i(105128);
        this.data_ = getDefaultInstance().getData();
        AppMethodBeat.o(105128);
    }

    private void clearExtra() {
        AppMethodBeat.i(105137);
        this.extra_ = getDefaultInstance().getExtra();
        AppMethodBeat.o(105137);
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearType() {
        AppMethodBeat.i(105113);
        this.type_ = getDefaultInstance().getType();
        AppMethodBeat.o(105113);
    }

    public static AddRoomMsgRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(105097);
        Objects.requireNonNull(baseRequest);
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(105097);
    }

    public static AddRoomMsgRequest.Builder newBuilder() {
        AppMethodBeat.i(105197);
        AddRoomMsgRequest.Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105197);
        return createBuilder;
    }

    public static AddRoomMsgRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105174);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105174);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105144);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105144);
        return addRoomMsgRequest;
    }

    public static Parser<AddRoomMsgRequest> parser() {
        AppMethodBeat.i(105216);
        Parser<AddRoomMsgRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105216);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(105093);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(105093);
    }

    private void setData(ByteString value) {
        AppMethodBeat.i(105124);
        Objects.requireNonNull(value);
        this.data_ = value;
        AppMethodBeat.o(105124);
    }

    private void setExtra(String value) {
        AppMethodBeat.i(105135);
        Objects.requireNonNull(value);
        this.extra_ = value;
        AppMethodBeat.o(105135);
    }

    private void setExtraBytes(ByteString value) {
        AppMethodBeat.i(105139);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.extra_ = value.toStringUtf8();
        AppMethodBeat.o(105139);
    }

    private void setRoomId(long roomId) {
        this.roomId_ = roomId;
    }

    private void setType(String value) {
        AppMethodBeat.i(105110);
        Objects.requireNonNull(value);
        this.type_ = value;
        AppMethodBeat.o(105110);
    }

    private void setTypeBytes(ByteString byteString) {
        AppMethodBeat.i(105117);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.type_ = byteString.toStringUtf8();
        AppMethodBeat.o(105117);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(105209);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                AddRoomMsgRequest addRoomMsgRequest = new AddRoomMsgRequest();
                AppMethodBeat.o(105209);
                return addRoomMsgRequest;
            case NEW_BUILDER:
                AddRoomMsgRequest.Builder builder = new AddRoomMsgRequest.Builder();
                AppMethodBeat.o(105209);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] fields = {"base_", "roomId_", "type_", "data_", "extra_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0003\u0003\u0208\u0004\n\u0005\u0208", fields);
                AppMethodBeat.o(105209);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AddRoomMsgRequest addRoomMsgRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(105209);
                return addRoomMsgRequest2;
            case GET_PARSER:
                Parser<AddRoomMsgRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (AddRoomMsgRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(105209);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(105209);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(105209);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105209);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105209);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(105091);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(105091);
        return baseRequest;
    }

    public ByteString getData() {
        return this.data_;
    }

    public String getExtra() {
        return this.extra_;
    }

    public ByteString getExtraBytes() {
        AppMethodBeat.i(105133);
        ByteString bytes = ByteString.copyFromUtf8(this.extra_);
        AppMethodBeat.o(105133);
        return bytes;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public String getType() {
        return this.type_;
    }

    public ByteString getTypeBytes() {
        AppMethodBeat.i(105106);
        ByteString bytes = ByteString.copyFromUtf8(this.type_);
        AppMethodBeat.o(105106);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static AddRoomMsgRequest.Builder newBuilder(AddRoomMsgRequest addRoomMsgRequest) {
        AppMethodBeat.i(105201);
        AddRoomMsgRequest.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(addRoomMsgRequest);
        AppMethodBeat.o(105201);
        return createBuilder;
    }

    public static AddRoomMsgRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105180);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105180);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105147);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105147);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105150);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105150);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105153);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(105153);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105158);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105158);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105162);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105162);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105166);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105166);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105170);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105170);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105186);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105186);
        return addRoomMsgRequest;
    }

    public static AddRoomMsgRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105191);
        AddRoomMsgRequest addRoomMsgRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105191);
        return addRoomMsgRequest;
    }
}
