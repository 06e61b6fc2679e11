package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class VocalGameUserPropsRequest extends
        GeneratedMessageLite<VocalGameUserPropsRequest, VocalGameUserPropsRequest.Builder> implements
        MessageLiteOrBuilder {
    private VocalGameUserPropsRequest() {
        roomToken_ = "";
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        return base_ == null ? BaseRequest.getDefaultInstance() : base_;
    }

    private void setBase(BaseRequest value) {
        value.getClass();
  base_ = value;
        
    }

    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(BaseRequest value) {
        value.getClass();
  if (base_ != null &&
        base_ != BaseRequest.getDefaultInstance()) {
      base_ =
      BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
        
    }

    private void clearBase() {  base_ = null;
        
    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_;

    public String getRoomToken() {
        return roomToken_;
    }

    public ByteString
        getRoomTokenBytes() {
        return ByteString.copyFromUtf8(roomToken_);
    }

    private void setRoomToken(
            String value) {
        value.getClass();
  roomToken_ = value;
        
    }

    private void clearRoomToken() {
        
        roomToken_ = getDefaultInstance().getRoomToken();
    }

    private void setRoomTokenBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        roomToken_ = value.toStringUtf8();
        
    }

    public static VocalGameUserPropsRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VocalGameUserPropsRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalGameUserPropsRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VocalGameUserPropsRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalGameUserPropsRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VocalGameUserPropsRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalGameUserPropsRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VocalGameUserPropsRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VocalGameUserPropsRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VocalGameUserPropsRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VocalGameUserPropsRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VocalGameUserPropsRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(VocalGameUserPropsRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VocalGameUserPropsRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VocalGameUserPropsRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                        "roomToken_",
                };
                // Encoded field layout read by the schema-based runtime
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208"
                 ;
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<VocalGameUserPropsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameUserPropsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<VocalGameUserPropsRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final VocalGameUserPropsRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new VocalGameUserPropsRequest();
        GeneratedMessageLite.registerDefaultInstance(
                VocalGameUserPropsRequest.class, DEFAULT_INSTANCE);
    }

    public static VocalGameUserPropsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VocalGameUserPropsRequest> PARSER;

    public static com.google.protobuf.Parser<VocalGameUserPropsRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
