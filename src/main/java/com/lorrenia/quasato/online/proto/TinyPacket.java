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

public final class TinyPacket extends GeneratedMessageLite<TinyPacket, TinyPacket.Builder> implements MessageLiteOrBuilder {
    public static final int CONTENT_FIELD_NUMBER = 2;
    private static final TinyPacket DEFAULT_INSTANCE;
    private static volatile Parser<TinyPacket> PARSER = null;
    public static final int SYS_EXTRA_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 1;
    private String content_;
    private String sysExtra_;
    private int type_;

    private TinyPacket() {
        this.content_ = "";
        this.sysExtra_ = "";
    }

    static {
        AppMethodBeat.i(116812);
        TinyPacket tinyPacket = new TinyPacket();
        DEFAULT_INSTANCE = tinyPacket;
        GeneratedMessageLite.registerDefaultInstance(TinyPacket.class, tinyPacket);
        AppMethodBeat.o(116812);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TinyPacket, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(TinyPacket.DEFAULT_INSTANCE);
            AppMethodBeat.i(116662);
            AppMethodBeat.o(116662);
        }

        public Builder setType(int value) {
            AppMethodBeat.i(116666);
            copyOnWrite();
            this.instance.setType(value);
            AppMethodBeat.o(116666);
            return this;
        }

        public Builder setContent(String value) {
            AppMethodBeat.i(116676);
            copyOnWrite();
            this.instance.setContent(value);
            AppMethodBeat.o(116676);
            return this;
        }
    }

    private void setType(int value) {
        this.type_ = value;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public int getType() {
        return this.type_;
    }

    private void setContent(String value) {
        AppMethodBeat.i(116683);
        value.getClass();
        this.content_ = value;
        AppMethodBeat.o(116683);
    }

    private void clearContent() {
        AppMethodBeat.i(116685);
        this.content_ = getDefaultInstance().getContent();
        AppMethodBeat.o(116685);
    }

    public String getContent() {
        return this.content_;
    }

    public ByteString getContentBytes() {
        AppMethodBeat.i(116679);
        ByteString bytes = ByteString.copyFromUtf8(this.content_);
        AppMethodBeat.o(116679);
        return bytes;
    }

    private void setContentBytes(ByteString value) {
        AppMethodBeat.i(116689);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.content_ = value.toStringUtf8();
        AppMethodBeat.o(116689);
    }

    private void setSysExtra(String value) {
        AppMethodBeat.i(116697);
        value.getClass();
        this.sysExtra_ = value;
        AppMethodBeat.o(116697);
    }

    private void clearSysExtra() {
        AppMethodBeat.i(116702);
        this.sysExtra_ = getDefaultInstance().getSysExtra();
        AppMethodBeat.o(116702);
    }

    public String getSysExtra() {
        return this.sysExtra_;
    }

    public ByteString getSysExtraBytes() {
        AppMethodBeat.i(116694);
        ByteString bytes = ByteString.copyFromUtf8(this.sysExtra_);
        AppMethodBeat.o(116694);
        return bytes;
    }

    private void setSysExtraBytes(ByteString value) {
        AppMethodBeat.i(116705);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sysExtra_ = value.toStringUtf8();
        AppMethodBeat.o(116705);
    }

    public static TinyPacket parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116709);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116709);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116713);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116713);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116716);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116716);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116721);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116721);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116725);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116725);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116728);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116728);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116731);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116731);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116734);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116734);
        return tinyPacket;
    }

    public static TinyPacket parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116739);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116739);
        return tinyPacket;
    }

    public static TinyPacket parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116743);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116743);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116746);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116746);
        return tinyPacket;
    }

    public static TinyPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116748);
        TinyPacket tinyPacket = (TinyPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116748);
        return tinyPacket;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116756);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116756);
        return builder;
    }

    public static Builder newBuilder(TinyPacket tinyPacket) {
        AppMethodBeat.i(116760);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(tinyPacket);
        AppMethodBeat.o(116760);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(116767);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                TinyPacket tinyPacket = new TinyPacket();
                AppMethodBeat.o(116767);
                return tinyPacket;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116767);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object objectInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002Ȉ\u0003Ȉ", new Object[]{"type_", "content_", "sysExtra_"});
                AppMethodBeat.o(116767);
                return objectInfo;
            case GET_DEFAULT_INSTANCE:
                TinyPacket tinyPacket2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116767);
                return tinyPacket2;
            case GET_PARSER:
                Parser<TinyPacket> parser = PARSER;
                if (parser == null) {
                    synchronized (TinyPacket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(116767);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoized = (byte) 1;
                AppMethodBeat.o(116767);
                return memoized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116767);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116767);
                throw unsupportedOperationException;
        }
    }

    public static TinyPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TinyPacket> parser() {
        AppMethodBeat.i(116772);
        Parser<TinyPacket> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116772);
        return parserForType;
    }
}
