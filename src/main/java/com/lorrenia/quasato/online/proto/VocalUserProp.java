package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VocalUserProp extends GeneratedMessageLite<VocalUserProp, VocalUserProp.VocalUserPropBuilder> implements VocalUserPropOrBuilder {
  public static final int BLOOD_FIELD_NUMBER = 3;
  public static final int GAME_STATUS_FIELD_NUMBER = 6;
  private static final VocalUserProp DEFAULT_INSTANCE;
  private static volatile Parser<VocalUserProp> PARSER;
  public static final int RELAY_CNT_FIELD_NUMBER = 4;
  public static final int RELAY_SUC_CNT_FIELD_NUMBER = 5;
  public static final int SEQ_ID_FIELD_NUMBER = 2;
  public static final int USER_ID_FIELD_NUMBER = 1;
  private int blood_;
  private int gameStatus_;
  private int relayCnt_;
  private int relaySucCnt_;
  private int seqId_;
  private long userId_;
  
  static {
    AppMethodBeat.i(118867);
    DEFAULT_INSTANCE = new VocalUserProp();
    GeneratedMessageLite.registerDefaultInstance(VocalUserProp.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(118867);
  }
  
  private VocalUserProp() {}
  
  private void clearBlood() {
    this.blood_ = 0;
  }
  
  private void clearGameStatus() {
    this.gameStatus_ = 0;
  }
  
  private void clearRelayCnt() {
    this.relayCnt_ = 0;
  }
  
  private void clearRelaySucCnt() {
    this.relaySucCnt_ = 0;
  }
  
  private void clearSeqId() {
    this.seqId_ = 0;
  }
  
  private void clearUserId() {
    this.userId_ = 0L;
  }
  
  public static VocalUserProp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static VocalUserPropBuilder newBuilder() {
    AppMethodBeat.i(118815);
    VocalUserPropBuilder vocalUserPropBuilder = (VocalUserPropBuilder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(118815);
    return vocalUserPropBuilder;
  }
  
  public static VocalUserProp parseDelimitedFrom(InputStream input) throws IOException {
    AppMethodBeat.i(118806);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118806);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118784);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118784);
    return vocalUserProp;
  }
  
  public static Parser<VocalUserProp> parser() {
    AppMethodBeat.i(118826);
    Parser<VocalUserProp> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(118826);
    return parser;
  }
  
  private void setBlood(int value) {
    this.blood_ = value;
  }
  
  private void setGameStatus(int value) {
    this.gameStatus_ = value;
  }
  
  private void setRelayCnt(int value) {
    this.relayCnt_ = value;
  }
  
  private void setRelaySucCnt(int value) {
    this.relaySucCnt_ = value;
  }
  
  private void setSeqId(int value) {
    this.seqId_ = value;
  }
  
  private void setUserId(long value) {
    this.userId_ = value;
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    AppMethodBeat.i(118822);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        VocalUserProp vocalUserProp = new VocalUserProp();
        AppMethodBeat.o(118822);
        return vocalUserProp;
      }
      case NEW_BUILDER: {
        VocalUserPropBuilder vocalUserPropBuilder = new VocalUserPropBuilder();
        AppMethodBeat.o(118822);
        return vocalUserPropBuilder;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"userId_", "seqId_", "blood_", "relayCnt_", "relaySucCnt_", "gameStatus_"};
        Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0003\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u000b",
            objects);
        AppMethodBeat.o(118822);
        return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        VocalUserProp vocalUserProp = DEFAULT_INSTANCE;
        AppMethodBeat.o(118822);
        return vocalUserProp;
      }
      case GET_PARSER: {
        // Lazily creates the shared parser, double-checked under the class lock.
        Parser<VocalUserProp> parser = PARSER;
        if (parser == null) {
          synchronized (VocalUserProp.class) {
            try {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            } catch (Throwable throwable) {
              AppMethodBeat.o(118822);
              throw throwable;
            }
          }
        }
        AppMethodBeat.o(118822);
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        Byte isInitialized = (byte) 1;
        AppMethodBeat.o(118822);
        return isInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(118822);
        return null;
      default: {
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(118822);
        throw exception;
      }
    }
  }
  
  public int getBlood() {
    return this.blood_;
  }
  
  public int getGameStatus() {
    return this.gameStatus_;
  }
  
  public int getRelayCnt() {
    return this.relayCnt_;
  }
  
  public int getRelaySucCnt() {
    return this.relaySucCnt_;
  }
  
  public int getSeqId() {
    return this.seqId_;
  }
  
  public long getUserId() {
    return this.userId_;
  }
  
  public static VocalUserPropBuilder newBuilder(VocalUserProp prototype) {
    AppMethodBeat.i(118818);
    VocalUserPropBuilder vocalUserPropBuilder = (VocalUserPropBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(118818);
    return vocalUserPropBuilder;
  }
  
  public static VocalUserProp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(118808);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118808);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118787);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118787);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(ByteString data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118789);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118789);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118791);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118791);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(byte[] data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118794);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118794);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(118796);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118796);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(InputStream input) throws IOException {
    AppMethodBeat.i(118800);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118800);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(118803);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118803);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(CodedInputStream input) throws IOException {
    AppMethodBeat.i(118810);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118810);
    return vocalUserProp;
  }
  
  public static VocalUserProp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(118812);
    VocalUserProp vocalUserProp = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118812);
    return vocalUserProp;
  }
  
  public static final class VocalUserPropBuilder extends GeneratedMessageLite.Builder<VocalUserProp, VocalUserPropBuilder> implements VocalUserPropOrBuilder {
    private VocalUserPropBuilder() {
      super(VocalUserProp.DEFAULT_INSTANCE);
      AppMethodBeat.i(118730);
      AppMethodBeat.o(118730);
    }
  }
}
