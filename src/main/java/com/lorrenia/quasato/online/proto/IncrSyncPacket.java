package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class IncrSyncPacket extends GeneratedMessageLite<IncrSyncPacket, IncrSyncPacket.Builder> implements IncrSyncPacketOrBuilder {
    public static final int DATA_FIELD_NUMBER = 3;
    private static final IncrSyncPacket DEFAULT_INSTANCE;
    private static volatile Parser<IncrSyncPacket> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
    private String type_ = "";
    private long version_;

    private IncrSyncPacket() {
    }

    private void clearData() {
        AppMethodBeat.i(106795);
        this.data_ = getDefaultInstance().getData();
        AppMethodBeat.o(106795);
    }

    private void clearType() {
        AppMethodBeat.i(106781);
        this.type_ = getDefaultInstance().getType();
        AppMethodBeat.o(106781);
    }

    private void clearVersion() {
        this.version_ = 0L;
    }

    public static IncrSyncPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IncrSyncPacket.Builder newBuilder() {
        AppMethodBeat.i(106848);
        IncrSyncPacket.Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106848);
        return builder;
    }

    public static IncrSyncPacket parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106831);
        IncrSyncPacket parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106831);
        return parseDelimitedFrom;
    }

    public static IncrSyncPacket parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106799);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106799);
        return parseFrom;
    }

    public static Parser<IncrSyncPacket> parser() {
        AppMethodBeat.i(106861);
        Parser<IncrSyncPacket> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106861);
        return parserForType;
    }

    private void setData(com.google.protobuf.ByteString value) {
        AppMethodBeat.i(106792);
        value.getClass();
        this.data_ = value;
        AppMethodBeat.o(106792);
    }

    private void setType(String value) {
        AppMethodBeat.i(106779);
        value.getClass();
        this.type_ = value;
        AppMethodBeat.o(106779);
    }

    private void setTypeBytes(com.google.protobuf.ByteString value) {
        AppMethodBeat.i(106785);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.type_ = value.toStringUtf8();
        AppMethodBeat.o(106785);
    }

    private void setVersion(long value) {
        this.version_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<IncrSyncPacket> defaultInstanceBasedParser;
        AppMethodBeat.i(106856);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                IncrSyncPacket incrSyncPacket = new IncrSyncPacket();
                AppMethodBeat.o(106856);
                return incrSyncPacket;
            case NEW_BUILDER:
                IncrSyncPacket.Builder builder = new IncrSyncPacket.Builder();
                AppMethodBeat.o(106856);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object objects = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002Ȉ\u0003\n", new Object[]{"version_", "type_", "data_"});
                AppMethodBeat.o(106856);
                return objects;
            case GET_DEFAULT_INSTANCE:
                IncrSyncPacket incrSyncPacket2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106856);
                return incrSyncPacket2;
            case GET_PARSER:
                Parser<IncrSyncPacket> defaultInstanceBasedParser2 = PARSER;
                if (defaultInstanceBasedParser2 == null) {
                    synchronized (IncrSyncPacket.class) {
                        try {
                            defaultInstanceBasedParser = PARSER;
                            if (defaultInstanceBasedParser == null) {
                                defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = defaultInstanceBasedParser;
                            }
                        } catch (Throwable t) {
                            AppMethodBeat.o(106856);
                            throw t;
                        }
                    }
                    defaultInstanceBasedParser2 = defaultInstanceBasedParser;
                }
                AppMethodBeat.o(106856);
                return defaultInstanceBasedParser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106856);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106856);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106856);
                throw unsupportedOperationException;
        }
    }

    public com.google.protobuf.ByteString getData() {
        return this.data_;
    }

    public String getType() {
        return this.type_;
    }

    public com.google.protobuf.ByteString getTypeBytes() {
        AppMethodBeat.i(106775);
        com.google.protobuf.ByteString typeBytes = com.google.protobuf.ByteString.copyFromUtf8(this.type_);
        AppMethodBeat.o(106775);
        return typeBytes;
    }

    public long getVersion() {
        return this.version_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IncrSyncPacket, IncrSyncPacket.Builder> implements IncrSyncPacketOrBuilder {
        private Builder() {
            super(IncrSyncPacket.DEFAULT_INSTANCE);
            AppMethodBeat.i(106751);
            AppMethodBeat.o(106751);
        }
    }

    public static IncrSyncPacket.Builder newBuilder(IncrSyncPacket prototype) {
        AppMethodBeat.i(106851);
        IncrSyncPacket.Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106851);
        return builder;
    }

    public static IncrSyncPacket parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106833);
        IncrSyncPacket parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106833);
        return parseDelimitedFrom;
    }

    public static IncrSyncPacket parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106803);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106803);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106807);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106807);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106811);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106811);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106815);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106815);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106820);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106820);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106823);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106823);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106828);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106828);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(106838);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106838);
        return parseFrom;
    }

    public static IncrSyncPacket parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106843);
        IncrSyncPacket parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106843);
        return parseFrom;
    }

    static {
        AppMethodBeat.i(106897);
        IncrSyncPacket incrSyncPacket = new IncrSyncPacket();
        DEFAULT_INSTANCE = incrSyncPacket;
        GeneratedMessageLite.registerDefaultInstance(IncrSyncPacket.class, incrSyncPacket);
        AppMethodBeat.o(106897);
    }
}
