package event;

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

public final class Event$BitrateWait extends GeneratedMessageLite<Event$BitrateWait, Event$BitrateWait.Builder> implements MessageLiteOrBuilder {
    private static final Event$BitrateWait DEFAULT_INSTANCE;
    public static final int SM_ID_FIELD_NUMBER = 1;
    private static volatile Parser<Event$BitrateWait> PARSER;
    private long smId_;

    public static final class Builder extends GeneratedMessageLite.Builder<Event$BitrateWait, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Event$BitrateWait.DEFAULT_INSTANCE);
            AppMethodBeat.i(7224);
            AppMethodBeat.o(7224);
        }
    }

    static {
        AppMethodBeat.i(7325);
        Event$BitrateWait defaultInstance = new Event$BitrateWait();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Event$BitrateWait.class, defaultInstance);
        AppMethodBeat.o(7325);
    }

    private Event$BitrateWait() {
    }

    private void clearSmId() {
        this.smId_ = 0;
    }

    public static Event$BitrateWait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(7299);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(7299);
        return createBuilder;
    }

    public static Event$BitrateWait parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(7281);
        Event$BitrateWait message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(7281);
        return message;
    }

    public static Event$BitrateWait parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7251);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(7251);
        return message;
    }

    public static Parser<Event$BitrateWait> parser() {
        AppMethodBeat.i(7311);
        Parser<Event$BitrateWait> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(7311);
        return parserForType;
    }

    private void setSmId(long value) {
        this.smId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(7306);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                Event$BitrateWait message = new Event$BitrateWait();
                AppMethodBeat.o(7306);
                return message;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(7306);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"smId_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002", objects);
                AppMethodBeat.o(7306);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                Event$BitrateWait defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(7306);
                return defaultInstance;
            case GET_PARSER:
                Parser<Event$BitrateWait> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (Event$BitrateWait.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(7306);
                        throw e;
                    }
                }
                AppMethodBeat.o(7306);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(7306);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(7306);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(7306);
                throw unsupportedOperationException;
        }
    }

    public long getSmId() {
        return this.smId_;
    }

    public static Builder newBuilder(Event$BitrateWait prototype) {
        AppMethodBeat.i(7302);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(7302);
        return createBuilder;
    }

    public static Event$BitrateWait parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7288);
        Event$BitrateWait message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(7288);
        return message;
    }

    public static Event$BitrateWait parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7254);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(7254);
        return message;
    }

    public static Event$BitrateWait parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7257);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(7257);
        return message;
    }

    public static Event$BitrateWait parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7261);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(7261);
        return message;
    }

    public static Event$BitrateWait parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7265);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(7265);
        return message;
    }

    public static Event$BitrateWait parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(7269);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(7269);
        return message;
    }

    public static Event$BitrateWait parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(7273);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(7273);
        return message;
    }

    public static Event$BitrateWait parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7277);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(7277);
        return message;
    }

    public static Event$BitrateWait parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(7292);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(7292);
        return message;
    }

    public static Event$BitrateWait parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(7297);
        Event$BitrateWait message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(7297);
        return message;
    }
}
