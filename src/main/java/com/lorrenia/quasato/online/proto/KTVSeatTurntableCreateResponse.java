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

public final class KTVSeatTurntableCreateResponse extends GeneratedMessageLite<KTVSeatTurntableCreateResponse, KTVSeatTurntableCreateResponse.Builder> implements MessageLiteOrBuilder {
   public static final int BASE_FIELD_NUMBER = 1;
   private static final KTVSeatTurntableCreateResponse DEFAULT_INSTANCE;
   private static volatile Parser<KTVSeatTurntableCreateResponse> PARSER;
   private BaseResponse base_;

   static {
      AppMethodBeat.i(111134);
      KTVSeatTurntableCreateResponse instance = new KTVSeatTurntableCreateResponse();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableCreateResponse.class, instance);
      AppMethodBeat.o(111134);
   }

   private KTVSeatTurntableCreateResponse() {
   }

   private void clearBase() {
      this.base_ = null;
   }

   public static KTVSeatTurntableCreateResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeBase(BaseResponse value) {
      AppMethodBeat.i(111026);
      value.getClass();
      BaseResponse current = this.base_;
      if (current != null && current != BaseResponse.getDefaultInstance()) {
         current = (BaseResponse)BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
         this.base_ = current;
      } else {
         this.base_ = value;
      }

      AppMethodBeat.o(111026);
   }

   public static Builder newBuilder() {
      AppMethodBeat.i(111089);
      Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(111089);
      return builder;
   }

   public static Builder newBuilder(KTVSeatTurntableCreateResponse prototype) {
      AppMethodBeat.i(111096);
      Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(111096);
      return builder;
   }

   public static KTVSeatTurntableCreateResponse parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(111064);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(111064);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(111070);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(111070);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111034);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(111034);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111037);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(111037);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111039);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(111039);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111043);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(111043);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111046);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(111046);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(111051);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(111051);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(111054);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(111054);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(111061);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(111061);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(111076);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(111076);
      return result;
   }

   public static KTVSeatTurntableCreateResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(111083);
      KTVSeatTurntableCreateResponse result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(111083);
      return result;
   }

   public static Parser<KTVSeatTurntableCreateResponse> parser() {
      AppMethodBeat.i(111112);
      Parser<KTVSeatTurntableCreateResponse> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(111112);
      return parser;
   }

   private void setBase(BaseResponse value) {
      AppMethodBeat.i(111020);
      value.getClass();
      this.base_ = value;
      AppMethodBeat.o(111020);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      try {
         AppMethodBeat.i(111105);
         switch(method) {
         case GET_MEMOIZED_IS_INITIALIZED:
            Byte initialized = 1;
            AppMethodBeat.o(111105);
            return initialized;
         case SET_MEMOIZED_IS_INITIALIZED:
            AppMethodBeat.o(111105);
            return null;
         case BUILD_MESSAGE_INFO:
            Object[] fields = new Object[]{"base_"};
            Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", fields);
            AppMethodBeat.o(111105);
            return messageInfo;
         case NEW_MUTABLE_INSTANCE:
            KTVSeatTurntableCreateResponse newInstance = new KTVSeatTurntableCreateResponse();
            AppMethodBeat.o(111105);
            return newInstance;
         case NEW_BUILDER:
            Builder newBuilder = new Builder();
            AppMethodBeat.o(111105);
            return newBuilder;
         case GET_DEFAULT_INSTANCE:
            KTVSeatTurntableCreateResponse defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(111105);
            return defaultInstance;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               try {
                  synchronized(KTVSeatTurntableCreateResponse.class) {
                     parser = PARSER;
                     if (parser == null) {
                        GeneratedMessageLite.DefaultInstanceBasedParser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = newParser;
                        parser = newParser;
                     }
                  }
               } catch (Throwable error) {
                  AppMethodBeat.o(111105);
                  throw error;
               }
            }

            AppMethodBeat.o(111105);
            return parser;
         default:
            UnsupportedOperationException unsupported = new UnsupportedOperationException();
            AppMethodBeat.o(111105);
            throw unsupported;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public BaseResponse getBase() {
      AppMethodBeat.i(111015);
      BaseResponse base = this.base_;
      if (base == null) {
         base = BaseResponse.getDefaultInstance();
      }

      AppMethodBeat.o(111015);
      return base;
   }

   public boolean hasBase() {
      boolean result;
      if (this.base_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableCreateResponse, Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(KTVSeatTurntableCreateResponse.DEFAULT_INSTANCE);
         AppMethodBeat.i(110989);
         AppMethodBeat.o(110989);
      }
   }
}
