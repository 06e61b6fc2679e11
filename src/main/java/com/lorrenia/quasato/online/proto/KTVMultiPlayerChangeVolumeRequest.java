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

public final class KTVMultiPlayerChangeVolumeRequest extends
        GeneratedMessageLite<KTVMultiPlayerChangeVolumeRequest,
                KTVMultiPlayerChangeVolumeRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVMultiPlayerChangeVolumeRequest() {
        roomToken_ = "";
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    /**
     * The base request, or the default instance when none is set.
     */
    public BaseRequest getBase() {
        AppMethodBeat.i(109434);
        BaseRequest base = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(109434);
        return base;
    }

    public boolean hasBase() {
        return base_ != null;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(109438);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(109438);
    }

    /**
     * Merges the given request into the current base, or sets it when no base is present yet.
     */
    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(109444);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(109444);
    }

    private void clearBase() {
        base_ = null;
    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_;

    public String getRoomToken() {
        return roomToken_;
    }

    /**
     * The room token as UTF-8 bytes.
     */
    public ByteString
    getRoomTokenBytes() {
        AppMethodBeat.i(109458);
        ByteString byteArray =
                ByteString.copyFromUtf8(roomToken_);
        AppMethodBeat.o(109458);
        return byteArray;
    }

    private void setRoomToken(
            String value) {
        AppMethodBeat.i(109465);
        value.getClass();
        roomToken_ = value;
        AppMethodBeat.o(109465);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(109471);
        roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(109471);
    }

    private void setRoomTokenBytes(
            ByteString value) {
        AppMethodBeat.i(109478);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        roomToken_ = value
                .toStringUtf8();
        AppMethodBeat.o(109478);
    }

    public static final int VOLUME_FIELD_NUMBER = 3;
    private int volume_;

    public int getVolume() {
        return volume_;
    }

    private void setVolume(int value) {
        volume_ = value;
    }

    private void clearVolume() {
        volume_ = 0;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109494);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109494);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109498);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109498);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109501);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109501);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109505);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109505);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109509);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109509);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(109516);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109516);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(109521);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109521);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109527);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109527);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(109532);
        KTVMultiPlayerChangeVolumeRequest message = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109532);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109539);
        KTVMultiPlayerChangeVolumeRequest message = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109539);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(109545);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109545);
        return message;
    }

    public static KTVMultiPlayerChangeVolumeRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(109550);
        KTVMultiPlayerChangeVolumeRequest message = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109550);
        return message;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109554);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109554);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerChangeVolumeRequest prototype) {
        AppMethodBeat.i(109559);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109559);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVMultiPlayerChangeVolumeRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(109413);
            AppMethodBeat.o(109413);
        }


        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(109426);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(109426);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109460);
            copyOnWrite();
            instance.setRoomToken(value);
            AppMethodBeat.o(109460);
            return this;
        }

        public Builder setVolume(int value) {
            AppMethodBeat.i(109485);
            copyOnWrite();
            instance.setVolume(value);
            AppMethodBeat.o(109485);
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(109570);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVMultiPlayerChangeVolumeRequest object1 = new KTVMultiPlayerChangeVolumeRequest();

                AppMethodBeat.o(109570);
                return object1;
            }
            case NEW_BUILDER: {
                Builder object2 = new Builder();

                AppMethodBeat.o(109570);
                return object2;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "base_",
                        "roomToken_",
                        "volume_",
                };
                // Encoded field layout of the three fields listed above
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208" +
                                "\u0003\u0004";
                Object object3 = newMessageInfo(DEFAULT_INSTANCE, info, objects);

                AppMethodBeat.o(109570);
                return object3;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(109570);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KTVMultiPlayerChangeVolumeRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVMultiPlayerChangeVolumeRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<KTVMultiPlayerChangeVolumeRequest>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(109570);
                        throw e;
                    }
                }
                AppMethodBeat.o(109570);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(109570);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(109570);
                return null;
            }
            default: {
                UnsupportedOperationException object4 = new UnsupportedOperationException();

                AppMethodBeat.o(109570);
                throw object4;
            }
        }
    }

    private static final KTVMultiPlayerChangeVolumeRequest DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(109623);
        DEFAULT_INSTANCE = new KTVMultiPlayerChangeVolumeRequest();
        GeneratedMessageLite.registerDefaultInstance(
                KTVMultiPlayerChangeVolumeRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109623);
    }

    public static KTVMultiPlayerChangeVolumeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVMultiPlayerChangeVolumeRequest> PARSER;

}
