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

public final class LuckyBoxInfo extends GeneratedMessageLite<LuckyBoxInfo, LuckyBoxInfo.Builder> implements MessageLiteOrBuilder {
   private static final LuckyBoxInfo DEFAULT_INSTANCE;
   public static final int ID_FIELD_NUMBER = 1;
   private static volatile Parser<LuckyBoxInfo> PARSER;
   public static final int REBATE_FIELD_NUMBER = 2;
   private int id_;
   private int rebate_;

   static {
      AppMethodBeat.i(113815);
      DEFAULT_INSTANCE = new LuckyBoxInfo();
      GeneratedMessageLite.registerDefaultInstance(LuckyBoxInfo.class, DEFAULT_INSTANCE);
      AppMethodBeat.o(113815);
   }

   private LuckyBoxInfo() {
   }

   static void access$100(LuckyBoxInfo info, int id) {
      AppMethodBeat.i(113796);
      info.setId(id);
      AppMethodBeat.o(113796);
   }

   static void access$200(LuckyBoxInfo info) {
      AppMethodBeat.i(113800);
      info.clearId();
      AppMethodBeat.o(113800);
   }

   static void access$300(LuckyBoxInfo info, int rebate) {
      AppMethodBeat.i(113806);
      info.setRebate(rebate);
      AppMethodBeat.o(113806);
   }

   static void access$400(LuckyBoxInfo info) {
      AppMethodBeat.i(113809);
      info.clearRebate();
      AppMethodBeat.o(113809);
   }

   private void clearId() {
      this.id_ = 0;
   }

   private void clearRebate() {
      this.rebate_ = 0;
   }

   public static LuckyBoxInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static LuckyBoxInfo.Builder newBuilder() {
      AppMethodBeat.i(113770);
      LuckyBoxInfo.Builder builder = (LuckyBoxInfo.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(113770);
      return builder;
   }

   public static LuckyBoxInfo parseDelimitedFrom(InputStream input) throws IOException {
      AppMethodBeat.i(113751);
      LuckyBoxInfo info = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113751);
      return info;
   }

   public static LuckyBoxInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113702);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113702);
      return info;
   }

   public static Parser<LuckyBoxInfo> parser() {
      AppMethodBeat.i(113789);
      Parser<LuckyBoxInfo> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(113789);
      return parser;
   }

   private void setId(int id) {
      this.id_ = id;
   }

   private void setRebate(int rebate) {
      this.rebate_ = rebate;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(113783);
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         LuckyBoxInfo instance = new LuckyBoxInfo();
         AppMethodBeat.o(113783);
         return instance;
      case NEW_BUILDER:
         LuckyBoxInfo.Builder builder = new LuckyBoxInfo.Builder();
         AppMethodBeat.o(113783);
         return builder;
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"id_", "rebate_"};
         Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", objects);
         AppMethodBeat.o(113783);
         return messageInfo;
      case GET_DEFAULT_INSTANCE:
         LuckyBoxInfo defaultInstance = DEFAULT_INSTANCE;
         AppMethodBeat.o(113783);
         return defaultInstance;
      case GET_PARSER:
         Parser<LuckyBoxInfo> parser = PARSER;
         if (parser == null) {
            // Lazily create the shared parser, double-checked under the class lock
            try {
               synchronized(LuckyBoxInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            } catch (Throwable e) {
               AppMethodBeat.o(113783);
               throw e;
            }
         }

         AppMethodBeat.o(113783);
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         Byte memoized = 1;
         AppMethodBeat.o(113783);
         return memoized;
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(113783);
         return null;
      default:
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(113783);
         throw exception;
      }
   }

   public int getId() {
      return this.id_;
   }

   public int getRebate() {
      return this.rebate_;
   }

   public static LuckyBoxInfo.Builder newBuilder(LuckyBoxInfo prototype) {
      AppMethodBeat.i(113775);
      LuckyBoxInfo.Builder builder = (LuckyBoxInfo.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(113775);
      return builder;
   }

   public static LuckyBoxInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113757);
      LuckyBoxInfo info = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113757);
      return info;
   }

   public static LuckyBoxInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113707);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113707);
      return info;
   }

   public static LuckyBoxInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113713);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113713);
      return info;
   }

   public static LuckyBoxInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113718);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113718);
      return info;
   }

   public static LuckyBoxInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113725);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(113725);
      return info;
   }

   public static LuckyBoxInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(113732);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(113732);
      return info;
   }

   public static LuckyBoxInfo parseFrom(InputStream input) throws IOException {
      AppMethodBeat.i(113739);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113739);
      return info;
   }

   public static LuckyBoxInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113745);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113745);
      return info;
   }

   public static LuckyBoxInfo parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(113763);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(113763);
      return info;
   }

   public static LuckyBoxInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AppMethodBeat.i(113767);
      LuckyBoxInfo info = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(113767);
      return info;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<LuckyBoxInfo, LuckyBoxInfo.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(LuckyBoxInfo.DEFAULT_INSTANCE);
         AppMethodBeat.i(113610);
         AppMethodBeat.o(113610);
      }
   }
}
