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

public final class RoomBaseInfo extends GeneratedMessageLite<RoomBaseInfo, RoomBaseInfo.Builder> implements MessageLiteOrBuilder {
    private RoomBaseInfo() {
    }

    public static final int ROOM_MODE_FIELD_NUMBER = 1;
    private int roomMode_;

    /**
     * @return The enum numeric value on the wire for roomMode.
     */
    public int getRoomModeValue() {
        return roomMode_;
    }

    /**
     * @return The roomMode, or {@code UNRECOGNIZED} for an unknown wire value.
     */
    public RoomMode getRoomMode() {
        AppMethodBeat.i(114822);
        RoomMode result = RoomMode.forNumber(roomMode_);
        RoomMode mode = result == null ? RoomMode.UNRECOGNIZED : result;
        AppMethodBeat.o(114822);
        return mode;
    }

    private void setRoomModeValue(int value) {
        roomMode_ = value;
    }

    private void setRoomMode(RoomMode value) {
        AppMethodBeat.i(114829);
        roomMode_ = value.getNumber();
        AppMethodBeat.o(114829);
    }

    private void clearRoomMode() {
        roomMode_ = 0;
    }

    public static final int SHOW_USER_LIMIT_FIELD_NUMBER = 2;
    private long showUserLimit_;

    public long getShowUserLimit() {
        return showUserLimit_;
    }

    private void setShowUserLimit(long value) {

        showUserLimit_ = value;
    }

    private void clearShowUserLimit() {

        showUserLimit_ = 0L;
    }

    public static final int OWNER_FIELD_NUMBER = 3;
    private long owner_;

    public long getOwner() {
        return owner_;
    }

    private void setOwner(long value) {

        owner_ = value;
    }

    private void clearOwner() {

        owner_ = 0L;
    }

    public static final int STARLIGHT_FIELD_NUMBER = 4;
    private long starlight_;

    public long getStarlight() {
        return starlight_;
    }

    private void setStarlight(long value) {

        starlight_ = value;
    }

    private void clearStarlight() {

        starlight_ = 0L;
    }

    public static final int USER_LIMIT_FIELD_NUMBER = 5;
    private long userLimit_;

    public long getUserLimit() {
        return userLimit_;
    }

    private void setUserLimit(long value) {

        userLimit_ = value;
    }

    private void clearUserLimit() {

        userLimit_ = 0L;
    }

    public static final int REAL_ROOM_ID_FIELD_NUMBER = 6;
    private long realRoomId_;

    public long getRealRoomId() {
        return realRoomId_;
    }

    private void setRealRoomId(long value) {

        realRoomId_ = value;
    }

    private void clearRealRoomId() {

        realRoomId_ = 0L;
    }

    public static RoomBaseInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114893);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114893);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114897);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114897);
        return message;
    }

    public static RoomBaseInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114901);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114901);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114907);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114907);
        return message;
    }

    public static RoomBaseInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114912);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114912);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114915);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114915);
        return message;
    }

    public static RoomBaseInfo parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(114919);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114919);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(114924);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114924);
        return message;
    }

    public static RoomBaseInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(114930);
        RoomBaseInfo message = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114930);
        return message;
    }

    public static RoomBaseInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(114934);
        RoomBaseInfo message = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114934);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(114938);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114938);
        return message;
    }

    public static RoomBaseInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(114942);
        RoomBaseInfo message = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114942);
        return message;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114948);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114948);
        return builder;
    }

    public static Builder newBuilder(RoomBaseInfo prototype) {
        AppMethodBeat.i(114953);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114953);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomBaseInfo, Builder> implements MessageLiteOrBuilder {
        // Construct using RoomBaseInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(114801);
            AppMethodBeat.o(114801);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(114961);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                RoomBaseInfo roomBaseInfo = new RoomBaseInfo();
                AppMethodBeat.o(114961);
                return roomBaseInfo;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(114961);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "roomMode_",
                        "showUserLimit_",
                        "owner_",
                        "starlight_",
                        "userLimit_",
                        "realRoomId_",
                };
                // Field layout descriptor read by the protobuf lite runtime
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u0002\u0003\u0003\u0004" +
                                "\u0003\u0005\u0002\u0006\u0003";
                Object obj = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(114961);
                return obj;
            }
            case GET_DEFAULT_INSTANCE: {
                RoomBaseInfo roomBaseInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114961);
                return roomBaseInfo2;
            }
            case GET_PARSER: {
                Parser<RoomBaseInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomBaseInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(114961);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte valueOf = (byte) 1;
                AppMethodBeat.o(114961);
                return valueOf;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(114961);
                return null;
            }
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(114961);
        throw unsupportedOperationException;
    }


    private static final RoomBaseInfo DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(115033);
        RoomBaseInfo roomBaseInfo = new RoomBaseInfo();
        DEFAULT_INSTANCE = roomBaseInfo;
        GeneratedMessageLite.registerDefaultInstance(RoomBaseInfo.class, roomBaseInfo);
        AppMethodBeat.o(115033);
    }

    public static RoomBaseInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RoomBaseInfo> PARSER;

    public static Parser<RoomBaseInfo> parser() {
        AppMethodBeat.i(114968);
        Parser<RoomBaseInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114968);
        return parserForType;
    }
}
