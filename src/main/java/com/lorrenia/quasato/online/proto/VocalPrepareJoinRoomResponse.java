package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class VocalPrepareJoinRoomResponse extends com.google.protobuf.GeneratedMessageLite<com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse, com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private VocalPrepareJoinRoomResponse() {
    AppMethodBeat.i(118366);
    roomToken_ = "";
    userReadyInfo_ = emptyProtobufList();
    AppMethodBeat.o(118366);
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private com.lorrenia.quasato.online.proto.BaseResponse base_;
  public boolean hasBase() {
    return base_ != null;
  }
  public com.lorrenia.quasato.online.proto.BaseResponse getBase() {
    AppMethodBeat.i(118375);
    com.lorrenia.quasato.online.proto.BaseResponse result = base_ == null ? com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance() : base_;
    AppMethodBeat.o(118375);
    return result;
  }
  private void setBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
    AppMethodBeat.i(118379);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(118379);
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
    AppMethodBeat.i(118385);
    value.getClass();
  if (base_ != null &&
        base_ != com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance()) {
      base_ =
        com.lorrenia.quasato.online.proto.BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(118385);
  }
  private void clearBase() {  base_ = null;
    
  }

  public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
  private java.lang.String roomToken_;
  /**
   * @return The roomToken.
   */
  public java.lang.String getRoomToken() {
    return roomToken_;
  }
  /**
   * @return The bytes for roomToken.
   */
  public com.google.protobuf.ByteString
      getRoomTokenBytes() {
    AppMethodBeat.i(118396);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
    AppMethodBeat.o(118396);
    return bytes;
  }
  /**
   * @param value The roomToken to set.
   */
  private void setRoomToken(
      java.lang.String value) {
    AppMethodBeat.i(118400);
    value.getClass();

    roomToken_ = value;
    AppMethodBeat.o(118400);
  }
  private void clearRoomToken() {
    AppMethodBeat.i(118404);
    roomToken_ = getDefaultInstance().getRoomToken();
    AppMethodBeat.o(118404);
  }
  /**
   * @param value The bytes for roomToken to set.
   */
  private void setRoomTokenBytes(
      com.google.protobuf.ByteString value) {
    AppMethodBeat.i(118408);
    checkByteStringIsUtf8(value);
    roomToken_ = value.toStringUtf8();
    AppMethodBeat.o(118408);
  }

  public static final int SCENE_ID_FIELD_NUMBER = 3;
  private int sceneId_;
  /**
   * @return The sceneId.
   */
  public int getSceneId() {
    return sceneId_;
  }
  /**
   * @param value The sceneId to set.
   */
  private void setSceneId(int value) {
    
    sceneId_ = value;
  }
  private void clearSceneId() {

    sceneId_ = 0;
  }

  public static final int USERREADYINFO_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<com.lorrenia.quasato.online.proto.UserReadyInfo> userReadyInfo_;
  public java.util.List<com.lorrenia.quasato.online.proto.UserReadyInfo> getUserReadyInfoList() {
    return userReadyInfo_;
  }
  public java.util.List<? extends com.lorrenia.quasato.online.proto.UserReadyInfoOrBuilder> 
      getUserReadyInfoOrBuilderList() {
    return userReadyInfo_;
  }
  public int getUserReadyInfoCount() {
    AppMethodBeat.i(118422);
    int size = userReadyInfo_.size();
    AppMethodBeat.o(118422);
    return size;
  }
  public com.lorrenia.quasato.online.proto.UserReadyInfo getUserReadyInfo(int index) {
    AppMethodBeat.i(118424);
    com.lorrenia.quasato.online.proto.UserReadyInfo info = userReadyInfo_.get(index);
    AppMethodBeat.o(118424);
    return info;
  }
  public com.lorrenia.quasato.online.proto.UserReadyInfoOrBuilder getUserReadyInfoOrBuilder(
      int index) {
    AppMethodBeat.i(118427);
    com.lorrenia.quasato.online.proto.UserReadyInfoOrBuilder info = userReadyInfo_.get(index);
    AppMethodBeat.o(118427);
    return info;
  }
  private void ensureUserReadyInfoIsMutable() {
    AppMethodBeat.i(118431);
    com.google.protobuf.Internal.ProtobufList<com.lorrenia.quasato.online.proto.UserReadyInfo> tmp = userReadyInfo_;
    if (!tmp.isModifiable()) {
      userReadyInfo_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
    AppMethodBeat.o(118431);
  }

  private void setUserReadyInfo(
      int index, com.lorrenia.quasato.online.proto.UserReadyInfo value) {
    AppMethodBeat.i(118435);
    value.getClass();
  ensureUserReadyInfoIsMutable();
    userReadyInfo_.set(index, value);
    AppMethodBeat.o(118435);
  }
  private void addUserReadyInfo(com.lorrenia.quasato.online.proto.UserReadyInfo value) {
    AppMethodBeat.i(118439);
    value.getClass();
  ensureUserReadyInfoIsMutable();
    userReadyInfo_.add(value);
    AppMethodBeat.o(118439);
  }
  private void addUserReadyInfo(
      int index, com.lorrenia.quasato.online.proto.UserReadyInfo value) {
    AppMethodBeat.i(118443);
    value.getClass();
  ensureUserReadyInfoIsMutable();
    userReadyInfo_.add(index, value);
    AppMethodBeat.o(118443);
  }
  private void addAllUserReadyInfo(
      java.lang.Iterable<? extends com.lorrenia.quasato.online.proto.UserReadyInfo> values) {
    AppMethodBeat.i(118448);
    ensureUserReadyInfoIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userReadyInfo_);
    AppMethodBeat.o(118448);
  }
  private void clearUserReadyInfo() {
    AppMethodBeat.i(118452);
    userReadyInfo_ = emptyProtobufList();
    AppMethodBeat.o(118452);
  }
  private void removeUserReadyInfo(int index) {
    AppMethodBeat.i(118455);
    ensureUserReadyInfoIsMutable();
    userReadyInfo_.remove(index);
    AppMethodBeat.o(118455);
  }

  public static final int UINFO_FIELD_NUMBER = 5;
  private com.lorrenia.quasato.online.proto.UserInfo uinfo_;
  public boolean hasUinfo() {
    return uinfo_ != null;
  }
  public com.lorrenia.quasato.online.proto.UserInfo getUinfo() {
    AppMethodBeat.i(118460);
    com.lorrenia.quasato.online.proto.UserInfo result = uinfo_ == null ? com.lorrenia.quasato.online.proto.UserInfo.getDefaultInstance() : uinfo_;
    AppMethodBeat.o(118460);
    return result;
  }
  private void setUinfo(com.lorrenia.quasato.online.proto.UserInfo value) {
    AppMethodBeat.i(118464);
    value.getClass();
  uinfo_ = value;
    AppMethodBeat.o(118464);
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeUinfo(com.lorrenia.quasato.online.proto.UserInfo value) {
    AppMethodBeat.i(118468);
    value.getClass();
  if (uinfo_ != null &&
        uinfo_ != com.lorrenia.quasato.online.proto.UserInfo.getDefaultInstance()) {
      uinfo_ =
        com.lorrenia.quasato.online.proto.UserInfo.newBuilder(uinfo_).mergeFrom(value).buildPartial();
    } else {
      uinfo_ = value;
    }
    AppMethodBeat.o(118468);
  }
  private void clearUinfo() {  uinfo_ = null;
    
  }

  public static final int GAME_TYPE_FIELD_NUMBER = 6;
  private int gameType_;
  /**
   * @return The gameType.
   */
  public int getGameType() {
    return gameType_;
  }
  /**
   * @param value The gameType to set.
   */
  private void setGameType(int value) {
    
    gameType_ = value;
  }
  private void clearGameType() {

    gameType_ = 0;
  }

  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118484);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118484);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118488);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118488);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118490);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118490);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118493);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118493);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118497);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118497);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(118499);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118499);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118503);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118503);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118506);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118506);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118508);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118508);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118511);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118511);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(118516);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118516);
    return response;
  }
  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(118525);
    com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118525);
    return response;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(118529);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(118529);
    return builder;
  }
  public static Builder newBuilder(com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse prototype) {
    AppMethodBeat.i(118533);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(118533);
    return builder;
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(118350);
      AppMethodBeat.o(118350);
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    AppMethodBeat.i(118541);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse response = new com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse();
        AppMethodBeat.o(118541);
        return response;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(118541);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "base_",
            "roomToken_",
            "sceneId_",
            "userReadyInfo_",
            com.lorrenia.quasato.online.proto.UserReadyInfo.class,
            "uinfo_",
            "gameType_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\t\u0002\u0208\u0003" +
              "\u0004\u0004\u001b\u0005\t\u0006\u0004";
          java.lang.Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(118541);
          return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        AppMethodBeat.o(118541);
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        AppMethodBeat.o(118541);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(118541);
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(118541);
      return null;
    }
    }
    AppMethodBeat.o(118541);
    throw new UnsupportedOperationException();
  }


  private static final com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(118629);
    VocalPrepareJoinRoomResponse defaultInstance = new VocalPrepareJoinRoomResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      VocalPrepareJoinRoomResponse.class, defaultInstance);
    AppMethodBeat.o(118629);
  }

  public static com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VocalPrepareJoinRoomResponse> PARSER;

  public static com.google.protobuf.Parser<VocalPrepareJoinRoomResponse> parser() {
    AppMethodBeat.i(118547);
    com.google.protobuf.Parser<VocalPrepareJoinRoomResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(118547);
    return parserForType;
  }
}
