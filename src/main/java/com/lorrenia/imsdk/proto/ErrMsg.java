package com.lorrenia.imsdk.proto;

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

public final class ErrMsg extends
    GeneratedMessageLite<ErrMsg, ErrMsg.Builder> implements
    MessageLiteOrBuilder {
  private ErrMsg() {
  }
  public static final int CODE_FIELD_NUMBER = 1;
  private long code_;

  public long getCode() {
    return code_;
  }

  private void setCode(long value) {
    
    code_ = value;
  }

  private void clearCode() {
    
    code_ = 0L;
  }

  public static final int TEXT_FIELD_NUMBER = 2;
  private String text_ = "";

  public String getText() {
    return text_;
  }

  public ByteString
        getTextBytes() {
    AppMethodBeat.i(4125);
    ByteString textBytes = ByteString.copyFromUtf8(text_);
    AppMethodBeat.o(4125);
    return textBytes;
  }

  private void setText(
      String value) {
    AppMethodBeat.i(4133);
    if (value == null) {
    throw new NullPointerException();
  }
    
    text_ = value;
    AppMethodBeat.o(4133);
  }

  private void clearText() {
    AppMethodBeat.i(4138);
    text_ = getDefaultInstance().getText();
    AppMethodBeat.o(4138);
  }

  private void setTextBytes(
      ByteString value) {
    AppMethodBeat.i(4145);
    checkByteStringIsUtf8(value);
    text_ = value.toStringUtf8();
    AppMethodBeat.o(4145);
  }

  public static ErrMsg parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4151);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(4151);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4156);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(4156);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4164);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(4164);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4168);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(4168);
    return parseFrom;
  }
  public static ErrMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4173);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(4173);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(4176);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(4176);
    return parseFrom;
  }
  public static ErrMsg parseFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(4180);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(4180);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(4184);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(4184);
    return parseFrom;
  }
  public static ErrMsg parseDelimitedFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(4189);
    ErrMsg parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(4189);
    return parseDelimitedFrom;
  }
  public static ErrMsg parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(4194);
    ErrMsg parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(4194);
    return parseDelimitedFrom;
  }
  public static ErrMsg parseFrom(
      CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(4199);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(4199);
    return parseFrom;
  }
  public static ErrMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(4204);
    ErrMsg parseFrom = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(4204);
    return parseFrom;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(4208);
    Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(4208);
    return createBuilder;
  }
  public static Builder newBuilder(ErrMsg prototype) {
    AppMethodBeat.i(4214);
    Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(4214);
    return createBuilder;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ErrMsg, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(4051);
      AppMethodBeat.o(4051);
    }

    public Builder setCode(long value) {
      AppMethodBeat.i(4062);
      copyOnWrite();
      instance.setCode(value);
      AppMethodBeat.o(4062);
      return this;
    }

    public Builder setText(
        String value) {
      AppMethodBeat.i(4086);
      copyOnWrite();
      instance.setText(value);
      AppMethodBeat.o(4086);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(4224);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        ErrMsg errMsg = new ErrMsg();
        AppMethodBeat.o(4224);
        return errMsg;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(4224);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "code_",
            "text_",
          };
          Object newMessageInfo = newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0208",
              objects);
          AppMethodBeat.o(4224);
          return newMessageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        ErrMsg errMsg = DEFAULT_INSTANCE;
        AppMethodBeat.o(4224);
        return errMsg;
      }
      case GET_PARSER: {
        Parser<ErrMsg> parser = PARSER;
        if (parser == null) {
          synchronized (ErrMsg.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ErrMsg>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(4224);
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(4224);
      return (byte) 1;
    }
      case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(4224);
      return null;
    }
    }
    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
    AppMethodBeat.o(4224);
    throw unsupportedOperationException;
  }

  private static final ErrMsg DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(4268);
    DEFAULT_INSTANCE = new ErrMsg();
    GeneratedMessageLite.registerDefaultInstance(
      ErrMsg.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(4268);
  }

  public static ErrMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ErrMsg> PARSER;

  public static Parser<ErrMsg> parser() {
    AppMethodBeat.i(4233);
    Parser<ErrMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(4233);
    return parserForType;
  }
}
