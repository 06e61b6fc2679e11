package com.lorrenia.imsdk.proto;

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

public final class SayHello extends GeneratedMessageLite<SayHello, SayHello.Builder> implements MessageLiteOrBuilder {
   public static final int ACTION_URL_FIELD_NUMBER = 5;
   public static final int BUTTON_FIELD_NUMBER = 3;
   private static final SayHello DEFAULT_INSTANCE;
   public static final int DEEPLINK_FIELD_NUMBER = 4;
   private static volatile Parser<SayHello> PARSER;
   public static final int TEXT_FIELD_NUMBER = 2;
   public static final int TITLE_FIELD_NUMBER = 1;
   private String actionUrl_;
   private String button_;
   private String deeplink_;
   private String text_;
   private String title_;

   static {
      AppMethodBeat.i(5064);
      SayHello defaultInstance = new SayHello();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(SayHello.class, defaultInstance);
      AppMethodBeat.o(5064);
   }

   private SayHello() {
      String empty = "";
      this.title_ = empty;
      this.text_ = empty;
      this.button_ = empty;
      this.deeplink_ = empty;
      this.actionUrl_ = empty;
   }

   private void clearActionUrl() {
      AppMethodBeat.i(4913);
      this.actionUrl_ = getDefaultInstance().getActionUrl();
      AppMethodBeat.o(4913);
   }

   private void clearButton() {
      AppMethodBeat.i(4882);
      this.button_ = getDefaultInstance().getButton();
      AppMethodBeat.o(4882);
   }

   private void clearDeeplink() {
      AppMethodBeat.i(4896);
      this.deeplink_ = getDefaultInstance().getDeeplink();
      AppMethodBeat.o(4896);
   }

   private void clearText() {
      AppMethodBeat.i(4864);
      this.text_ = getDefaultInstance().getText();
      AppMethodBeat.o(4864);
   }

   private void clearTitle() {
      AppMethodBeat.i(4839);
      this.title_ = getDefaultInstance().getTitle();
      AppMethodBeat.o(4839);
   }

   public static SayHello getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static SayHello.Builder newBuilder() {
      AppMethodBeat.i(4973);
      SayHello.Builder builder = (SayHello.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(4973);
      return builder;
   }

   public static SayHello.Builder newBuilder(SayHello prototype) {
      AppMethodBeat.i(4978);
      SayHello.Builder builder = (SayHello.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(4978);
      return builder;
   }

   public static SayHello parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(4957);
      SayHello message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(4957);
      return message;
   }

   public static SayHello parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(4960);
      SayHello message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(4960);
      return message;
   }

   public static SayHello parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4923);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(4923);
      return message;
   }

   public static SayHello parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4929);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(4929);
      return message;
   }

   public static SayHello parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4933);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(4933);
      return message;
   }

   public static SayHello parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4937);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(4937);
      return message;
   }

   public static SayHello parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(4963);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(4963);
      return message;
   }

   public static SayHello parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(4968);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(4968);
      return message;
   }

   public static SayHello parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(4949);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(4949);
      return message;
   }

   public static SayHello parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(4953);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(4953);
      return message;
   }

   public static SayHello parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4940);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(4940);
      return message;
   }

   public static SayHello parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(4945);
      SayHello message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(4945);
      return message;
   }

   public static Parser<SayHello> parser() {
      AppMethodBeat.i(4991);
      Parser<SayHello> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(4991);
      return parser;
   }

   private void setActionUrl(String value) {
      AppMethodBeat.i(4907);
      value.getClass();
      this.actionUrl_ = value;
      AppMethodBeat.o(4907);
   }

   private void setActionUrlBytes(ByteString value) {
      AppMethodBeat.i(4918);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.actionUrl_ = value.toStringUtf8();
      AppMethodBeat.o(4918);
   }

   private void setButton(String value) {
      AppMethodBeat.i(4878);
      value.getClass();
      this.button_ = value;
      AppMethodBeat.o(4878);
   }

   private void setButtonBytes(ByteString value) {
      AppMethodBeat.i(4885);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.button_ = value.toStringUtf8();
      AppMethodBeat.o(4885);
   }

   private void setDeeplink(String value) {
      AppMethodBeat.i(4893);
      value.getClass();
      this.deeplink_ = value;
      AppMethodBeat.o(4893);
   }

   private void setDeeplinkBytes(ByteString value) {
      AppMethodBeat.i(4899);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.deeplink_ = value.toStringUtf8();
      AppMethodBeat.o(4899);
   }

   private void setText(String value) {
      AppMethodBeat.i(4860);
      value.getClass();
      this.text_ = value;
      AppMethodBeat.o(4860);
   }

   private void setTextBytes(ByteString value) {
      AppMethodBeat.i(4868);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.text_ = value.toStringUtf8();
      AppMethodBeat.o(4868);
   }

   private void setTitle(String value) {
      AppMethodBeat.i(4834);
      value.getClass();
      this.title_ = value;
      AppMethodBeat.o(4834);
   }

   private void setTitleBytes(ByteString value) {
      AppMethodBeat.i(4847);
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.title_ = value.toStringUtf8();
      AppMethodBeat.o(4847);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(4984);
      switch(method) {
      case GET_DEFAULT_INSTANCE: {
         SayHello defaultInstance = DEFAULT_INSTANCE;
         AppMethodBeat.o(4984);
         return defaultInstance;
      }
      case NEW_MUTABLE_INSTANCE: {
         SayHello instance = new SayHello();
         AppMethodBeat.o(4984);
         return instance;
      }
      case NEW_BUILDER: {
         SayHello.Builder builder = new SayHello.Builder();
         AppMethodBeat.o(4984);
         return builder;
      }
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(4984);
         return null;
      case GET_MEMOIZED_IS_INITIALIZED: {
         Byte memoized = (byte)1;
         AppMethodBeat.o(4984);
         return memoized;
      }
      case BUILD_MESSAGE_INFO: {
         // Field names in field-number order, described by the encoded message info
         Object[] fieldNames = new Object[]{"title_", "text_", "button_", "deeplink_", "actionUrl_"};
         String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208";
         Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, fieldNames);
         AppMethodBeat.o(4984);
         return messageInfo;
      }
      case GET_PARSER: {
         Parser<SayHello> parser = PARSER;
         if (parser == null) {
            // Lazily create the shared parser under the class lock
            try {
               synchronized(SayHello.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            } catch (Throwable e) {
               AppMethodBeat.o(4984);
               throw e;
            }
         }

         AppMethodBeat.o(4984);
         return parser;
      }
      default: {
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(4984);
         throw exception;
      }
      }
   }

   public String getActionUrl() {
      return this.actionUrl_;
   }

   public ByteString getActionUrlBytes() {
      AppMethodBeat.i(4905);
      ByteString bytes = ByteString.copyFromUtf8(this.actionUrl_);
      AppMethodBeat.o(4905);
      return bytes;
   }

   public String getButton() {
      return this.button_;
   }

   public ByteString getButtonBytes() {
      AppMethodBeat.i(4873);
      ByteString bytes = ByteString.copyFromUtf8(this.button_);
      AppMethodBeat.o(4873);
      return bytes;
   }

   public String getDeeplink() {
      return this.deeplink_;
   }

   public ByteString getDeeplinkBytes() {
      AppMethodBeat.i(4890);
      ByteString bytes = ByteString.copyFromUtf8(this.deeplink_);
      AppMethodBeat.o(4890);
      return bytes;
   }

   public String getText() {
      return this.text_;
   }

   public ByteString getTextBytes() {
      AppMethodBeat.i(4855);
      ByteString bytes = ByteString.copyFromUtf8(this.text_);
      AppMethodBeat.o(4855);
      return bytes;
   }

   public String getTitle() {
      return this.title_;
   }

   public ByteString getTitleBytes() {
      AppMethodBeat.i(4829);
      ByteString bytes = ByteString.copyFromUtf8(this.title_);
      AppMethodBeat.o(4829);
      return bytes;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<SayHello, SayHello.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(SayHello.DEFAULT_INSTANCE);
         AppMethodBeat.i(4769);
         AppMethodBeat.o(4769);
      }
   }
}
