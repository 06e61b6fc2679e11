package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class VocalPrepareCancelMatchRequest extends
        GeneratedMessageLite<
                VocalPrepareCancelMatchRequest, VocalPrepareCancelMatchRequest.Builder> implements
        MessageLiteOrBuilder {
    private VocalPrepareCancelMatchRequest() {
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117961);
        BaseRequest result = base_;
        BaseRequest base = result == null ? BaseRequest.getDefaultInstance() : result;
        AppMethodBeat.o(117961);
        return base;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(117967);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(117967);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(117975);
        value.getClass();
        if (base_ != null &&
                base_ != BaseRequest.getDefaultInstance()) {
          base_ =
            BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
          base_ = value;
        }
        AppMethodBeat.o(117975);
    }

    private void clearBase() {  base_ = null;

    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_ = "";

    public String getRoomToken() {
        return roomToken_;
    }

    public com.google.protobuf.ByteString
        getRoomTokenBytes() {
        AppMethodBeat.i(117990);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
        AppMethodBeat.o(117990);
        return bytes;
    }

    private void setRoomToken(
            String value) {
        AppMethodBeat.i(117994);
        value.getClass();

        roomToken_ = value;
        AppMethodBeat.o(117994);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(117997);
        roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(117997);
    }

    private void setRoomTokenBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(118000);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(118000);
    }

    public static final int REQ_ID_FIELD_NUMBER = 3;
    private int reqId_;

    public int getReqId() {
        return reqId_;
    }

    private void setReqId(int value) {

        reqId_ = value;
    }

    private void clearReqId() {

        reqId_ = 0;
    }

    public static VocalPrepareCancelMatchRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118011);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118011);
        return vocalPrepareCancelMatchRequest;
    }

    public static VocalPrepareCancelMatchRequest parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118015);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118015);
        return vocalPrepareCancelMatchRequest;
    }

    public static VocalPrepareCancelMatchRequest parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118020);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118020);
        return vocalPrepareCancelMatchRequest;
    }

    public static VocalPrepareCancelMatchRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118025);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118025);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118029);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118029);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(118032);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118032);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(118035);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118035);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(118039);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118039);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(118043);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118043);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(118047);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118047);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(118051);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118051);
        return vocalPrepareCancelMatchRequest;
    }
    public static VocalPrepareCancelMatchRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(118056);
        VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = (VocalPrepareCancelMatchRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118056);
        return vocalPrepareCancelMatchRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118060);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118060);
        return builder;
    }
    public static Builder newBuilder(VocalPrepareCancelMatchRequest prototype) {
        AppMethodBeat.i(118068);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(118068);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VocalPrepareCancelMatchRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(117932);
            AppMethodBeat.o(117932);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(118081);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = new VocalPrepareCancelMatchRequest();
                AppMethodBeat.o(118081);
                return vocalPrepareCancelMatchRequest;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(118081);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                // Field names and their encoded layout for the lite runtime
                Object[] objects = new Object[] {
                    "base_",
                    "roomToken_",
                    "reqId_",
                };
                String info =
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003" +
                    "\u0004";
                Object object = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(118081);
                return object;
            }
            case GET_DEFAULT_INSTANCE: {
                VocalPrepareCancelMatchRequest vocalPrepareCancelMatchRequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(118081);
                return vocalPrepareCancelMatchRequest;
            }
            case GET_PARSER: {
                Parser<VocalPrepareCancelMatchRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareCancelMatchRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<VocalPrepareCancelMatchRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(118081);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(118081);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(118081);
                return null;
            }
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(118081);
        throw unsupportedOperationException;
    }


    private static final VocalPrepareCancelMatchRequest DEFAULT_INSTANCE;
    static {
            AppMethodBeat.i(118133);
        VocalPrepareCancelMatchRequest defaultInstance = new VocalPrepareCancelMatchRequest();
            DEFAULT_INSTANCE = defaultInstance;
              GeneratedMessageLite.registerDefaultInstance(
                VocalPrepareCancelMatchRequest.class, DEFAULT_INSTANCE);
            AppMethodBeat.o(118133);
        }

    public static VocalPrepareCancelMatchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VocalPrepareCancelMatchRequest> PARSER;

    public static Parser<VocalPrepareCancelMatchRequest> parser() {
        AppMethodBeat.i(118089);
        Parser<VocalPrepareCancelMatchRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118089);
        return parserForType;
    }
}
