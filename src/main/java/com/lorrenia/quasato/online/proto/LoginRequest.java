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

public final class LoginRequest extends GeneratedMessageLite<LoginRequest, LoginRequest.Builder>
        implements MessageLiteOrBuilder {
    private static final LoginRequest DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER            = 1;
    public static final int UID_FIELD_NUMBER             = 2;
    public static final int USER_TOKEN_FIELD_NUMBER      = 3;
    public static final int APP_VERSION_FIELD_NUMBER     = 4;
    public static final int DEVICE_ID_FIELD_NUMBER       = 5;
    public static final int USER_SESSION_FIELD_NUMBER    = 6;
    public static final int APP_NAME_FIELD_NUMBER        = 7;
    public static final int VERSION_NAME_FIELD_NUMBER    = 8;
    public static final int OS_FIELD_NUMBER              = 9;
    public static final int OS_VERSION_FIELD_NUMBER      = 10;
    public static final int OS_INFO_FIELD_NUMBER         = 11;
    private static volatile Parser<LoginRequest> PARSER;
    private int          appVersion_;
    private BaseRequest  base_;
    private int          os_;
    private long         uid_;
    private String       userToken_   = "";
    private String       deviceId_    = "";
    private String       userSession_ = "";
    private String       appName_     = "";
    private String       versionName_ = "";
    private String       osVersion_   = "";
    private String       osInfo_      = "";

    static {
        AppMethodBeat.i(113923);
        DEFAULT_INSTANCE = new LoginRequest();
        GeneratedMessageLite.registerDefaultInstance(LoginRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(113923);
    }

    private LoginRequest() {}

    private void clearAppName() {
        AppMethodBeat.i(113619);
        this.appName_ = getDefaultInstance().getAppName();
        AppMethodBeat.o(113619);
    }

    private void clearAppVersion() {
        this.appVersion_ = 0;
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearDeviceId() {
        AppMethodBeat.i(113579);
        this.deviceId_ = getDefaultInstance().getDeviceId();
        AppMethodBeat.o(113579);
    }

    private void clearOs() {
        this.os_ = 0;
    }

    private void clearOsInfo() {
        AppMethodBeat.i(113701);
        this.osInfo_ = getDefaultInstance().getOsInfo();
        AppMethodBeat.o(113701);
    }

    private void clearOsVersion() {
        AppMethodBeat.i(113678);
        this.osVersion_ = getDefaultInstance().getOsVersion();
        AppMethodBeat.o(113678);
    }

    private void clearUid() {
        this.uid_ = 0L;
    }

    private void clearUserSession() {
        AppMethodBeat.i(113597);
        this.userSession_ = getDefaultInstance().getUserSession();
        AppMethodBeat.o(113597);
    }

    private void clearUserToken() {
        AppMethodBeat.i(113543);
        this.userToken_ = getDefaultInstance().getUserToken();
        AppMethodBeat.o(113543);
    }

    private void clearVersionName() {
        AppMethodBeat.i(113647);
        this.versionName_ = getDefaultInstance().getVersionName();
        AppMethodBeat.o(113647);
    }

    public static LoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(113519);
        baseRequest.getClass();
        if (this.base_ != null && this.base_ != BaseRequest.getDefaultInstance()) {
            this.base_ = (BaseRequest) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(113519);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113777);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113777);
        return builder;
    }

    public static LoginRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113761);
        LoginRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113761);
        return parseDelimitedFrom;
    }

    public static LoginRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113712);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113712);
        return parseFrom;
    }

    public static Parser<LoginRequest> parser() {
        AppMethodBeat.i(113795);
        Parser<LoginRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113795);
        return parserForType;
    }

    private void setAppName(String value) {
        AppMethodBeat.i(113614);
        value.getClass();
        this.appName_ = value;
        AppMethodBeat.o(113614);
    }

    private void setAppNameBytes(ByteString byteString) {
        AppMethodBeat.i(113626);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appName_ = byteString.toStringUtf8();
        AppMethodBeat.o(113626);
    }

    private void setAppVersion(int value) {
        this.appVersion_ = value;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(113512);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(113512);
    }

    private void setDeviceId(String value) {
        AppMethodBeat.i(113575);
        value.getClass();
        this.deviceId_ = value;
        AppMethodBeat.o(113575);
    }

    private void setDeviceIdBytes(ByteString byteString) {
        AppMethodBeat.i(113582);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceId_ = byteString.toStringUtf8();
        AppMethodBeat.o(113582);
    }

    private void setOs(int value) {
        this.os_ = value;
    }

    private void setOsInfo(String value) {
        AppMethodBeat.i(113695);
        value.getClass();
        this.osInfo_ = value;
        AppMethodBeat.o(113695);
    }

    private void setOsInfoBytes(ByteString byteString) {
        AppMethodBeat.i(113705);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.osInfo_ = byteString.toStringUtf8();
        AppMethodBeat.o(113705);
    }

    private void setOsVersion(String value) {
        AppMethodBeat.i(113675);
        value.getClass();
        this.osVersion_ = value;
        AppMethodBeat.o(113675);
    }

    private void setOsVersionBytes(ByteString byteString) {
        AppMethodBeat.i(113683);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.osVersion_ = byteString.toStringUtf8();
        AppMethodBeat.o(113683);
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void setUserSession(String value) {
        AppMethodBeat.i(113592);
        value.getClass();
        this.userSession_ = value;
        AppMethodBeat.o(113592);
    }

    private void setUserSessionBytes(ByteString byteString) {
        AppMethodBeat.i(113601);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userSession_ = byteString.toStringUtf8();
        AppMethodBeat.o(113601);
    }

    private void setUserToken(String value) {
        AppMethodBeat.i(113538);
        value.getClass();
        this.userToken_ = value;
        AppMethodBeat.o(113538);
    }

    private void setUserTokenBytes(ByteString byteString) {
        AppMethodBeat.i(113547);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(113547);
    }

    private void setVersionName(String value) {
        AppMethodBeat.i(113642);
        value.getClass();
        this.versionName_ = value;
        AppMethodBeat.o(113642);
    }

    private void setVersionNameBytes(ByteString byteString) {
        AppMethodBeat.i(113650);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.versionName_ = byteString.toStringUtf8();
        AppMethodBeat.o(113650);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(113790);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                LoginRequest loginRequest = new LoginRequest();
                AppMethodBeat.o(113790);
                return loginRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(113790);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u000b\0\0\u0001\u000b\u000b\0\0\0\u0001\t\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u000b\n\u0208\u000b\u0208", new Object[]{"base_", "uid_", "userToken_", "appVersion_", "deviceId_", "userSession_", "appName_", "versionName_", "os_", "osVersion_", "osInfo_"});
                AppMethodBeat.o(113790);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                LoginRequest loginRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(113790);
                return loginRequest2;
            case GET_PARSER:
                Parser<LoginRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (LoginRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable throwable) {
                        AppMethodBeat.o(113790);
                        throw throwable;
                    }
                }
                AppMethodBeat.o(113790);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(113790);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113790);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113790);
                throw unsupportedOperationException;
        }
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        AppMethodBeat.i(113608);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.appName_);
        AppMethodBeat.o(113608);
        return copyFromUtf8;
    }

    public int getAppVersion() {
        return this.appVersion_;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(113508);
        BaseRequest baseRequest = this.base_ == null ? BaseRequest.getDefaultInstance() : this.base_;
        AppMethodBeat.o(113508);
        return baseRequest;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        AppMethodBeat.i(113572);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.deviceId_);
        AppMethodBeat.o(113572);
        return copyFromUtf8;
    }

    public int getOs() {
        return this.os_;
    }

    public String getOsInfo() {
        return this.osInfo_;
    }

    public ByteString getOsInfoBytes() {
        AppMethodBeat.i(113691);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.osInfo_);
        AppMethodBeat.o(113691);
        return copyFromUtf8;
    }

    public String getOsVersion() {
        return this.osVersion_;
    }

    public ByteString getOsVersionBytes() {
        AppMethodBeat.i(113671);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.osVersion_);
        AppMethodBeat.o(113671);
        return copyFromUtf8;
    }

    public long getUid() {
        return this.uid_;
    }

    public String getUserSession() {
        return this.userSession_;
    }

    public ByteString getUserSessionBytes() {
        AppMethodBeat.i(113588);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.userSession_);
        AppMethodBeat.o(113588);
        return copyFromUtf8;
    }

    public String getUserToken() {
        return this.userToken_;
    }

    public ByteString getUserTokenBytes() {
        AppMethodBeat.i(113535);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.userToken_);
        AppMethodBeat.o(113535);
        return copyFromUtf8;
    }

    public String getVersionName() {
        return this.versionName_;
    }

    public ByteString getVersionNameBytes() {
        AppMethodBeat.i(113636);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.versionName_);
        AppMethodBeat.o(113636);
        return copyFromUtf8;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LoginRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LoginRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(113469);
            AppMethodBeat.o(113469);
        }
    }

    public static Builder newBuilder(LoginRequest loginRequest) {
        AppMethodBeat.i(113780);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(loginRequest);
        AppMethodBeat.o(113780);
        return builder;
    }

    public static LoginRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(113766);
        LoginRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(113766);
        return parseDelimitedFrom;
    }

    public static LoginRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113717);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(113717);
        return parseFrom;
    }

    public static LoginRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113723);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(113723);
        return parseFrom;
    }

    public static LoginRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113731);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(113731);
        return parseFrom;
    }

    public static LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113738);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113738);
        return parseFrom;
    }

    public static LoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113744);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(113744);
        return parseFrom;
    }

    public static LoginRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113749);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113749);
        return parseFrom;
    }

    public static LoginRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(113755);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(113755);
        return parseFrom;
    }

    public static LoginRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(113769);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(113769);
        return parseFrom;
    }

    public static LoginRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(113774);
        LoginRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(113774);
        return parseFrom;
    }
}
