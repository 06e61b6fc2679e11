package com.lorrenia.gateway.proto;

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

public final class Gateway$LoginRequest extends GeneratedMessageLite<Gateway$LoginRequest, Gateway$LoginRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_NAME_FIELD_NUMBER = 7;
    public static final int APP_VERSION_FIELD_NUMBER = 4;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int DEVICE_ID_FIELD_NUMBER = 5;
    private static final Gateway$LoginRequest DEFAULT_INSTANCE;
    public static final int OS_FIELD_NUMBER = 9;
    public static final int OS_INFO_FIELD_NUMBER = 11;
    public static final int OS_VERSION_FIELD_NUMBER = 10;
    private static volatile Parser<Gateway$LoginRequest> PARSER = null;
    public static final int UID_FIELD_NUMBER = 2;
    public static final int USER_SESSION_FIELD_NUMBER = 6;
    public static final int USER_TOKEN_FIELD_NUMBER = 3;
    public static final int VERSION_NAME_FIELD_NUMBER = 8;
    private String appName_ = "";
    private int appVersion_;
    private Gateway$BaseRequest base_;
    private String deviceId_ = "";
    private int os_;
    private String osInfo_ = "";
    private String osVersion_ = "";
    private long uid_;
    private String userSession_ = "";
    private String userToken_ = "";
    private String versionName_ = "";

    private Gateway$LoginRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Gateway$LoginRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Gateway$LoginRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(1954);
            AppMethodBeat.o(1954);
        }

        public Builder setBase(Gateway$BaseRequest value) {
            AppMethodBeat.i(1966);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setBase(value);
            AppMethodBeat.o(1966);
            return this;
        }

        public Builder setUid(long value) {
            AppMethodBeat.i(1986);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setUid(value);
            AppMethodBeat.o(1986);
            return this;
        }

        public Builder setUserToken(String value) {
            AppMethodBeat.i(2004);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setUserToken(value);
            AppMethodBeat.o(2004);
            return this;
        }

        public Builder setAppVersion(int value) {
            AppMethodBeat.i(2019);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setAppVersion(value);
            AppMethodBeat.o(2019);
            return this;
        }

        public Builder setDeviceId(String value) {
            AppMethodBeat.i(2040);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setDeviceId(value);
            AppMethodBeat.o(2040);
            return this;
        }

        public Builder setUserSession(String value) {
            AppMethodBeat.i(2058);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setUserSession(value);
            AppMethodBeat.o(2058);
            return this;
        }

        public Builder setAppName(String value) {
            AppMethodBeat.i(2073);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setAppName(value);
            AppMethodBeat.o(2073);
            return this;
        }

        public Builder setVersionName(String value) {
            AppMethodBeat.i(2092);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setVersionName(value);
            AppMethodBeat.o(2092);
            return this;
        }

        public Builder setOs(int value) {
            AppMethodBeat.i(2103);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setOs(value);
            AppMethodBeat.o(2103);
            return this;
        }

        public Builder setOsVersion(String value) {
            AppMethodBeat.i(2115);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setOsVersion(value);
            AppMethodBeat.o(2115);
            return this;
        }

        public Builder setOsInfo(String value) {
            AppMethodBeat.i(2125);
            copyOnWrite();
            ((Gateway$LoginRequest) this.instance).setOsInfo(value);
            AppMethodBeat.o(2125);
            return this;
        }
    }

    static {
        AppMethodBeat.i(2503);
        Gateway$LoginRequest request = new Gateway$LoginRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(Gateway$LoginRequest.class, request);
        AppMethodBeat.o(2503);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public Gateway$BaseRequest getBase() {
        AppMethodBeat.i(1961);
        Gateway$BaseRequest base = this.base_;
        if (base == null) {
            base = Gateway$BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(1961);
        return base;
    }

    private void setBase(Gateway$BaseRequest value) {
        AppMethodBeat.i(1964);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(1964);
    }

    private void mergeBase(Gateway$BaseRequest value) {
        AppMethodBeat.i(1968);
        value.getClass();
        Gateway$BaseRequest current = this.base_;
        if (current != null && current != Gateway$BaseRequest.getDefaultInstance()) {
            Gateway$BaseRequest.Builder builder = Gateway$BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = builder.buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(1968);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public long getUid() {
        return this.uid_;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public String getUserToken() {
        return this.userToken_;
    }

    public ByteString getUserTokenBytes() {
        AppMethodBeat.i(1976);
        ByteString bytes = ByteString.copyFromUtf8(this.userToken_);
        AppMethodBeat.o(1976);
        return bytes;
    }

    private void setUserToken(String value) {
        AppMethodBeat.i(1978);
        value.getClass();
        this.userToken_ = value;
        AppMethodBeat.o(1978);
    }

    private void clearUserToken() {
        AppMethodBeat.i(1982);
        this.userToken_ = getDefaultInstance().getUserToken();
        AppMethodBeat.o(1982);
    }

    private void setUserTokenBytes(ByteString value) {
        AppMethodBeat.i(1984);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userToken_ = value.toStringUtf8();
        AppMethodBeat.o(1984);
    }

    public int getAppVersion() {
        return this.appVersion_;
    }

    private void setAppVersion(int value) {
        this.appVersion_ = value;
    }

    private void clearAppVersion() {
        this.appVersion_ = 0;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        AppMethodBeat.i(1994);
        ByteString bytes = ByteString.copyFromUtf8(this.deviceId_);
        AppMethodBeat.o(1994);
        return bytes;
    }

    private void setDeviceId(String value) {
        AppMethodBeat.i(1997);
        value.getClass();
        this.deviceId_ = value;
        AppMethodBeat.o(1997);
    }

    private void clearDeviceId() {
        AppMethodBeat.i(2001);
        this.deviceId_ = getDefaultInstance().getDeviceId();
        AppMethodBeat.o(2001);
    }

    private void setDeviceIdBytes(ByteString value) {
        AppMethodBeat.i(2003);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.deviceId_ = value.toStringUtf8();
        AppMethodBeat.o(2003);
    }

    public String getUserSession() {
        return this.userSession_;
    }

    public ByteString getUserSessionBytes() {
        AppMethodBeat.i(2006);
        ByteString bytes = ByteString.copyFromUtf8(this.userSession_);
        AppMethodBeat.o(2006);
        return bytes;
    }

    private void setUserSession(String value) {
        AppMethodBeat.i(2009);
        value.getClass();
        this.userSession_ = value;
        AppMethodBeat.o(2009);
    }

    private void clearUserSession() {
        AppMethodBeat.i(2011);
        this.userSession_ = getDefaultInstance().getUserSession();
        AppMethodBeat.o(2011);
    }

    private void setUserSessionBytes(ByteString value) {
        AppMethodBeat.i(2014);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userSession_ = value.toStringUtf8();
        AppMethodBeat.o(2014);
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        AppMethodBeat.i(2017);
        ByteString bytes = ByteString.copyFromUtf8(this.appName_);
        AppMethodBeat.o(2017);
        return bytes;
    }

    private void setAppName(String value) {
        AppMethodBeat.i(2021);
        value.getClass();
        this.appName_ = value;
        AppMethodBeat.o(2021);
    }

    private void clearAppName() {
        AppMethodBeat.i(2022);
        this.appName_ = getDefaultInstance().getAppName();
        AppMethodBeat.o(2022);
    }

    private void setAppNameBytes(ByteString value) {
        AppMethodBeat.i(2025);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.appName_ = value.toStringUtf8();
        AppMethodBeat.o(2025);
    }

    public String getVersionName() {
        return this.versionName_;
    }

    public ByteString getVersionNameBytes() {
        AppMethodBeat.i(2445);
        ByteString bytes = ByteString.copyFromUtf8(this.versionName_);
        AppMethodBeat.o(2445);
        return bytes;
    }

    private void setVersionName(String value) {
        AppMethodBeat.i(2446);
        value.getClass();
        this.versionName_ = value;
        AppMethodBeat.o(2446);
    }

    private void clearVersionName() {
        AppMethodBeat.i(2447);
        this.versionName_ = getDefaultInstance().getVersionName();
        AppMethodBeat.o(2447);
    }

    private void setVersionNameBytes(ByteString value) {
        AppMethodBeat.i(2448);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.versionName_ = value.toStringUtf8();
        AppMethodBeat.o(2448);
    }

    public int getOs() {
        return this.os_;
    }

    private void clearOs() {
        this.os_ = 0;
    }

    private void setOs(int value) {
        this.os_ = value;
    }

    public String getOsVersion() {
        return this.osVersion_;
    }

    public ByteString getOsVersionBytes() {
        AppMethodBeat.i(2449);
        ByteString bytes = ByteString.copyFromUtf8(this.osVersion_);
        AppMethodBeat.o(2449);
        return bytes;
    }

    private void setOsVersion(String value) {
        AppMethodBeat.i(2450);
        value.getClass();
        this.osVersion_ = value;
        AppMethodBeat.o(2450);
    }

    private void clearOsVersion() {
        AppMethodBeat.i(2451);
        this.osVersion_ = getDefaultInstance().getOsVersion();
        AppMethodBeat.o(2451);
    }

    private void setOsVersionBytes(ByteString value) {
        AppMethodBeat.i(2452);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.osVersion_ = value.toStringUtf8();
        AppMethodBeat.o(2452);
    }

    public String getOsInfo() {
        return this.osInfo_;
    }

    public ByteString getOsInfoBytes() {
        AppMethodBeat.i(2453);
        ByteString bytes = ByteString.copyFromUtf8(this.osInfo_);
        AppMethodBeat.o(2453);
        return bytes;
    }

    private void setOsInfo(String value) {
        AppMethodBeat.i(2454);
        value.getClass();
        this.osInfo_ = value;
        AppMethodBeat.o(2454);
    }

    private void clearOsInfo() {
        AppMethodBeat.i(2455);
        this.osInfo_ = getDefaultInstance().getOsInfo();
        AppMethodBeat.o(2455);
    }

    private void setOsInfoBytes(ByteString value) {
        AppMethodBeat.i(2456);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.osInfo_ = value.toStringUtf8();
        AppMethodBeat.o(2456);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(2471);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    Gateway$LoginRequest request = new Gateway$LoginRequest();
                    AppMethodBeat.o(2471);
                    return request;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(2471);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(2471);
                    return null;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u000b\n\u0208\u000b\u0208", new Object[]{"base_", "uid_", "userToken_", "appVersion_", "deviceId_", "userSession_", "appName_", "versionName_", "os_", "osVersion_", "osInfo_"});
                    AppMethodBeat.o(2471);
                    return newMessageInfo;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(2471);
                    return builder;
                case GET_DEFAULT_INSTANCE:
                    Gateway$LoginRequest defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(2471);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<Gateway$LoginRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (Gateway$LoginRequest.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(2471);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(2471);
                    return parser;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(2471);
                    throw unsupportedOperationException;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static Gateway$LoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(2469);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(2469);
        return builder;
    }

    public static Parser<Gateway$LoginRequest> parser() {
        AppMethodBeat.i(2472);
        Parser<Gateway$LoginRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(2472);
        return parserForType;
    }

    public static Gateway$LoginRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2457);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(2457);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2458);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(2458);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2459);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(2459);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2460);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(2460);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2461);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(2461);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2462);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(2462);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(2463);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(2463);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2464);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(2464);
        return request;
    }

    public static Gateway$LoginRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(2465);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(2465);
        return request;
    }

    public static Gateway$LoginRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2466);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(2466);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(2467);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(2467);
        return request;
    }

    public static Gateway$LoginRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2468);
        Gateway$LoginRequest request = (Gateway$LoginRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(2468);
        return request;
    }

    public static Builder newBuilder(Gateway$LoginRequest prototype) {
        AppMethodBeat.i(2470);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(2470);
        return builder;
    }
}
