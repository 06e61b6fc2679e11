package com.lorrenia.chatlib.proto;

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

public final class SayHello extends GeneratedMessageLite<SayHello, SayHello.SayHelloBuilder> implements MessageLiteOrBuilder {
    public static final int ACTION_URL_FIELD_NUMBER = 5;
    public static final int BUTTON_FIELD_NUMBER = 3;
    public static final int DEEPLINK_FIELD_NUMBER = 4;
    private static final SayHello DEFAULT_INSTANCE;
    private static volatile Parser<SayHello> PARSER;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 1;
    private String actionUrl_ = "";
    private String button_ = "";
    private String deeplink_ = "";
    private String text_ = "";
    private String title_ = "";

    public static final class SayHelloBuilder extends GeneratedMessageLite.Builder<SayHello, SayHelloBuilder> implements MessageLiteOrBuilder {
        public SayHelloBuilder setActionUrl(String value) {
            AppMethodBeat.i(140295);
            copyOnWrite();
            ((SayHello) this.instance).setActionUrl(value);
            AppMethodBeat.o(140295);
            return this;
        }

        private SayHelloBuilder() {
            super(SayHello.DEFAULT_INSTANCE);
            AppMethodBeat.i(140211);
            AppMethodBeat.o(140211);
        }

        public SayHelloBuilder setText(String value) {
            AppMethodBeat.i(140240);
            copyOnWrite();
            ((SayHello) this.instance).setText(value);
            AppMethodBeat.o(140240);
            return this;
        }

        public SayHelloBuilder setTitle(String value) {
            copyOnWrite();
            ((SayHello) this.instance).setTitle(value);
            return this;
        }

        public SayHelloBuilder setButton(String value) {
            copyOnWrite();
            ((SayHello) this.instance).setButton(value);
            return this;
        }

        public SayHelloBuilder setDeeplink(String value) {
            copyOnWrite();
            ((SayHello) this.instance).setDeeplink(value);
            return this;
        }
    }

    private SayHello() {
    }

    private void setTitle(String value) {
        AppMethodBeat.i(140249);
        value.getClass();
        this.title_ = value;
        AppMethodBeat.o(140249);
    }

    private void clearTitle() {
        AppMethodBeat.i(140252);
        this.title_ = getDefaultInstance().getTitle();
        AppMethodBeat.o(140252);
    }

    private void setTitleBytes(ByteString byteString) {
        AppMethodBeat.i(140257);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.title_ = byteString.toStringUtf8();
        AppMethodBeat.o(140257);
    }

    private void setText(String value) {
        AppMethodBeat.i(140266);
        value.getClass();
        this.text_ = value;
        AppMethodBeat.o(140266);
    }

    private void clearText() {
        AppMethodBeat.i(140270);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat.o(140270);
    }

    private void setTextBytes(ByteString byteString) {
        AppMethodBeat.i(140273);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.text_ = byteString.toStringUtf8();
        AppMethodBeat.o(140273);
    }

    private void setButton(String value) {
        AppMethodBeat.i(140282);
        value.getClass();
        this.button_ = value;
        AppMethodBeat.o(140282);
    }

    private void clearButton() {
        AppMethodBeat.i(140289);
        this.button_ = getDefaultInstance().getButton();
        AppMethodBeat.o(140289);
    }

    private void setButtonBytes(ByteString byteString) {
        AppMethodBeat.i(140292);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.button_ = byteString.toStringUtf8();
        AppMethodBeat.o(140292);
    }

    private void setDeeplink(String value) {
        AppMethodBeat.i(140302);
        value.getClass();
        this.deeplink_ = value;
        AppMethodBeat.o(140302);
    }

    private void clearDeeplink() {
        AppMethodBeat.i(140306);
        this.deeplink_ = getDefaultInstance().getDeeplink();
        AppMethodBeat.o(140306);
    }

    private void setDeeplinkBytes(ByteString byteString) {
        AppMethodBeat.i(140308);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.deeplink_ = byteString.toStringUtf8();
        AppMethodBeat.o(140308);
    }

    private void setActionUrl(String value) {
        AppMethodBeat.i(140315);
        value.getClass();
        this.actionUrl_ = value;
        AppMethodBeat.o(140315);
    }

    private void clearActionUrl() {
        AppMethodBeat.i(140318);
        this.actionUrl_ = getDefaultInstance().getActionUrl();
        AppMethodBeat.o(140318);
    }

    private void setActionUrlBytes(ByteString byteString) {
        AppMethodBeat.i(140321);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.actionUrl_ = byteString.toStringUtf8();
        AppMethodBeat.o(140321);
    }

    public static SayHello parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140324);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(140324);
        return sayHello;
    }

    public static SayHello parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140327);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(140327);
        return sayHello;
    }

    public static SayHello parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140332);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(140332);
        return sayHello;
    }

    public static SayHello parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140338);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(140338);
        return sayHello;
    }

    public static SayHello parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140342);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        AppMethodBeat.o(140342);
        return sayHello;
    }

    public static SayHello parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(140346);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        AppMethodBeat.o(140346);
        return sayHello;
    }

    public static SayHello parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(140349);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(140349);
        return sayHello;
    }

    public static SayHello parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(140353);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(140353);
        return sayHello;
    }

    public static SayHello parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(140356);
        SayHello sayHello = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(140356);
        return sayHello;
    }

    public static SayHello parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(140361);
        SayHello sayHello = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(140361);
        return sayHello;
    }

    public static SayHello parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(140365);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(140365);
        return sayHello;
    }

    public static SayHello parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(140368);
        SayHello sayHello = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(140368);
        return sayHello;
    }

    public static SayHelloBuilder newBuilder() {
        AppMethodBeat.i(140372);
        SayHelloBuilder sayHelloBuilder = (SayHelloBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(140372);
        return sayHelloBuilder;
    }

    public static SayHelloBuilder newBuilder(SayHello sayHello) {
        AppMethodBeat.i(140375);
        SayHelloBuilder sayHelloBuilder = (SayHelloBuilder) DEFAULT_INSTANCE.createBuilder(sayHello);
        AppMethodBeat.o(140375);
        return sayHelloBuilder;
    }

    static {
        AppMethodBeat.i(140467);
        DEFAULT_INSTANCE = new SayHello();
        GeneratedMessageLite.registerDefaultInstance(SayHello.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(140467);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(140383);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                SayHello sayHello = new SayHello();
                AppMethodBeat.o(140383);
                return sayHello;
            }
            case NEW_BUILDER: {
                SayHelloBuilder sayHelloBuilder = new SayHelloBuilder();
                AppMethodBeat.o(140383);
                return sayHelloBuilder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"title_", "text_", "button_", "deeplink_", "actionUrl_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208",
                        objects);
                AppMethodBeat.o(140383);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                SayHello sayHello = DEFAULT_INSTANCE;
                AppMethodBeat.o(140383);
                return sayHello;
            }
            case GET_PARSER: {
                Parser<SayHello> parser = PARSER;
                if (parser == null) {
                    synchronized (SayHello.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(140383);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(140383);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(140383);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(140383);
                return null;
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(140383);
                throw exception;
            }
        }
    }

    public static SayHello getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SayHello> parser() {
        AppMethodBeat.i(140390);
        Parser<SayHello> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(140390);
        return parserForType;
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        AppMethodBeat.i(140245);
        ByteString byteString = ByteString.copyFromUtf8(this.title_);
        AppMethodBeat.o(140245);
        return byteString;
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat.i(140262);
        ByteString byteString = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat.o(140262);
        return byteString;
    }

    public String getButton() {
        return this.button_;
    }

    public ByteString getButtonBytes() {
        AppMethodBeat.i(140279);
        ByteString byteString = ByteString.copyFromUtf8(this.button_);
        AppMethodBeat.o(140279);
        return byteString;
    }

    public String getDeeplink() {
        return this.deeplink_;
    }

    public ByteString getDeeplinkBytes() {
        AppMethodBeat.i(140298);
        ByteString byteString = ByteString.copyFromUtf8(this.deeplink_);
        AppMethodBeat.o(140298);
        return byteString;
    }

    public String getActionUrl() {
        return this.actionUrl_;
    }

    public ByteString getActionUrlBytes() {
        AppMethodBeat.i(140312);
        ByteString byteString = ByteString.copyFromUtf8(this.actionUrl_);
        AppMethodBeat.o(140312);
        return byteString;
    }
}
