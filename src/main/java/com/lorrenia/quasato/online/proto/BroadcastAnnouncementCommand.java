package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class BroadcastAnnouncementCommand extends GeneratedMessageLite<
        BroadcastAnnouncementCommand, BroadcastAnnouncementCommand.Builder> implements MessageLiteOrBuilder {
  private BroadcastAnnouncementCommand() {
    content_ = "";
  }
  public static final int TASK_ID_FIELD_NUMBER = 1;
  private long taskId_;
  /**
   * <pre>
   *任务id
   * </pre>
   *
   * <code>int64 task_id = 1;</code>
   * @return The taskId.
   */
  public long getTaskId() {
    return taskId_;
  }
  /**
   * <pre>
   *任务id
   * </pre>
   *
   * <code>int64 task_id = 1;</code>
   * @param value The taskId to set.
   */
  private void setTaskId(long value) {
    
    taskId_ = value;
  }
  /**
   * <pre>
   *任务id
   * </pre>
   *
   * <code>int64 task_id = 1;</code>
   */
  private void clearTaskId() {

    taskId_ = 0L;
  }

  public static final int SCENE_FIELD_NUMBER = 2;
  private long scene_;
  /**
   * <code>int64 scene = 2;</code>
   * @return The scene.
   */
  public long getScene() {
    return scene_;
  }
  /**
   * <code>int64 scene = 2;</code>
   * @param value The scene to set.
   */
  private void setScene(long value) {
    
    scene_ = value;
  }
  /**
   * <code>int64 scene = 2;</code>
   */
  private void clearScene() {

    scene_ = 0L;
  }

  public static final int CONTENT_FIELD_NUMBER = 3;
  private String content_;
  /**
   * <pre>
   *公告内容
   * </pre>
   *
   * <code>string content = 3;</code>
   * @return The content.
   */
  public String getContent() {
    return content_;
  }
  /**
   * <pre>
   *公告内容
   * </pre>
   *
   * <code>string content = 3;</code>
   * @return The bytes for content.
   */
  public com.google.protobuf.ByteString
      getContentBytes() {
    AppMethodBeat.i(105593);
    com.google.protobuf.ByteString contentBytes = com.google.protobuf.ByteString.copyFromUtf8(content_);
    AppMethodBeat.o(105593);
    return contentBytes;
  }
  /**
   * <pre>
   *公告内容
   * </pre>
   *
   * <code>string content = 3;</code>
   * @param value The content to set.
   */
  private void setContent(
      String value) {
    AppMethodBeat.i(105596);
    value.getClass();
  
    content_ = value;
    AppMethodBeat.o(105596);
  }
  /**
   * <pre>
   *公告内容
   * </pre>
   *
   * <code>string content = 3;</code>
   */
  private void clearContent() {
    AppMethodBeat.i(105600);
    content_ = getDefaultInstance().getContent();
    AppMethodBeat.o(105600);
  }
  /**
   * <pre>
   *公告内容
   * </pre>
   *
   * <code>string content = 3;</code>
   * @param value The bytes for content to set.
   */
  private void setContentBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(105601);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();
    AppMethodBeat.o(105601);
  }

  public static BroadcastAnnouncementCommand parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105605);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105605);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105609);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105609);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105613);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105613);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105617);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105617);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105621);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105621);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(105625);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105625);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(105628);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105628);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(105631);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105631);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(105633);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105633);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(105637);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105637);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(105639);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105639);
    return broadcastAnnouncementCommand;
  }
  public static BroadcastAnnouncementCommand parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(105643);
    BroadcastAnnouncementCommand broadcastAnnouncementCommand = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105643);
    return broadcastAnnouncementCommand;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(105647);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(105647);
    return builder;
  }
  public static Builder newBuilder(BroadcastAnnouncementCommand prototype) {
    AppMethodBeat.i(105649);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(105649);
    return builder;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          BroadcastAnnouncementCommand, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(105562);
      AppMethodBeat.o(105562);
    }



  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(105655);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        BroadcastAnnouncementCommand broadcastAnnouncementCommand = new BroadcastAnnouncementCommand();
        AppMethodBeat.o(105655);
        return broadcastAnnouncementCommand;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(105655);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "taskId_",
            "scene_",
            "content_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002\u0003"+
              "\u0003\u0208";
          Object broadcastAnnouncementCommand = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(105655);
          return broadcastAnnouncementCommand;
      }
      case GET_DEFAULT_INSTANCE: {
        BroadcastAnnouncementCommand defaultInstance = DEFAULT_INSTANCE;
        AppMethodBeat.o(105655);
        return defaultInstance;
      }
      case GET_PARSER: {
        Parser<BroadcastAnnouncementCommand> parser_ = PARSER;
        if (parser_ == null) {
          synchronized (BroadcastAnnouncementCommand.class) {
            parser_ = PARSER;
            if (parser_ == null) {
              parser_ =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser_;
            }
          }
        }
        AppMethodBeat.o(105655);
        return parser_;
      }
    case GET_MEMOIZED_IS_INITIALIZED: {
        Byte isInitialized = (byte)1;
        AppMethodBeat.o(105655);
        return isInitialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(105655);
        return null;
    }
    }
    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
    AppMethodBeat.o(105655);
    throw unsupportedOperationException;
  }

  private static final BroadcastAnnouncementCommand DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(105687);
    DEFAULT_INSTANCE = new BroadcastAnnouncementCommand();
    GeneratedMessageLite.registerDefaultInstance(
        BroadcastAnnouncementCommand.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(105687);
  }

  public static BroadcastAnnouncementCommand getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<BroadcastAnnouncementCommand> PARSER;

  public static Parser<BroadcastAnnouncementCommand> parser() {
    AppMethodBeat.i(105657);
    Parser<BroadcastAnnouncementCommand> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(105657);
    return parserForType;
  }
}
