package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VocalGameLeaveRoomResponse extends GeneratedMessageLite<VocalGameLeaveRoomResponse, VocalGameLeaveRoomResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameLeaveRoomResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalGameLeaveRoomResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameLeaveRoomResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameLeaveRoomResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(117516);
            AppMethodBeat.o(117516);
        }
    }

    static {
        AppMethodBeat.i(117636);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = new VocalGameLeaveRoomResponse();
        DEFAULT_INSTANCE = vocalGameLeaveRoomResponse;
        GeneratedMessageLite.registerDefaultInstance(VocalGameLeaveRoomResponse.class, vocalGameLeaveRoomResponse);
        AppMethodBeat.o(117636);
    }

    private VocalGameLeaveRoomResponse() {
    }

    static void access$100(VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(117628);
        vocalGameLeaveRoomResponse.setBase(baseResponse);
        AppMethodBeat.o(117628);
    }

    static void access$200(VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(117631);
        vocalGameLeaveRoomResponse.mergeBase(baseResponse);
        AppMethodBeat.o(117631);
    }

    static void access$300(VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse) {
        AppMethodBeat.i(117633);
        vocalGameLeaveRoomResponse.clearBase();
        AppMethodBeat.o(117633);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static VocalGameLeaveRoomResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(117551);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase != null && currentBase != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(117551);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117607);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117607);
        return createBuilder;
    }

    public static VocalGameLeaveRoomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117594);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117594);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117556);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(117556);
        return vocalGameLeaveRoomResponse;
    }

    public static Parser<VocalGameLeaveRoomResponse> parser() {
        AppMethodBeat.i(117622);
        Parser<VocalGameLeaveRoomResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117622);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(117549);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(117549);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(117616);
        int i = SwitchMaps.methodToInvoke[method.ordinal()];
        if (i == 1) {
            VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = new VocalGameLeaveRoomResponse();
            AppMethodBeat.o(117616);
            return vocalGameLeaveRoomResponse;
        }
        if (i == 2) {
            Builder builder = new Builder();
            AppMethodBeat.o(117616);
            return builder;
        }
        if (i == 3) {
            Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
            AppMethodBeat.o(117616);
            return newMessageInfo;
        }
        if (i == 4) {
            VocalGameLeaveRoomResponse defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(117616);
            return defaultInstance;
        }
        if (i == 5) {
            Parser<VocalGameLeaveRoomResponse> parser = PARSER;
            if (parser == null) {
                synchronized (VocalGameLeaveRoomResponse.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } catch (Throwable th) {
                        AppMethodBeat.o(117616);
                        throw th;
                    }
                }
            }
            AppMethodBeat.o(117616);
            return parser;
        }
        if (i == 6) {
            Byte b = (byte) 1;
            AppMethodBeat.o(117616);
            return b;
        }
        if (i == 7) {
            AppMethodBeat.o(117616);
            return null;
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(117616);
        throw unsupportedOperationException;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(117546);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(117546);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    // Maps MethodToInvoke ordinals to the cases handled in dynamicMethod.
    static class SwitchMaps {
        static final int[] methodToInvoke;

        static {
            AppMethodBeat.i(117505);
            int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            methodToInvoke = iArr;
            try {
                iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                methodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
            }
            AppMethodBeat.o(117505);
        }
    }

    public static Builder newBuilder(VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse) {
        AppMethodBeat.i(117611);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(vocalGameLeaveRoomResponse);
        AppMethodBeat.o(117611);
        return createBuilder;
    }

    public static VocalGameLeaveRoomResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117597);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117597);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117561);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(117561);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117565);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(117565);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117569);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(117569);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117578);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(117578);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(byte[] bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117582);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(117582);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117586);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117586);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117590);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117590);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(117600);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(117600);
        return vocalGameLeaveRoomResponse;
    }

    public static VocalGameLeaveRoomResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117603);
        VocalGameLeaveRoomResponse vocalGameLeaveRoomResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(117603);
        return vocalGameLeaveRoomResponse;
    }
}
