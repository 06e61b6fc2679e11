package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 对战响应信息
 *
 * Protobuf type {@code VocalGameCompeteResponse}
 */
public final class VocalGameCompeteResponse extends
        com.google.protobuf.GeneratedMessageLite<
                VocalGameCompeteResponse, VocalGameCompeteResponse.Builder> implements
        MessageLiteOrBuilder {
    private VocalGameCompeteResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    /**
     * .BaseResponse base = 1;
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(117297);
        BaseResponse base_ = this.base_;
        if (base_ == null) {
            base_ = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(117297);
        return base_;
    }

    /**
     * .BaseResponse base = 1;
     */
    public boolean hasBase() {
        return base_ != null;
    }

    /**
     * .BaseResponse base = 1;
     */
    private void setBase(BaseResponse value) {
        AppMethodBeat.i(117301);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(117301);
    }

    /**
     * .BaseResponse base = 1;
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(117304);
        value.getClass();
        BaseResponse base_ = this.base_;
        if (base_ != null && base_ != BaseResponse.getDefaultInstance()) {
            this.base_ =
                    BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(117304);
    }

    /**
     * .BaseResponse base = 1;
     */
    private void clearBase() {
        base_ = null;
    }

    public static final int RESULT_FIELD_NUMBER = 2;
    private int result_;

    /**
     * @return The result.
     */
    public int getResult() {
        return result_;
    }

    /**
     * @param value The result to set.
     */
    private void setResult(int value) {

        result_ = value;
    }

    private void clearResult() {

        result_ = 0;
    }

    public static VocalGameCompeteResponse parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117318);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE,
                data);
        AppMethodBeat.o(117318);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117323);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
        AppMethodBeat.o(117323);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117327);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117327);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117331);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
        AppMethodBeat.o(117331);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117336);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117336);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(117341);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
        AppMethodBeat.o(117341);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(117346);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117346);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117349);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
        AppMethodBeat.o(117349);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(117352);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseDelimitedFrom(DEFAULT_INSTANCE,
                input);
        AppMethodBeat.o(117352);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117354);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseDelimitedFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
        AppMethodBeat.o(117354);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(117357);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117357);
        return vocalGameCompeteResponse;
    }

    public static VocalGameCompeteResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117362);
        VocalGameCompeteResponse vocalGameCompeteResponse = parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
        AppMethodBeat.o(117362);
        return vocalGameCompeteResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117365);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117365);
        return builder;
    }

    public static Builder newBuilder(VocalGameCompeteResponse prototype) {
        AppMethodBeat.i(117368);
        Builder builder = (Builder) DEFAULT_INSTANCE
                .createBuilder(prototype);
        AppMethodBeat.o(117368);
        return builder;
    }

    /**
     * 对战响应信息
     * <p>
     * Protobuf type {@code VocalGameCompeteResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    VocalGameCompeteResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using VocalGameCompeteResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(117259);
            AppMethodBeat.o(117259);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(117376);
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    VocalGameCompeteResponse vocalGameCompeteResponse = new VocalGameCompeteResponse();
                    AppMethodBeat.o(117376);
                    return vocalGameCompeteResponse;
                }
                case NEW_BUILDER: {
                    Builder builder = new Builder();
                    AppMethodBeat.o(117376);
                    return builder;
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "base_",
                            "result_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002" +
                                    "\u000b";
                    Object object = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    AppMethodBeat.o(117376);
                    return object;
                }
                case GET_DEFAULT_INSTANCE: {
                    VocalGameCompeteResponse vocalGameCompeteResponse = DEFAULT_INSTANCE;
                    AppMethodBeat.o(117376);
                    return vocalGameCompeteResponse;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<VocalGameCompeteResponse> parser = PARSER;
                    if (parser == null) {
                        // the trace exit is still recorded when creating the parser fails
                        try {
                            synchronized (VocalGameCompeteResponse.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<VocalGameCompeteResponse>(
                                                    DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(117376);
                            throw e;
                        }
                    }
                    AppMethodBeat.o(117376);
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    AppMethodBeat.o(117376);
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    AppMethodBeat.o(117376);
                    return null;
                }
            }
            UnsupportedOperationException exception = new UnsupportedOperationException();
            AppMethodBeat.o(117376);
            throw exception;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static final VocalGameCompeteResponse DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(117416);
        VocalGameCompeteResponse defaultInstance = new VocalGameCompeteResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(
                VocalGameCompeteResponse.class, defaultInstance);
        AppMethodBeat.o(117416);
    }

    public static VocalGameCompeteResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VocalGameCompeteResponse>
            PARSER;

    public static com.google.protobuf.Parser<VocalGameCompeteResponse> parser() {
        AppMethodBeat.i(117385);
        com.google.protobuf.Parser<VocalGameCompeteResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117385);
        return parserForType;
    }
}
