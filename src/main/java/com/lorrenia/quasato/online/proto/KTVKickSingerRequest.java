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

public  final class KTVKickSingerRequest extends
    GeneratedMessageLite<
        KTVKickSingerRequest, KTVKickSingerRequest.Builder> implements
    MessageLiteOrBuilder {
  private KTVKickSingerRequest() {
    roomToken_ = "";
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;
  /**
   * <code>BaseRequest base = 1;</code>
   */
  public BaseRequest getBase() {
    AppMethodBeat.i(108862);
    BaseRequest baseRequest = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(108862);
    return baseRequest;
  }
  /**
   * <code>BaseRequest base = 1;</code>
   */
  public boolean hasBase() {
    return base_ != null;
  }
  /**
   * <code>BaseRequest base = 1;</code>
   */
  private void setBase(BaseRequest value) {
    AppMethodBeat.i(108867);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(108867);
}
  /**
   * <code>BaseRequest base = 1;</code>
   * Merges into the current value unless it is unset or the default instance.
   */
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(108873);
    value.getClass();
    if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
      BaseRequest.Builder builder = BaseRequest.newBuilder(base_);
      builder.mergeFrom(value);
      base_ = (BaseRequest) builder.buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(108873);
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
   */
  public String getRoomToken() {
    return roomToken_;
  }
  /**
   * <code>string room_token = 2;</code>
   */
  public ByteString
      getRoomTokenBytes() {
    AppMethodBeat.i(108885);
    ByteString bytes = ByteString.copyFromUtf8(roomToken_);
    AppMethodBeat.o(108885);
    return bytes;
  }
  /**
   * <code>string room_token = 2;</code>
   */
  private void setRoomToken(
      String value) {
    AppMethodBeat.i(108891);
    value.getClass();
  roomToken_ = value;
      AppMethodBeat.o(108891);
}
  /**
   * <code>string room_token = 2;</code>
   */
  private void clearRoomToken() {
    AppMethodBeat.i(108897);

    roomToken_ = getDefaultInstance().getRoomToken();
    AppMethodBeat.o(108897);
}
  /**
   * <code>string room_token = 2;</code>
   */
  private void setRoomTokenBytes(
      ByteString value) {
    AppMethodBeat.i(108902);
    AbstractMessageLite.checkByteStringIsUtf8(value);
    roomToken_ = value.toStringUtf8();
    AppMethodBeat.o(108902);
}

  public static final int SINGING_ID_FIELD_NUMBER = 3;
  private long singingId_;
  /**
   * <code>int64 singing_id = 3;</code>
   * @return The singingId.
   */
  public long getSingingId() {
    return singingId_;
  }
  /**
   * <code>int64 singing_id = 3;</code>
   * @param value The singingId to set.
   */
  private void setSingingId(long value) {
    
    singingId_ = value;
  }
  /**
   * <code>int64 singing_id = 3;</code>
   */
  private void clearSingingId() {

    singingId_ = 0L;
  }

  public static KTVKickSingerRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108921);
    KTVKickSingerRequest kTVKickSingerRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108921);
    return kTVKickSingerRequest;
  }
  public static KTVKickSingerRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108925);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108925);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108930);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108930);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108936);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108936);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108939);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108939);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(108943);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108943);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(108947);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108947);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(108952);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108952);
    return request;
  }
  public static KTVKickSingerRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(108957);
    KTVKickSingerRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108957);
    return request;
  }
  public static KTVKickSingerRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(108963);
    KTVKickSingerRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108963);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(108968);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108968);
    return request;
  }
  public static KTVKickSingerRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(108975);
    KTVKickSingerRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108975);
    return request;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(108980);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(108980);
    return builder;
  }
  public static Builder newBuilder(KTVKickSingerRequest prototype) {
    AppMethodBeat.i(108986);
    Builder builder = (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
    AppMethodBeat.o(108986);
    return builder;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        KTVKickSingerRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using com.lorrenia.quasato.online.proto.KTVKickSingerRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(108834);
      AppMethodBeat.o(108834);
    }

    /**
     * <code>BaseRequest base = 1;</code>
     */
    public Builder setBase(BaseRequest value) {
      AppMethodBeat.i(108852);
      copyOnWrite();
      instance.setBase(value);

      AppMethodBeat.o(108852);
      return this;
    }
    /**
     * <code>string room_token = 2;</code>
     */
    public Builder setRoomToken(
        String value) {
      AppMethodBeat.i(108881);
      copyOnWrite();
      instance.setRoomToken(value);

      AppMethodBeat.o(108881);
      return this;
    }

    /**
     * <code>int64 singing_id = 3;</code>
     * @param value The singingId to set.
     */
    public Builder setSingingId(long value) {
      AppMethodBeat.i(108904);
      copyOnWrite();
      instance.setSingingId(value);

      AppMethodBeat.o(108904);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(108994);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KTVKickSingerRequest request = new KTVKickSingerRequest();
        AppMethodBeat.o(108994);
        return request;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(108994);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "roomToken_",
            "singingId_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003" +
              "\u0003";
          Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
      AppMethodBeat.o(108994);
      return newMessageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        AppMethodBeat.o(108994);
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<KTVKickSingerRequest> parser = PARSER;
        if (parser == null) {
          synchronized (KTVKickSingerRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
      AppMethodBeat.o(108994);
      return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(108994);
        return Byte.valueOf((byte) 1);
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(108994);
        return null;
    }
    }
    UnsupportedOperationException exception = new UnsupportedOperationException();
    AppMethodBeat.o(108994);
    throw exception;
  }

  private static final KTVKickSingerRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(109045);
    DEFAULT_INSTANCE = new KTVKickSingerRequest();
    GeneratedMessageLite.registerDefaultInstance(
        KTVKickSingerRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(109045);
  }

  public static KTVKickSingerRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<KTVKickSingerRequest> PARSER;

  public static Parser<KTVKickSingerRequest> parser() {
    AppMethodBeat.i(109004);
    Parser<KTVKickSingerRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(109004);
    return parserForType;
  }
}
