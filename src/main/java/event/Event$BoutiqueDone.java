package event;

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

public final class Event$BoutiqueDone extends GeneratedMessageLite<Event$BoutiqueDone, Event$BoutiqueDone.Builder> implements MessageLiteOrBuilder {
    public static final int DESC_FIELD_NUMBER = 3;
    private static final Event$BoutiqueDone DEFAULT_INSTANCE;
    private static volatile Parser<Event$BoutiqueDone> PARSER = null;
    public static final int SM_ID_FIELD_NUMBER = 1;
    private String desc_ = "";
    private long smId_;

    public static final class Builder extends GeneratedMessageLite.Builder<Event$BoutiqueDone, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Event$BoutiqueDone.DEFAULT_INSTANCE);
            AppMethodBeat.i(7263);
            AppMethodBeat.o(7263);
        }
    }

    static {
        AppMethodBeat.i(7398);
        Event$BoutiqueDone defaultInstance = new Event$BoutiqueDone();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Event$BoutiqueDone.class, defaultInstance);
        AppMethodBeat.o(7398);
    }

    private Event$BoutiqueDone() {
    }

    private void clearDesc() {
        AppMethodBeat.i(7313);
        this.desc_ = getDefaultInstance().getDesc();
        AppMethodBeat.o(7313);
    }

    private void clearSmId() {
        this.smId_ = 0;
    }

    public static Event$BoutiqueDone getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(7363);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(7363);
        return createBuilder;
    }

    public static Event$BoutiqueDone parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(7345);
        Event$BoutiqueDone message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(7345);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7318);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(7318);
        return message;
    }

    public static Parser<Event$BoutiqueDone> parser() {
        AppMethodBeat.i(7381);
        Parser<Event$BoutiqueDone> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(7381);
        return parserForType;
    }

    private void setDesc(String value) {
        AppMethodBeat.i(7310);
        value.getClass();
        this.desc_ = value;
        AppMethodBeat.o(7310);
    }

    private void setDescBytes(ByteString value) {
        AppMethodBeat.i(7315);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.desc_ = value.toStringUtf8();
        AppMethodBeat.o(7315);
    }

    private void setSmId(long value) {
        this.smId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(7375);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                Event$BoutiqueDone message = new Event$BoutiqueDone();
                AppMethodBeat.o(7375);
                return message;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(7375);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"smId_", "desc_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0003\u0002\u0000\u0000\u0000\u0001\u0002\u0003\u0208", objects);
                AppMethodBeat.o(7375);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                Event$BoutiqueDone defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(7375);
                return defaultInstance;
            case GET_PARSER:
                Parser<Event$BoutiqueDone> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (Event$BoutiqueDone.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(7375);
                        throw e;
                    }
                }
                AppMethodBeat.o(7375);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(7375);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(7375);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(7375);
                throw unsupportedOperationException;
        }
    }

    public String getDesc() {
        return this.desc_;
    }

    public ByteString getDescBytes() {
        AppMethodBeat.i(7307);
        ByteString bytes = ByteString.copyFromUtf8(this.desc_);
        AppMethodBeat.o(7307);
        return bytes;
    }

    public long getSmId() {
        return this.smId_;
    }

    public static Builder newBuilder(Event$BoutiqueDone prototype) {
        AppMethodBeat.i(7366);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(7366);
        return createBuilder;
    }

    public static Event$BoutiqueDone parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7348);
        Event$BoutiqueDone message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(7348);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7322);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(7322);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7326);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(7326);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7331);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(7331);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7334);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(7334);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7337);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(7337);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(7340);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(7340);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7343);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(7343);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(7352);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(7352);
        return message;
    }

    public static Event$BoutiqueDone parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7356);
        Event$BoutiqueDone message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(7356);
        return message;
    }
}
