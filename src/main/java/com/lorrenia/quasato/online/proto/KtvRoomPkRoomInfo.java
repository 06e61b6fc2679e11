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

public final class KtvRoomPkRoomInfo extends GeneratedMessageLite<KtvRoomPkRoomInfo, KtvRoomPkRoomInfo.Builder> implements MessageLiteOrBuilder {
    private static final KtvRoomPkRoomInfo DEFAULT_INSTANCE;
    public static final int OP_USER_FIELD_NUMBER = 5;
    private static volatile Parser<KtvRoomPkRoomInfo> PARSER = null;
    public static final int ROOM_COVER_FIELD_NUMBER = 4;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOM_MODE_FIELD_NUMBER = 3;
    public static final int ROOM_NAME_FIELD_NUMBER = 2;
    private SimpleUserInfo opUser_;
    private long roomId_;
    private int roomMode_;
    private String roomName_ = "";
    private String roomCover_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkRoomInfo, KtvRoomPkRoomInfo.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112980);
            AppMethodBeat.o(112980);
        }
    }

    private void clearOpUser() {
        this.opUser_ = null;
    }

    private void clearRoomCover() {
        AppMethodBeat.i(113052);
        this.roomCover_ = getDefaultInstance().getRoomCover();
        AppMethodBeat.o(113052);
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearRoomMode() {
        this.roomMode_ = 0;
    }

    private void clearRoomName() {
        AppMethodBeat.i(113019);
        this.roomName_ = getDefaultInstance().getRoomName();
        AppMethodBeat.o(113019);
    }

    public static KtvRoomPkRoomInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(113075);
        simpleUserInfo.getClass();
        SimpleUserInfo currentOpUser = this.opUser_;
        if (currentOpUser == null || currentOpUser == SimpleUserInfo.getDefaultInstance()) {
            this.opUser_ = simpleUserInfo;
        } else {
            this.opUser_ = (SimpleUserInfo) ((SimpleUserInfo.Builder) SimpleUserInfo.newBuilder(this.opUser_).mergeFrom(simpleUserInfo)).buildPartial();
        }
        AppMethodBeat.o(113075);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113135);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113135);
        return builder;
    }

    public static KtvRoomPkRoomInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113123);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113123);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113084);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113084);
        return ktvRoomPkRoomInfo;
    }

    public static Parser<KtvRoomPkRoomInfo> parser() {
        AppMethodBeat.i(113154);
        Parser<KtvRoomPkRoomInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113154);
        return parserForType;
    }

    private void setOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(113071);
        simpleUserInfo.getClass();
        this.opUser_ = simpleUserInfo;
        AppMethodBeat.o(113071);
    }

    private void setRoomCover(String value) {
        AppMethodBeat.i(113047);
        value.getClass();
        this.roomCover_ = value;
        AppMethodBeat.o(113047);
    }

    private void setRoomCoverBytes(ByteString byteString) {
        AppMethodBeat.i(113056);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomCover_ = byteString.toStringUtf8();
        AppMethodBeat.o(113056);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setRoomMode(int value) {
        this.roomMode_ = value;
    }

    private void setRoomName(String value) {
        AppMethodBeat.i(113014);
        value.getClass();
        this.roomName_ = value;
        AppMethodBeat.o(113014);
    }

    private void setRoomNameBytes(ByteString byteString) {
        AppMethodBeat.i(113025);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomName_ = byteString.toStringUtf8();
        AppMethodBeat.o(113025);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(113147);
        Object kt_room_pk_room_info;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                kt_room_pk_room_info = new KtvRoomPkRoomInfo();
                AppMethodBeat.o(113147);
                return kt_room_pk_room_info;
            case NEW_BUILDER:
                kt_room_pk_room_info = new Builder();
                AppMethodBeat.o(113147);
                return kt_room_pk_room_info;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"roomId_", "roomName_", "roomMode_", "roomCover_", "opUser_"};
                kt_room_pk_room_info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0003\u0002\u0208\u0003\u0004\u0004\u0208\u0005\t", objects);
                AppMethodBeat.o(113147);
                return kt_room_pk_room_info;
            case GET_DEFAULT_INSTANCE:
                kt_room_pk_room_info = DEFAULT_INSTANCE;
                AppMethodBeat.o(113147);
                return kt_room_pk_room_info;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkRoomInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(113147);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(113147);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                kt_room_pk_room_info = Byte.valueOf((byte) 1);
                AppMethodBeat.o(113147);
                return kt_room_pk_room_info;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113147);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113147);
                throw unsupportedOperationException;
        }
    }

    public SimpleUserInfo getOpUser() {
        AppMethodBeat.i(113065);
        SimpleUserInfo simpleUserInfo = this.opUser_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(113065);
        return simpleUserInfo;
    }

    public String getRoomCover() {
        return this.roomCover_;
    }

    public ByteString getRoomCoverBytes() {
        AppMethodBeat.i(113041);
        ByteString byteString = ByteString.copyFromUtf8(this.roomCover_);
        AppMethodBeat.o(113041);
        return byteString;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public int getRoomMode() {
        return this.roomMode_;
    }

    public String getRoomName() {
        return this.roomName_;
    }

    public ByteString getRoomNameBytes() {
        AppMethodBeat.i(113008);
        ByteString byteString = ByteString.copyFromUtf8(this.roomName_);
        AppMethodBeat.o(113008);
        return byteString;
    }

    public boolean hasOpUser() {
        return this.opUser_ != null;
    }

    public static Builder newBuilder(KtvRoomPkRoomInfo ktvRoomPkRoomInfo) {
        AppMethodBeat.i(113140);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(ktvRoomPkRoomInfo);
        AppMethodBeat.o(113140);
        return builder;
    }

    public static KtvRoomPkRoomInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113126);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113126);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113092);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113092);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113096);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(113096);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113102);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(113102);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113106);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113106);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113112);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113112);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113117);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113117);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113121);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113121);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(113128);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(113128);
        return ktvRoomPkRoomInfo;
    }

    public static KtvRoomPkRoomInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113131);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(113131);
        return ktvRoomPkRoomInfo;
    }

    static {
        AppMethodBeat.i(113216);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = new KtvRoomPkRoomInfo();
        DEFAULT_INSTANCE = ktvRoomPkRoomInfo;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkRoomInfo.class, ktvRoomPkRoomInfo);
        AppMethodBeat.o(113216);
    }
}
