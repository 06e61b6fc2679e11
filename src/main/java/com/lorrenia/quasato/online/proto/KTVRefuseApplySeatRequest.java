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

public final class KTVRefuseApplySeatRequest extends GeneratedMessageLite<KTVRefuseApplySeatRequest, KTVRefuseApplySeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVRefuseApplySeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int NICK_NAME_FIELD_NUMBER = 4;
    private static volatile Parser<KTVRefuseApplySeatRequest> PARSER = null;
    public static final int TARGET_USER_INFO_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String nickName_ = "";
    private SimpleUserInfo targetUserInfo_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVRefuseApplySeatRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVRefuseApplySeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110302);
            AppMethodBeat.o(110302);
        }
    }

    static void access$100(KTVRefuseApplySeatRequest request, BaseRequest value) {
        AppMethodBeat.i(110480);
        request.setBase(value);
        AppMethodBeat.o(110480);
    }

    static void access$200(KTVRefuseApplySeatRequest request, BaseRequest value) {
        AppMethodBeat.i(110485);
        request.mergeBase(value);
        AppMethodBeat.o(110485);
    }

    static void access$300(KTVRefuseApplySeatRequest request) {
        AppMethodBeat.i(110490);
        request.clearBase();
        AppMethodBeat.o(110490);
    }

    static void access$400(KTVRefuseApplySeatRequest request, String value) {
        AppMethodBeat.i(110495);
        request.setKtvToken(value);
        AppMethodBeat.o(110495);
    }

    static void access$500(KTVRefuseApplySeatRequest request) {
        AppMethodBeat.i(110500);
        request.clearKtvToken();
        AppMethodBeat.o(110500);
    }

    static void access$600(KTVRefuseApplySeatRequest request, ByteString value) {
        AppMethodBeat.i(110506);
        request.setKtvTokenBytes(value);
        AppMethodBeat.o(110506);
    }

    static void access$700(KTVRefuseApplySeatRequest request, SimpleUserInfo value) {
        AppMethodBeat.i(110512);
        request.setTargetUserInfo(value);
        AppMethodBeat.o(110512);
    }

    static void access$800(KTVRefuseApplySeatRequest request, SimpleUserInfo value) {
        AppMethodBeat.i(110517);
        request.mergeTargetUserInfo(value);
        AppMethodBeat.o(110517);
    }

    static void access$900(KTVRefuseApplySeatRequest request) {
        AppMethodBeat.i(110521);
        request.clearTargetUserInfo();
        AppMethodBeat.o(110521);
    }

    static void access$1000(KTVRefuseApplySeatRequest request, String value) {
        AppMethodBeat.i(110526);
        request.setNickName(value);
        AppMethodBeat.o(110526);
    }

    static void access$1100(KTVRefuseApplySeatRequest request) {
        AppMethodBeat.i(110530);
        request.clearNickName();
        AppMethodBeat.o(110530);
    }

    static void access$1200(KTVRefuseApplySeatRequest request, ByteString value) {
        AppMethodBeat.i(110534);
        request.setNickNameBytes(value);
        AppMethodBeat.o(110534);
    }

    private KTVRefuseApplySeatRequest() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110311);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110311);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110316);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110316);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110319);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
            BaseRequest.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseRequest) builder.buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(110319);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110332);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110332);
        return copyFromUtf8;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110340);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110340);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110344);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110344);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110349);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110349);
    }

    public boolean hasTargetUserInfo() {
        return this.targetUserInfo_ != null;
    }

    public SimpleUserInfo getTargetUserInfo() {
        AppMethodBeat.i(110359);
        SimpleUserInfo simpleUserInfo = this.targetUserInfo_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(110359);
        return simpleUserInfo;
    }

    private void setTargetUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(110366);
        value.getClass();
        this.targetUserInfo_ = value;
        AppMethodBeat.o(110366);
    }

    private void mergeTargetUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(110370);
        value.getClass();
        SimpleUserInfo simpleUserInfo = this.targetUserInfo_;
        if (simpleUserInfo != null && simpleUserInfo != SimpleUserInfo.getDefaultInstance()) {
            SimpleUserInfo.Builder builder = SimpleUserInfo.newBuilder(this.targetUserInfo_);
            builder.mergeFrom(value);
            this.targetUserInfo_ = (SimpleUserInfo) builder.buildPartial();
        } else {
            this.targetUserInfo_ = value;
        }
        AppMethodBeat.o(110370);
    }

    private void clearTargetUserInfo() {
        this.targetUserInfo_ = null;
    }

    public String getNickName() {
        return this.nickName_;
    }

    public ByteString getNickNameBytes() {
        AppMethodBeat.i(110381);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.nickName_);
        AppMethodBeat.o(110381);
        return copyFromUtf8;
    }

    private void setNickName(String value) {
        AppMethodBeat.i(110386);
        value.getClass();
        this.nickName_ = value;
        AppMethodBeat.o(110386);
    }

    private void clearNickName() {
        AppMethodBeat.i(110390);
        this.nickName_ = getDefaultInstance().getNickName();
        AppMethodBeat.o(110390);
    }

    private void setNickNameBytes(ByteString value) {
        AppMethodBeat.i(110395);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nickName_ = value.toStringUtf8();
        AppMethodBeat.o(110395);
    }

    public static KTVRefuseApplySeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110401);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110401);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110408);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110408);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110413);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110413);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110418);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110418);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110422);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110422);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110425);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110425);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110429);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110429);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110435);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110435);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110440);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110440);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110446);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110446);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110450);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110450);
        return kTVRefuseApplySeatRequest;
    }

    public static KTVRefuseApplySeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110455);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110455);
        return kTVRefuseApplySeatRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110460);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110460);
        return builder;
    }

    public static Builder newBuilder(KTVRefuseApplySeatRequest prototype) {
        AppMethodBeat.i(110463);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110463);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110468);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = new KTVRefuseApplySeatRequest();
                AppMethodBeat.o(110468);
                return kTVRefuseApplySeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110468);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object objects = newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\t\u0004\u0208", new Object[]{"base_", "ktvToken_", "targetUserInfo_", "nickName_"});
                AppMethodBeat.o(110468);
                return objects;
            case GET_DEFAULT_INSTANCE:
                KTVRefuseApplySeatRequest defaultInstanceBasedOnType = DEFAULT_INSTANCE;
                AppMethodBeat.o(110468);
                return defaultInstanceBasedOnType;
            case GET_PARSER:
                Parser<KTVRefuseApplySeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVRefuseApplySeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(110468);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(110468);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(110468);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110468);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110468);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(110538);
        KTVRefuseApplySeatRequest kTVRefuseApplySeatRequest = new KTVRefuseApplySeatRequest();
        DEFAULT_INSTANCE = kTVRefuseApplySeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVRefuseApplySeatRequest.class, kTVRefuseApplySeatRequest);
        AppMethodBeat.o(110538);
    }

    public static KTVRefuseApplySeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVRefuseApplySeatRequest> parser() {
        AppMethodBeat.i(110474);
        Parser<KTVRefuseApplySeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110474);
        return parserForType;
    }
}
