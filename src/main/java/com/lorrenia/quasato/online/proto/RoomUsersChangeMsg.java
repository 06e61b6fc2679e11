package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class RoomUsersChangeMsg extends GeneratedMessageLite<
    RoomUsersChangeMsg, RoomUsersChangeMsg.Builder> implements
    MessageLiteOrBuilder {
  private RoomUsersChangeMsg() {
    AppMethodBeat.i(115144);
    addUsers_ = emptyProtobufList();
    removeUsers_ = emptyProtobufList();
    AppMethodBeat.o(115144);
  }
  public static final int ADD_USERS_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<UserInfo> addUsers_;
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  public java.util.List<UserInfo> getAddUsersList() {
    return addUsers_;
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  public java.util.List<? extends ChorusRoleOrBuilder>
      getAddUsersOrBuilderList() {
    return addUsers_;
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  public int getAddUsersCount() {
    AppMethodBeat.i(115155);
    int size = addUsers_.size();
    AppMethodBeat.o(115155);
    return size;
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  public UserInfo getAddUsers(int index) {
    AppMethodBeat.i(115161);
    UserInfo r = addUsers_.get(index);
    AppMethodBeat.o(115161);
    return r;
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  public ChorusRoleOrBuilder getAddUsersOrBuilder(
      int index) {
    AppMethodBeat.i(115167);
    ChorusRoleOrBuilder orBuilder = addUsers_.get(index);
    AppMethodBeat.o(115167);
    return orBuilder;
  }
  private void ensureAddUsersIsMutable() {
    AppMethodBeat.i(115173);
    com.google.protobuf.Internal.ProtobufList<UserInfo> tmp = addUsers_;
    if (!tmp.isModifiable()) {
      addUsers_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
    AppMethodBeat.o(115173);
  }

  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void setAddUsers(
      int index, UserInfo value) {
    AppMethodBeat.i(115177);
    value.getClass();
  ensureAddUsersIsMutable();
    addUsers_.set(index, value);
    AppMethodBeat.o(115177);
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void addAddUsers(UserInfo value) {
    AppMethodBeat.i(115181);
    value.getClass();
  ensureAddUsersIsMutable();
    addUsers_.add(value);
    AppMethodBeat.o(115181);
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void addAddUsers(
      int index, UserInfo value) {
    AppMethodBeat.i(115184);
    value.getClass();
  ensureAddUsersIsMutable();
    addUsers_.add(index, value);
    AppMethodBeat.o(115184);
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void addAllAddUsers(
      Iterable<? extends UserInfo> values) {
    AppMethodBeat.i(115190);
    ensureAddUsersIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, addUsers_);
    AppMethodBeat.o(115190);
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void clearAddUsers() {
    AppMethodBeat.i(115194);
    addUsers_ = emptyProtobufList();
    AppMethodBeat.o(115194);
  }
  /**
   * <code>repeated UserInfo add_users = 1;</code>
   */
  private void removeAddUsers(int index) {
    AppMethodBeat.i(115199);
    ensureAddUsersIsMutable();
    addUsers_.remove(index);
    AppMethodBeat.o(115199);
  }

  public static final int REMOVE_USERS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<UserInfo> removeUsers_;
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  public java.util.List<UserInfo> getRemoveUsersList() {
    return removeUsers_;
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  public java.util.List<? extends ChorusRoleOrBuilder>
      getRemoveUsersOrBuilderList() {
    return removeUsers_;
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  public int getRemoveUsersCount() {
    AppMethodBeat.i(115210);
    int size = removeUsers_.size();
    AppMethodBeat.o(115210);
    return size;
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  public UserInfo getRemoveUsers(int index) {
    AppMethodBeat.i(115214);
    UserInfo r = removeUsers_.get(index);
    AppMethodBeat.o(115214);
    return r;
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  public ChorusRoleOrBuilder getRemoveUsersOrBuilder(
      int index) {
    AppMethodBeat.i(115218);
    ChorusRoleOrBuilder orBuilder = removeUsers_.get(index);
    AppMethodBeat.o(115218);
    return orBuilder;
  }
  private void ensureRemoveUsersIsMutable() {
    AppMethodBeat.i(115223);
    com.google.protobuf.Internal.ProtobufList<UserInfo> tmp = removeUsers_;
    if (!tmp.isModifiable()) {
      removeUsers_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
    AppMethodBeat.o(115223);
  }

  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void setRemoveUsers(
      int index, UserInfo value) {
    AppMethodBeat.i(115228);
    value.getClass();
  ensureRemoveUsersIsMutable();
    removeUsers_.set(index, value);
    AppMethodBeat.o(115228);
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void addRemoveUsers(UserInfo value) {
    AppMethodBeat.i(115233);
    value.getClass();
  ensureRemoveUsersIsMutable();
    removeUsers_.add(value);
    AppMethodBeat.o(115233);
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void addRemoveUsers(
      int index, UserInfo value) {
    AppMethodBeat.i(115237);
    value.getClass();
  ensureRemoveUsersIsMutable();
    removeUsers_.add(index, value);
    AppMethodBeat.o(115237);
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void addAllRemoveUsers(
      Iterable<? extends UserInfo> values) {
    AppMethodBeat.i(115243);
    ensureRemoveUsersIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, removeUsers_);
    AppMethodBeat.o(115243);
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void clearRemoveUsers() {
    AppMethodBeat.i(115247);
    removeUsers_ = emptyProtobufList();
    AppMethodBeat.o(115247);
  }
  /**
   * <code>repeated UserInfo remove_users = 2;</code>
   */
  private void removeRemoveUsers(int index) {
    AppMethodBeat.i(115252);
    ensureRemoveUsersIsMutable();
    removeUsers_.remove(index);
    AppMethodBeat.o(115252);
  }

  public static final int ONLINE_USER_FIELD_NUMBER = 3;
  private int onlineUser_;
  /**
   * <pre>
   * 当前在线用户
   * </pre>
   *
   * <code>uint32 online_user = 3;</code>
   */
  public int getOnlineUser() {
    return onlineUser_;
  }
  /**
   * <pre>
   * 当前在线用户
   * </pre>
   *
   * <code>uint32 online_user = 3;</code>
   */
  private void setOnlineUser(int value) {
    
    onlineUser_ = value;
  }
  /**
   * <pre>
   * 当前在线用户
   * </pre>
   *
   * <code>uint32 online_user = 3;</code>
   */
  private void clearOnlineUser() {

    onlineUser_ = 0;
  }

  public static RoomUsersChangeMsg parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115262);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(115262);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115266);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(115266);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115270);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(115270);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115275);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(115275);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115280);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(115280);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(115286);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(115286);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(115291);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(115291);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(115297);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(115297);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(115303);
    RoomUsersChangeMsg roomUsersChangeMsg = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(115303);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(115309);
    RoomUsersChangeMsg roomUsersChangeMsg = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(115309);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(115313);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(115313);
    return roomUsersChangeMsg;
  }
  public static RoomUsersChangeMsg parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(115317);
    RoomUsersChangeMsg roomUsersChangeMsg = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(115317);
    return roomUsersChangeMsg;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(115319);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(115319);
    return builder;
  }
  public static Builder newBuilder(RoomUsersChangeMsg prototype) {
    AppMethodBeat.i(115324);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(115324);
    return builder;
  }
  /**
   * <pre>
   * 房间在线用户变化信息
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        RoomUsersChangeMsg, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(115127);
      AppMethodBeat.o(115127);
    }


  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(115331);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        RoomUsersChangeMsg mutableRoomUsersChangeMsg = new RoomUsersChangeMsg();
        AppMethodBeat.o(115331);
        return mutableRoomUsersChangeMsg;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(115331);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "addUsers_",
            UserInfo.class,
            "removeUsers_",
            UserInfo.class,
            "onlineUser_",
          };
          Object roomUsersChangeMsg = newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0002\u0000\u0001\u001b\u0002\u001b\u0003\u000b",
              objects);
          AppMethodBeat.o(115331);
          return roomUsersChangeMsg;
      }
      case GET_DEFAULT_INSTANCE: {
        RoomUsersChangeMsg defaultRoomUsersChangeMsg = DEFAULT_INSTANCE;
        AppMethodBeat.o(115331);
        return defaultRoomUsersChangeMsg;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<RoomUsersChangeMsg> parser = PARSER;
        if (parser == null) {
          synchronized (RoomUsersChangeMsg.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<RoomUsersChangeMsg>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(115331);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(115331);
        return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
        AppMethodBeat.o(115331);
        return null;
    }
    }
    UnsupportedOperationException e = new UnsupportedOperationException();
    AppMethodBeat.o(115331);
    throw e;
  }


  private static final RoomUsersChangeMsg DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(115398);
    RoomUsersChangeMsg defaultInstance = new RoomUsersChangeMsg();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      RoomUsersChangeMsg.class, defaultInstance);
    AppMethodBeat.o(115398);
  }

  public static RoomUsersChangeMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RoomUsersChangeMsg> PARSER;

  public static com.google.protobuf.Parser<RoomUsersChangeMsg> parser() {
    AppMethodBeat.i(115338);
    Parser<RoomUsersChangeMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(115338);
    return parserForType;
  }
}
