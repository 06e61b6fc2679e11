package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MultiPlayerInfo extends GeneratedMessageLite<MultiPlayerInfo, MultiPlayerInfo.Builder> implements MessageLiteOrBuilder {
    private static final MultiPlayerInfo DEFAULT_INSTANCE;
    public static final int MODE_FIELD_NUMBER = 1;
    private static volatile Parser<MultiPlayerInfo> PARSER = null;
    public static final int PLAYING_FIELD_NUMBER = 3;
    public static final int VOLUME_FIELD_NUMBER = 2;
    private int mode_;
    private MultiPlayerSongInfo playing_;
    private int volume_;

    public static final class Builder extends GeneratedMessageLite.Builder<MultiPlayerInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MultiPlayerInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(114180);
            AppMethodBeat.o(114180);
        }
    }

    public int getMode() {
        return this.mode_;
    }

    private void setMode(int value) {
        this.mode_ = value;
    }

    private void clearMode() {
        this.mode_ = 0;
    }

    public int getVolume() {
        return this.volume_;
    }

    private void setVolume(int value) {
        this.volume_ = value;
    }

    private void clearVolume() {
        this.volume_ = 0;
    }

    public MultiPlayerSongInfo getPlaying() {
        AppMethodBeat.i(114216);
        MultiPlayerSongInfo multiPlayerSongInfo = this.playing_;
        MultiPlayerSongInfo result = multiPlayerSongInfo == null ? MultiPlayerSongInfo.getDefaultInstance() : multiPlayerSongInfo;
        AppMethodBeat.o(114216);
        return result;
    }

    private void setPlaying(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(114220);
        multiPlayerSongInfo.getClass();
        this.playing_ = multiPlayerSongInfo;
        AppMethodBeat.o(114220);
    }

    private void mergePlaying(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(114225);
        multiPlayerSongInfo.getClass();
        MultiPlayerSongInfo current = this.playing_;
        if (current == null || current == MultiPlayerSongInfo.getDefaultInstance()) {
            this.playing_ = multiPlayerSongInfo;
        } else {
            this.playing_ = (MultiPlayerSongInfo) ((MultiPlayerSongInfo.Builder) MultiPlayerSongInfo.newBuilder(this.playing_).mergeFrom(multiPlayerSongInfo)).buildPartial();
        }
        AppMethodBeat.o(114225);
    }

    private void clearPlaying() {
        this.playing_ = null;
    }

    public boolean hasPlaying() {
        return this.playing_ != null;
    }

    public static MultiPlayerInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114231);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(114231);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114234);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(114234);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114238);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114238);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114242);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114242);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114247);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114247);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114252);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114252);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114258);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114258);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114261);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114261);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114264);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114264);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114267);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114267);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(114270);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114270);
        return multiPlayerInfo;
    }

    public static MultiPlayerInfo parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114274);
        MultiPlayerInfo multiPlayerInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114274);
        return multiPlayerInfo;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114279);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114279);
        return builder;
    }

    public static Builder newBuilder(MultiPlayerInfo multiPlayerInfo) {
        AppMethodBeat.i(114285);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(multiPlayerInfo);
        AppMethodBeat.o(114285);
        return builder;
    }

    public static MultiPlayerInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MultiPlayerInfo> parser() {
        AppMethodBeat.i(114306);
        Parser<MultiPlayerInfo> defaultInstanceBasedParser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114306);
        return defaultInstanceBasedParser;
    }

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(114296);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    MultiPlayerInfo multiPlayerInfo = new MultiPlayerInfo();
                    AppMethodBeat.o(114296);
                    return multiPlayerInfo;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(114296);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\t", new Object[]{"mode_", "volume_", "playing_"});
                    AppMethodBeat.o(114296);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    MultiPlayerInfo multiPlayerInfo2 = DEFAULT_INSTANCE;
                    AppMethodBeat.o(114296);
                    return multiPlayerInfo2;
                case GET_PARSER:
                    Parser<MultiPlayerInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (MultiPlayerInfo.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable th) {
                                AppMethodBeat.o(114296);
                                throw th;
                            }
                        }
                    }
                    AppMethodBeat.o(114296);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte b = (byte) 1;
                    AppMethodBeat.o(114296);
                    return b;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(114296);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(114296);
                    throw unsupportedOperationException;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    static {
        AppMethodBeat.i(114353);
        MultiPlayerInfo multiPlayerInfo = new MultiPlayerInfo();
        DEFAULT_INSTANCE = multiPlayerInfo;
        GeneratedMessageLite.registerDefaultInstance(MultiPlayerInfo.class, multiPlayerInfo);
        AppMethodBeat.o(114353);
    }
}
