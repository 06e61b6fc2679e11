package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class SeatSongInfo extends
        GeneratedMessageLite<SeatSongInfo, SeatSongInfo.Builder> implements
        MessageLiteOrBuilder {
    private SeatSongInfo() {
        AppMethodBeat.i(115476);
        item_ = emptyProtobufList();
        AppMethodBeat.o(115476);
    }

    public static final int PLAY_WAY_FIELD_NUMBER = 1;
    private int playWay_;

    public int getPlayWay() {
        return playWay_;
    }

    private void setPlayWay(int value) {

        playWay_ = value;
    }

    private void clearPlayWay() {

        playWay_ = 0;
    }

    public static final int ITEM_FIELD_NUMBER = 2;
    private Internal.ProtobufList<SeatSongItem> item_;

    public List<SeatSongItem> getItemList() {
        return item_;
    }

    public List<? extends SeatSongItemOrBuilder> getItemOrBuilderList() {
        return item_;
    }

    public int getItemCount() {
        AppMethodBeat.i(115491);
        int size = item_.size();
        AppMethodBeat.o(115491);
        return size;
    }

    public SeatSongItem getItem(int index) {
        AppMethodBeat.i(115493);
        SeatSongItem item = item_.get(index);
        AppMethodBeat.o(115493);
        return item;
    }

    public SeatSongItemOrBuilder getItemOrBuilder(int index) {
        AppMethodBeat.i(115497);
        SeatSongItemOrBuilder protoOrBuilder3 = item_.get(index);
        AppMethodBeat.o(115497);
        return protoOrBuilder3;
    }

    private void ensureItemIsMutable() {
        AppMethodBeat.i(115499);
        Internal.ProtobufList<SeatSongItem> list = item_;
        if (!list.isModifiable()) {
            list = GeneratedMessageLite.mutableCopy(list);
        }
        item_ = list;
        AppMethodBeat.o(115499);
    }

    private void setItem(int index, SeatSongItem value) {
        AppMethodBeat.i(115503);
        value.getClass();
        ensureItemIsMutable();
        item_.set(index, value);
        AppMethodBeat.o(115503);
    }

    private void addItem(SeatSongItem value) {
        AppMethodBeat.i(115506);
        value.getClass();
        ensureItemIsMutable();
        item_.add(value);
        AppMethodBeat.o(115506);
    }

    private void addItem(int index, SeatSongItem value) {
        AppMethodBeat.i(115510);
        value.getClass();
        ensureItemIsMutable();
        item_.add(index, value);
        AppMethodBeat.o(115510);
    }

    private void addAllItem(
            Iterable<? extends SeatSongItem> values) {
        AppMethodBeat.i(115516);
        ensureItemIsMutable();
        AbstractMessageLite.addAll(values, item_);
        AppMethodBeat.o(115516);
    }

    private void clearItem() {
        AppMethodBeat.i(115521);
        item_ = emptyProtobufList();
        AppMethodBeat.o(115521);
    }

    private void removeItem(int index) {
        AppMethodBeat.i(115524);
        ensureItemIsMutable();
        item_.remove(index);
        AppMethodBeat.o(115524);
    }

    public static SeatSongInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115526);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115526);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115529);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115529);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115532);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115532);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115536);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115536);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115539);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115539);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115542);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115542);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(115547);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115547);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115552);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115552);
        return seatSongInfo;
    }

    public static SeatSongInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(115557);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115557);
        return seatSongInfo;
    }

    public static SeatSongInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115563);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115563);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(115567);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115567);
        return seatSongInfo;
    }

    public static SeatSongInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115570);
        SeatSongInfo seatSongInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115570);
        return seatSongInfo;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115574);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115574);
        return createBuilder;
    }

    public static Builder newBuilder(SeatSongInfo prototype) {
        AppMethodBeat.i(115576);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115576);
        return createBuilder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<SeatSongInfo, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(115470);
            AppMethodBeat.o(115470);
        }
    }

    // Answers the runtime's requests for instances, builders, message layout and the parser.
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(115585);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                SeatSongInfo seatSongInfo = new SeatSongInfo();
                AppMethodBeat.o(115585);
                return seatSongInfo;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(115585);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u000b" +
                                "\u0002\u001b",
                        new Object[]{
                                "playWay_",
                                "item_",
                                SeatSongItem.class
                        });
                AppMethodBeat.o(115585);
                return newMessageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                SeatSongInfo seatSongInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115585);
                return seatSongInfo2;
            }
            case GET_PARSER: {
                Parser<SeatSongInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (SeatSongInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115585);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115585);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b = (byte) 1;
                AppMethodBeat.o(115585);
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115585);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115585);
                throw unsupportedOperationException;
        }
    }

    private static final SeatSongInfo DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(115627);
        SeatSongInfo seatSongInfo = new SeatSongInfo();
        DEFAULT_INSTANCE = seatSongInfo;
        GeneratedMessageLite.registerDefaultInstance(SeatSongInfo.class, seatSongInfo);
        AppMethodBeat.o(115627);
    }

    public static SeatSongInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SeatSongInfo> PARSER;

    public static Parser<SeatSongInfo> parser() {
        AppMethodBeat.i(115593);
        Parser<SeatSongInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115593);
        return parserForType;
    }
}
