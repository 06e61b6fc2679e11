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

public final class KTVMultiPlayerTopRequest
        extends GeneratedMessageLite<KTVMultiPlayerTopRequest, KTVMultiPlayerTopRequest.Builder>
        implements MessageLiteOrBuilder {

    private static final KTVMultiPlayerTopRequest DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int PLAY_ID_FIELD_NUMBER = 3;
    private static volatile Parser<KTVMultiPlayerTopRequest> PARSER;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private int playId_;
    private String roomToken_ = "";

    private KTVMultiPlayerTopRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearPlayId() {
        this.playId_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(110065);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(110065);
    }

    public static KTVMultiPlayerTopRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110046);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder b1 = BaseRequest.newBuilder(this.base_);
            b1.mergeFrom(value);
            this.base_ = (BaseRequest) ((BaseRequest.Builder) b1).buildPartial();
        }
        AppMethodBeat.o(110046);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110169);
        Builder b1 = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110169);
        return b1;
    }

    public static KTVMultiPlayerTopRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110146);
        KTVMultiPlayerTopRequest parseDelimitedFrom =
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110146);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110080);
        KTVMultiPlayerTopRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110080);
        return parseFrom;
    }

    public static Parser<KTVMultiPlayerTopRequest> parser() {
        AppMethodBeat.i(110194);
        Parser<KTVMultiPlayerTopRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110194);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110038);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110038);
    }

    private void setPlayId(int value) {
        this.playId_ = value;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(110062);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(110062);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(110068);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(110068);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(110185);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerTopRequest kTVMultiPlayerTopRequest = new KTVMultiPlayerTopRequest();
                AppMethodBeat.o(110185);
                return kTVMultiPlayerTopRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110185);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] strArr = {"base_", "roomToken_", "playId_"};
                Object newMessageInfo =
                        GeneratedMessageLite.newMessageInfo(
                                DEFAULT_INSTANCE,
                                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b",
                                strArr);
                AppMethodBeat.o(110185);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerTopRequest kTVMultiPlayerTopRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(110185);
                return kTVMultiPlayerTopRequest2;
            case GET_PARSER:
                Parser<KTVMultiPlayerTopRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerTopRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } finally {
                            AppMethodBeat.o(110185);
                        }
                    }
                    return parser;
                }
                AppMethodBeat.o(110185);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110185);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110185);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException =
                        new UnsupportedOperationException();
                AppMethodBeat.o(110185);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109955);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109955);
        return baseRequest;
    }

    public int getPlayId() {
        return this.playId_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(110058);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(110058);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(
            KTVMultiPlayerTopRequest prototype) {
        AppMethodBeat.i(110175);
        Builder b1 = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110175);
        return b1;
    }

    public static KTVMultiPlayerTopRequest parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110153);
        KTVMultiPlayerTopRequest parseDelimitedFrom =
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110153);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110084);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110084);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110089);
        KTVMultiPlayerTopRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110089);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110106);
        KTVMultiPlayerTopRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110106);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110123);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110123);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110094);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110094);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110114);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110114);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110137);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110137);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110159);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110159);
        return parseFrom;
    }

    public static KTVMultiPlayerTopRequest parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110163);
        KTVMultiPlayerTopRequest parseFrom =
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110163);
        return parseFrom;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<KTVMultiPlayerTopRequest, KTVMultiPlayerTopRequest.Builder>
            implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(109948);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(109948);
            return this;
        }

        public Builder setPlayId(int value) {
            AppMethodBeat.i(109986);
            copyOnWrite();
            this.instance.setPlayId(value);
            AppMethodBeat.o(109986);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109969);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109969);
            return this;
        }

        private Builder() {
            super(KTVMultiPlayerTopRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109930);
            AppMethodBeat.o(109930);
        }
    }

    static {
        AppMethodBeat.i(110286);
        KTVMultiPlayerTopRequest defaultInstance = new KTVMultiPlayerTopRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerTopRequest.class,
                defaultInstance);
        AppMethodBeat.o(110286);
    }
}
