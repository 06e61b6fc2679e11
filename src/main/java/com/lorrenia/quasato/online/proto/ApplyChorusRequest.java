package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ApplyChorusRequest extends
    GeneratedMessageLite<ApplyChorusRequest, ApplyChorusRequest.Builder> implements
    MessageLiteOrBuilder {
  private ApplyChorusRequest() {
  }
  public static final int BASE_FIELD_NUMBER = 1;
  private BaseRequest base_;

  public boolean hasBase() {
    return base_ != null;
  }

  public BaseRequest getBase() {
    AppMethodBeat.i(105182);
    BaseRequest request = base_ == null ? BaseRequest.getDefaultInstance() : base_;
    AppMethodBeat.o(105182);
    return request;
  }

  private void setBase(BaseRequest value) {
    AppMethodBeat.i(105188);
    value.getClass();
  base_ = value;
    AppMethodBeat.o(105188);
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeBase(BaseRequest value) {
    AppMethodBeat.i(105195);
    value.getClass();
  if (base_ != null &&
        base_ != BaseRequest.getDefaultInstance()) {
      base_ =
        BaseRequest.newBuilder(base_).mergeFrom(value)
            .buildPartial();
    } else {
      base_ = value;
    }
    AppMethodBeat.o(105195);
  }

  private void clearBase() {  base_ = null;
    
  }

  public static final int KTV_TOKEN_FIELD_NUMBER = 2;
  private String ktvToken_ = "";

  public String getKtvToken() {
    return ktvToken_;
  }

  public ByteString
      getKtvTokenBytes() {
    AppMethodBeat.i(105204);
    ByteString bytes = ByteString.copyFromUtf8(ktvToken_);
    AppMethodBeat.o(105204);
    return bytes;
  }

  private void setKtvToken(
      String value) {
    AppMethodBeat.i(105208);
    value.getClass();
  ktvToken_ = value;
    AppMethodBeat.o(105208);
    }

  private void clearKtvToken() {
    AppMethodBeat.i(105211);
    ktvToken_ = getDefaultInstance().getKtvToken();
    AppMethodBeat.o(105211);
  }

  private void setKtvTokenBytes(
      ByteString value) {
    AppMethodBeat.i(105235);
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ktvToken_ = value.toStringUtf8();
    AppMethodBeat.o(105235);
  }

  public static final int LEAD_SINGER_UID_FIELD_NUMBER = 3;
  private long leadSingerUid_;

  public long getLeadSingerUid() {
    return leadSingerUid_;
  }

  private void setLeadSingerUid(long value) {
    
    leadSingerUid_ = value;
  }

  private void clearLeadSingerUid() {
    
    leadSingerUid_ = 0L;
  }

  public static final int SINGING_ID_FIELD_NUMBER = 4;
  private long singingId_;

  public long getSingingId() {
    return singingId_;
  }

  private void setSingingId(long value) {
    
    singingId_ = value;
  }

  private void clearSingingId() {
    
    singingId_ = 0L;
  }

  public static final int APPLY_STATUS_FIELD_NUMBER = 5;
  private int applyStatus_;

  public int getApplyStatusValue() {
    return applyStatus_;
  }

  public ChorusApplyStatus getApplyStatus() {
    AppMethodBeat.i(105262);
    ChorusApplyStatus result = ChorusApplyStatus.forNumber(applyStatus_);
    ChorusApplyStatus status = result == null ? ChorusApplyStatus.UNRECOGNIZED : result;
    AppMethodBeat.o(105262);
    return status;
  }

  private void setApplyStatusValue(int value) {
      applyStatus_ = value;
  }

  private void setApplyStatus(ChorusApplyStatus value) {
    AppMethodBeat.i(105269);
    applyStatus_ = value.getNumber();
    AppMethodBeat.o(105269);
  }

  private void clearApplyStatus() {
    
    applyStatus_ = 0;
  }

  public static ApplyChorusRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105273);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105273);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105277);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105277);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105280);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105280);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105285);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105285);
    return request;
  }
  public static ApplyChorusRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105288);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(105288);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    AppMethodBeat.i(105293);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(105293);
    return request;
  }
  public static ApplyChorusRequest parseFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(105298);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105298);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(105304);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105304);
    return request;
  }
  public static ApplyChorusRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    AppMethodBeat.i(105308);
    ApplyChorusRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105308);
    return request;
  }
  public static ApplyChorusRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(105314);
    ApplyChorusRequest request = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105314);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    AppMethodBeat.i(105319);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(105319);
    return request;
  }
  public static ApplyChorusRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    AppMethodBeat.i(105324);
    ApplyChorusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(105324);
    return request;
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(105329);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(105329);
    return builder;
  }
  public static Builder newBuilder(ApplyChorusRequest prototype) {
    AppMethodBeat.i(105334);
    Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(105334);
    return builder;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ApplyChorusRequest, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
      AppMethodBeat.i(105176);
      AppMethodBeat.o(105176);
    }

    public Builder setBase(
        BaseRequest value) {
      AppMethodBeat.i(105202);
      copyOnWrite();
      instance.setBase(value);
      AppMethodBeat.o(105202);
      return this;
    }

    public Builder setKtvToken(
        String value) {
      AppMethodBeat.i(105237);
      copyOnWrite();
      instance.setKtvToken(value);
      AppMethodBeat.o(105237);
      return this;
    }

    public Builder setLeadSingerUid(long value) {
      AppMethodBeat.i(105261);
      copyOnWrite();
      instance.setLeadSingerUid(value);
      AppMethodBeat.o(105261);
      return this;
    }

    public Builder setSingingId(long value) {
      AppMethodBeat.i(105274);
      copyOnWrite();
      instance.setSingingId(value);
      AppMethodBeat.o(105274);
      return this;
    }

    public Builder setApplyStatusValue(int value) {
      AppMethodBeat.i(105290);
      copyOnWrite();
      instance.setApplyStatusValue(value);
      AppMethodBeat.o(105290);
      return this;
    }
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    AppMethodBeat.i(105339);
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        ApplyChorusRequest request = new ApplyChorusRequest();
        AppMethodBeat.o(105339);
        return request;
      }
      case NEW_BUILDER: {
        Builder builder = new Builder();
        AppMethodBeat.o(105339);
        return builder;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { "base_", "ktvToken_", "leadSingerUid_", "singingId_", "applyStatus_"};
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004" +
              "\u0003\u0005\f";
        Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
        AppMethodBeat.o(105339);
        return messageInfo;
      }
      case GET_DEFAULT_INSTANCE: {
        AppMethodBeat.o(105339);
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ApplyChorusRequest> parser = PARSER;
        if (parser == null) {
          try {
            synchronized (ApplyChorusRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<ApplyChorusRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          } catch (RuntimeException | Error e) {
            AppMethodBeat.o(105339);
            throw e;
          }
        }
        AppMethodBeat.o(105339);
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(105339);
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      AppMethodBeat.o(105339);
      return null;
    }
    }
    UnsupportedOperationException exception = new UnsupportedOperationException();
    AppMethodBeat.o(105339);
    throw exception;
  }


  private static final ApplyChorusRequest DEFAULT_INSTANCE;
  static {
    AppMethodBeat.i(105393);
    DEFAULT_INSTANCE = new ApplyChorusRequest();
    GeneratedMessageLite.registerDefaultInstance(ApplyChorusRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(105393);
  }

  public static ApplyChorusRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ApplyChorusRequest> PARSER;

  public static Parser<ApplyChorusRequest> parser() {
    AppMethodBeat.i(105346);
    Parser<ApplyChorusRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(105346);
    return parserForType;
  }
}
