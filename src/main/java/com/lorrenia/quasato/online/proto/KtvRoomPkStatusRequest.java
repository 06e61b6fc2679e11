package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class KtvRoomPkStatusRequest extends GeneratedMessageLite<KtvRoomPkStatusRequest, KtvRoomPkStatusRequest.Builder> implements MessageLiteOrBuilder {
   public static final int BASE_FIELD_NUMBER = 1;
   private static final KtvRoomPkStatusRequest DEFAULT_INSTANCE;
   public static final int KTV_TOKEN_FIELD_NUMBER = 2;
   public static final int PK_ID_FIELD_NUMBER = 3;
   private static volatile Parser<KtvRoomPkStatusRequest> PARSER;
   private BaseRequest base_;
   private String ktvToken_ = "";
   private String pkId_ = "";

   static {
      AppMethodBeat.i(113395);
      KtvRoomPkStatusRequest instance = new KtvRoomPkStatusRequest();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(KtvRoomPkStatusRequest.class, instance);
      AppMethodBeat.o(113395);
   }

   private KtvRoomPkStatusRequest() {
   }

   static void access$100(KtvRoomPkStatusRequest request, BaseRequest value) {
      AppMethodBeat.i(113318);
      request.setBase(value);
      AppMethodBeat.o(113318);
   }

   static void access$200(KtvRoomPkStatusRequest request, BaseRequest value) {
      AppMethodBeat.i(113324);
      request.mergeBase(value);
      AppMethodBeat.o(113324);
   }

   static void access$300(KtvRoomPkStatusRequest request) {
      AppMethodBeat.i(113332);
      request.clearBase();
      AppMethodBeat.o(113332);
   }

   static void access$400(KtvRoomPkStatusRequest request, String value) {
      AppMethodBeat.i(113342);
      request.setKtvToken(value);
      AppMethodBeat.o(113342);
   }

   static void access$500(KtvRoomPkStatusRequest request) {
      AppMethodBeat.i(113349);
      request.clearKtvToken();
      AppMethodBeat.o(113349);
   }

   static void access$600(KtvRoomPkStatusRequest request, ByteString value) {
      AppMethodBeat.i(113359);
      request.setKtvTokenBytes(value);
      AppMethodBeat.o(113359);
   }

   static void access$700(KtvRoomPkStatusRequest request, String value) {
      AppMethodBeat.i(113368);
      request.setPkId(value);
      AppMethodBeat.o(113368);
   }

   static void access$800(KtvRoomPkStatusRequest request) {
      AppMethodBeat.i(113375);
      request.clearPkId();
      AppMethodBeat.o(113375);
   }

   static void access$900(KtvRoomPkStatusRequest request, ByteString value) {
      AppMethodBeat.i(113384);
      request.setPkIdBytes(value);
      AppMethodBeat.o(113384);
   }

   private void clearBase() {
      this.base_ = null;
   }

   private void clearKtvToken() {
      AppMethodBeat.i(113133);
      this.ktvToken_ = getDefaultInstance().getKtvToken();
      AppMethodBeat.o(113133);
   }

   private void clearPkId() {
      AppMethodBeat.i(113163);
      this.pkId_ = getDefaultInstance().getPkId();
      AppMethodBeat.o(113163);
   }

   public static KtvRoomPkStatusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeBase(BaseRequest value) {
      AppMethodBeat.i(113108);
      value.getClass();
      BaseRequest current = this.base_;
      if (current != null && current != BaseRequest.getDefaultInstance()) {
         GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(this.base_);
         builder.mergeFrom(value);
         this.base_ = (BaseRequest)builder.buildPartial();
      } else {
         this.base_ = value;
      }

      AppMethodBeat.o(113108);
   }

   public static KtvRoomPkStatusRequest.Builder newBuilder() {
      AppMethodBeat.i(113274);
      KtvRoomPkStatusRequest.Builder builder = (KtvRoomPkStatusRequest.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(113274);
      return builder;
   }

   public static KtvRoomPkStatusRequest.Builder newBuilder(KtvRoomPkStatusRequest prototype) {
      AppMethodBeat.i(113282);
      KtvRoomPkStatusRequest.Builder builder = (KtvRoomPkStatusRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(113282);
      return builder;
   }

   public static KtvRoomPkStatusRequest parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(113238);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113238);
      return request;
   }

   public static KtvRoomPkStatusRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113244);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113244);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113178);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113178);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113185);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113185);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113193);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113193);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113202);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113202);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113211);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113211);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113219);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113219);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(113224);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113224);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113230);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113230);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(113253);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113253);
      return request;
   }

   public static KtvRoomPkStatusRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113264);
      KtvRoomPkStatusRequest request = (KtvRoomPkStatusRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113264);
      return request;
   }

   public static Parser<KtvRoomPkStatusRequest> parser() {
      AppMethodBeat.i(113307);
      Parser<KtvRoomPkStatusRequest> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(113307);
      return parser;
   }

   private void setBase(BaseRequest value) {
      AppMethodBeat.i(113099);
      value.getClass();
      this.base_ = value;
      AppMethodBeat.o(113099);
   }

   private void setKtvToken(String value) {
      AppMethodBeat.i(113130);
      value.getClass();
      this.ktvToken_ = value;
      AppMethodBeat.o(113130);
   }

   private void setKtvTokenBytes(ByteString value) {
      AppMethodBeat.i(113141);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.ktvToken_ = value.toStringUtf8();
      AppMethodBeat.o(113141);
   }

   private void setPkId(String value) {
      AppMethodBeat.i(113158);
      value.getClass();
      this.pkId_ = value;
      AppMethodBeat.o(113158);
   }

   private void setPkIdBytes(ByteString value) {
      AppMethodBeat.i(113172);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.pkId_ = value.toStringUtf8();
      AppMethodBeat.o(113172);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(113296);
      switch (method) {
         case NEW_MUTABLE_INSTANCE: {
            KtvRoomPkStatusRequest request = new KtvRoomPkStatusRequest();
            AppMethodBeat.o(113296);
            return request;
         }
         case NEW_BUILDER: {
            KtvRoomPkStatusRequest.Builder builder = new KtvRoomPkStatusRequest.Builder();
            AppMethodBeat.o(113296);
            return builder;
         }
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"base_", "ktvToken_", "pkId_"};
            Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                    "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0208", objects);
            AppMethodBeat.o(113296);
            return info;
         }
         case GET_DEFAULT_INSTANCE: {
            KtvRoomPkStatusRequest request = DEFAULT_INSTANCE;
            AppMethodBeat.o(113296);
            return request;
         }
         case GET_PARSER: {
            Parser<KtvRoomPkStatusRequest> parser = PARSER;
            if (parser == null) {
               try {
                  // Double-checked lazy creation of the shared parser
                  synchronized (KtvRoomPkStatusRequest.class) {
                     parser = PARSER;
                     if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                     }
                  }
               } catch (Throwable e) {
                  AppMethodBeat.o(113296);
                  throw e;
               }
            }

            AppMethodBeat.o(113296);
            return parser;
         }
         case GET_MEMOIZED_IS_INITIALIZED: {
            Byte initialized = (byte) 1;
            AppMethodBeat.o(113296);
            return initialized;
         }
         case SET_MEMOIZED_IS_INITIALIZED:
            AppMethodBeat.o(113296);
            return null;
         default: {
            UnsupportedOperationException e = new UnsupportedOperationException();
            AppMethodBeat.o(113296);
            throw e;
         }
      }
   }

   public BaseRequest getBase() {
      AppMethodBeat.i(113089);
      BaseRequest base = this.base_;
      if (base == null) {
         base = BaseRequest.getDefaultInstance();
      }

      AppMethodBeat.o(113089);
      return base;
   }

   public String getKtvToken() {
      return this.ktvToken_;
   }

   public ByteString getKtvTokenBytes() {
      AppMethodBeat.i(113125);
      ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
      AppMethodBeat.o(113125);
      return bytes;
   }

   public String getPkId() {
      return this.pkId_;
   }

   public ByteString getPkIdBytes() {
      AppMethodBeat.i(113152);
      ByteString bytes = ByteString.copyFromUtf8(this.pkId_);
      AppMethodBeat.o(113152);
      return bytes;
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

   public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkStatusRequest, KtvRoomPkStatusRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(KtvRoomPkStatusRequest.DEFAULT_INSTANCE);
         AppMethodBeat.i(113046);
         AppMethodBeat.o(113046);
      }
   }
}
