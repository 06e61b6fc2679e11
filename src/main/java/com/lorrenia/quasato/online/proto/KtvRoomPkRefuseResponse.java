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

/**
 * Protobuf type {@code KtvRoomPkRefuseResponse}
 */
public final class KtvRoomPkRefuseResponse extends
        GeneratedMessageLite<
                KtvRoomPkRefuseResponse, KtvRoomPkRefuseResponse.Builder> implements
        MessageLiteOrBuilder {
    private KtvRoomPkRefuseResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public boolean hasBase() {
        return base_ != null;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(112972);
        BaseResponse response = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(112972);
        return response;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void setBase(BaseResponse value) {
        AppMethodBeat.i(112976);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(112976);
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(112981);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    (BaseResponse) BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(112981);
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void clearBase() {  base_ = null;}

    public static final int APPLY_COUNT_FIELD_NUMBER = 2;
    private int applyCount_;
    /**
     * <code>int32 apply_count = 2;</code>
     */
    public int getApplyCount() {
        return applyCount_;
    }
    /**
     * <code>int32 apply_count = 2;</code>
     */
    private void setApplyCount(int value) {

        applyCount_ = value;
    }
    /**
     * <code>int32 apply_count = 2;</code>
     */
    private void clearApplyCount() {

        applyCount_ = 0;
    }

    public static KtvRoomPkRefuseResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112998);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112998);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(113004);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113004);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(113010);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113010);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(113016);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113016);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(113022);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113022);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(113028);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113028);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(113031);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113031);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(113035);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113035);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(113038);
        KtvRoomPkRefuseResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113038);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(113045);
        KtvRoomPkRefuseResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113045);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(113051);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113051);
        return response;
    }
    public static KtvRoomPkRefuseResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(113057);
        KtvRoomPkRefuseResponse response = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113057);
        return response;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113062);
        Builder b1 = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113062);
        return b1;
    }
    public static Builder newBuilder(KtvRoomPkRefuseResponse prototype) {
        AppMethodBeat.i(113066);
        Builder b1 = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(113066);
        return b1;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        AppMethodBeat.i(113077);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KtvRoomPkRefuseResponse response = new KtvRoomPkRefuseResponse();
                AppMethodBeat.o(113077);
                return response;
            }
            case NEW_BUILDER: {
                Builder b1 = new Builder();
                AppMethodBeat.o(113077);
                return b1;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                        "applyCount_",
                };
                Object o2 = newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0004",
                        objects);
                AppMethodBeat.o(113077);
                return o2;
            }
            case GET_DEFAULT_INSTANCE: {
                KtvRoomPkRefuseResponse response = DEFAULT_INSTANCE;
                AppMethodBeat.o(113077);
                return response;
            }
            case GET_PARSER: {
                Parser<KtvRoomPkRefuseResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkRefuseResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(113077);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b1 = (byte) 1;
                AppMethodBeat.o(113077);
                return b1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(113077);
                return null;
            }
        }
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(113077);
        throw e;
    }

    /**
     * Protobuf type {@code KtvRoomPkRefuseResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KtvRoomPkRefuseResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KtvRoomPkRefuseResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112927);
            AppMethodBeat.o(112927);
        }
    }

    private static final KtvRoomPkRefuseResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(113119);
        DEFAULT_INSTANCE = new KtvRoomPkRefuseResponse();
        GeneratedMessageLite.registerDefaultInstance(
                KtvRoomPkRefuseResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(113119);
    }

    public static KtvRoomPkRefuseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KtvRoomPkRefuseResponse> PARSER;

    public static Parser<KtvRoomPkRefuseResponse> parser() {
        AppMethodBeat.i(113088);
        Parser<KtvRoomPkRefuseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113088);
        return parserForType;
    }
}
