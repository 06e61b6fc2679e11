package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public  final class KtvRoomPkApplyListResponse extends
        GeneratedMessageLite<
                KtvRoomPkApplyListResponse, KtvRoomPkApplyListResponse.Builder> implements
        MessageLiteOrBuilder {
    private KtvRoomPkApplyListResponse() {
        AppMethodBeat.i(112617);
        applyList_ = emptyProtobufList();
        AppMethodBeat.o(112617);
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
      return base_ != null;
    }

    /**
     * Returns the base response, or its default instance when unset.
     */
    public BaseResponse getBase() {
      AppMethodBeat.i(112625);
      BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
      AppMethodBeat.o(112625);
      return result;
    }

    private void setBase(BaseResponse value) {
      AppMethodBeat.i(112629);
      value.getClass();
      base_ = value;
      AppMethodBeat.o(112629);
    }

    /**
     * Merges the given value into the current base, or takes it as is when none is set.
     */
    private void mergeBase(BaseResponse value) {
      AppMethodBeat.i(112633);
      value.getClass();
      if (base_ != null &&
              base_ != BaseResponse.getDefaultInstance()) {
        base_ =
            BaseResponse.newBuilder(base_).mergeFrom(value)
                .buildPartial();
      } else {
        base_ = value;
      }
      AppMethodBeat.o(112633);
    }

    private void clearBase() { base_ = null; }

    public static final int APPLY_LIST_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<KtvRoomPkApplyInfo> applyList_;

    public java.util.List<KtvRoomPkApplyInfo> getApplyListList() {
      return applyList_;
    }

    public java.util.List<? extends QueueExtraOrBuilder>
        getApplyListOrBuilderList() {
      return applyList_;
    }

    public int getApplyListCount() {
      AppMethodBeat.i(112647);
      int size = applyList_.size();
      AppMethodBeat.o(112647);
      return size;
    }

    public KtvRoomPkApplyInfo getApplyList(int index) {
      AppMethodBeat.i(112652);
      KtvRoomPkApplyInfo result = applyList_.get(index);
      AppMethodBeat.o(112652);
      return result;
    }

    public QueueExtraOrBuilder getApplyListOrBuilder(
        int index) {
      AppMethodBeat.i(112656);
      QueueExtraOrBuilder result = applyList_.get(index);
      AppMethodBeat.o(112656);
      return result;
    }

    /**
     * Replaces the list with a mutable copy when the current one is immutable.
     */
    private void ensureApplyListIsMutable() {
      AppMethodBeat.i(112660);
      com.google.protobuf.Internal.ProtobufList<KtvRoomPkApplyInfo> tmp = applyList_;
      if (!tmp.isModifiable()) {
        applyList_ =
            GeneratedMessageLite.mutableCopy(tmp);
      }
      AppMethodBeat.o(112660);
    }

    private void setApplyList(
        int index, KtvRoomPkApplyInfo value) {
      AppMethodBeat.i(112665);
      value.getClass();
      ensureApplyListIsMutable();
      applyList_.set(index, value);
      AppMethodBeat.o(112665);
    }

    private void addApplyList(KtvRoomPkApplyInfo value) {
      AppMethodBeat.i(112670);
      value.getClass();
      ensureApplyListIsMutable();
      applyList_.add(value);
      AppMethodBeat.o(112670);
    }

    private void addApplyList(
        int index, KtvRoomPkApplyInfo value) {
      AppMethodBeat.i(112675);
      value.getClass();
      ensureApplyListIsMutable();
      applyList_.add(index, value);
      AppMethodBeat.o(112675);
    }

    private void addAllApplyList(
        Iterable<? extends KtvRoomPkApplyInfo> values) {
      AppMethodBeat.i(112679);
      ensureApplyListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, applyList_);
      AppMethodBeat.o(112679);
    }

    private void clearApplyList() {
      AppMethodBeat.i(112682);
      applyList_ = emptyProtobufList();
      AppMethodBeat.o(112682);
    }

    private void removeApplyList(int index) {
      AppMethodBeat.i(112686);
      ensureApplyListIsMutable();
      applyList_.remove(index);
      AppMethodBeat.o(112686);
    }

    public static KtvRoomPkApplyListResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112690);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
      AppMethodBeat.o(112690);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112695);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(112695);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112701);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
      AppMethodBeat.o(112701);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112704);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(112704);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112709);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
      AppMethodBeat.o(112709);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      AppMethodBeat.i(112715);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
      AppMethodBeat.o(112715);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(InputStream input)
            throws IOException {
      AppMethodBeat.i(112721);
      KtvRoomPkApplyListResponse response =  GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
      AppMethodBeat.o(112721);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      AppMethodBeat.i(112727);
      KtvRoomPkApplyListResponse response =  GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(112727);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseDelimitedFrom(InputStream input)
            throws IOException {
      AppMethodBeat.i(112730);
      KtvRoomPkApplyListResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(112730);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      AppMethodBeat.i(112734);
      KtvRoomPkApplyListResponse response = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(112734);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
      AppMethodBeat.i(112736);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
      AppMethodBeat.o(112736);
      return response;
    }
    public static KtvRoomPkApplyListResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      AppMethodBeat.i(112738);
      KtvRoomPkApplyListResponse response = GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
      AppMethodBeat.o(112738);
      return response;
    }

    public static Builder newBuilder() {
      AppMethodBeat.i(112740);
      Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(112740);
      return builder;
    }
    public static Builder newBuilder(KtvRoomPkApplyListResponse prototype) {
      AppMethodBeat.i(112742);
      Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      AppMethodBeat.o(112742);
      return builder;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    KtvRoomPkApplyListResponse, Builder> implements
            MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
        AppMethodBeat.i(112597);
        AppMethodBeat.o(112597);
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      AppMethodBeat.i(112753);
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          AppMethodBeat.o(112753);
          return new KtvRoomPkApplyListResponse();
        }
        case NEW_BUILDER: {
          AppMethodBeat.o(112753);
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
                "base_",
                "applyList_",
                KtvRoomPkApplyInfo.class,
            };
            // Encoded field layout: base_ as a message, applyList_ as a repeated message
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b";
            Object o = newMessageInfo(DEFAULT_INSTANCE, info, objects);
          AppMethodBeat.o(112753);
          return o;
        }
        case GET_DEFAULT_INSTANCE: {
          AppMethodBeat.o(112753);
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            // Lazily created parser, guarded by double-checked locking
            Parser<KtvRoomPkApplyListResponse> parser = PARSER;
            if (parser == null) {
              synchronized (KtvRoomPkApplyListResponse.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER = parser =
                      new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
          AppMethodBeat.o(112753);
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          AppMethodBeat.o(112753);
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          AppMethodBeat.o(112753);
          return null;
        }
      }
      UnsupportedOperationException exception = new UnsupportedOperationException();
      AppMethodBeat.o(112753);
      throw exception;
    }


    private static final KtvRoomPkApplyListResponse DEFAULT_INSTANCE;
    static {
      AppMethodBeat.i(112806);
      DEFAULT_INSTANCE = new KtvRoomPkApplyListResponse();
      GeneratedMessageLite.registerDefaultInstance(
        KtvRoomPkApplyListResponse.class, DEFAULT_INSTANCE);
      AppMethodBeat.o(112806);
    }

    public static KtvRoomPkApplyListResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KtvRoomPkApplyListResponse> PARSER;

    public static Parser<KtvRoomPkApplyListResponse> parser() {
      AppMethodBeat.i(112758);
      Parser<KtvRoomPkApplyListResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(112758);
      return parserForType;
    }
  }
