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

/**
 * 发送房间消息请求
 */
public final class SendRoomMessageRequest extends
        GeneratedMessageLite<SendRoomMessageRequest, SendRoomMessageRequest.Builder> implements
        MessageLiteOrBuilder {

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;

    public static final int TO_UID_FIELD_NUMBER = 3;
    public static final int MSG_FIELD_NUMBER = 4;
    public static final int FROM_NICKNAME_FIELD_NUMBER = 5;
    private static final com.lorrenia.quasato.online.proto.SendRoomMessageRequest DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(116344);
        DEFAULT_INSTANCE = new com.lorrenia.quasato.online.proto.SendRoomMessageRequest();
        GeneratedMessageLite.registerDefaultInstance(
                com.lorrenia.quasato.online.proto.SendRoomMessageRequest.class,
                DEFAULT_INSTANCE);
        AppMethodBeat.o(116344);
    }

    private String roomToken_ = "";
    private long toUid_;
    private com.lorrenia.quasato.online.proto.Message msg_;
    private String fromNickname_ = "";

    private SendRoomMessageRequest() {
    }

    private void clearBase() {
        base_ = null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(116172);
        BaseRequest result = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(116172);
        return result;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(116175);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(116175);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(116178);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(116178);
    }

    public boolean hasBase() {
        return base_ != null;
    }

    public String getRoomToken() {
        return roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(116185);
        ByteString result = ByteString.copyFromUtf8(roomToken_);
        AppMethodBeat.o(116185);
        return result;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(116186);
        value.getClass();
        roomToken_ = value;
        AppMethodBeat.o(116186);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(116191);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(116191);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(116188);
        roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(116188);
    }

    public long getToUid() {
        return toUid_;
    }

    private void setToUid(long value) {
        toUid_ = value;
    }

    private void clearToUid() {

        toUid_ = 0L;
    }

    public com.lorrenia.quasato.online.proto.Message getMsg() {
        AppMethodBeat.i(116198);
        com.lorrenia.quasato.online.proto.Message result =
                msg_ == null ? com.lorrenia.quasato.online.proto.Message.getDefaultInstance()
                        : msg_;
        AppMethodBeat.o(116198);
        return result;
    }

    private void setMsg(com.lorrenia.quasato.online.proto.Message value) {
        AppMethodBeat.i(116201);
        value.getClass();
        msg_ = value;
        AppMethodBeat.o(116201);
    }

    private void mergeMsg(com.lorrenia.quasato.online.proto.Message value) {
        AppMethodBeat.i(116204);
        value.getClass();
        if (msg_ != null
                && msg_ != com.lorrenia.quasato.online.proto.Message.getDefaultInstance()) {
            msg_ = com.lorrenia.quasato.online.proto.Message.newBuilder(msg_).mergeFrom(value).buildPartial();
        } else {
            msg_ = value;
        }
        AppMethodBeat.o(116204);
    }

    private void clearMsg() {
        msg_ = null;
    }

    public String getFromNickname() {
        return fromNickname_;
    }

    public ByteString getFromNicknameBytes() {
        AppMethodBeat.i(116211);
        ByteString result = ByteString.copyFromUtf8(fromNickname_);
        AppMethodBeat.o(116211);
        return result;
    }

    private void setFromNickname(String value) {
        AppMethodBeat.i(116215);
        value.getClass();
        fromNickname_ = value;
        AppMethodBeat.o(116215);
    }

    private void setFromNicknameBytes(ByteString value) {
        AppMethodBeat.i(116223);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        fromNickname_ = value.toStringUtf8();
        AppMethodBeat.o(116223);
    }

    private void clearFromNickname() {
        AppMethodBeat.i(116220);
        fromNickname_ = getDefaultInstance().getFromNickname();
        AppMethodBeat.o(116220);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116268);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest.Builder builder =
                (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116268);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<com.lorrenia.quasato.online.proto.SendRoomMessageRequest, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(116071);
            AppMethodBeat.o(116071);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(116086);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(116086);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(116118);
            copyOnWrite();
            this.instance
                    .setRoomToken(value);
            AppMethodBeat.o(116118);
            return this;
        }

        public Builder setToUid(long value) {
            AppMethodBeat.i(116140);
            copyOnWrite();
            this.instance
                    .setToUid(value);
            AppMethodBeat.o(116140);
            return this;
        }

        public Builder setMsg(com.lorrenia.quasato.online.proto.Message value) {
            AppMethodBeat.i(116159);
            copyOnWrite();
            this.instance.setMsg(value);
            AppMethodBeat.o(116159);
            return this;
        }

        public Builder setFromNickname(String value) {
            AppMethodBeat.i(116176);
            copyOnWrite();
            this.instance
                    .setFromNickname(value);
            AppMethodBeat.o(116176);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(116279);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                com.lorrenia.quasato.online.proto.SendRoomMessageRequest request = new com.lorrenia.quasato.online.proto.SendRoomMessageRequest();
                AppMethodBeat.o(116279);
                return request;
            }
            case NEW_BUILDER: {
                com.lorrenia.quasato.online.proto.SendRoomMessageRequest.Builder builder = new Builder();
                AppMethodBeat.o(116279);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "base_",
                        "roomToken_",
                        "toUid_",
                        "msg_",
                        "fromNickname_",
                };
                // Field layout descriptor read by the protobuf-lite runtime
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208"
                                +
                                "\u0003\u0003\u0004\t\u0005\u0208";
                Object messageInfo = GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
                AppMethodBeat.o(116279);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                com.lorrenia.quasato.online.proto.SendRoomMessageRequest request = DEFAULT_INSTANCE;
                AppMethodBeat.o(116279);
                return request;
            }
            case GET_PARSER: {
                Parser<com.lorrenia.quasato.online.proto.SendRoomMessageRequest> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (com.lorrenia.quasato.online.proto.SendRoomMessageRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(116279);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte value = (byte) 1;
                AppMethodBeat.o(116279);
                return value;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(116279);
                return null;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(116279);
        throw exception;
    }

    private static volatile Parser<com.lorrenia.quasato.online.proto.SendRoomMessageRequest> PARSER;

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasMsg() {
        return msg_ != null;
    }

    public static Builder newBuilder(com.lorrenia.quasato.online.proto.SendRoomMessageRequest prototype) {
        AppMethodBeat.i(116272);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest.Builder builder =
                (Builder) DEFAULT_INSTANCE
                        .createBuilder(prototype);
        AppMethodBeat.o(116272);
        return builder;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116228);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116228);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116233);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116233);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116237);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116237);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116241);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116241);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116245);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116245);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(116250);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116250);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116253);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116253);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(116256);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116256);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(116259);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseDelimitedFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116259);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(116262);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseDelimitedFrom(
                        DEFAULT_INSTANCE, input,
                        extensionRegistry);
        AppMethodBeat.o(116262);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116264);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116264);
        return request;
    }

    public static com.lorrenia.quasato.online.proto.SendRoomMessageRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(116266);
        com.lorrenia.quasato.online.proto.SendRoomMessageRequest request =
                GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116266);
        return request;
    }

    public static Parser<com.lorrenia.quasato.online.proto.SendRoomMessageRequest> parser() {
        AppMethodBeat.i(116288);
        Parser<com.lorrenia.quasato.online.proto.SendRoomMessageRequest> parserForType =
                DEFAULT_INSTANCE
                        .getParserForType();
        AppMethodBeat.o(116288);
        return parserForType;
    }
}
