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

public final class UserBanNotifyMessage extends
    GeneratedMessageLite<UserBanNotifyMessage,
        UserBanNotifyMessage.Builder> implements
    MessageLiteOrBuilder {
  private UserBanNotifyMessage() {
  }

  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;

  public int getTypeValue() {
    return type_;
  }

  /**
   * Wire values without a known constant map to UNRECOGNIZED.
   */
  public UserBanNotifyType getType() {
    AppMethodBeat.i(116759);
    UserBanNotifyType result = UserBanNotifyType.forNumber(type_);
    UserBanNotifyType type = result == null ? UserBanNotifyType.UNRECOGNIZED : result;
    AppMethodBeat.o(116759);
    return type;
  }

  private void setType(UserBanNotifyType value) {
    AppMethodBeat.i(116763);
    type_ = value.getNumber();
    AppMethodBeat.o(116763);
  }

  private void setTypeValue(int value) {
      type_ = value;
  }

  public static final int TARGET_USER_FIELD_NUMBER = 2;
  private SimpleUserInfo targetUser_;

  public boolean hasTargetUser() {
    return targetUser_ != null;
  }

  public SimpleUserInfo getTargetUser() {
    AppMethodBeat.i(116773);
    SimpleUserInfo info = targetUser_ == null ? SimpleUserInfo.getDefaultInstance() : targetUser_;
    AppMethodBeat.o(116773);
    return info;
  }

  private void setTargetUser(SimpleUserInfo value) {
    AppMethodBeat.i(116776);
    value.getClass();
  targetUser_ = value;
    AppMethodBeat.o(116776);
    }

  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeTargetUser(SimpleUserInfo value) {
    AppMethodBeat.i(116781);
    value.getClass();
  if (targetUser_ != null &&
        targetUser_ != SimpleUserInfo.getDefaultInstance()) {
      targetUser_ =
        SimpleUserInfo.newBuilder(targetUser_).mergeFrom(value).buildPartial();
    } else {
      targetUser_ = value;
    }
    AppMethodBeat.o(116781);
  }

  private void clearTargetUser() {  targetUser_ = null;
    
  }

  public static final int OP_USER_FIELD_NUMBER = 3;
  private SimpleUserInfo opUser_;

  public boolean hasOpUser() {
    return opUser_ != null;
  }

  public SimpleUserInfo getOpUser() {
    AppMethodBeat.i(116792);
    SimpleUserInfo info = opUser_ == null ? SimpleUserInfo.getDefaultInstance() : opUser_;
    AppMethodBeat.o(116792);
    return info;
  }

  private void setOpUser(SimpleUserInfo value) {
    AppMethodBeat.i(116797);
    value.getClass();
  opUser_ = value;
    AppMethodBeat.o(116797);
    }

  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeOpUser(SimpleUserInfo value) {
    AppMethodBeat.i(116802);
    value.getClass();
  if (opUser_ != null &&
        opUser_ != SimpleUserInfo.getDefaultInstance()) {
      opUser_ =
        SimpleUserInfo.newBuilder(opUser_).mergeFrom(value).buildPartial();
    } else {
      opUser_ = value;
    }
    AppMethodBeat.o(116802);
  }

  private void clearOpUser() {  opUser_ = null;
    
  }

  public static final int BAN_TIME_FIELD_NUMBER = 4;
  private long banTime_;

  public long getBanTime() {
    return banTime_;
  }

  private void setBanTime(long value) {

    banTime_ = value;
  }

  private void clearBanTime() {

    banTime_ = 0L;
  }

  public static final int BAN_DURATION_FIELD_NUMBER = 5;
  private long banDuration_;

  public long getBanDuration() {
    return banDuration_;
  }

  private void setBanDuration(long value) {

    banDuration_ = value;
  }

  private void clearBanDuration() {

    banDuration_ = 0L;
  }

  public static final int BAN_MODE_FIELD_NUMBER = 6;
  private int banMode_;

  public int getBanMode() {
    return banMode_;
  }

  private void setBanMode(int value) {
    
    banMode_ = value;
  }

  private void clearBanMode() {

    banMode_ = 0;
  }

  public static UserBanNotifyMessage parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116833);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116833);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116835);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116835);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116838);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116838);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116840);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116840);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116844);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116844);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    AppMethodBeat.i(116850);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116850);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(InputStream input)
          throws IOException {
    AppMethodBeat.i(116853);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116853);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    AppMethodBeat.i(116857);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116857);
    return message;
  }
  public static UserBanNotifyMessage parseDelimitedFrom(InputStream input)
          throws IOException {
    AppMethodBeat.i(116861);
    UserBanNotifyMessage message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116861);
    return message;
  }
  public static UserBanNotifyMessage parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    AppMethodBeat.i(116865);
    UserBanNotifyMessage message = GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116865);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          CodedInputStream input)
          throws IOException {
    AppMethodBeat.i(116868);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116868);
    return message;
  }
  public static UserBanNotifyMessage parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    AppMethodBeat.i(116872);
    UserBanNotifyMessage message = GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116872);
    return message;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(116876);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(116876);
    return builder;
  }
  public static Builder newBuilder(UserBanNotifyMessage prototype) {
    AppMethodBeat.i(116878);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(116878);
    return builder;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          UserBanNotifyMessage, Builder> implements
          MessageLiteOrBuilder {
    private Builder() {
      super(UserBanNotifyMessage.DEFAULT_INSTANCE);
      AppMethodBeat.i(116740);
      AppMethodBeat.o(116740);
    }

  }

  /**
   * Answers the lite runtime's requests for instances, builders, schema and parser.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(116884);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        UserBanNotifyMessage message = new UserBanNotifyMessage();
        AppMethodBeat.o(116884);
        return message;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(116884);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "type_",
            "targetUser_",
            "opUser_",
            "banTime_",
            "banDuration_",
            "banMode_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\t\u0003" +
              "\t\u0004\u0002\u0005\u0002\u0006\u0004";
          Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(116884);
          return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        UserBanNotifyMessage message = DEFAULT_INSTANCE;
        AppMethodBeat.o(116884);
        return message;
      }
      case GET_PARSER: {
        Parser<UserBanNotifyMessage> parser = PARSER;
        if (parser == null) {
          synchronized (UserBanNotifyMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<UserBanNotifyMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(116884);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      Byte initialized = (byte) 1;
      AppMethodBeat.o(116884);
      return initialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(116884);
      return null;
    }
    }
    UnsupportedOperationException exception = new UnsupportedOperationException();
    AppMethodBeat.o(116884);
    throw exception;
  }


  private static final UserBanNotifyMessage DEFAULT_INSTANCE;
  static {
      AppMethodBeat.i(116957);
      UserBanNotifyMessage defaultInstance = new UserBanNotifyMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
      UserBanNotifyMessage.class, defaultInstance);
      AppMethodBeat.o(116957);
  }

  public static UserBanNotifyMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UserBanNotifyMessage> PARSER;

  public static Parser<UserBanNotifyMessage> parser() {
    AppMethodBeat.i(116892);
    Parser<UserBanNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(116892);
    return parserForType;
  }

}
