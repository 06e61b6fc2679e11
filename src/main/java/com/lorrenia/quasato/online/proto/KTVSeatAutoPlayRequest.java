package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class KTVSeatAutoPlayRequest extends
  GeneratedMessageLite<KTVSeatAutoPlayRequest, KTVSeatAutoPlayRequest.KTVSeatAutoPlayRequestBuilder> implements
  MessageLiteOrBuilder {
    private KTVSeatAutoPlayRequest() {
        this.ktvToken_ = "";
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        return base_ == null ? BaseRequest.getDefaultInstance() : base_;
    }

    private void setBase(BaseRequest value) {
        value.getClass();
        this.base_ = value;

    }

    // Merges into the current value unless it is unset or the default instance.
    private void mergeBase(BaseRequest value) {
        value.getClass();
        if (this.base_ != null && this.base_ != BaseRequest.getDefaultInstance()) {
            GeneratedMessageLite.Builder<BaseRequest, ?> builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = builder.buildPartial();
        } else {
            this.base_ = value;
        }
    }

    private void clearBase() {
        base_ = null;
    }


    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private String ktvToken_;

    public String getKtvToken() {
        return ktvToken_;
    }

    public ByteString
    getKtvTokenBytes() {
        return ByteString.copyFromUtf8(ktvToken_);
    }

    private void setKtvToken(
      String value) {
        value.getClass();
        ktvToken_ = value;
    }

    private void clearKtvToken() {

        ktvToken_ = getDefaultInstance().getKtvToken();
    }

    private void setKtvTokenBytes(
      ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();

    }

    public static final int OP_FIELD_NUMBER = 3;
    private int op_;

    public int getOp() {
        return op_;
    }

    private void setOp(int value) {

        op_ = value;
    }

    private void clearOp() {

        op_ = 0;
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequest parseFrom(InputStream input)
      throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequest parseDelimitedFrom(InputStream input)
      throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVSeatAutoPlayRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      CodedInputStream input)
      throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVSeatAutoPlayRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVSeatAutoPlayRequestBuilder newBuilder() {
        return (KTVSeatAutoPlayRequestBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static KTVSeatAutoPlayRequestBuilder newBuilder(KTVSeatAutoPlayRequest prototype) {
        return (KTVSeatAutoPlayRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class KTVSeatAutoPlayRequestBuilder extends
      GeneratedMessageLite.Builder<KTVSeatAutoPlayRequest, KTVSeatAutoPlayRequestBuilder>
      implements
      MessageLiteOrBuilder {
        private KTVSeatAutoPlayRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public KTVSeatAutoPlayRequestBuilder setBase(BaseRequest value) {
            copyOnWrite();
            instance.setBase(value);
            return this;
        }


        public KTVSeatAutoPlayRequestBuilder setKtvToken(
          String value) {
            copyOnWrite();
            instance.setKtvToken(value);
            return this;
        }


        public KTVSeatAutoPlayRequestBuilder setOp(int value) {
            copyOnWrite();
            instance.setOp(value);
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KTVSeatAutoPlayRequest();
            }
            case NEW_BUILDER: {
                return new KTVSeatAutoPlayRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                  "base_",
                  "ktvToken_",
                  "op_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                  "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KTVSeatAutoPlayRequest> PARSER = KTVSeatAutoPlayRequest.PARSER;
                if (PARSER == null) {
                    synchronized (KTVSeatAutoPlayRequest.class) {
                        PARSER = KTVSeatAutoPlayRequest.PARSER;
                        if (PARSER == null) {
                            PARSER =
                              new GeneratedMessageLite.DefaultInstanceBasedParser<KTVSeatAutoPlayRequest>(
                                DEFAULT_INSTANCE);
                            KTVSeatAutoPlayRequest.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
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


    private static final KTVSeatAutoPlayRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new KTVSeatAutoPlayRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVSeatAutoPlayRequest.class, DEFAULT_INSTANCE);
    }

    public static KTVSeatAutoPlayRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVSeatAutoPlayRequest> PARSER;

    public static Parser<KTVSeatAutoPlayRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
