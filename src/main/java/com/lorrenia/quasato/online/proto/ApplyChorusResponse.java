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

public final class ApplyChorusResponse extends GeneratedMessageLite<ApplyChorusResponse, ApplyChorusResponse.Builder> implements MessageLiteOrBuilder {
   public static final int BASE_FIELD_NUMBER = 1;
   private static final ApplyChorusResponse DEFAULT_INSTANCE;
   private static volatile Parser<ApplyChorusResponse> PARSER;
   private BaseResponse base_;

   static {
      AppMethodBeat.i(105363);
      DEFAULT_INSTANCE = new ApplyChorusResponse();
      GeneratedMessageLite.registerDefaultInstance(ApplyChorusResponse.class, DEFAULT_INSTANCE);
      AppMethodBeat.o(105363);
   }

   private ApplyChorusResponse() {
   }

   static void access$100(ApplyChorusResponse response, BaseResponse base) {
      AppMethodBeat.i(105351);
      response.setBase(base);
      AppMethodBeat.o(105351);
   }

   static void access$200(ApplyChorusResponse response, BaseResponse base) {
      AppMethodBeat.i(105355);
      response.mergeBase(base);
      AppMethodBeat.o(105355);
   }

   static void access$300(ApplyChorusResponse response) {
      AppMethodBeat.i(105358);
      response.clearBase();
      AppMethodBeat.o(105358);
   }

   private void clearBase() {
      this.base_ = null;
   }

   public static ApplyChorusResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeBase(BaseResponse value) {
      AppMethodBeat.i(105270);
      value.getClass();
      BaseResponse current = this.base_;
      // Merge into an existing non-default base, otherwise replace it.
      if (current != null && current != BaseResponse.getDefaultInstance()) {
         current = (BaseResponse)((BaseResponse.Builder)BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
         this.base_ = current;
      } else {
         this.base_ = value;
      }

      AppMethodBeat.o(105270);
   }

   public static ApplyChorusResponse.Builder newBuilder() {
      AppMethodBeat.i(105331);
      ApplyChorusResponse.Builder builder = (ApplyChorusResponse.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(105331);
      return builder;
   }

   public static ApplyChorusResponse.Builder newBuilder(ApplyChorusResponse prototype) {
      AppMethodBeat.i(105335);
      ApplyChorusResponse.Builder builder = (ApplyChorusResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(105335);
      return builder;
   }

   public static ApplyChorusResponse parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(105312);
      ApplyChorusResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105312);
      return response;
   }

   public static ApplyChorusResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105316);
      ApplyChorusResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105316);
      return response;
   }

   public static ApplyChorusResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105275);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105275);
      return response;
   }

   public static ApplyChorusResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105278);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105278);
      return response;
   }

   public static ApplyChorusResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105282);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105282);
      return response;
   }

   public static ApplyChorusResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105286);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105286);
      return response;
   }

   public static ApplyChorusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105291);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105291);
      return response;
   }

   public static ApplyChorusResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105295);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105295);
      return response;
   }

   public static ApplyChorusResponse parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(105301);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105301);
      return response;
   }

   public static ApplyChorusResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105305);
      ApplyChorusResponse response = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105305);
      return response;
   }

   public static ApplyChorusResponse parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(105322);
      ApplyChorusResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105322);
      return response;
   }

   public static ApplyChorusResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105327);
      ApplyChorusResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105327);
      return response;
   }

   public static Parser<ApplyChorusResponse> parser() {
      AppMethodBeat.i(105344);
      Parser<ApplyChorusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(105344);
      return parserForType;
   }

   private void setBase(BaseResponse value) {
      AppMethodBeat.i(105266);
      value.getClass();
      this.base_ = value;
      AppMethodBeat.o(105266);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(105340);
      ApplyChorusResponse instance;
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         instance = new ApplyChorusResponse();
         AppMethodBeat.o(105340);
         return instance;
      case NEW_BUILDER:
         ApplyChorusResponse.Builder builder = new ApplyChorusResponse.Builder();
         AppMethodBeat.o(105340);
         return builder;
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"base_"};
         arg1 = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
         AppMethodBeat.o(105340);
         return arg1;
      case GET_DEFAULT_INSTANCE:
         instance = DEFAULT_INSTANCE;
         AppMethodBeat.o(105340);
         return instance;
      case GET_PARSER:
         Parser<ApplyChorusResponse> parser = PARSER;
         if (parser == null) {
            synchronized(ApplyChorusResponse.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         AppMethodBeat.o(105340);
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         Byte initialized = (byte)1;
         AppMethodBeat.o(105340);
         return initialized;
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(105340);
         return null;
      default:
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(105340);
         throw exception;
      }
   }

   public BaseResponse getBase() {
      AppMethodBeat.i(105264);
      BaseResponse current = this.base_;
      BaseResponse result = current;
      if (current == null) {
         result = BaseResponse.getDefaultInstance();
      }

      AppMethodBeat.o(105264);
      return result;
   }

   public boolean hasBase() {
      boolean present;
      if (this.base_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ApplyChorusResponse, ApplyChorusResponse.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(ApplyChorusResponse.DEFAULT_INSTANCE);
         AppMethodBeat.i(105229);
         AppMethodBeat.o(105229);
      }
   }
}
