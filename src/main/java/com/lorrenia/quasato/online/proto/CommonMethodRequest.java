package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class CommonMethodRequest extends GeneratedMessageLite<CommonMethodRequest, CommonMethodRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final CommonMethodRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int METHOD_FIELD_NUMBER = 3;
    private static volatile Parser<CommonMethodRequest> PARSER = null;
    public static final int VALUES_FIELD_NUMBER = 4;
    private BaseRequest base_;
    private String ktvToken_;
    private String method_;
    private MapFieldLite<String, String> values_;

    private CommonMethodRequest() {
        AppMethodBeat.i(105924);
        this.values_ = MapFieldLite.emptyMapField();
        this.ktvToken_ = "";
        this.method_ = "";
        AppMethodBeat.o(105924);
    }

    static {
        AppMethodBeat.i(106113);
        CommonMethodRequest commonMethodRequest = new CommonMethodRequest();
        DEFAULT_INSTANCE = commonMethodRequest;
        GeneratedMessageLite.registerDefaultInstance(CommonMethodRequest.class, commonMethodRequest);
        AppMethodBeat.o(106113);
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(105929);
        BaseRequest baseRequest = this.base_;
        BaseRequest defaultInstance = baseRequest == null ? BaseRequest.getDefaultInstance() : baseRequest;
        AppMethodBeat.o(105929);
        return defaultInstance;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(105933);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(105933);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(105937);
        Objects.requireNonNull(baseRequest);
        if (this.base_ != null && this.base_ != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(105937);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(105945);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(105945);
        return copyFromUtf8;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(105948);
        Objects.requireNonNull(value);
        this.ktvToken_ = value;
        AppMethodBeat.o(105948);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(105952);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(105952);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(105955);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(105955);
    }

    public String getMethod() {
        return this.method_;
    }

    public ByteString getMethodBytes() {
        AppMethodBeat.i(105959);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.method_);
        AppMethodBeat.o(105959);
        return copyFromUtf8;
    }

    private void setMethod(String value) {
        AppMethodBeat.i(105964);
        Objects.requireNonNull(value);
        this.method_ = value;
        AppMethodBeat.o(105964);
    }

    private void clearMethod() {
        AppMethodBeat.i(105968);
        this.method_ = getDefaultInstance().getMethod();
        AppMethodBeat.o(105968);
    }

    private void setMethodBytes(ByteString byteString) {
        AppMethodBeat.i(105972);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.method_ = byteString.toStringUtf8();
        AppMethodBeat.o(105972);
    }

    private MapFieldLite<String, String> internalGetValues() {
        return this.values_;
    }

    private MapFieldLite<String, String> internalGetMutableValues() {
        AppMethodBeat.i(105977);
        if (!this.values_.isMutable()) {
            this.values_ = this.values_.mutableCopy();
        }
        MapFieldLite<String, String> mapField = this.values_;
        AppMethodBeat.o(105977);
        return mapField;
    }

    public int getValuesCount() {
        AppMethodBeat.i(105980);
        int size = internalGetValues().size();
        AppMethodBeat.o(105980);
        return size;
    }

    public boolean containsValues(String key) {
        AppMethodBeat.i(105982);
        Objects.requireNonNull(key);
        boolean containsKey = internalGetValues().containsKey(key);
        AppMethodBeat.o(105982);
        return containsKey;
    }

    @Deprecated
    public Map<String, String> getValues() {
        AppMethodBeat.i(105985);
        Map<String, String> valuesMap = getValuesMap();
        AppMethodBeat.o(105985);
        return valuesMap;
    }

    public Map<String, String> getValuesMap() {
        AppMethodBeat.i(105988);
        Map<String, String> unmodifiableMap = Collections.unmodifiableMap(internalGetValues());
        AppMethodBeat.o(105988);
        return unmodifiableMap;
    }

    public String getValuesOrDefault(String key, String defaultValue) {
        AppMethodBeat.i(105992);
        Objects.requireNonNull(key);
        Map<String, String> internalGetValues = internalGetValues();
        String orDefault = internalGetValues.containsKey(key) ? internalGetValues.get(key) : defaultValue;
        AppMethodBeat.o(105992);
        return orDefault;
    }

    public String getValuesOrThrow(String key) {
        AppMethodBeat.i(105996);
        Objects.requireNonNull(key);
        Map<String, String> internalGetValues = internalGetValues();
        if (internalGetValues.containsKey(key)) {
            String value = internalGetValues.get(key);
            AppMethodBeat.o(105996);
            return value;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException();
        AppMethodBeat.o(105996);
        throw illegalArgumentException;
    }

    private Map<String, String> getMutableValuesMap() {
        AppMethodBeat.i(105997);
        Map<String, String> internalGetMutableValues = internalGetMutableValues();
        AppMethodBeat.o(105997);
        return internalGetMutableValues;
    }

    public static CommonMethodRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106001);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106001);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106006);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(106006);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106009);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106009);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106013);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(106013);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106017);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106017);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106021);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(106021);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106025);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106025);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106029);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(106029);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106033);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106033);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106037);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(106037);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(106041);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(106041);
        return commonMethodRequest;
    }

    public static CommonMethodRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106045);
        CommonMethodRequest commonMethodRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(106045);
        return commonMethodRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106051);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106051);
        return builder;
    }

    public static Builder newBuilder(CommonMethodRequest commonMethodRequest) {
        AppMethodBeat.i(106055);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(commonMethodRequest);
        AppMethodBeat.o(106055);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CommonMethodRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(CommonMethodRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(105895);
            AppMethodBeat.o(105895);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(105908);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(105908);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(105928);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(105928);
            return this;
        }

        public Builder setMethod(String value) {
            AppMethodBeat.i(105942);
            copyOnWrite();
            this.instance.setMethod(value);
            AppMethodBeat.o(105942);
            return this;
        }

        public Builder putAllValues(Map<String, String> map) {
            AppMethodBeat.i(105986);
            copyOnWrite();
            this.instance.getMutableValuesMap().putAll(map);
            AppMethodBeat.o(105986);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(106064);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                CommonMethodRequest commonMethodRequest = new CommonMethodRequest();
                AppMethodBeat.o(106064);
                return commonMethodRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106064);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\u0001\0\0\u0001\t\u0002\u0208\u0003\u0208\u00042", new Object[]{"base_", "ktvToken_", "method_", "values_", MapEntryHolder.defaultValuesEntry});
                AppMethodBeat.o(106064);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                CommonMethodRequest commonMethodRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106064);
                return commonMethodRequest2;
            case GET_PARSER:
                Parser<CommonMethodRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (CommonMethodRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(106064);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(106064);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106064);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106064);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106064);
                throw unsupportedOperationException;
        }
    }

    public static CommonMethodRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CommonMethodRequest> parser() {
        AppMethodBeat.i(106071);
        Parser<CommonMethodRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106071);
        return parserForType;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private static final class MapEntryHolder {
        static final MapEntryLite<String, String> defaultValuesEntry;

        static {
            AppMethodBeat.i(105906);
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            defaultValuesEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
            AppMethodBeat.o(105906);
        }
    }
}
