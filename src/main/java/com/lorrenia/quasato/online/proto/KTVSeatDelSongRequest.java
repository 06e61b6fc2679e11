package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatDelSongRequest extends GeneratedMessageLite<KTVSeatDelSongRequest, KTVSeatDelSongRequest.Builder> implements MessageLiteOrBuilder {
   public static final int BASE_FIELD_NUMBER = 1;
   private static final KTVSeatDelSongRequest DEFAULT_INSTANCE;
   public static final int KTV_TOKEN_FIELD_NUMBER = 2;
   private static volatile Parser<KTVSeatDelSongRequest> PARSER;
   public static final int SING_ID_FIELD_NUMBER = 3;
   private BaseRequest base_;
   private String ktvToken_;
   private int singId_;

   static {
      AppMethodBeat.i(110742);
      KTVSeatDelSongRequest instance = new KTVSeatDelSongRequest();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(KTVSeatDelSongRequest.class, instance);
      AppMethodBeat.o(110742);
   }

   private KTVSeatDelSongRequest() {
      super();
      this.ktvToken_ = "";
   }

   // Accessors through which the Builder mutates the wrapped message.
   static void access$100(KTVSeatDelSongRequest request, BaseRequest value) {
      AppMethodBeat.i(110704);
      request.setBase(value);
      AppMethodBeat.o(110704);
   }

   static void access$200(KTVSeatDelSongRequest request, BaseRequest value) {
      AppMethodBeat.i(110707);
      request.mergeBase(value);
      AppMethodBeat.o(110707);
   }

   static void access$300(KTVSeatDelSongRequest request) {
      AppMethodBeat.i(110712);
      request.clearBase();
      AppMethodBeat.o(110712);
   }

   static void access$400(KTVSeatDelSongRequest request, String value) {
      AppMethodBeat.i(110718);
      request.setKtvToken(value);
      AppMethodBeat.o(110718);
   }

   static void access$500(KTVSeatDelSongRequest request) {
      AppMethodBeat.i(110724);
      request.clearKtvToken();
      AppMethodBeat.o(110724);
   }

   static void access$600(KTVSeatDelSongRequest request, com.google.protobuf.ByteString value) {
      AppMethodBeat.i(110729);
      request.setKtvTokenBytes(value);
      AppMethodBeat.o(110729);
   }

   static void access$700(KTVSeatDelSongRequest request, int value) {
      AppMethodBeat.i(110732);
      request.setSingId(value);
      AppMethodBeat.o(110732);
   }

   static void access$800(KTVSeatDelSongRequest request) {
      AppMethodBeat.i(110738);
      request.clearSingId();
      AppMethodBeat.o(110738);
   }

   private void clearBase() {
      this.base_ = null;
   }

   private void clearKtvToken() {
      AppMethodBeat.i(110602);
      this.ktvToken_ = getDefaultInstance().getKtvToken();
      AppMethodBeat.o(110602);
   }

   private void clearSingId() {
      this.singId_ = 0;
   }

   public static KTVSeatDelSongRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeBase(BaseRequest value) {
      AppMethodBeat.i(110577);
      value.getClass();
      BaseRequest.Builder builder;
      if (this.base_ != null && this.base_ != BaseRequest.getDefaultInstance()) {
         builder = BaseRequest.newBuilder(this.base_);
         builder.mergeFrom(value);
         this.base_ = (BaseRequest)builder.buildPartial();
      } else {
         this.base_ = value;
      }

      AppMethodBeat.o(110577);
   }

   public static KTVSeatDelSongRequest.Builder newBuilder() {
      AppMethodBeat.i(110674);
      KTVSeatDelSongRequest.Builder builder = (KTVSeatDelSongRequest.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(110674);
      return builder;
   }

   public static KTVSeatDelSongRequest.Builder newBuilder(KTVSeatDelSongRequest prototype) {
      AppMethodBeat.i(110678);
      KTVSeatDelSongRequest.Builder builder = (KTVSeatDelSongRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(110678);
      return builder;
   }

   public static KTVSeatDelSongRequest parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(110654);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(110654);
      return request;
   }

   public static KTVSeatDelSongRequest parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(110660);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(110660);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110618);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(110618);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110621);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(110621);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110625);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(110625);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110630);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(110630);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110634);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(110634);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(110639);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(110639);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(110644);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(110644);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(110648);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(110648);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
      AppMethodBeat.i(110665);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(110665);
      return request;
   }

   public static KTVSeatDelSongRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(110669);
      KTVSeatDelSongRequest request = (KTVSeatDelSongRequest)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(110669);
      return request;
   }

   public static Parser<KTVSeatDelSongRequest> parser() {
      AppMethodBeat.i(110695);
      Parser<KTVSeatDelSongRequest> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(110695);
      return parser;
   }

   private void setBase(BaseRequest value) {
      AppMethodBeat.i(110571);
      value.getClass();
      this.base_ = value;
      AppMethodBeat.o(110571);
   }

   private void setKtvToken(String value) {
      AppMethodBeat.i(110597);
      value.getClass();
      this.ktvToken_ = value;
      AppMethodBeat.o(110597);
   }

   private void setKtvTokenBytes(com.google.protobuf.ByteString value) {
      AppMethodBeat.i(110608);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.ktvToken_ = value.toStringUtf8();
      AppMethodBeat.o(110608);
   }

   private void setSingId(int value) {
      this.singId_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(110685);
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         KTVSeatDelSongRequest request = new KTVSeatDelSongRequest();
         AppMethodBeat.o(110685);
         return request;
      case NEW_BUILDER:
         KTVSeatDelSongRequest.Builder builder = new KTVSeatDelSongRequest.Builder();
         AppMethodBeat.o(110685);
         return builder;
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"base_", "ktvToken_", "singId_"};
         Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b", objects);
         AppMethodBeat.o(110685);
         return messageInfo;
      case GET_DEFAULT_INSTANCE:
         KTVSeatDelSongRequest defaultInstance = DEFAULT_INSTANCE;
         AppMethodBeat.o(110685);
         return defaultInstance;
      case GET_PARSER:
         Parser<KTVSeatDelSongRequest> parser = PARSER;
         if (parser == null) {
            try {
               synchronized(KTVSeatDelSongRequest.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            } catch (Throwable e) {
               AppMethodBeat.o(110685);
               throw e;
            }
         }

         AppMethodBeat.o(110685);
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         Byte initialized = (byte)1;
         AppMethodBeat.o(110685);
         return initialized;
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(110685);
         return null;
      default:
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(110685);
         throw exception;
      }
   }

   public BaseRequest getBase() {
      AppMethodBeat.i(110567);
      BaseRequest base = this.base_;
      if (base == null) {
         base = BaseRequest.getDefaultInstance();
      }

      AppMethodBeat.o(110567);
      return base;
   }

   public String getKtvToken() {
      return this.ktvToken_;
   }

   public com.google.protobuf.ByteString getKtvTokenBytes() {
      AppMethodBeat.i(110592);
      com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.ktvToken_);
      AppMethodBeat.o(110592);
      return bytes;
   }

   public int getSingId() {
      return this.singId_;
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

   public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatDelSongRequest, KTVSeatDelSongRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(KTVSeatDelSongRequest.DEFAULT_INSTANCE);
         AppMethodBeat.i(110548);
         AppMethodBeat.o(110548);
      }

      public KTVSeatDelSongRequest.Builder setBase(BaseRequest value) {
         AppMethodBeat.i(110559);
         copyOnWrite();
         KTVSeatDelSongRequest.access$100(this.instance, value);
         AppMethodBeat.o(110559);
         return this;
      }

      public KTVSeatDelSongRequest.Builder setKtvToken(String value) {
         AppMethodBeat.i(110588);
         copyOnWrite();
         KTVSeatDelSongRequest.access$400(this.instance, value);
         AppMethodBeat.o(110588);
         return this;
      }

      public KTVSeatDelSongRequest.Builder setSingId(int value) {
         AppMethodBeat.i(110611);
         copyOnWrite();
         KTVSeatDelSongRequest.access$700(this.instance, value);
         AppMethodBeat.o(110611);
         return this;
      }
   }
}
