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

public final class IncrSyncRequest extends GeneratedMessageLite<IncrSyncRequest, IncrSyncRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final IncrSyncRequest DEFAULT_INSTANCE;
    private static volatile Parser<IncrSyncRequest> PARSER = null;
    public static final int REQ_DATA_AFTER_VERSION_FIELD_NUMBER = 4;
    public static final int SOURCE_FIELD_NUMBER = 2;
    public static final int UUID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private long reqDataAfterVersion_;
    private String source_ = "";
    private long uuid_;

    public static final class Builder extends GeneratedMessageLite.Builder<IncrSyncRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(106814);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(106814);
            return this;
        }

        public Builder setSource(String value) {
            AppMethodBeat.i(106836);
            copyOnWrite();
            this.instance.setSource(value);
            AppMethodBeat.o(106836);
            return this;
        }

        public Builder setUuid(long value) {
            AppMethodBeat.i(106852);
            copyOnWrite();
            this.instance.setUuid(value);
            AppMethodBeat.o(106852);
            return this;
        }

        public Builder setReqDataAfterVersion(long value) {
            AppMethodBeat.i(106860);
            copyOnWrite();
            this.instance.setReqDataAfterVersion(value);
            AppMethodBeat.o(106860);
            return this;
        }

        private Builder() {
            super(IncrSyncRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(106802);
            AppMethodBeat.o(106802);
        }
    }

    static {
        AppMethodBeat.i(106970);
        IncrSyncRequest incrSyncRequest = new IncrSyncRequest();
        DEFAULT_INSTANCE = incrSyncRequest;
        GeneratedMessageLite.registerDefaultInstance(IncrSyncRequest.class, incrSyncRequest);
        AppMethodBeat.o(106970);
    }

    private IncrSyncRequest() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(106816);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(106816);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(106821);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(106821);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(106826);
        value.getClass();
        BaseRequest current = this.base_;
        // Merge into an existing non-default base, otherwise just take the new one
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = (BaseRequest) BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(106826);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        AppMethodBeat.i(106834);
        ByteString togetherByteArray = ByteString.copyFromUtf8(this.source_);
        AppMethodBeat.o(106834);
        return togetherByteArray;
    }

    private void setSource(String value) {
        AppMethodBeat.i(106839);
        value.getClass();
        this.source_ = value;
        AppMethodBeat.o(106839);
    }

    private void clearSource() {
        AppMethodBeat.i(106842);
        this.source_ = getDefaultInstance().getSource();
        AppMethodBeat.o(106842);
    }

    private void setSourceBytes(ByteString value) {
        AppMethodBeat.i(106847);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.source_ = value.toStringUtf8();
        AppMethodBeat.o(106847);
    }

    public long getUuid() {
        return this.uuid_;
    }

    private void setUuid(long value) {
        this.uuid_ = value;
    }

    private void clearUuid() {
        this.uuid_ = 0;
    }

    public long getReqDataAfterVersion() {
        return this.reqDataAfterVersion_;
    }

    private void setReqDataAfterVersion(long value) {
        this.reqDataAfterVersion_ = value;
    }

    private void clearReqDataAfterVersion() {
        this.reqDataAfterVersion_ = 0;
    }

    public static IncrSyncRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106864);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106864);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106868);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106868);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106872);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106872);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106875);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106875);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106881);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106881);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106886);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106886);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106891);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106891);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106894);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106894);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106899);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106899);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106904);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106904);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106908);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106908);
        return incrSyncRequest;
    }

    public static IncrSyncRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106911);
        IncrSyncRequest incrSyncRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106911);
        return incrSyncRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106914);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106914);
        return builder;
    }

    public static Builder newBuilder(IncrSyncRequest prototype) {
        AppMethodBeat.i(106917);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106917);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        IncrSyncRequest incrSyncRequest;
        AppMethodBeat.i(106922);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                IncrSyncRequest incrSyncRequest2 = new IncrSyncRequest();
                AppMethodBeat.o(106922);
                return incrSyncRequest2;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106922);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "source_", "uuid_", "reqDataAfterVersion_"};
                String str = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003\u0003\u0004\u0003";
                IncrSyncRequest incrSyncRequest3 = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(incrSyncRequest3, str, objects);
                AppMethodBeat.o(106922);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                incrSyncRequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(106922);
                return incrSyncRequest;
            case GET_PARSER:
                Parser<IncrSyncRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (IncrSyncRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<IncrSyncRequest> defaultParser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = defaultParser;
                                PARSER = defaultParser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(106922);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(106922);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106922);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                incrSyncRequest = null;
                AppMethodBeat.o(106922);
                return incrSyncRequest;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106922);
                throw unsupportedOperationException;
        }
    }

    public static Parser<IncrSyncRequest> parser() {
        AppMethodBeat.i(106928);
        Parser<IncrSyncRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106928);
        return parserForType;
    }

    public static IncrSyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
