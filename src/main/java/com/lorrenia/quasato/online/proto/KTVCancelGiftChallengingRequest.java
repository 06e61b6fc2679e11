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

public final class KTVCancelGiftChallengingRequest extends
        GeneratedMessageLite<KTVCancelGiftChallengingRequest, KTVCancelGiftChallengingRequest.Builder> implements
        MessageLiteOrBuilder {
  public static final int BASE_FIELD_NUMBER = 1;
  public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
  public static final int CHALLENGE_ID_FIELD_NUMBER = 3;
  public static final int OP_USER_ID_FIELD_NUMBER = 4;
  public static final int OP_USER_NAME_FIELD_NUMBER = 5;
  private static final KTVCancelGiftChallengingRequest DEFAULT_INSTANCE;
  private static volatile Parser<KTVCancelGiftChallengingRequest> PARSER;
  private BaseRequest base_;
  private String roomToken_;
  private long challengeId_;
  private long opUserId_;
  private String opUserName_;

  static {
    AppMethodBeat.i(107700);

    DEFAULT_INSTANCE = new KTVCancelGiftChallengingRequest();

    GeneratedMessageLite.registerDefaultInstance(KTVCancelGiftChallengingRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(107700);
  }

  private KTVCancelGiftChallengingRequest() {
    roomToken_ = "";
    opUserName_ = "";

  }

  private void clearBase() {
    base_ = null;

  }

  private void clearChallengeId() {
    challengeId_ = 0L;

  }

  private void clearOpUserId() {

    opUserId_ = 0L;

  }

  private void clearOpUserName() {
    AppMethodBeat.i(107546);

    opUserName_ = getDefaultInstance().getOpUserName();

    AppMethodBeat.o(107546);
  }

  private void clearRoomToken() {
    AppMethodBeat.i(107500);

    roomToken_ = getDefaultInstance().getRoomToken();

    AppMethodBeat.o(107500);
  }

  public static KTVCancelGiftChallengingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(107480);
    value.getClass();
    if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
      base_ =
              BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(107480);
  }

  public static KTVCancelGiftChallengingRequest.Builder newBuilder() {
    AppMethodBeat.i(107607);
    KTVCancelGiftChallengingRequest.Builder builder =
        (KTVCancelGiftChallengingRequest.Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(107607);
    return builder;
  }

  public static KTVCancelGiftChallengingRequest parseDelimitedFrom(InputStream input) throws IOException {
    AppMethodBeat.i(107592);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(107592);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107558);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(107558);
    return kTVCancelGiftChallengingRequest;
  }

  public static Parser<KTVCancelGiftChallengingRequest> parser() {
    AppMethodBeat.i(107626);
    Parser<KTVCancelGiftChallengingRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(107626);
    return parserForType;
  }

  private void setBase(BaseRequest value) {
    AppMethodBeat.i(107473);
    value.getClass();
    base_ = value;
    AppMethodBeat.o(107473);
  }

  private void setChallengeId(long value) {

    challengeId_ = value;
  }

  private void setOpUserId(long value) {

    opUserId_ = value;
  }

  private void setOpUserName(String value) {
    AppMethodBeat.i(107542);
    value.getClass();

    opUserName_ = value;
    AppMethodBeat.o(107542);
  }

  private void setOpUserNameBytes(ByteString value) {
    AppMethodBeat.i(107552);
    checkByteStringIsUtf8(value);

    opUserName_ = value.toStringUtf8();
    AppMethodBeat.o(107552);
  }

  private void setRoomToken(String value) {
    AppMethodBeat.i(107494);
    value.getClass();

    roomToken_ = value;
    AppMethodBeat.o(107494);
  }

  private void setRoomTokenBytes(ByteString value) {
    AppMethodBeat.i(107506);
    checkByteStringIsUtf8(value);

    roomToken_ = value.toStringUtf8();
    AppMethodBeat.o(107506);
  }

  @Override protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(107619);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        KTVCancelGiftChallengingRequest request = new KTVCancelGiftChallengingRequest();
        AppMethodBeat.o(107619);
        return request;
      }
      case NEW_BUILDER: {
        KTVCancelGiftChallengingRequest.Builder builder = new KTVCancelGiftChallengingRequest.Builder();
        AppMethodBeat.o(107619);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] { "base_", "roomToken_", "challengeId_", "opUserId_", "opUserName_" };
        Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004\u0003\u0005\u0208",
            objects);
        AppMethodBeat.o(107619);
        return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        KTVCancelGiftChallengingRequest request = DEFAULT_INSTANCE;
        AppMethodBeat.o(107619);
        return request;
      }
      case GET_PARSER: {
        Parser<KTVCancelGiftChallengingRequest> parser = PARSER;
        if (parser == null) {
          synchronized (KTVCancelGiftChallengingRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }

        AppMethodBeat.o(107619);
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        Byte initialized = (byte) 1;
        AppMethodBeat.o(107619);
        return initialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(107619);
        return null;
      default: {
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(107619);
        throw e;
      }
    }
  }

  public BaseRequest getBase() {
    AppMethodBeat.i(107471);
    BaseRequest base = base_;
    base = base == null ? BaseRequest.getDefaultInstance() : base;
    AppMethodBeat.o(107471);
    return base;
  }

  public long getChallengeId() {
    return challengeId_;
  }

  public long getOpUserId() {
    return opUserId_;
  }

  public String getOpUserName() {
    return opUserName_;
  }

  public ByteString getOpUserNameBytes() {
    AppMethodBeat.i(107537);
    ByteString bytes = ByteString.copyFromUtf8(opUserName_);
    AppMethodBeat.o(107537);
    return bytes;
  }

  public String getRoomToken() {
    return roomToken_;
  }

  public ByteString getRoomTokenBytes() {
    AppMethodBeat.i(107488);
    ByteString bytes = ByteString.copyFromUtf8(roomToken_);
    AppMethodBeat.o(107488);
    return bytes;
  }

  public boolean hasBase() {
    boolean hasBase;
    if (base_ != null) {
      hasBase = true;
    } else {
      hasBase = false;
    }

    return hasBase;
  }

  public static KTVCancelGiftChallengingRequest.Builder newBuilder(
      KTVCancelGiftChallengingRequest prototype) {
    AppMethodBeat.i(107611);
    KTVCancelGiftChallengingRequest.Builder builder =
        (KTVCancelGiftChallengingRequest.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(107611);
    return builder;
  }

  public static KTVCancelGiftChallengingRequest parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(107595);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(107595);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107563);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(107563);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107568);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(107568);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107573);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(107573);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107577);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(107577);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    AppMethodBeat.i(107583);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(107583);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(InputStream input) throws IOException {
    AppMethodBeat.i(107586);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(107586);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(107590);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest =  GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(107590);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(CodedInputStream input) throws IOException {
    AppMethodBeat.i(107597);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(107597);
    return kTVCancelGiftChallengingRequest;
  }

  public static KTVCancelGiftChallengingRequest parseFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    AppMethodBeat.i(107602);
    KTVCancelGiftChallengingRequest kTVCancelGiftChallengingRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(107602);
    return kTVCancelGiftChallengingRequest;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<KTVCancelGiftChallengingRequest, KTVCancelGiftChallengingRequest.Builder>
      implements MessageLiteOrBuilder {
    private Builder() {
      super(KTVCancelGiftChallengingRequest.DEFAULT_INSTANCE);
      AppMethodBeat.i(107459);
      AppMethodBeat.o(107459);
    }

    public KTVCancelGiftChallengingRequest.Builder setBase(BaseRequest value) {
      AppMethodBeat.i(107467);
      copyOnWrite();
      this.instance.setBase(value);
      AppMethodBeat.o(107467);
      return this;
    }

    public KTVCancelGiftChallengingRequest.Builder setChallengeId(long value) {
      AppMethodBeat.i(107515);
      copyOnWrite();
      this.instance.setChallengeId(value);
      AppMethodBeat.o(107515);
      return this;
    }

    public KTVCancelGiftChallengingRequest.Builder setOpUserId(long value) {
      AppMethodBeat.i(107525);
      copyOnWrite();
      this.instance.setOpUserId(value);
      AppMethodBeat.o(107525);
      return this;
    }

    public KTVCancelGiftChallengingRequest.Builder setOpUserName(String value) {
      AppMethodBeat.i(107543);
      copyOnWrite();
      this.instance.setOpUserName(value);
      AppMethodBeat.o(107543);
      return this;
    }

    public KTVCancelGiftChallengingRequest.Builder setRoomToken(String value) {
      AppMethodBeat.i(107490);
      copyOnWrite();
      this.instance.setRoomToken(value);
      AppMethodBeat.o(107490);
      return this;
    }
  }
}
