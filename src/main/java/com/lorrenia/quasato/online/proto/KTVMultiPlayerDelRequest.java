package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code KTVMultiPlayerDelRequest}
 */
public  final class KTVMultiPlayerDelRequest extends
    com.google.protobuf.GeneratedMessageLite<
        KTVMultiPlayerDelRequest, KTVMultiPlayerDelRequest.Builder> implements
    MessageLiteOrBuilder {
  private KTVMultiPlayerDelRequest() {
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  public boolean hasBase() {
    return base_ != null;
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  public BaseRequest getBase() {
    AppMethodBeat.i(109540);
    BaseRequest result = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(109540);
    return result;
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void setBase(BaseRequest value) {
    AppMethodBeat.i(109544);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(109544);
    }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(109549);
    value.getClass();
  if (base_ != null &&
        base_ != BaseRequest.getDefaultInstance()) {
      GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(base_);
      builder.mergeFrom(value);
      base_ =
        (BaseRequest) ((BaseRequest.Builder) builder).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(109549);
  }
  /**
   * <code>.BaseRequest base = 1;</code>
   */
  private void clearBase() { base_ = null;
    
  }

  public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
  private String roomToken_ = "";
  /**
   * <code>string roomToken = 2;</code>
   */
  public String getRoomToken() {
    return roomToken_;
  }
  /**
   * <code>string roomToken = 2;</code>
   */
  public com.google.protobuf.ByteString
      getRoomTokenBytes() {
    AppMethodBeat.i(109561);
    com.google.protobuf.ByteString result = com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
    AppMethodBeat.o(109561);
    return result;
  }
  /**
   * <code>string roomToken = 2;</code>
   */
  private void setRoomToken(
      String value) {
    AppMethodBeat.i(109564);
    value.getClass();
  
    roomToken_ = value;
    AppMethodBeat.o(109564);
  }
  /**
   * <code>string roomToken = 2;</code>
   */
  private void clearRoomToken() {
    AppMethodBeat.i(109569);
    roomToken_ = getDefaultInstance().getRoomToken();
    AppMethodBeat.o(109569);
  }
  /**
   * <code>string roomToken = 2;</code>
   */
  private void setRoomTokenBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(109575);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    roomToken_ = value.toStringUtf8();
    AppMethodBeat.o(109575);
  }

  public static final int PLAY_ID_FIELD_NUMBER = 3;
  private int playId_;
  /**
   * <code>uint32 playId = 3;</code>
   */
  public int getPlayId() {
    return playId_;
  }
  /**
   * <code>uint32 playId = 3;</code>
   */
  private void setPlayId(int value) {
    
    playId_ = value;
  }
  /**
   * <code>uint32 playId = 3;</code>
   */
  private void clearPlayId() {
    
    playId_ = 0;
  }

  public static final int DEL_ALL_FIELD_NUMBER = 4;
  private boolean delAll_;
  /**
   * <code>bool delAll = 4;</code>
   */
  public boolean getDelAll() {
    return delAll_;
  }
  /**
   * <code>bool delAll = 4;</code>
   */
  private void setDelAll(boolean value) {
    
    delAll_ = value;
  }
  /**
   * <code>bool delAll = 4;</code>
   */
  private void clearDelAll() {
    
    delAll_ = false;
  }

  public static KTVMultiPlayerDelRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109599);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(109599);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109606);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(109606);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109610);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(109610);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109615);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(109615);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109619);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(109619);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(109625);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(109625);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(109632);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(109632);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(109636);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(109636);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(109641);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(109641);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(109646);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(109646);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(109651);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(109651);
    return result;
  }
  public static KTVMultiPlayerDelRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(109655);
    KTVMultiPlayerDelRequest result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(109655);
    return result;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(109658);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(109658);
    return builder;
  }
  public static Builder newBuilder(KTVMultiPlayerDelRequest prototype) {
    AppMethodBeat.i(109661);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(109661);
    return builder;
  }

  /**
   * Protobuf type {@code KTVMultiPlayerDelRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        KTVMultiPlayerDelRequest, KTVMultiPlayerDelRequest.Builder> implements
      MessageLiteOrBuilder {
    // Construct using KTVMultiPlayerDelRequest.newBuilder()
    private Builder() {
      super(KTVMultiPlayerDelRequest.DEFAULT_INSTANCE);
      AppMethodBeat.i(109515);
      AppMethodBeat.o(109515);
    }


    /**
     * <code>.BaseRequest base = 1;</code>
     */
    public Builder setBase(BaseRequest value) {
      AppMethodBeat.i(109528);
      copyOnWrite();
      instance.setBase(value);
      AppMethodBeat.o(109528);
      return this;
    }
    /**
     * <code>string roomToken = 2;</code>
     */
    public Builder setRoomToken(
        String value) {
      AppMethodBeat.i(109558);
      copyOnWrite();
      instance.setRoomToken(value);
      AppMethodBeat.o(109558);
      return this;
    }
    /**
     * <code>uint32 playId = 3;</code>
     */
    public Builder setPlayId(
        int value) {
      AppMethodBeat.i(109577);
      copyOnWrite();
      instance.setPlayId(value);
      AppMethodBeat.o(109577);
      return this;
    }
    /**
     * <code>bool delAll = 4;</code>
     */
    public Builder setDelAll(
        boolean value) {
      AppMethodBeat.i(109589);
      copyOnWrite();
      instance.setDelAll(value);
      AppMethodBeat.o(109589);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(109668);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KTVMultiPlayerDelRequest instance = new KTVMultiPlayerDelRequest();
        AppMethodBeat.o(109668);
        return instance;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(109668);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "roomToken_",
            "playId_",
            "delAll_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208" +
              "\u0003\u000b\u0004\u0007";
          Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(109668);
          return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        AppMethodBeat.o(109668);
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KTVMultiPlayerDelRequest> parser = PARSER;
        if (parser == null) {
          synchronized (KTVMultiPlayerDelRequest.class) {
            try {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<KTVMultiPlayerDelRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            } catch (Throwable e) {
              AppMethodBeat.o(109668);
              throw e;
            }
          }
        }
        AppMethodBeat.o(109668);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(109668);
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(109668);
      return null;
    }
    }
    UnsupportedOperationException e = new UnsupportedOperationException();
    AppMethodBeat.o(109668);
    throw e;
  }


  private static final KTVMultiPlayerDelRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(109736);
    DEFAULT_INSTANCE = new KTVMultiPlayerDelRequest();
    GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerDelRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(109736);
  }

  public static KTVMultiPlayerDelRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<KTVMultiPlayerDelRequest> PARSER;

  public static Parser<KTVMultiPlayerDelRequest> parser() {
    AppMethodBeat.i(109676);
    Parser<KTVMultiPlayerDelRequest> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(109676);
    return parser;
  }
}
