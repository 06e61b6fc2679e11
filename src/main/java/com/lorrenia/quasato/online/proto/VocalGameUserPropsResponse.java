package com.lorrenia.quasato.online.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Protobuf type {@code VocalGameUserPropsResponse}
 */
public  final class VocalGameUserPropsResponse extends
        com.google.protobuf.GeneratedMessageLite<
                VocalGameUserPropsResponse, VocalGameUserPropsResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:VocalGameUserPropsResponse)
        MessageLiteOrBuilder {
  private VocalGameUserPropsResponse() {
    AppMethodBeat.i(117831);
    userProps_ = emptyProtobufList();
    AppMethodBeat.o(117831);
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseResponse base_;
  /**
   * <code>.BaseResponse base = 1;</code>
   */
  public boolean hasBase() {
    return base_ != null;
  }
  /**
   * <code>.BaseResponse base = 1;</code>
   */
  public BaseResponse getBase() {
    AppMethodBeat.i(117839);
    BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
    AppMethodBeat.o(117839);
    return result;
  }
  /**
   * <code>.BaseResponse base = 1;</code>
   */
  private void setBase(BaseResponse value) {
    AppMethodBeat.i(117844);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(117844);
}
  /**
   * <code>.BaseResponse base = 1;</code>
   */
  private void mergeBase(BaseResponse value) {
    AppMethodBeat.i(117849);
    value.getClass();
  if (base_ != null &&
        base_ != BaseResponse.getDefaultInstance()) {
      base_ =
        BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(117849);
}
  /**
   * <code>.BaseResponse base = 1;</code>
   */
  private void clearBase() {  base_ = null;
}

  public static final int USER_PROPS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<VocalUserProp> userProps_;
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  public java.util.List<VocalUserProp> getUserPropsList() {
    return userProps_;
  }
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  public java.util.List<? extends VocalUserPropOrBuilder>
      getUserPropsOrBuilderList() {
    return userProps_;
  }
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  public int getUserPropsCount() {
    AppMethodBeat.i(117862);
    int size = userProps_.size();
    AppMethodBeat.o(117862);
    return size;
  }
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  public VocalUserProp getUserProps(int index) {
    AppMethodBeat.i(117866);
    VocalUserProp result = userProps_.get(index);
    AppMethodBeat.o(117866);
    return result;
  }
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  public VocalUserPropOrBuilder getUserPropsOrBuilder(
      int index) {
    AppMethodBeat.i(117868);
    VocalUserPropOrBuilder result = userProps_.get(index);
    AppMethodBeat.o(117868);
    return result;
  }
  private void ensureUserPropsIsMutable() {
    AppMethodBeat.i(117871);
    com.google.protobuf.Internal.ProtobufList<VocalUserProp> tmp = userProps_;
    if (!tmp.isModifiable()) {
      userProps_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
    AppMethodBeat.o(117871);
}

  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void setUserProps(
      int index, VocalUserProp value) {
    AppMethodBeat.i(117875);
    value.getClass();
  ensureUserPropsIsMutable();
    userProps_.set(index, value);
    AppMethodBeat.o(117875);
}
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void addUserProps(VocalUserProp value) {
    AppMethodBeat.i(117876);
    value.getClass();
  ensureUserPropsIsMutable();
    userProps_.add(value);
    AppMethodBeat.o(117876);
}
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void addUserProps(
      int index, VocalUserProp value) {
    AppMethodBeat.i(117879);
    value.getClass();
  ensureUserPropsIsMutable();
    userProps_.add(index, value);
    AppMethodBeat.o(117879);
}
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void addAllUserProps(
      Iterable<? extends VocalUserProp> values) {
    AppMethodBeat.i(117880);
    ensureUserPropsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userProps_);
    AppMethodBeat.o(117880);
}
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void clearUserProps() {
    AppMethodBeat.i(117883);
    userProps_ = emptyProtobufList();
    AppMethodBeat.o(117883);
}
  /**
   * <code>repeated .VocalUserProp user_props = 2;</code>
   */
  private void removeUserProps(int index) {
    AppMethodBeat.i(117885);
    ensureUserPropsIsMutable();
    userProps_.remove(index);
    AppMethodBeat.o(117885);
}

  public static VocalGameUserPropsResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117889);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(117889);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117894);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(117894);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117896);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(117896);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117900);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(117900);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117904);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    AppMethodBeat.o(117904);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    AppMethodBeat.i(117910);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(117910);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(117914);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(117914);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(117918);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(117918);
    return result;
  }
  public static VocalGameUserPropsResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(117922);
    VocalGameUserPropsResponse result = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(117922);
    return result;
  }
  public static VocalGameUserPropsResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(117925);
    VocalGameUserPropsResponse result = parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(117925);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    AppMethodBeat.i(117928);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
    AppMethodBeat.o(117928);
    return result;
  }
  public static VocalGameUserPropsResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    AppMethodBeat.i(117931);
    VocalGameUserPropsResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(117931);
    return result;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(117936);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(117936);
    return builder;
  }
  public static Builder newBuilder(VocalGameUserPropsResponse prototype) {
    AppMethodBeat.i(117940);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(117940);
    return builder;
  }

  /**
   * Protobuf type {@code VocalGameUserPropsResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VocalGameUserPropsResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:VocalGameUserPropsResponse)
      MessageLiteOrBuilder {
    // Construct using VocalGameUserPropsResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(117790);
      AppMethodBeat.o(117790);
    }

  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(117946);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
          VocalGameUserPropsResponse ret = new VocalGameUserPropsResponse();
          AppMethodBeat.o(117946);
          return ret;
      }
      case NEW_BUILDER: {
          Builder ret = new Builder();
          AppMethodBeat.o(117946);
          return ret;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "base_",
            "userProps_",
            VocalUserProp.class,
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b";
          Object o = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(117946);
          return o;
      }
      case GET_DEFAULT_INSTANCE: {
          AppMethodBeat.o(117946);
          return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
          com.google.protobuf.Parser<VocalGameUserPropsResponse> parser = PARSER;
          if (parser == null) {
            synchronized (VocalGameUserPropsResponse.class) {
              try {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<VocalGameUserPropsResponse>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              } catch (Throwable e) {
                AppMethodBeat.o(117946);
                throw e;
              }
            }
          }
          AppMethodBeat.o(117946);
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
          AppMethodBeat.o(117946);
          return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
          AppMethodBeat.o(117946);
          return null;
      }
    }
    UnsupportedOperationException e = new UnsupportedOperationException();
    AppMethodBeat.o(117946);
    throw e;
  }


  // @@protoc_insertion_point(class_scope:VocalGameUserPropsResponse)
  private static final VocalGameUserPropsResponse DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(117996);
    DEFAULT_INSTANCE = new VocalGameUserPropsResponse();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      VocalGameUserPropsResponse.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(117996);
  }

  public static VocalGameUserPropsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VocalGameUserPropsResponse> PARSER;

  public static com.google.protobuf.Parser<VocalGameUserPropsResponse> parser() {
    AppMethodBeat.i(117954);
    com.google.protobuf.Parser<VocalGameUserPropsResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(117954);
    return parserForType;
  }
}
