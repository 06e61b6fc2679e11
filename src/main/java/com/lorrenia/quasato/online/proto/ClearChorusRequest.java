package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.AbstractMessageLite;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ClearChorusRequest extends GeneratedMessageLite<ClearChorusRequest, ClearChorusRequest.Builder> implements MessageLiteOrBuilder {
   public static final int BASE_FIELD_NUMBER = 1;
   private static final ClearChorusRequest DEFAULT_INSTANCE;
   public static final int ITEMS_FIELD_NUMBER = 3;
   public static final int KTV_TOKEN_FIELD_NUMBER = 2;
   private static volatile Parser<ClearChorusRequest> PARSER;
   private BaseRequest base_;
   private Internal.ProtobufList<ClearChorusItem> items_;
   private String ktvToken_;

   static {
      AppMethodBeat.i(105978);
      ClearChorusRequest defaultInstance = new ClearChorusRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ClearChorusRequest.class, defaultInstance);
      AppMethodBeat.o(105978);
   }

   private ClearChorusRequest() {
      AppMethodBeat.i(105795);
      this.ktvToken_ = "";
      this.items_ = emptyProtobufList();
      AppMethodBeat.o(105795);
   }

   private void addAllItems(Iterable<? extends ClearChorusItem> values) {
      AppMethodBeat.i(105865);
      this.ensureItemsIsMutable();
      AbstractMessageLite.addAll(values, this.items_);
      AppMethodBeat.o(105865);
   }

   private void addItems(int index, ClearChorusItem item) {
      AppMethodBeat.i(105861);
      item.getClass();
      this.ensureItemsIsMutable();
      this.items_.add(index, item);
      AppMethodBeat.o(105861);
   }

   private void addItems(ClearChorusItem item) {
      AppMethodBeat.i(105857);
      item.getClass();
      this.ensureItemsIsMutable();
      this.items_.add(item);
      AppMethodBeat.o(105857);
   }

   private void clearBase() {
      this.base_ = null;
   }

   private void clearItems() {
      AppMethodBeat.i(105868);
      this.items_ = emptyProtobufList();
      AppMethodBeat.o(105868);
   }

   private void clearKtvToken() {
      AppMethodBeat.i(105825);
      this.ktvToken_ = getDefaultInstance().getKtvToken();
      AppMethodBeat.o(105825);
   }

   private void ensureItemsIsMutable() {
      AppMethodBeat.i(105851);
      Internal.ProtobufList<ClearChorusItem> list = this.items_;
      if (!list.isModifiable()) {
         this.items_ = GeneratedMessageLite.mutableCopy(list);
      }

      AppMethodBeat.o(105851);
   }

   public static ClearChorusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeBase(BaseRequest value) {
      AppMethodBeat.i(105808);
      value.getClass();
      BaseRequest current = this.base_;
      if (current != null && current != BaseRequest.getDefaultInstance()) {
         this.base_ = (BaseRequest)((BaseRequest.Builder)BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
      } else {
         this.base_ = value;
      }

      AppMethodBeat.o(105808);
   }

   public static ClearChorusRequest.Builder newBuilder() {
      AppMethodBeat.i(105915);
      ClearChorusRequest.Builder builder = (ClearChorusRequest.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(105915);
      return builder;
   }

   public static ClearChorusRequest.Builder newBuilder(ClearChorusRequest prototype) {
      AppMethodBeat.i(105918);
      ClearChorusRequest.Builder builder = (ClearChorusRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(105918);
      return builder;
   }

   public static ClearChorusRequest parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(105900);
      ClearChorusRequest message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105900);
      return message;
   }

   public static ClearChorusRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105904);
      ClearChorusRequest message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105904);
      return message;
   }

   public static ClearChorusRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105874);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105874);
      return message;
   }

   public static ClearChorusRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105878);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105878);
      return message;
   }

   public static ClearChorusRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105881);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105881);
      return message;
   }

   public static ClearChorusRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105885);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105885);
      return message;
   }

   public static ClearChorusRequest parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(105907);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105907);
      return message;
   }

   public static ClearChorusRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105911);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105911);
      return message;
   }

   public static ClearChorusRequest parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(105892);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(105892);
      return message;
   }

   public static ClearChorusRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(105896);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(105896);
      return message;
   }

   public static ClearChorusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105888);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(105888);
      return message;
   }

   public static ClearChorusRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(105889);
      ClearChorusRequest message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(105889);
      return message;
   }

   public static Parser<ClearChorusRequest> parser() {
      AppMethodBeat.i(105932);
      Parser<ClearChorusRequest> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(105932);
      return parser;
   }

   private void removeItems(int index) {
      AppMethodBeat.i(105871);
      this.ensureItemsIsMutable();
      this.items_.remove(index);
      AppMethodBeat.o(105871);
   }

   private void setBase(BaseRequest value) {
      AppMethodBeat.i(105805);
      value.getClass();
      this.base_ = value;
      AppMethodBeat.o(105805);
   }

   private void setItems(int index, ClearChorusItem item) {
      AppMethodBeat.i(105854);
      item.getClass();
      this.ensureItemsIsMutable();
      this.items_.set(index, item);
      AppMethodBeat.o(105854);
   }

   private void setKtvToken(String value) {
      AppMethodBeat.i(105821);
      value.getClass();
      this.ktvToken_ = value;
      AppMethodBeat.o(105821);
   }

   private void setKtvTokenBytes(ByteString value) {
      AppMethodBeat.i(105830);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.ktvToken_ = value.toStringUtf8();
      AppMethodBeat.o(105830);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(105926);
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         ClearChorusRequest instance = new ClearChorusRequest();
         AppMethodBeat.o(105926);
         return instance;
      case NEW_BUILDER:
         ClearChorusRequest.Builder builder = new ClearChorusRequest.Builder();
         AppMethodBeat.o(105926);
         return builder;
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"base_", "ktvToken_", "items_", ClearChorusItem.class};
         Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\t\u0002\u0208\u0003\u001b", objects);
         AppMethodBeat.o(105926);
         return info;
      case GET_DEFAULT_INSTANCE:
         ClearChorusRequest defaultInstance = DEFAULT_INSTANCE;
         AppMethodBeat.o(105926);
         return defaultInstance;
      case GET_PARSER:
         Parser<ClearChorusRequest> parser = PARSER;
         if (parser == null) {
            try {
               // double-checked lazy creation of the shared parser
               synchronized(ClearChorusRequest.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            } catch (Throwable e) {
               AppMethodBeat.o(105926);
               throw e;
            }
         }

         AppMethodBeat.o(105926);
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         Byte initialized = (byte)1;
         AppMethodBeat.o(105926);
         return initialized;
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(105926);
         return null;
      default:
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(105926);
         throw exception;
      }
   }

   public BaseRequest getBase() {
      AppMethodBeat.i(105801);
      BaseRequest base = this.base_;
      if (base == null) {
         base = BaseRequest.getDefaultInstance();
      }

      AppMethodBeat.o(105801);
      return base;
   }

   public ClearChorusItem getItems(int index) {
      AppMethodBeat.i(105844);
      ClearChorusItem item = this.items_.get(index);
      AppMethodBeat.o(105844);
      return item;
   }

   public int getItemsCount() {
      AppMethodBeat.i(105840);
      int count = this.items_.size();
      AppMethodBeat.o(105840);
      return count;
   }

   public List<ClearChorusItem> getItemsList() {
      return this.items_;
   }

   public ClearChorusItemOrBuilder getItemsOrBuilder(int index) {
      AppMethodBeat.i(105848);
      ClearChorusItemOrBuilder item = this.items_.get(index);
      AppMethodBeat.o(105848);
      return item;
   }

   public List<? extends ClearChorusItemOrBuilder> getItemsOrBuilderList() {
      return this.items_;
   }

   public String getKtvToken() {
      return this.ktvToken_;
   }

   public ByteString getKtvTokenBytes() {
      AppMethodBeat.i(105817);
      ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
      AppMethodBeat.o(105817);
      return bytes;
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

   public static final class Builder extends GeneratedMessageLite.Builder<ClearChorusRequest, ClearChorusRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(ClearChorusRequest.DEFAULT_INSTANCE);
         AppMethodBeat.i(105785);
         AppMethodBeat.o(105785);
      }

      public ClearChorusRequest.Builder addItems(ClearChorusItem item) {
         AppMethodBeat.i(105887);
         this.copyOnWrite();
         this.instance.addItems(item);
         AppMethodBeat.o(105887);
         return this;
      }

      public ClearChorusRequest.Builder setBase(BaseRequest value) {
         AppMethodBeat.i(105803);
         this.copyOnWrite();
         this.instance.setBase(value);
         AppMethodBeat.o(105803);
         return this;
      }

      public ClearChorusRequest.Builder setKtvToken(String value) {
         AppMethodBeat.i(105841);
         this.copyOnWrite();
         this.instance.setKtvToken(value);
         AppMethodBeat.o(105841);
         return this;
      }
   }
}
