package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;

public final class KtvRoomPkApplyRequest extends com.google.protobuf.GeneratedMessageLite<
    KtvRoomPkApplyRequest, KtvRoomPkApplyRequest.Builder> implements
    MessageLiteOrBuilder {
  private KtvRoomPkApplyRequest() {
    ktvToken_ = "";
    fromUserNick_ = "";
    toUserNick_ = "";
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;

  public BaseRequest getBase() {
    AppMethodBeat.i(112651);
    BaseRequest base = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(112651);
    return base;
  }

  public boolean hasBase() {
    return base_ != null;
  }

  private void setBase(BaseRequest value) {
    AppMethodBeat.i(112666);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(112666);
  }

  @SuppressWarnings("ReferenceEquality")
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(112674);
    value.getClass();
  if (base_ != null &&
        base_ != BaseRequest.getDefaultInstance()) {
      base_ =
        BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(112674);
  }

  private void clearBase() {  base_ = null;
    
  }

  public static final int KTV_TOKEN_FIELD_NUMBER = 2;
  private String ktvToken_;

  public String getKtvToken() {
    return ktvToken_;
  }

  public com.google.protobuf.ByteString
      getKtvTokenBytes() {
    AppMethodBeat.i(112685);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
    AppMethodBeat.o(112685);
    return bytes;
  }

  private void setKtvToken(
      String value) {
    AppMethodBeat.i(112689);
    value.getClass();
  ktvToken_ = value;
    AppMethodBeat.o(112689);
  }

  private void clearKtvToken() {
    AppMethodBeat.i(112694);
    ktvToken_ = getDefaultInstance().getKtvToken();
    AppMethodBeat.o(112694);
  }

  private void setKtvTokenBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(112697);
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ktvToken_ = value.toStringUtf8();
    AppMethodBeat.o(112697);
  }

  public static final int FROM_USER_NICK_FIELD_NUMBER = 3;
  private String fromUserNick_;

  public String getFromUserNick() {
    return fromUserNick_;
  }

  public com.google.protobuf.ByteString
      getFromUserNickBytes() {
    AppMethodBeat.i(112705);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(fromUserNick_);
    AppMethodBeat.o(112705);
    return bytes;
  }

  private void setFromUserNick(
      String value) {
    AppMethodBeat.i(112711);
    value.getClass();
  fromUserNick_ = value;
    AppMethodBeat.o(112711);
  }

  private void clearFromUserNick() {
    AppMethodBeat.i(112714);
    fromUserNick_ = getDefaultInstance().getFromUserNick();
    AppMethodBeat.o(112714);
  }

  private void setFromUserNickBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(112720);
    AbstractMessageLite.checkByteStringIsUtf8(value);
    fromUserNick_ = value.toStringUtf8();
    AppMethodBeat.o(112720);
  }

  public static final int TO_ROOM_ID_FIELD_NUMBER = 4;
  private long toRoomId_;

  public long getToRoomId() {
    return toRoomId_;
  }

  private void setToRoomId(long value) {
    
    toRoomId_ = value;
  }

  private void clearToRoomId() {

    toRoomId_ = 0L;
  }

  public static final int TO_UID_FIELD_NUMBER = 5;
  private long toUid_;

  public long getToUid() {
    return toUid_;
  }

  private void setToUid(long value) {
    
    toUid_ = value;
  }

  private void clearToUid() {

    toUid_ = 0L;
  }

  public static final int TO_USER_NICK_FIELD_NUMBER = 6;
  private String toUserNick_;

  public String getToUserNick() {
    return toUserNick_;
  }

  public com.google.protobuf.ByteString
      getToUserNickBytes() {
    AppMethodBeat.i(112741);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(toUserNick_);
    AppMethodBeat.o(112741);
    return bytes;
  }

  private void setToUserNick(
      String value) {
    AppMethodBeat.i(112743);
    value.getClass();
  toUserNick_ = value;
    AppMethodBeat.o(112743);
  }

  private void clearToUserNick() {
    AppMethodBeat.i(112748);
    toUserNick_ = getDefaultInstance().getToUserNick();
    AppMethodBeat.o(112748);
  }

  private void setToUserNickBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(112752);
    AbstractMessageLite.checkByteStringIsUtf8(value);
    toUserNick_ = value.toStringUtf8();
    AppMethodBeat.o(112752);
  }

  public static final int PK_TYPE_FIELD_NUMBER = 7;
  private int pkType_;

  public int getPkType() {
    return pkType_;
  }

  private void setPkType(int value) {
    
    pkType_ = value;
  }

  private void clearPkType() {

    pkType_ = 0;
  }

  public static final int PK_DURATION_FIELD_NUMBER = 8;
  private long pkDuration_;

  public long getPkDuration() {
    return pkDuration_;
  }

  private void setPkDuration(long value) {
    
    pkDuration_ = value;
  }

  private void clearPkDuration() {

    pkDuration_ = 0L;
  }

  public static final int TRY_TIME_FIELD_NUMBER = 9;
  private int tryTime_;

  public int getTryTime() {
    return tryTime_;
  }

  private void setTryTime(int value) {
    
    tryTime_ = value;
  }

  private void clearTryTime() {

    tryTime_ = 0;
  }

  public static KtvRoomPkApplyRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112783);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(112783);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112787);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(112787);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112792);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(112792);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112799);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(112799);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112803);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(112803);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(112810);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(112810);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      InputStream input)
      throws IOException {
    AppMethodBeat.i(112815);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(112815);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(112826);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(112826);
    return request;
  }
  public static KtvRoomPkApplyRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(112833);
    KtvRoomPkApplyRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(112833);
    return request;
  }
  public static KtvRoomPkApplyRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(112837);
    KtvRoomPkApplyRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(112837);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(112842);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(112842);
    return request;
  }
  public static KtvRoomPkApplyRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(112851);
    KtvRoomPkApplyRequest request = GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(112851);
    return request;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(112856);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(112856);
    return builder;
  }
  public static Builder newBuilder(KtvRoomPkApplyRequest prototype) {
    AppMethodBeat.i(112865);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(112865);
    return builder;
  }

  /**
   * Builder for {@link KtvRoomPkApplyRequest}.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        KtvRoomPkApplyRequest, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(112637);
      AppMethodBeat.o(112637);
    }

    public Builder setBase(BaseRequest value) {
      AppMethodBeat.i(112655);
      copyOnWrite();
      instance.setBase(value);
      AppMethodBeat.o(112655);
      return this;
    }

    public Builder setKtvToken(
        String value) {
      AppMethodBeat.i(112699);
      copyOnWrite();
      instance.setKtvToken(value);
      AppMethodBeat.o(112699);
      return this;
    }

    public Builder setFromUserNick(
        String value) {
      AppMethodBeat.i(112737);
      copyOnWrite();
      instance.setFromUserNick(value);
      AppMethodBeat.o(112737);
      return this;
    }

    public Builder setToRoomId(long value) {
      AppMethodBeat.i(112756);
      copyOnWrite();
      instance.setToRoomId(value);
      AppMethodBeat.o(112756);
      return this;
    }

    public Builder setToUid(long value) {
      AppMethodBeat.i(112774);
      copyOnWrite();
      instance.setToUid(value);
      AppMethodBeat.o(112774);
      return this;
    }

    public Builder setToUserNick(
        String value) {
      AppMethodBeat.i(112805);
      copyOnWrite();
      instance.setToUserNick(value);
      AppMethodBeat.o(112805);
      return this;
    }

    public Builder setPkType(int value) {
      AppMethodBeat.i(112829);
      copyOnWrite();
      instance.setPkType(value);
      AppMethodBeat.o(112829);
      return this;
    }

    public Builder setPkDuration(long value) {
      AppMethodBeat.i(112846);
      copyOnWrite();
      instance.setPkDuration(value);
      AppMethodBeat.o(112846);
      return this;
    }

    public Builder setTryTime(int value) {
      AppMethodBeat.i(112864);
      copyOnWrite();
      instance.setTryTime(value);
      AppMethodBeat.o(112864);
      return this;
    }
  }

  // Entry point used by the lite runtime for instances, builders, schema and parser.
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(112875);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KtvRoomPkApplyRequest request = new KtvRoomPkApplyRequest();
        AppMethodBeat.o(112875);
        return request;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(112875);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "ktvToken_",
            "fromUserNick_",
            "toRoomId_",
            "toUid_",
            "toUserNick_",
            "pkType_",
            "pkDuration_",
            "tryTime_",
          };
          // Encoded field layout matching the names in objects
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208\u0004" +
              "\u0003\u0005\u0003\u0006\u0208\u0007\u0004\b\u0002\t\u0004";
          Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(112875);
          return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        KtvRoomPkApplyRequest request = DEFAULT_INSTANCE;
        AppMethodBeat.o(112875);
        return request;
      }
      case GET_PARSER: {
        Parser<KtvRoomPkApplyRequest> parser = PARSER;
        if (parser == null) {
          synchronized (KtvRoomPkApplyRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<KtvRoomPkApplyRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(112875);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      Byte initialized = (byte) 1;
      AppMethodBeat.o(112875);
      return initialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(112875);
      return null;
    }
    }
    UnsupportedOperationException exception = new UnsupportedOperationException();
    AppMethodBeat.o(112875);
    throw exception;
  }


  private static final KtvRoomPkApplyRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(113023);
    DEFAULT_INSTANCE = new KtvRoomPkApplyRequest();
    GeneratedMessageLite.registerDefaultInstance(
      KtvRoomPkApplyRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(113023);
  }

  public static KtvRoomPkApplyRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<KtvRoomPkApplyRequest> PARSER;

  public static Parser<KtvRoomPkApplyRequest> parser() {
    AppMethodBeat.i(112882);
    Parser<KtvRoomPkApplyRequest> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(112882);
    return parser;
  }
}
