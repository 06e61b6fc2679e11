package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSetApplySeatTypeRequest extends GeneratedMessageLite<KTVSetApplySeatTypeRequest, KTVSetApplySeatTypeRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APPLY_SEAT_TYPE_FIELD_NUMBER = 3;
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSetApplySeatTypeRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int NICK_NAME_FIELD_NUMBER = 4;
    private static volatile Parser<KTVSetApplySeatTypeRequest> PARSER;
    private int applySeatType_;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String nickName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSetApplySeatTypeRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setApplySeatType(ApplySeatType value) {
            AppMethodBeat.i(111381);
            copyOnWrite();
            this.instance.setApplySeatType(value);
            AppMethodBeat.o(111381);
            return this;
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(111326);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(111326);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(111354);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(111354);
            return this;
        }

        public Builder setNickName(String value) {
            AppMethodBeat.i(111397);
            copyOnWrite();
            this.instance.setNickName(value);
            AppMethodBeat.o(111397);
            return this;
        }

        private Builder() {
            super(KTVSetApplySeatTypeRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111311);
            AppMethodBeat.o(111311);
        }
    }

    static {
        AppMethodBeat.i(111707);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = new KTVSetApplySeatTypeRequest();
        DEFAULT_INSTANCE = kTVSetApplySeatTypeRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVSetApplySeatTypeRequest.class, kTVSetApplySeatTypeRequest);
        AppMethodBeat.o(111707);
    }

    private KTVSetApplySeatTypeRequest() {
    }

    private void clearApplySeatType() {
        this.applySeatType_ = 0;
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(111413);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(111413);
    }

    private void clearNickName() {
        AppMethodBeat.i(111481);
        this.nickName_ = getDefaultInstance().getNickName();
        AppMethodBeat.o(111481);
    }

    public static KTVSetApplySeatTypeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(111380);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(111380);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111577);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111577);
        return builder;
    }

    public static KTVSetApplySeatTypeRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(111552);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111552);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111491);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111491);
        return kTVSetApplySeatTypeRequest;
    }

    public static Parser<KTVSetApplySeatTypeRequest> parser() {
        AppMethodBeat.i(111611);
        Parser<KTVSetApplySeatTypeRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111611);
        return parserForType;
    }

    private void setApplySeatType(ApplySeatType value) {
        AppMethodBeat.i(111441);
        this.applySeatType_ = value.getNumber();
        AppMethodBeat.o(111441);
    }

    private void setApplySeatTypeValue(int value) {
        this.applySeatType_ = value;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(111371);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(111371);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(111408);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(111408);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(111418);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(111418);
    }

    private void setNickName(String value) {
        AppMethodBeat.i(111473);
        value.getClass();
        this.nickName_ = value;
        AppMethodBeat.o(111473);
    }

    private void setNickNameBytes(ByteString value) {
        AppMethodBeat.i(111487);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nickName_ = value.toStringUtf8();
        AppMethodBeat.o(111487);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111599);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = new KTVSetApplySeatTypeRequest();
                AppMethodBeat.o(111599);
                return kTVSetApplySeatTypeRequest;
            case NEW_BUILDER:
                Builder builder2 = new Builder();
                AppMethodBeat.o(111599);
                return builder2;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "applySeatType_", "nickName_"};
                Object obj = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\f\u0004\u0208", objects);
                AppMethodBeat.o(111599);
                return obj;
            case GET_DEFAULT_INSTANCE:
                KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111599);
                return kTVSetApplySeatTypeRequest2;
            case GET_PARSER:
                Parser<KTVSetApplySeatTypeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSetApplySeatTypeRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(111599);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(111599);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(111599);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111599);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111599);
                throw unsupportedOperationException;
        }
    }

    public ApplySeatType getApplySeatType() {
        AppMethodBeat.i(111427);
        ApplySeatType forNumber = ApplySeatType.forNumber(this.applySeatType_);
        if (forNumber == null) {
            forNumber = ApplySeatType.UNRECOGNIZED;
        }
        AppMethodBeat.o(111427);
        return forNumber;
    }

    public int getApplySeatTypeValue() {
        return this.applySeatType_;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111363);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111363);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(111402);
        ByteString byteString = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(111402);
        return byteString;
    }

    public String getNickName() {
        return this.nickName_;
    }

    public ByteString getNickNameBytes() {
        AppMethodBeat.i(111466);
        ByteString byteString = ByteString.copyFromUtf8(this.nickName_);
        AppMethodBeat.o(111466);
        return byteString;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVSetApplySeatTypeRequest prototype) {
        AppMethodBeat.i(111583);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111583);
        return builder;
    }

    public static KTVSetApplySeatTypeRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111557);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111557);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111499);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111499);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111505);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111505);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111512);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111512);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111520);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111520);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111530);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111530);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(111537);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111537);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111545);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111545);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(111562);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111562);
        return kTVSetApplySeatTypeRequest;
    }

    public static KTVSetApplySeatTypeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111568);
        KTVSetApplySeatTypeRequest kTVSetApplySeatTypeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111568);
        return kTVSetApplySeatTypeRequest;
    }
}
