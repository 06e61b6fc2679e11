package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class KTVGetSingerStreamInfoRequest
    extends com.google.protobuf.GeneratedMessageLite<
        KTVGetSingerStreamInfoRequest, KTVGetSingerStreamInfoRequest.Builder>
    implements
    MessageLiteOrBuilder {
  private KTVGetSingerStreamInfoRequest() {}

  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  public BaseRequest getBase() {
    AppMethodBeat.i(108104);
    BaseRequest result = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(108104);
    return result;
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  public boolean hasBase() {
    return base_ != null;
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void setBase(BaseRequest value) {
    AppMethodBeat.i(108109);
    value.getClass();
    base_ = value;
    AppMethodBeat.o(108109);
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void clearBase() {
    base_ = null;
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(108116);
    value.getClass();
    if (base_ != null &&
      base_ != BaseRequest.getDefaultInstance()) {
      base_ =
        BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(108116);
  }

  public static final int ROOM_ID_FIELD_NUMBER = 2;
  private long roomId_;

  public long getRoomId() {
    return roomId_;
  }

  private void setRoomId(long value) {
    
    roomId_ = value;
  }

  private void clearRoomId() {
    
    roomId_ = 0L;
  }

  public static KTVGetSingerStreamInfoRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108131);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108131);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108136);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108136);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108140);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108140);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108147);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108147);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108154);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(108154);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(108159);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(108159);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(108165);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108165);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(108168);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108168);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(108173);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108173);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(108177);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108177);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(108182);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(108182);
    return result;
  }
  public static KTVGetSingerStreamInfoRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(108189);
    KTVGetSingerStreamInfoRequest result = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(108189);
    return result;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(108193);
    Builder builder = DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(108193);
    return builder;
  }
  public static Builder newBuilder(KTVGetSingerStreamInfoRequest prototype) {
    AppMethodBeat.i(108200);
    Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(108200);
    return builder;
  }

  /**
   * Protobuf type {@code KTVGetSingerStreamInfoRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        KTVGetSingerStreamInfoRequest, Builder>
      implements
      MessageLiteOrBuilder {
    // Construct using KTVGetSingerStreamInfoRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(108086);
      AppMethodBeat.o(108086);
    }


    /**
     * <code>.BaseRequest base = 1;</code>
     */
    public Builder setBase(BaseRequest value) {
      AppMethodBeat.i(108097);
      copyOnWrite();
      instance.setBase(value);
      AppMethodBeat.o(108097);
      return this;
    }

    public Builder setRoomId(long value) {
      AppMethodBeat.i(108117);
      copyOnWrite();
      instance.setRoomId(value);
      AppMethodBeat.o(108117);
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(108205);
    Object result;
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        result = new KTVGetSingerStreamInfoRequest();
        AppMethodBeat.o(108205);
        return result;
      }
      case NEW_BUILDER: {
        result = new Builder();
        AppMethodBeat.o(108205);
        return result;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "roomId_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0003";
          result = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(108205);
          return result;
      }
      case GET_DEFAULT_INSTANCE: {
        result = DEFAULT_INSTANCE;
        AppMethodBeat.o(108205);
        return result;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KTVGetSingerStreamInfoRequest> parser = PARSER;
        if (parser == null) {
          try {
            synchronized (KTVGetSingerStreamInfoRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<KTVGetSingerStreamInfoRequest>(
                    DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          } catch (Throwable e) {
            AppMethodBeat.o(108205);
            throw e;
          }
        }
        AppMethodBeat.o(108205);
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(108205);
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(108205);
        return null;
      }
    }
    UnsupportedOperationException e = new UnsupportedOperationException();
    AppMethodBeat.o(108205);
    throw e;
  }

  private static final KTVGetSingerStreamInfoRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(108247);
    KTVGetSingerStreamInfoRequest defaultInstance = new KTVGetSingerStreamInfoRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      KTVGetSingerStreamInfoRequest.class, defaultInstance);
    AppMethodBeat.o(108247);
  }

  public static KTVGetSingerStreamInfoRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<KTVGetSingerStreamInfoRequest> PARSER;

  public static com.google.protobuf.Parser<KTVGetSingerStreamInfoRequest> parser() {
    AppMethodBeat.i(108212);
    com.google.protobuf.Parser<KTVGetSingerStreamInfoRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(108212);
    return parserForType;
  }
}
