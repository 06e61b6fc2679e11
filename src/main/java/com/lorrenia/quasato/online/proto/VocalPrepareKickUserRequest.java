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

public final class VocalPrepareKickUserRequest extends
        GeneratedMessageLite<VocalPrepareKickUserRequest, VocalPrepareKickUserRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KICK_UID_FIELD_NUMBER = 3;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private static final VocalPrepareKickUserRequest DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareKickUserRequest> PARSER;
    private BaseRequest base_;
    private long kickUid_;
    private String roomToken_ = "";

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<VocalPrepareKickUserRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareKickUserRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(118428);
            AppMethodBeat.o(118428);
        }
    }

    static {
        AppMethodBeat.i(118616);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = new VocalPrepareKickUserRequest();
        DEFAULT_INSTANCE = vocalPrepareKickUserRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareKickUserRequest.class, vocalPrepareKickUserRequest);
        AppMethodBeat.o(118616);
    }

    private VocalPrepareKickUserRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKickUid() {
        this.kickUid_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(118498);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(118498);
    }

    public static VocalPrepareKickUserRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118487);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder)
                    BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(118487);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118561);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118561);
        return builder;
    }

    public static VocalPrepareKickUserRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118543);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118543);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118512);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118512);
        return vocalPrepareKickUserRequest;
    }

    public static Parser<VocalPrepareKickUserRequest> parser() {
        AppMethodBeat.i(118583);
        Parser<VocalPrepareKickUserRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118583);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118482);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(118482);
    }

    private void setKickUid(long kickUid) {
        this.kickUid_ = kickUid;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(118496);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(118496);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(118502);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(118502);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj,
            Object obj2) {
        try {
            AppMethodBeat.i(118576);
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    VocalPrepareKickUserRequest vocalPrepareKickUserRequest =
                            new VocalPrepareKickUserRequest();
                    AppMethodBeat.o(118576);
                    return vocalPrepareKickUserRequest;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(118576);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0003",
                            new Object[]{"base_", "roomToken_", "kickUid_"});
                    AppMethodBeat.o(118576);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    VocalPrepareKickUserRequest vocalPrepareKickUserRequest2 = DEFAULT_INSTANCE;
                    AppMethodBeat.o(118576);
                    return vocalPrepareKickUserRequest2;
                case GET_PARSER:
                    Parser<VocalPrepareKickUserRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (VocalPrepareKickUserRequest.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable throwable) {
                                AppMethodBeat.o(118576);
                                throw throwable;
                            }
                        }
                    }
                    AppMethodBeat.o(118576);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte b = (byte) 1;
                    AppMethodBeat.o(118576);
                    return b;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(118576);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException =
                            new UnsupportedOperationException();
                    AppMethodBeat.o(118576);
                    throw unsupportedOperationException;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(118478);
        BaseRequest baseRequest = this.base_;
        BaseRequest defaultInstance = baseRequest == null ? BaseRequest.getDefaultInstance(): baseRequest;
        AppMethodBeat.o(118478);
        return defaultInstance;
    }

    public long getKickUid() {
        return this.kickUid_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(118492);
        ByteString roomTokenBytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(118492);
        return roomTokenBytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalPrepareKickUserRequest vocalPrepareKickUserRequest) {
        AppMethodBeat.i(118566);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalPrepareKickUserRequest);
        AppMethodBeat.o(118566);
        return builder;
    }

    public static VocalPrepareKickUserRequest parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118546);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream,
                        extensionRegistryLite);
        AppMethodBeat.o(118546);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118517);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(118517);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118520);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(118520);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(byte[] bytes)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118528);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(118528);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118534);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118534);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(CodedInputStream codedInputStream)
            throws IOException {
        AppMethodBeat.i(118551);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(118551);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118524);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(118524);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118531);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        AppMethodBeat.o(118531);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118538);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(118538);
        return vocalPrepareKickUserRequest;
    }

    public static VocalPrepareKickUserRequest parseFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118556);
        VocalPrepareKickUserRequest vocalPrepareKickUserRequest = (VocalPrepareKickUserRequest)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(118556);
        return vocalPrepareKickUserRequest;
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
