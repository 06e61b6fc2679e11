package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public  final class KTVSeatTurntableBeginRequest extends
        com.google.protobuf.GeneratedMessageLite<
            KTVSeatTurntableBeginRequest, KTVSeatTurntableBeginRequest.Builder> implements
        MessageLiteOrBuilder {
  private KTVSeatTurntableBeginRequest() {
    roomToken_ = "";
    turntableId_ = "";
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;
  /**
   * <code>BaseRequest base = 1;</code>
   * @return the base.
   */
  public BaseRequest getBase() {
    AppMethodBeat.i(110819);
    BaseRequest base = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(110819);
    return base;
  }
  /**
   * <code>BaseRequest base = 1;</code>
   * @return whether the base field is set.
   */
  public boolean hasBase() {
    return base_ != null;
  }
  /**
   * <code>BaseRequest base = 1;</code>
   */
  private void setBase(BaseRequest value) {
    AppMethodBeat.i(110823);
    value.getClass();
    base_ = value;
    AppMethodBeat.o(110823);
  }
  /**
   * <code>BaseRequest base = 1;</code>
   */
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(110828);
    value.getClass();
    if (base_ != null &&
        base_ != BaseRequest.getDefaultInstance()) {
      base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(110828);
  }
  /**
   * <code>BaseRequest base = 1;</code>
   */
  private void clearBase() {  base_ = null;
  }

  public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
  private String roomToken_;
  /**
   * <code>string room_token = 2;</code>
   * @return The roomToken.
   */
  public String getRoomToken() {
    return roomToken_;
  }
  /**
   * <code>string room_token = 2;</code>
   * @return The bytes for roomToken.
   */
  public com.google.protobuf.ByteString
      getRoomTokenBytes() {
    AppMethodBeat.i(110840);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
    AppMethodBeat.o(110840);
    return bytes;
  }
  /**
   * <code>string room_token = 2;</code>
   * @param value The roomToken to set.
   */
  private void setRoomToken(
      String value) {
    AppMethodBeat.i(110843);
    value.getClass();
    roomToken_ = value;
    AppMethodBeat.o(110843);
  }
  /**
   * <code>string room_token = 2;</code>
   */
  private void clearRoomToken() {
    AppMethodBeat.i(110846);
    roomToken_ = getDefaultInstance().getRoomToken();
    AppMethodBeat.o(110846);
  }
  /**
   * <code>string room_token = 2;</code>
   * @param value The bytes for roomToken to set.
   */
  private void setRoomTokenBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(110851);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    roomToken_ = value.toStringUtf8();
    AppMethodBeat.o(110851);
  }

  public static final int TURNTABLE_ID_FIELD_NUMBER = 3;
  private String turntableId_;
  /**
   * <code>string turntable_id = 3;</code>
   * @return The turntableId.
   */
  public String getTurntableId() {
    return turntableId_;
  }
  /**
   * <code>string turntable_id = 3;</code>
   * @return The bytes for turntableId.
   */
  public com.google.protobuf.ByteString
      getTurntableIdBytes() {
    AppMethodBeat.i(110860);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(turntableId_);
    AppMethodBeat.o(110860);
    return bytes;
  }
  /**
   * <code>string turntable_id = 3;</code>
   * @param value The turntableId to set.
   */
  private void setTurntableId(
      String value) {
    AppMethodBeat.i(110866);
    value.getClass();
    turntableId_ = value;
    AppMethodBeat.o(110866);
  }
  /**
   * <code>string turntable_id = 3;</code>
   */
  private void clearTurntableId() {
    AppMethodBeat.i(110871);
    turntableId_ = getDefaultInstance().getTurntableId();
    AppMethodBeat.o(110871);
  }
  /**
   * <code>string turntable_id = 3;</code>
   * @param value The bytes for turntableId to set.
   */
  private void setTurntableIdBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(110874);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    turntableId_ = value.toStringUtf8();
    AppMethodBeat.o(110874);
  }

  public static KTVSeatTurntableBeginRequest parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110881);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    AppMethodBeat.o(110881);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110884);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(110884);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110890);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    AppMethodBeat.o(110890);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110894);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(110894);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110899);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    AppMethodBeat.o(110899);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(110904);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(110904);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(110909);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    AppMethodBeat.o(110909);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(110915);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(110915);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(110919);
    KTVSeatTurntableBeginRequest parseFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(110919);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(110923);
    KTVSeatTurntableBeginRequest parseFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(110923);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(110930);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    AppMethodBeat.o(110930);
    return parseFrom;
  }
  public static KTVSeatTurntableBeginRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(110936);
    KTVSeatTurntableBeginRequest parseFrom = com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(110936);
    return parseFrom;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(110942);
    Builder createBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(110942);
    return createBuilder;
  }
  public static Builder newBuilder(KTVSeatTurntableBeginRequest prototype) {
    AppMethodBeat.i(110946);
    Builder createBuilder1 = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(110946);
    return createBuilder1;
  }

  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  KTVSeatTurntableBeginRequest, Builder> implements
          MessageLiteOrBuilder {
    // Construct using com.lorrenia.quasato.online.proto.KTVSeatTurntableBeginRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(110807);
      AppMethodBeat.o(110807);
    }

    /**
     * <code>BaseRequest base = 1;</code>
     */
    public Builder setBase(BaseRequest value) {
      AppMethodBeat.i(110826);
      copyOnWrite();
      instance.setBase(value);
      AppMethodBeat.o(110826);
      return this;
    }

    /**
     * <code>string room_token = 2;</code>
     * @param value The roomToken to set.
     * @return This builder for chaining.
     */
    public Builder setRoomToken(
            String value) {
      AppMethodBeat.i(110876);
      copyOnWrite();
      instance.setRoomToken(value);
      AppMethodBeat.o(110876);
      return this;
    }

    /**
     * <code>string turntable_id = 3;</code>
     * @param value The turntableId to set.
     * @return This builder for chaining.
     */
    public Builder setTurntableId(
            String value) {
      AppMethodBeat.i(110920);
      copyOnWrite();
      instance.setTurntableId(value);
      AppMethodBeat.o(110920);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(110955);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KTVSeatTurntableBeginRequest kTVSeatTurntableBeginRequest = new KTVSeatTurntableBeginRequest();
        AppMethodBeat.o(110955);
        return kTVSeatTurntableBeginRequest;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(110955);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "roomToken_",
            "turntableId_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208";
          Object newMessageInfo = com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(110955);
          return newMessageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        KTVSeatTurntableBeginRequest kTVSeatTurntableBeginRequest2 = DEFAULT_INSTANCE;
        AppMethodBeat.o(110955);
        return kTVSeatTurntableBeginRequest2;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KTVSeatTurntableBeginRequest> parser = PARSER;
        if (parser == null) {
          // Lazily create the shared parser with double-checked locking
          synchronized (KTVSeatTurntableBeginRequest.class) {
            try {
              parser = PARSER;
              if (parser == null) {
                parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<KTVSeatTurntableBeginRequest>(
                      DEFAULT_INSTANCE);
                PARSER = parser;
              }
            } catch (Throwable e) {
              AppMethodBeat.o(110955);
              throw e;
            }
          }
        }
        AppMethodBeat.o(110955);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
        Object valueOf = (byte) 1;
      AppMethodBeat.o(110955);
      return valueOf;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(110955);
      return null;
    }
    }
    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
    AppMethodBeat.o(110955);
    throw unsupportedOperationException;
  }

  private static final KTVSeatTurntableBeginRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(111007);
    KTVSeatTurntableBeginRequest kTVSeatTurntableBeginRequest = new KTVSeatTurntableBeginRequest();
    DEFAULT_INSTANCE = kTVSeatTurntableBeginRequest;
    GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableBeginRequest.class, kTVSeatTurntableBeginRequest);
    AppMethodBeat.o(111007);
  }

  public static KTVSeatTurntableBeginRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<KTVSeatTurntableBeginRequest> PARSER;

  public static com.google.protobuf.Parser<KTVSeatTurntableBeginRequest> parser() {
    AppMethodBeat.i(110959);
    com.google.protobuf.Parser<KTVSeatTurntableBeginRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(110959);
    return parserForType;
  }
}
