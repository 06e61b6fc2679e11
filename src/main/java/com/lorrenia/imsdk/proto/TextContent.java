package com.lorrenia.imsdk.proto;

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

public final class TextContent
        extends GeneratedMessageLite<TextContent, TextContent.Builder>
        implements MessageLiteOrBuilder {
    private static final TextContent DEFAULT_INSTANCE;
    private static volatile Parser<TextContent> PARSER;
    public static final int TEXT_FIELD_NUMBER = 1;
    private String text_;

    private TextContent() {
        this.text_ = "";
    }

    private void clearText() {
        AppMethodBeat.i(5368);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat.o(5368);
    }

    public static TextContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(5426);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(5426);
        return builder;
    }

    public static TextContent parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(5409);
        TextContent textContent = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(5409);
        return textContent;
    }

    public static TextContent parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(5377);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(5377);
        return textContent;
    }

    public static Parser<TextContent> parser() {
        AppMethodBeat.i(5452);
        Parser<TextContent> it = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(5452);
        return it;
    }

    private void setText(String str) {
        AppMethodBeat.i(5364);
        // Rejects null values
        str.getClass();
        this.text_ = str;
        AppMethodBeat.o(5364);
    }

    private void setTextBytes(ByteString bytes) {
        AppMethodBeat.i(5371);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.text_ = bytes.toStringUtf8();
        AppMethodBeat.o(5371);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object obj, Object obj2) {
        AppMethodBeat.i(5444);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                TextContent newInstance = new TextContent();
                AppMethodBeat.o(5444);
                return newInstance;
            case NEW_BUILDER:
                TextContent.Builder builder = new TextContent.Builder();
                AppMethodBeat.o(5444);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208",
                        new Object[]{"text_"});
                AppMethodBeat.o(5444);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                TextContent defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(5444);
                return defaultInstance;
            case GET_PARSER:
                Parser<TextContent> current = PARSER;
                Parser<TextContent> parser;
                if (current == null) {
                    // Lazily create the shared parser under the class lock
                    synchronized (TextContent.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(5444);
                            throw th;
                        }
                    }
                    AppMethodBeat.o(5444);
                    return parser;
                }
                parser = current;
                AppMethodBeat.o(5444);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(5444);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(5444);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(5444);
                throw unsupportedOperationException;
        }
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat.i(5360);
        ByteString bytes = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat.o(5360);
        return bytes;
    }

    public static Builder newBuilder(TextContent textContent) {
        AppMethodBeat.i(5430);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(
                textContent);
        AppMethodBeat.o(5430);
        return builder;
    }

    public static TextContent parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(5413);
        TextContent textContent = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(5413);
        return textContent;
    }

    public static TextContent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(5381);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(5381);
        return textContent;
    }

    public static TextContent parseFrom(ByteString bytes)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(5386);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(5386);
        return textContent;
    }

    public static TextContent parseFrom(ByteString bytes,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(5390);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(5390);
        return textContent;
    }

    public static TextContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(5393);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(5393);
        return textContent;
    }

    public static TextContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(5396);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(5396);
        return textContent;
    }

    public static TextContent parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(5399);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(5399);
        return textContent;
    }

    public static TextContent parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(5404);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(5404);
        return textContent;
    }

    public static TextContent parseFrom(CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(5418);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(5418);
        return textContent;
    }

    public static TextContent parseFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(5422);
        TextContent textContent = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(5422);
        return textContent;
    }

    static {
        AppMethodBeat.i(5470);
        TextContent textContent = new TextContent();
        DEFAULT_INSTANCE = textContent;
        GeneratedMessageLite.registerDefaultInstance(TextContent.class, textContent);
        AppMethodBeat.o(5470);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<TextContent, TextContent.Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TextContent.DEFAULT_INSTANCE);
            AppMethodBeat.i(5339);
            AppMethodBeat.o(5339);
        }

        public Builder setText(String str) {
            AppMethodBeat.i(5354);
            copyOnWrite();
            ((TextContent) this.instance).setText(str);
            AppMethodBeat.o(5354);
            return this;
        }
    }
}
