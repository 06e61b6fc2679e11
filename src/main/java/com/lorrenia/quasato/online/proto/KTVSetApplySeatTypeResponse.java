package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Protobuf type {@code com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse}
 */
public final class KTVSetApplySeatTypeResponse extends
        GeneratedMessageLite<KTVSetApplySeatTypeResponse, KTVSetApplySeatTypeResponse.Builder> implements
        MessageLiteOrBuilder {

    private KTVSetApplySeatTypeResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private com.lorrenia.quasato.online.proto.BaseResponse base_;
    /**
     * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
     */
    public boolean hasBase() {
        return base_ != null;
    }

    /**
     * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
     */
    public com.lorrenia.quasato.online.proto.BaseResponse getBase() {
        AppMethodBeat.i(111392);
        com.lorrenia.quasato.online.proto.BaseResponse b = base_ == null ? com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(111392);
        return b;
    }

    /**
     * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
     */
    private void setBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
        AppMethodBeat.i(111396);
        value.getClass();
    base_ = value;
        AppMethodBeat.o(111396);
    }
    /**
     * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
     */
    @SuppressWarnings("unused")
    private void mergeBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
        AppMethodBeat.i(111401);
        value.getClass();
  if (base_ != null &&
      base_ != com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance()) {
    base_ =
      com.lorrenia.quasato.online.proto.BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
  } else {
    base_ = value;
  }
        AppMethodBeat.o(111401);
    }
    /**
     * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
     */
    private void clearBase() {
        base_ = null;
    }

    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111409);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111409);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111412);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111412);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111416);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111416);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111419);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111419);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111421);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111421);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111424);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111424);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111428);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111428);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111433);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111433);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111436);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111436);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111440);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111440);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111446);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111446);
        return response;
    }
    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111453);
        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse response = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111453);
        return response;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111459);
        Builder b = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111459);
        return b;
    }
    public static Builder newBuilder(com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse prototype) {
        AppMethodBeat.i(111464);
        Builder b = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111464);
        return b;
    }

    /**
     * Protobuf type {@code com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(111370);
            AppMethodBeat.o(111370);
        }

        /**
         * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
         */
        public Builder setBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
            copyOnWrite();
            instance.setBase(value);
      return this;
        }
        /**
         * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
         */
        public Builder mergeBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
            copyOnWrite();
            instance.mergeBase(value);
      return this;
        }
        /**
         * <code>.com.lorrenia.quasato.online.proto.BaseResponse base = 1;</code>
         */
        public Builder clearBase() {  copyOnWrite();
            instance.clearBase();
      return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(111475);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                   com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse obj = new com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse();
                   AppMethodBeat.o(111475);
                   return obj;
            }
            case NEW_BUILDER: {
               com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse.Builder builder = new com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse.Builder();
               AppMethodBeat.o(111475);
               return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "base_",
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object obj = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(111475);
                return obj;
            }
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(111475);
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse> parser = PARSER;
                init: {
                if (parser == null) {
                    synchronized (
                        com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser= new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                        break init;
                    }
                }
                }
                AppMethodBeat.o(111475);
                    return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                Object obj = (byte) 1;
                AppMethodBeat.o(111475);
                return obj;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111475);
                return null;
        }
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(111475);
        throw e;
    }

    private static final com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(111500);
        KTVSetApplySeatTypeResponse defaultInstance = new KTVSetApplySeatTypeResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVSetApplySeatTypeResponse.class, defaultInstance);
        AppMethodBeat.o(111500);
    }

    public static com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse> PARSER;

    public static Parser<com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse> parser() {
        AppMethodBeat.i(111484);
        Parser<com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111484);
        return parserForType;
    }
}
