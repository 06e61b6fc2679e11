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

public final class KTVAgreeApplySeatRequest extends com.google.protobuf.GeneratedMessageLite<KTVAgreeApplySeatRequest, KTVAgreeApplySeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int AGREE_SCOPE_FIELD_NUMBER = 4;
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVAgreeApplySeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int NICK_NAME_FIELD_NUMBER = 5;
    private static volatile Parser<KTVAgreeApplySeatRequest> PARSER = null;
    public static final int TARGET_USER_INFO_FIELD_NUMBER = 3;
    private int agreeScope_;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String nickName_ = "";
    private SimpleUserInfo targetUserInfo_;

    private KTVAgreeApplySeatRequest() {
    }

    private void clearAgreeScope() {
        this.agreeScope_ = 0;
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107240);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107240);
    }

    private void clearNickName() {
        AppMethodBeat.i(107280);
        this.nickName_ = getDefaultInstance().getNickName();
        AppMethodBeat.o(107280);
    }

    private void clearTargetUserInfo() {
        this.targetUserInfo_ = null;
    }

    public static KTVAgreeApplySeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107222);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(107222);
    }

    private void mergeTargetUserInfo(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(107260);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.targetUserInfo_;
        if (current == null || current == SimpleUserInfo.getDefaultInstance()) {
            this.targetUserInfo_ = simpleUserInfo;
        } else {
            this.targetUserInfo_ = SimpleUserInfo.newBuilder(this.targetUserInfo_).mergeFrom(simpleUserInfo).buildPartial();
        }
        AppMethodBeat.o(107260);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107331);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107331);
        return builder;
    }

    public static KTVAgreeApplySeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107314);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107314);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107285);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107285);
        return kTVAgreeApplySeatRequest;
    }

    public static Parser<KTVAgreeApplySeatRequest> parser() {
        AppMethodBeat.i(107347);
        Parser<KTVAgreeApplySeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107347);
        return parserForType;
    }

    private void setAgreeScope(AgreeScope agreeScope) {
        AppMethodBeat.i(107268);
        this.agreeScope_ = agreeScope.getNumber();
        AppMethodBeat.o(107268);
    }

    private void setAgreeScopeValue(int value) {
        this.agreeScope_ = value;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107218);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(107218);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107236);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107236);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(107244);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(107244);
    }

    private void setNickName(String value) {
        AppMethodBeat.i(107277);
        value.getClass();
        this.nickName_ = value;
        AppMethodBeat.o(107277);
    }

    private void setNickNameBytes(ByteString value) {
        AppMethodBeat.i(107281);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nickName_ = value.toStringUtf8();
        AppMethodBeat.o(107281);
    }

    private void setTargetUserInfo(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(107256);
        simpleUserInfo.getClass();
        this.targetUserInfo_ = simpleUserInfo;
        AppMethodBeat.o(107256);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107341);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = new KTVAgreeApplySeatRequest();
                AppMethodBeat.o(107341);
                return kTVAgreeApplySeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(107341);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "targetUserInfo_", "agreeScope_", "nickName_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\t\u0004\f\u0005\u0208", objects);
                AppMethodBeat.o(107341);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107341);
                return kTVAgreeApplySeatRequest2;
            case GET_PARSER:
                Parser<KTVAgreeApplySeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVAgreeApplySeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107341);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107341);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(107341);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107341);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107341);
                throw unsupportedOperationException;
        }
    }

    public AgreeScope getAgreeScope() {
        AppMethodBeat.i(107265);
        AgreeScope forNumber = AgreeScope.forNumber(this.agreeScope_);
        if (forNumber == null) {
            forNumber = AgreeScope.UNRECOGNIZED;
        }
        AppMethodBeat.o(107265);
        return forNumber;
    }

    public int getAgreeScopeValue() {
        return this.agreeScope_;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107213);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107213);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107232);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107232);
        return bytes;
    }

    public String getNickName() {
        return this.nickName_;
    }

    public ByteString getNickNameBytes() {
        AppMethodBeat.i(107274);
        ByteString bytes = ByteString.copyFromUtf8(this.nickName_);
        AppMethodBeat.o(107274);
        return bytes;
    }

    public SimpleUserInfo getTargetUserInfo() {
        AppMethodBeat.i(107251);
        SimpleUserInfo simpleUserInfo = this.targetUserInfo_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(107251);
        return simpleUserInfo;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasTargetUserInfo() {
        return this.targetUserInfo_ != null;
    }

    public static Builder newBuilder(KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest) {
        AppMethodBeat.i(107334);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVAgreeApplySeatRequest);
        AppMethodBeat.o(107334);
        return builder;
    }

    public static KTVAgreeApplySeatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest;
        AppMethodBeat.i(107318);
        kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107318);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107289);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107289);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107291);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107291);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107295);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107295);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107298);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107298);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107303);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107303);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107306);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107306);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107311);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107311);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(107321);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107321);
        return kTVAgreeApplySeatRequest;
    }

    public static KTVAgreeApplySeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107326);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = (KTVAgreeApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107326);
        return kTVAgreeApplySeatRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVAgreeApplySeatRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setAgreeScope(AgreeScope agreeScope) {
            AppMethodBeat.i(107262);
            copyOnWrite();
            this.instance.setAgreeScope(agreeScope);
            AppMethodBeat.o(107262);
            return this;
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(107202);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(107202);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107219);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(107219);
            return this;
        }

        public Builder setNickName(String value) {
            AppMethodBeat.i(107270);
            copyOnWrite();
            this.instance.setNickName(value);
            AppMethodBeat.o(107270);
            return this;
        }

        public Builder setTargetUserInfo(SimpleUserInfo simpleUserInfo) {
            AppMethodBeat.i(107238);
            copyOnWrite();
            this.instance.setTargetUserInfo(simpleUserInfo);
            AppMethodBeat.o(107238);
            return this;
        }

        private Builder() {
            super(KTVAgreeApplySeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107194);
            AppMethodBeat.o(107194);
        }
    }

    static {
        AppMethodBeat.i(107401);
        KTVAgreeApplySeatRequest kTVAgreeApplySeatRequest = new KTVAgreeApplySeatRequest();
        DEFAULT_INSTANCE = kTVAgreeApplySeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVAgreeApplySeatRequest.class, kTVAgreeApplySeatRequest);
        AppMethodBeat.o(107401);
    }
}
