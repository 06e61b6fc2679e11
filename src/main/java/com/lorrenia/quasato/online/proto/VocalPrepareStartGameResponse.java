package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class VocalPrepareStartGameResponse extends
    com.google.protobuf.GeneratedMessageLite<
      VocalPrepareStartGameResponse, VocalPrepareStartGameResponse.Builder>
    implements MessageLiteOrBuilder {
  private VocalPrepareStartGameResponse() {
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseResponse base_;
  public boolean hasBase() {
    return base_ != null;
  }
  public BaseResponse getBase() {
    AppMethodBeat.i(118718);
    BaseResponse current = base_ == null ? BaseResponse.getDefaultInstance() : base_;
    AppMethodBeat.o(118718);
    return current;
  }
  private void setBase(BaseResponse value) {
    AppMethodBeat.i(118722);
    value.getClass();
    base_ = value;
    AppMethodBeat.o(118722);
  }
  private void mergeBase(BaseResponse value) {
    AppMethodBeat.i(118727);
    value.getClass();
    if (base_ != null &&
        base_ != BaseResponse.getDefaultInstance()) {
      base_ =
        BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(118727);
  }
  private void clearBase() {  base_ = null;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118731);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118731);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118733);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118733);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118735);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118735);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118739);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118739);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118743);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118743);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118747);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118747);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118751);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118751);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118755);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118755);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118760);
    VocalPrepareStartGameResponse parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118760);
    return parseDelimitedFrom;
  }
  public static VocalPrepareStartGameResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118764);
    VocalPrepareStartGameResponse parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118764);
    return parseDelimitedFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118768);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118768);
    return parseFrom;
  }
  public static VocalPrepareStartGameResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118770);
    VocalPrepareStartGameResponse parseFrom = com.google.protobuf.GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118770);
    return parseFrom;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(118772);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(118772);
    return builder;
  }
  public static Builder newBuilder(VocalPrepareStartGameResponse prototype) {
    AppMethodBeat.i(118775);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(118775);
    return builder;
  }
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VocalPrepareStartGameResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(118674);
      AppMethodBeat.o(118674);
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(118781);
    Object dynamicMethod;
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        dynamicMethod = new VocalPrepareStartGameResponse();
        AppMethodBeat.o(118781);
        return dynamicMethod;
      }
      case NEW_BUILDER: {
        dynamicMethod = new Builder();
        AppMethodBeat.o(118781);
        return dynamicMethod;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          dynamicMethod = com.google.protobuf.GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(118781);
          return dynamicMethod;
      }
      case GET_DEFAULT_INSTANCE: {
        dynamicMethod = DEFAULT_INSTANCE;
        AppMethodBeat.o(118781);
        return dynamicMethod;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<VocalPrepareStartGameResponse> parser = PARSER;
        if (parser == null) {
          synchronized (VocalPrepareStartGameResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<VocalPrepareStartGameResponse>(DEFAULT_INSTANCE);
            }
          }
        }
        dynamicMethod = parser;
        AppMethodBeat.o(118781);
        return dynamicMethod;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        dynamicMethod = (byte) 1;
        AppMethodBeat.o(118781);
        return dynamicMethod;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(118781);
        return null;
      }
      default: {
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(118781);
        throw unsupportedOperationException;
      }
    }
  }

  private static final VocalPrepareStartGameResponse DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(118802);
    DEFAULT_INSTANCE = new VocalPrepareStartGameResponse();
    GeneratedMessageLite.registerDefaultInstance(
      VocalPrepareStartGameResponse.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(118802);
  }
  public static VocalPrepareStartGameResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VocalPrepareStartGameResponse> PARSER;

  public static com.google.protobuf.Parser<VocalPrepareStartGameResponse> parser() {
    AppMethodBeat.i(118788);
    com.google.protobuf.Parser<VocalPrepareStartGameResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(118788);
    return parserForType;
  }
}
