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

public  final class UserRoomRoleChangeResponse extends
        GeneratedMessageLite<UserRoomRoleChangeResponse,
            UserRoomRoleChangeResponse.Builder> implements
        MessageLiteOrBuilder {
    private UserRoomRoleChangeResponse() {
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(117117);
        BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(117117);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(117122);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(117122);
    }

    /**
     * Merges {@code value} into the current base, or replaces it if no base is set yet.
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(117128);
        value.getClass();
        if (base_ != null &&
            base_ != BaseResponse.getDefaultInstance()) {
          base_ =
              BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
          base_ = value;
        }
        AppMethodBeat.o(117128);
    }

    private void clearBase() {  base_ = null;}

    public static UserRoomRoleChangeResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117136);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117136);
        return instance;
    }

    public static UserRoomRoleChangeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<UserRoomRoleChangeResponse> parser() {
        AppMethodBeat.i(117212);
        com.google.protobuf.Parser<UserRoomRoleChangeResponse> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117212);
        return parser;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserRoomRoleChangeResponse, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.UserRoomRoleChangeResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(117100);
            AppMethodBeat.o(117100);
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(117205);
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    UserRoomRoleChangeResponse userRoomRoleChangeResponse = new UserRoomRoleChangeResponse();
                    AppMethodBeat.o(117205);
                    return userRoomRoleChangeResponse;
                }
                case NEW_BUILDER: {
                    Builder builder = new Builder();
                    AppMethodBeat.o(117205);
                    return builder;
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "base_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                    Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    AppMethodBeat.o(117205);
                    return newMessageInfo;
                }
                case GET_DEFAULT_INSTANCE: {
                    UserRoomRoleChangeResponse defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(117205);
                    return defaultInstance;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<UserRoomRoleChangeResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserRoomRoleChangeResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<UserRoomRoleChangeResponse>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(117205);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(117205);
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    Object defaultInstance = (byte) 1;
                    AppMethodBeat.o(117205);
                    return defaultInstance;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    AppMethodBeat.o(117205);
                    return null;
                }
            }
            UnsupportedOperationException exception = new UnsupportedOperationException();
            AppMethodBeat.o(117205);
            throw exception;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @java.lang.SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final UserRoomRoleChangeResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(117227);
        UserRoomRoleChangeResponse defaultInstance = new UserRoomRoleChangeResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UserRoomRoleChangeResponse.class, defaultInstance);
        AppMethodBeat.o(117227);
    }

    private static volatile Parser<UserRoomRoleChangeResponse> PARSER;

    public static UserRoomRoleChangeResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117149);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117149);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117153);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117153);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117156);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117156);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117160);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117160);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(117164);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117164);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117169);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117169);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(117173);
        UserRoomRoleChangeResponse instance = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117173);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117178);
        UserRoomRoleChangeResponse instance = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117178);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(117183);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117183);
        return instance;
    }
    public static UserRoomRoleChangeResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(117188);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117188);
        return instance;
    }

    public static UserRoomRoleChangeResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(117143);
        UserRoomRoleChangeResponse instance = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117143);
        return instance;
    }
    public static Builder newBuilder() {
        AppMethodBeat.i(117192);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117192);
        return builder;
    }
    public static Builder newBuilder(UserRoomRoleChangeResponse prototype) {
        AppMethodBeat.i(117196);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117196);
        return builder;
    }
}
