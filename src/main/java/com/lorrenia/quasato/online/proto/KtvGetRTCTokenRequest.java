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

public final class KtvGetRTCTokenRequest extends
    GeneratedMessageLite<KtvGetRTCTokenRequest, KtvGetRTCTokenRequest.Builder> implements
    MessageLiteOrBuilder {

  public static final int BASE_FIELD_NUMBER = 1;
  public static final int CHANNEL_FIELD_NUMBER = 5;
  private static final KtvGetRTCTokenRequest DEFAULT_INSTANCE;
  public static final int STREAM_TYPE_FIELD_NUMBER = 2;
  public static final int SCENARIO_FIELD_NUMBER = 3;
  public static final int UID_FIELD_NUMBER = 4;
  private static volatile Parser<KtvGetRTCTokenRequest> PARSER;
  private BaseRequest base_;
  private String streamType_ = "";
  private String scenario_ = "";
  private long uid_;
  private String channel_ = "";

  static {
    AppMethodBeat.i(112283);
    KtvGetRTCTokenRequest defaultInstance = new KtvGetRTCTokenRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(KtvGetRTCTokenRequest.class, defaultInstance);
    AppMethodBeat.o(112283);
  }

  private KtvGetRTCTokenRequest() {
  }

  private void clearBase() {
    this.base_ = null;
  }

  private void clearChannel() {
    AppMethodBeat.i(112118);
    this.channel_ = getDefaultInstance().getChannel();
    AppMethodBeat.o(112118);
  }

  private void clearScenario() {
    AppMethodBeat.i(112085);
    this.scenario_ = getDefaultInstance().getScenario();
    AppMethodBeat.o(112085);
  }

  private void clearStreamType() {
    AppMethodBeat.i(112061);
    this.streamType_ = getDefaultInstance().getStreamType();
    AppMethodBeat.o(112061);
  }

  private void clearUid() {
    this.uid_ = 0L;
  }

  public static KtvGetRTCTokenRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeBase(BaseRequest request) {
    AppMethodBeat.i(112043);
    request.getClass();
    BaseRequest baseRequest = this.base_;
    if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
      BaseRequest.Builder newBuilder = BaseRequest.newBuilder(this.base_);
      newBuilder.mergeFrom(request);
      this.base_ = (BaseRequest) newBuilder.buildPartial();
    } else {
      this.base_ = request;
    }
    AppMethodBeat.o(112043);
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(112193);
    Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(112193);
    return createBuilder;
  }

  public static KtvGetRTCTokenRequest parseDelimitedFrom(InputStream inputStream)
      throws IOException {
    AppMethodBeat.i(112170);
    KtvGetRTCTokenRequest parseDelimitedFrom = GeneratedMessageLite
        .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    AppMethodBeat.o(112170);
    return parseDelimitedFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(ByteBuffer byteBuffer)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112132);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, byteBuffer);
    AppMethodBeat.o(112132);
    return parseFrom;
  }

  public static Parser<KtvGetRTCTokenRequest> parser() {
    AppMethodBeat.i(112219);
    Parser<KtvGetRTCTokenRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(112219);
    return parserForType;
  }

  private void setBase(BaseRequest request) {
    AppMethodBeat.i(112037);
    request.getClass();
    this.base_ = request;
    AppMethodBeat.o(112037);
  }

  private void setChannel(String value) {
    AppMethodBeat.i(112113);
    value.getClass();
    this.channel_ = value;
    AppMethodBeat.o(112113);
  }

  private void setChannelBytes(ByteString bytes) {
    AppMethodBeat.i(112126);
    GeneratedMessageLite.checkByteStringIsUtf8(bytes);
    this.channel_ = bytes.toStringUtf8();
    AppMethodBeat.o(112126);
  }

  private void setScenario(String value) {
    AppMethodBeat.i(112080);
    value.getClass();
    this.scenario_ = value;
    AppMethodBeat.o(112080);
  }

  private void setScenarioBytes(ByteString bytes) {
    AppMethodBeat.i(112088);
    GeneratedMessageLite.checkByteStringIsUtf8(bytes);
    this.scenario_ = bytes.toStringUtf8();
    AppMethodBeat.o(112088);
  }

  private void setStreamType(String value) {
    AppMethodBeat.i(112058);
    value.getClass();
    this.streamType_ = value;
    AppMethodBeat.o(112058);
  }

  private void setStreamTypeBytes(ByteString bytes) {
    AppMethodBeat.i(112066);
    GeneratedMessageLite.checkByteStringIsUtf8(bytes);
    this.streamType_ = bytes.toStringUtf8();
    AppMethodBeat.o(112066);
  }

  private void setUid(long uid) {
    this.uid_ = uid;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj,
      Object obj2) {
    AppMethodBeat.i(112214);
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        KtvGetRTCTokenRequest ktvGetRTCTokenRequest = new KtvGetRTCTokenRequest();
        AppMethodBeat.o(112214);
        return ktvGetRTCTokenRequest;
      case NEW_BUILDER:
        Builder builder = new Builder();
        AppMethodBeat.o(112214);
        return builder;
      case BUILD_MESSAGE_INFO:
        // Field layout for the lite runtime: base, streamType, scenario, uid, channel.
        Object objectInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208\u0004\u0003\u0005\u0208",
            new Object[]{"base_", "streamType_", "scenario_", "uid_", "channel_"});
        AppMethodBeat.o(112214);
        return objectInfo;
      case GET_DEFAULT_INSTANCE:
        KtvGetRTCTokenRequest ktvGetRTCTokenRequest2 = DEFAULT_INSTANCE;
        AppMethodBeat.o(112214);
        return ktvGetRTCTokenRequest2;
      case GET_PARSER:
        Parser<KtvGetRTCTokenRequest> parser = PARSER;
        if (parser == null) {
          synchronized (KtvGetRTCTokenRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(112214);
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        Byte b = (byte) 1;
        AppMethodBeat.o(112214);
        return b;
      case SET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(112214);
        return null;
      default:
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(112214);
        throw unsupportedOperationException;
    }
  }

  public BaseRequest getBase() {
    AppMethodBeat.i(112033);
    BaseRequest baseRequest = this.base_;
    if (baseRequest == null) {
      baseRequest = BaseRequest.getDefaultInstance();
    }
    AppMethodBeat.o(112033);
    return baseRequest;
  }

  public String getChannel() {
    return this.channel_;
  }

  public ByteString getChannelBytes() {
    AppMethodBeat.i(112109);
    ByteString bytes = ByteString.copyFromUtf8(this.channel_);
    AppMethodBeat.o(112109);
    return bytes;
  }

  public String getScenario() {
    return this.scenario_;
  }

  public ByteString getScenarioBytes() {
    AppMethodBeat.i(112076);
    ByteString bytes = ByteString.copyFromUtf8(this.scenario_);
    AppMethodBeat.o(112076);
    return bytes;
  }

  public String getStreamType() {
    return this.streamType_;
  }

  public ByteString getStreamTypeBytes() {
    AppMethodBeat.i(112054);
    ByteString bytes = ByteString.copyFromUtf8(this.streamType_);
    AppMethodBeat.o(112054);
    return bytes;
  }

  public long getUid() {
    return this.uid_;
  }

  public boolean hasBase() {
    return this.base_ != null;
  }

  public static Builder newBuilder(KtvGetRTCTokenRequest ktvGetRTCTokenRequest) {
    AppMethodBeat.i(112200);
    Builder createBuilder = DEFAULT_INSTANCE.createBuilder(ktvGetRTCTokenRequest);
    AppMethodBeat.o(112200);
    return createBuilder;
  }

  public static KtvGetRTCTokenRequest parseDelimitedFrom(InputStream inputStream,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(112175);
    KtvGetRTCTokenRequest parseDelimitedFrom = GeneratedMessageLite
        .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    AppMethodBeat.o(112175);
    return parseDelimitedFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(ByteBuffer byteBuffer,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(112135);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    AppMethodBeat.o(112135);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(ByteString bytes)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112138);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, bytes);
    AppMethodBeat.o(112138);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(ByteString bytes,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(112144);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    AppMethodBeat.o(112144);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112149);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(112149);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(112153);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(112153);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(InputStream inputStream)
      throws IOException {
    AppMethodBeat.i(112159);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, inputStream);
    AppMethodBeat.o(112159);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(InputStream inputStream,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(112165);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    AppMethodBeat.o(112165);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(112183);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(112183);
    return parseFrom;
  }

  public static KtvGetRTCTokenRequest parseFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(112190);
    KtvGetRTCTokenRequest parseFrom = GeneratedMessageLite
        .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(112190);
    return parseFrom;
  }

  /**
   * Builder for {@link KtvGetRTCTokenRequest}.
   */
  public static final class Builder
      extends GeneratedMessageLite.Builder<KtvGetRTCTokenRequest, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(KtvGetRTCTokenRequest.DEFAULT_INSTANCE);
      AppMethodBeat.i(112015);
      AppMethodBeat.o(112015);
    }

    public Builder setChannel(String value) {
      AppMethodBeat.i(112115);
      copyOnWrite();
      this.instance.setChannel(value);
      AppMethodBeat.o(112115);
      return this;
    }

    public Builder setBase(BaseRequest request) {
      AppMethodBeat.i(112026);
      copyOnWrite();
      this.instance.setBase(request);
      AppMethodBeat.o(112026);
      return this;
    }

    public Builder setScenario(String value) {
      AppMethodBeat.i(112077);
      copyOnWrite();
      this.instance.setScenario(value);
      AppMethodBeat.o(112077);
      return this;
    }

    public Builder setUid(long uid) {
      AppMethodBeat.i(112096);
      copyOnWrite();
      this.instance.setUid(uid);
      AppMethodBeat.o(112096);
      return this;
    }

    public Builder setStreamType(String value) {
      AppMethodBeat.i(112052);
      copyOnWrite();
      this.instance.setStreamType(value);
      AppMethodBeat.o(112052);
      return this;
    }
  }
}
