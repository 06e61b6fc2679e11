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

public final class KTVMultiPlayerAddResponse extends GeneratedMessageLite<KTVMultiPlayerAddResponse, KTVMultiPlayerAddResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerAddResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerAddResponse> PARSER = null;
    public static final int SONG_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private MultiPlayerSongInfo song_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerAddResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerAddResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109260);
            AppMethodBeat.o(109260);
        }
    }

    static {
        AppMethodBeat.i(109480);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = new KTVMultiPlayerAddResponse();
        DEFAULT_INSTANCE = kTVMultiPlayerAddResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerAddResponse.class, kTVMultiPlayerAddResponse);
        AppMethodBeat.o(109480);
    }

    private KTVMultiPlayerAddResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearSong() {
        this.song_ = null;
    }

    public static KTVMultiPlayerAddResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109310);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(109310);
    }

    private void mergeSong(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(109342);
        multiPlayerSongInfo.getClass();
        MultiPlayerSongInfo current = this.song_;
        if (current != null && current != MultiPlayerSongInfo.getDefaultInstance()) {
            this.song_ = MultiPlayerSongInfo.newBuilder(this.song_).mergeFrom(multiPlayerSongInfo).buildPartial();
        } else {
            this.song_ = multiPlayerSongInfo;
        }
        AppMethodBeat.o(109342);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109410);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109410);
        return builder;
    }

    public static KTVMultiPlayerAddResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109394);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109394);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109351);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109351);
        return kTVMultiPlayerAddResponse;
    }

    public static Parser<KTVMultiPlayerAddResponse> parser() {
        AppMethodBeat.i(109432);
        Parser<KTVMultiPlayerAddResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109432);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109303);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109303);
    }

    private void setSong(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(109336);
        multiPlayerSongInfo.getClass();
        this.song_ = multiPlayerSongInfo;
        AppMethodBeat.o(109336);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109425);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVMultiPlayerAddResponse response = new KTVMultiPlayerAddResponse();
                AppMethodBeat.o(109425);
                return response;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(109425);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"base_", "song_"};
                Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\t", objects);
                AppMethodBeat.o(109425);
                return info;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVMultiPlayerAddResponse response = DEFAULT_INSTANCE;
                AppMethodBeat.o(109425);
                return response;
            }
            case GET_PARSER: {
                Parser<KTVMultiPlayerAddResponse> parser = PARSER;
                if (parser == null) {
                    // Lazily create the shared parser under the class lock
                    try {
                        synchronized (KTVMultiPlayerAddResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(109425);
                        throw e;
                    }
                }
                AppMethodBeat.o(109425);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(109425);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109425);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(109425);
                throw e;
            }
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109289);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(109289);
        return baseResponse;
    }

    public MultiPlayerSongInfo getSong() {
        AppMethodBeat.i(109333);
        MultiPlayerSongInfo multiPlayerSongInfo = this.song_;
        if (multiPlayerSongInfo == null) {
            multiPlayerSongInfo = MultiPlayerSongInfo.getDefaultInstance();
        }
        AppMethodBeat.o(109333);
        return multiPlayerSongInfo;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasSong() {
        return this.song_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse) {
        AppMethodBeat.i(109416);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVMultiPlayerAddResponse);
        AppMethodBeat.o(109416);
        return builder;
    }

    public static KTVMultiPlayerAddResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109399);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109399);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109357);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109357);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109362);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109362);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109367);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(109367);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109371);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109371);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109376);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109376);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109382);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109382);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109389);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109389);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(109401);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(109401);
        return kTVMultiPlayerAddResponse;
    }

    public static KTVMultiPlayerAddResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109406);
        KTVMultiPlayerAddResponse kTVMultiPlayerAddResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(109406);
        return kTVMultiPlayerAddResponse;
    }
}
