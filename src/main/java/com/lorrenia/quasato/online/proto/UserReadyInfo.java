package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class UserReadyInfo extends com.google.protobuf.GeneratedMessageLite<UserReadyInfo, UserReadyInfo.UserReadyInfoBuilder> implements UserReadyInfoOrBuilder {
  private UserReadyInfo() {}
  public static final int UID_FIELD_NUMBER = 1;
  private long uid_;
  /**
   * <code>uint64 uid = 1;</code>
   * @return The uid.
   */
  @Override
  public long getUid() {
    return uid_;
  }
  /**
   * <code>uint64 uid = 1;</code>
   * @param value The uid to set.
   */
  private void setUid(long value) {
    
    uid_ = value;
  }
  /**
   * <code>uint64 uid = 1;</code>
   */
  private void clearUid() {

    uid_ = 0L;
  }

  public static final int ISREADY_FIELD_NUMBER = 2;
  private boolean isReady_;
  /**
   * <code>bool isReady = 2;</code>
   * @return The isReady.
   */
  @Override
  public boolean getIsReady() {
    return isReady_;
  }
  /**
   * <code>bool isReady = 2;</code>
   * @param value The isReady to set.
   */
  private void setIsReady(boolean value) {
    
    isReady_ = value;
  }
  /**
   * <code>bool isReady = 2;</code>
   */
  private void clearIsReady() {

    isReady_ = false;
  }

  public static UserReadyInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116881);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116881);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116885);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116885);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116890);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116890);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116894);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116894);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116896);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(116896);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(116900);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(116900);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(116904);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116904);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(116909);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116909);
    return userReadyInfo;
  }
  public static UserReadyInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(116916);
    UserReadyInfo userReadyInfo = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116916);
    return userReadyInfo;
  }
  public static UserReadyInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(116924);
    UserReadyInfo userReadyInfo = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116924);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(116928);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(116928);
    return userReadyInfo;
  }
  public static UserReadyInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(116934);
    UserReadyInfo userReadyInfo = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(116934);
    return userReadyInfo;
  }

  public static UserReadyInfoBuilder newBuilder() {
    AppMethodBeat.i(116939);
    UserReadyInfoBuilder userReadyInfoBuilder = (UserReadyInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(116939);
    return userReadyInfoBuilder;
  }
  public static UserReadyInfoBuilder newBuilder(UserReadyInfo prototype) {
    AppMethodBeat.i(116945);
    UserReadyInfoBuilder userReadyInfoBuilder = (UserReadyInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(116945);
    return userReadyInfoBuilder;
  }

  public static final class UserReadyInfoBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          UserReadyInfo, UserReadyInfoBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private UserReadyInfoBuilder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(116841);
      AppMethodBeat.o(116841);
    }

  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(116951);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        AppMethodBeat.o(116951);
        return new UserReadyInfo();
      }
      case NEW_BUILDER: {
        AppMethodBeat.o(116951);
        return new UserReadyInfoBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uid_",
            "isReady_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0007";
          AppMethodBeat.o(116951);
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        AppMethodBeat.o(116951);
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserReadyInfo> parser = PARSER;
        if (parser == null) {
          try {
            synchronized (UserReadyInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<UserReadyInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          } catch (Throwable e) {
            AppMethodBeat.o(116951);
            throw e;
          }
        }
        AppMethodBeat.o(116951);
        return parser;
      }
    case GET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(116951);
        return (byte) 1;
    }
      case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(116951);
        return null;
    }
    }
    UnsupportedOperationException exception = new UnsupportedOperationException();
    AppMethodBeat.o(116951);
    throw exception;
  }

  private static final UserReadyInfo DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(116975);
    UserReadyInfo userReadyInfo = new UserReadyInfo();
    DEFAULT_INSTANCE = userReadyInfo;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserReadyInfo.class, userReadyInfo);
    AppMethodBeat.o(116975);
  }

  public static UserReadyInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserReadyInfo> PARSER;

  public static com.google.protobuf.Parser<UserReadyInfo> parser() {
    AppMethodBeat.i(116956);
    com.google.protobuf.Parser<UserReadyInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(116956);
    return parserForType;
  }
}
