package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CommonUserInfo extends
        GeneratedMessageLite<CommonUserInfo, com.lorrenia.quasato.online.proto.CommonUserInfo.Builder> implements

        // @@protoc_insertion_point(message_implements:CommonUserInfo)
        MessageLiteOrBuilder {
  private CommonUserInfo() {
    nick_ = "";
    profileImage_ = "";
  }
  public static final int UID_FIELD_NUMBER = 1;
  private long uid_;
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>int64 uid = 1;</code>
   */
  public long getUid() {
    return uid_;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>int64 uid = 1;</code>
   */
  private void setUid(long value) {

    uid_ = value;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>int64 uid = 1;</code>
   */
  private void clearUid() {

    uid_ = 0L;
  }

  public static final int NICK_FIELD_NUMBER = 2;
  private String nick_;
  /**
   * <pre>
   *nick
   * </pre>
   *
   * <code>string nick = 2;</code>
   */
  public String getNick() {
    return nick_;
  }
  /**
   * <pre>
   *nick
   * </pre>
   *
   * <code>string nick = 2;</code>
   */
  public ByteString
      getNickBytes() {
    return ByteString.copyFromUtf8(nick_);
  }
  /**
   * <pre>
   *nick
   * </pre>
   *
   * <code>string nick = 2;</code>
   */
  private void setNick(
      String value) {
    value.getClass();
    nick_ = value;
  }
  /**
   * <pre>
   *nick
   * </pre>
   *
   * <code>string nick = 2;</code>
   */
  private void clearNick() {

    nick_ = getDefaultInstance().getNick();
  }
  /**
   * <pre>
   *nick
   * </pre>
   *
   * <code>string nick = 2;</code>
   */
  private void setNickBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    nick_ = value.toStringUtf8();

  }

  public static final int PROFILE_IMAGE_FIELD_NUMBER = 3;
  private String profileImage_;
  /**
   * <pre>
   *pic
   * </pre>
   *
   * <code>string profile_image = 3;</code>
   */
  public String getProfileImage() {
    return profileImage_;
  }
  /**
   * <pre>
   *pic
   * </pre>
   *
   * <code>string profile_image = 3;</code>
   */
  public ByteString
      getProfileImageBytes() {
    return ByteString.copyFromUtf8(profileImage_);
  }
  /**
   * <pre>
   *pic
   * </pre>
   *
   * <code>string profile_image = 3;</code>
   */
  private void setProfileImage(
      String value) {
    value.getClass();
    profileImage_ = value;
  }
  /**
   * <pre>
   *pic
   * </pre>
   *
   * <code>string profile_image = 3;</code>
   */
  private void clearProfileImage() {

    profileImage_ = getDefaultInstance().getProfileImage();
  }
  /**
   * <pre>
   *pic
   * </pre>
   *
   * <code>string profile_image = 3;</code>
   */
  private void setProfileImageBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    profileImage_ = value.toStringUtf8();

  }

  public static CommonUserInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CommonUserInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CommonUserInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CommonUserInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CommonUserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CommonUserInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CommonUserInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CommonUserInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CommonUserInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CommonUserInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CommonUserInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CommonUserInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(CommonUserInfo prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code CommonUserInfo}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CommonUserInfo, Builder> implements
      // @@protoc_insertion_point(builder_implements:CommonUserInfo)
      MessageLiteOrBuilder {
    // Construct using CommonUserInfo.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CommonUserInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uid_",
            "nick_",
            "profileImage_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002\u0208\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CommonUserInfo> parser = PARSER;
        if (parser == null) {
          synchronized (CommonUserInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CommonUserInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:CommonUserInfo)
  private static final CommonUserInfo DEFAULT_INSTANCE;
  static {
    CommonUserInfo defaultInstance = new CommonUserInfo();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CommonUserInfo.class, defaultInstance);
  }

  public static CommonUserInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CommonUserInfo> PARSER;

  public static Parser<CommonUserInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
