package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SeatItem extends GeneratedMessageLite<SeatItem, SeatItem.Builder> implements SeatItemOrBuilder {
    private static final SeatItem DEFAULT_INSTANCE;
    private static volatile Parser<SeatItem> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 1;
    public static final int SEAT_STATUS_FIELD_NUMBER = 3;
    public static final int STARLIGHT_FIELD_NUMBER = 4;
    public static final int USER_ID_FIELD_NUMBER = 2;
    public static final int USER_NAME_FIELD_NUMBER = 5;
    private int seatId_;
    private int seatStatus_;
    private long starlight_;
    private long userId_;
    private String userName_ = "";

    private SeatItem() {
    }

    public int getSeatId() {
        return this.seatId_;
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    public long getUserId() {
        return this.userId_;
    }

    private void clearUserId() {
        this.userId_ = 0;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    public int getSeatStatus() {
        return this.seatStatus_;
    }

    private void clearSeatStatus() {
        this.seatStatus_ = 0;
    }

    private void setSeatStatus(int value) {
        this.seatStatus_ = value;
    }

    public long getStarlight() {
        return this.starlight_;
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    private void setStarlight(long value) {
        this.starlight_ = value;
    }

    public String getUserName() {
        return this.userName_;
    }

    public ByteString getUserNameBytes() {
        AppMethodBeat.i(115496);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.userName_);
        AppMethodBeat.o(115496);
        return copyFromUtf8;
    }

    private void clearUserName() {
        AppMethodBeat.i(115502);
        this.userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(115502);
    }

    private void setUserName(String value) {
        AppMethodBeat.i(115500);
        value.getClass();
        this.userName_ = value;
        AppMethodBeat.o(115500);
    }

    private void setUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(115505);
        checkByteStringIsUtf8(byteString);
        this.userName_ = byteString.toStringUtf8();
        AppMethodBeat.o(115505);
    }

    public static SeatItem parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115511);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(115511);
        return seatItem;
    }

    public static SeatItem parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115514);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(115514);
        return seatItem;
    }

    public static SeatItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115518);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(115518);
        return seatItem;
    }

    public static SeatItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115522);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(115522);
        return seatItem;
    }

    public static SeatItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115527);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115527);
        return seatItem;
    }

    public static SeatItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115530);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(115530);
        return seatItem;
    }

    public static SeatItem parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115533);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115533);
        return seatItem;
    }

    public static SeatItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115537);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(115537);
        return seatItem;
    }

    public static SeatItem parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115540);
        SeatItem seatItem = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115540);
        return seatItem;
    }

    public static SeatItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115543);
        SeatItem seatItem = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(115543);
        return seatItem;
    }

    public static SeatItem parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(115548);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(115548);
        return seatItem;
    }

    public static SeatItem parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115554);
        SeatItem seatItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(115554);
        return seatItem;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115559);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115559);
        return createBuilder;
    }

    public static Builder newBuilder(SeatItem seatItem) {
        AppMethodBeat.i(115564);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(seatItem);
        AppMethodBeat.o(115564);
        return createBuilder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SeatItem, Builder> implements SeatItemOrBuilder {
        private Builder() {
            super(SeatItem.DEFAULT_INSTANCE);
            AppMethodBeat.i(115450);
            AppMethodBeat.o(115450);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(115571);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                SeatItem seatItem = new SeatItem();
                AppMethodBeat.o(115571);
                return seatItem;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(115571);
                return builder;
            case BUILD_MESSAGE_INFO:
                SeatItem seatItem2 = DEFAULT_INSTANCE;
                // Encoded field layout for the lite runtime, matched to the field names below
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(seatItem2, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u000b\u0002\u0003\u0003\u000b\u0004\u0003\u0005\u0208", new Object[]{"seatId_", "userId_", "seatStatus_", "starlight_", "userName_"});
                AppMethodBeat.o(115571);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SeatItem seatItem3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115571);
                return seatItem3;
            case GET_PARSER:
                Parser<SeatItem> parser = PARSER;
                if (parser == null) {
                    synchronized (SeatItem.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115571);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115571);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(115571);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115571);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115571);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(115620);
        SeatItem seatItem = new SeatItem();
        DEFAULT_INSTANCE = seatItem;
        GeneratedMessageLite.registerDefaultInstance(SeatItem.class, seatItem);
        AppMethodBeat.o(115620);
    }

    public static SeatItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SeatItem> parser() {
        AppMethodBeat.i(115577);
        Parser<SeatItem> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115577);
        return parserForType;
    }
}
