package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf message type {@code VocalPrepareLeaveRoomResponse}
 */
public  final class VocalPrepareLeaveRoomResponse extends
        GeneratedMessageLite<VocalPrepareLeaveRoomResponse,
            VocalPrepareLeaveRoomResponse.Builder> implements
            MessageLiteOrBuilder {
    private VocalPrepareLeaveRoomResponse() {
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public boolean hasBase() {
        return base_ != null;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public BaseResponse getBase() {
        return base_ == null ? BaseResponse.getDefaultInstance() : base_;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void setBase(BaseResponse value) {
        value.getClass();
      base_ = value;

        }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(BaseResponse value) {
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
          BaseResponse.Builder builder = BaseResponse.newBuilder(base_);
          builder.mergeFrom(value);
          base_ = (BaseResponse) builder.buildPartial();
        } else {
          base_ = value;
        }

      }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void clearBase() {  base_ = null;

        }
 
    public static VocalPrepareLeaveRoomResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VocalPrepareLeaveRoomResponse parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VocalPrepareLeaveRoomResponse parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VocalPrepareLeaveRoomResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VocalPrepareLeaveRoomResponse.Builder newBuilder() {
      return (VocalPrepareLeaveRoomResponse.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static VocalPrepareLeaveRoomResponse.Builder newBuilder(VocalPrepareLeaveRoomResponse prototype) {
      return (VocalPrepareLeaveRoomResponse.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@code VocalPrepareLeaveRoomResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                VocalPrepareLeaveRoomResponse, Builder> implements
            MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VocalPrepareLeaveRoomResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] { 
            "base_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<VocalPrepareLeaveRoomResponse> parser = PARSER;
          if (parser == null) {
            synchronized (VocalPrepareLeaveRoomResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<VocalPrepareLeaveRoomResponse>(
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


    private static final VocalPrepareLeaveRoomResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VocalPrepareLeaveRoomResponse();
      GeneratedMessageLite.registerDefaultInstance(VocalPrepareLeaveRoomResponse.class, DEFAULT_INSTANCE);
    }

    public static VocalPrepareLeaveRoomResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VocalPrepareLeaveRoomResponse> PARSER;

  }
