package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ClearChorusItem extends GeneratedMessageLite<ClearChorusItem, ClearChorusItem.Builder> implements ClearChorusItemOrBuilder {
    
    public static final int LEAD_SINGER_UID_FIELD_NUMBER = 1;

    private long leadSingerUid_;

    public static final int SINGING_ID_FIELD_NUMBER = 2;

    private long singingId_;

    private static final ClearChorusItem DEFAULT_INSTANCE;

    private static volatile Parser<ClearChorusItem> PARSER;

    private ClearChorusItem() {
    }

    public long getLeadSingerUid() {
        return this.leadSingerUid_;
    }

    private void setLeadSingerUid(long value) {
        this.leadSingerUid_ = value;
    }

    private void clearLeadSingerUid() {
        this.leadSingerUid_ = 0L;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void clearSingingId() {
        this.singingId_ = 0L;
    }

    public static ClearChorusItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105799);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105799);
        return builder;
    }

    public static Builder newBuilder(ClearChorusItem prototype) {
        AppMethodBeat.i(105804);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(105804);
        return builder;
    }

    public static ClearChorusItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105759);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105759);
        return item;
    }

    public static ClearChorusItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105763);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105763);
        return item;
    }

    public static ClearChorusItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105766);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105766);
        return item;
    }

    public static ClearChorusItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105769);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105769);
        return item;
    }

    public static ClearChorusItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105772);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105772);
        return item;
    }

    public static ClearChorusItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105775);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105775);
        return item;
    }

    public static ClearChorusItem parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105779);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105779);
        return item;
    }

    public static ClearChorusItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105782);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105782);
        return item;
    }

    public static ClearChorusItem parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105786);
        ClearChorusItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105786);
        return item;
    }

    public static ClearChorusItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105789);
        ClearChorusItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105789);
        return item;
    }

    public static ClearChorusItem parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105793);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105793);
        return item;
    }

    public static ClearChorusItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105797);
        ClearChorusItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105797);
        return item;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(105810);
        switch (method) {
        case NEW_MUTABLE_INSTANCE:
            ClearChorusItem item = new ClearChorusItem();
            AppMethodBeat.o(105810);
            return item;
        case NEW_BUILDER:
            Builder builder = new Builder();
            AppMethodBeat.o(105810);
            return builder;
        case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"leadSingerUid_", "singingId_"};
            Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0003", objects);
            AppMethodBeat.o(105810);
            return info;
        case GET_DEFAULT_INSTANCE:
            ClearChorusItem defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(105810);
            return defaultInstance;
        case GET_PARSER:
            // Lazily create the shared parser with double-checked locking.
            Parser<ClearChorusItem> parser = PARSER;
            if (parser == null) {
                synchronized (ClearChorusItem.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ClearChorusItem>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }

            AppMethodBeat.o(105810);
            return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
            Byte memoized = 1;
            AppMethodBeat.o(105810);
            return memoized;
        case SET_MEMOIZED_IS_INITIALIZED:
            AppMethodBeat.o(105810);
            return null;
        default:
            UnsupportedOperationException exception = new UnsupportedOperationException();
            AppMethodBeat.o(105810);
            throw exception;
        }
    }

    static {
        AppMethodBeat.i(105839);
        DEFAULT_INSTANCE = new ClearChorusItem();
        GeneratedMessageLite.registerDefaultInstance(ClearChorusItem.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(105839);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClearChorusItem, Builder> implements ClearChorusItemOrBuilder {
        private Builder() {
            super(ClearChorusItem.DEFAULT_INSTANCE);
            AppMethodBeat.i(105735);
            AppMethodBeat.o(105735);
        }

        public Builder setLeadSingerUid(long value) {
            AppMethodBeat.i(105741);
            this.copyOnWrite();
            this.instance.setLeadSingerUid(value);
            AppMethodBeat.o(105741);
            return this;
        }

        public Builder setSingingId(long value) {
            AppMethodBeat.i(105756);
            this.copyOnWrite();
            this.instance.setSingingId(value);
            AppMethodBeat.o(105756);
            return this;
        }
    }
}
