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

public final class KTVWatchVideoCloseRequest extends GeneratedMessageLite<KTVWatchVideoCloseRequest, KTVWatchVideoCloseRequest.Builder>
    implements MessageLiteOrBuilder {
  public static final int BASE_FIELD_NUMBER = 1;
  private static final KTVWatchVideoCloseRequest DEFAULT_INSTANCE;
  public static final int KTV_TOKEN_FIELD_NUMBER = 2;
  private static volatile Parser<KTVWatchVideoCloseRequest> PARSER;
  private BaseRequest base_;
  private String ktvToken_ = "";

  static {
    AppMethodBeat.i(111654);
    DEFAULT_INSTANCE = new KTVWatchVideoCloseRequest();
    GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoCloseRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(111654);
  }

  private KTVWatchVideoCloseRequest() {}

  private void clearBase() {
    this.base_ = null;
  }

  private void clearKtvToken() {
    AppMethodBeat.i(111546);
    this.ktvToken_ = getDefaultInstance().getKtvToken();
    AppMethodBeat.o(111546);
  }

  public static KTVWatchVideoCloseRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeBase(BaseRequest paramBaseRequest) {
    AppMethodBeat.i(111525);
    paramBaseRequest.getClass();
    BaseRequest baseRequest = this.base_;
    if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
      this
        .base_ = (BaseRequest)((BaseRequest.Builder)BaseRequest.newBuilder(this.base_).mergeFrom(paramBaseRequest)).buildPartial();
    } else {
      this.base_ = paramBaseRequest;
    }
    AppMethodBeat.o(111525);
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(111603);
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(111603);
    return builder;
  }

  public static KTVWatchVideoCloseRequest parseDelimitedFrom(InputStream paramInputStream) throws IOException {
    AppMethodBeat.i(111586);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(111586);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(ByteBuffer paramByteBuffer) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111554);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
    AppMethodBeat.o(111554);
    return kTVWatchVideoCloseRequest;
  }

  public static Parser<KTVWatchVideoCloseRequest> parser() {
    AppMethodBeat.i(111621);
    Parser<KTVWatchVideoCloseRequest> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(111621);
    return parser;
  }

  private void setBase(BaseRequest paramBaseRequest) {
    AppMethodBeat.i(111521);
    paramBaseRequest.getClass();
    this.base_ = paramBaseRequest;
    AppMethodBeat.o(111521);
  }

  private void setKtvToken(String paramString) {
    AppMethodBeat.i(111543);
    paramString.getClass();
    this.ktvToken_ = paramString;
    AppMethodBeat.o(111543);
  }

  private void setKtvTokenBytes(ByteString paramByteString) {
    AppMethodBeat.i(111550);
    AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.ktvToken_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(111550);
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    AppMethodBeat.i(111615);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = new KTVWatchVideoCloseRequest();
        AppMethodBeat.o(111615);
        return kTVWatchVideoCloseRequest;
      }
      case NEW_BUILDER: {
        Builder builder = new KTVWatchVideoCloseRequest.Builder();
        AppMethodBeat.o(111615);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] arrayOfObject = new Object[] { "base_", "ktvToken_" };
        String str = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208";
        Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, str, arrayOfObject);
        AppMethodBeat.o(111615);
        return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        KTVWatchVideoCloseRequest defaultInstance = DEFAULT_INSTANCE;
        AppMethodBeat.o(111615);
        return defaultInstance;
      }
      case GET_PARSER: {
        Parser<KTVWatchVideoCloseRequest> parser = PARSER;
        if (parser == null) {
          // double-checked lazy creation of the shared parser
          synchronized (KTVWatchVideoCloseRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(111615);
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        Byte memoized = Byte.valueOf((byte)1);
        AppMethodBeat.o(111615);
        return memoized;
      }
      case SET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(111615);
        return null;
      default: {
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(111615);
        throw exception;
      }
    }
  }

  public BaseRequest getBase() {
    AppMethodBeat.i(111516);
    BaseRequest baseRequest = this.base_;
    if (baseRequest == null)
      baseRequest = BaseRequest.getDefaultInstance(); 
    AppMethodBeat.o(111516);
    return baseRequest;
  }

  public String getKtvToken() {
    return this.ktvToken_;
  }

  public ByteString getKtvTokenBytes() {
    AppMethodBeat.i(111539);
    ByteString byteString = ByteString.copyFromUtf8(this.ktvToken_);
    AppMethodBeat.o(111539);
    return byteString;
  }

  public boolean hasBase() {
    boolean bool;
    if (this.base_ != null) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }

  public static Builder newBuilder(KTVWatchVideoCloseRequest paramKTVWatchVideoCloseRequest) {
    AppMethodBeat.i(111607);
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder(paramKTVWatchVideoCloseRequest);
    AppMethodBeat.o(111607);
    return builder;
  }

  public static KTVWatchVideoCloseRequest parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111590);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111590);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111559);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
    AppMethodBeat.o(111559);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(ByteString paramByteString) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111561);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
    AppMethodBeat.o(111561);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111564);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
    AppMethodBeat.o(111564);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111566);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
    AppMethodBeat.o(111566);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111572);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
    AppMethodBeat.o(111572);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(InputStream paramInputStream) throws IOException {
    AppMethodBeat.i(111576);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(111576);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111580);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111580);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(CodedInputStream paramCodedInputStream) throws IOException {
    AppMethodBeat.i(111594);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
    AppMethodBeat.o(111594);
    return kTVWatchVideoCloseRequest;
  }

  public static KTVWatchVideoCloseRequest parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111598);
    KTVWatchVideoCloseRequest kTVWatchVideoCloseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111598);
    return kTVWatchVideoCloseRequest;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoCloseRequest, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(KTVWatchVideoCloseRequest.DEFAULT_INSTANCE);
      AppMethodBeat.i(111497);
      AppMethodBeat.o(111497);
    }

    public Builder setBase(BaseRequest param1BaseRequest) {
      AppMethodBeat.i(111509);
      copyOnWrite();
      this.instance.setBase(param1BaseRequest);
      AppMethodBeat.o(111509);
      return this;
    }

    public Builder setKtvToken(String param1String) {
      AppMethodBeat.i(111538);
      copyOnWrite();
      this.instance.setKtvToken(param1String);
      AppMethodBeat.o(111538);
      return this;
    }
  }
}
