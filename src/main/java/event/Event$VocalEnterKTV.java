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

public final class Event$VocalEnterKTV extends GeneratedMessageLite<Event$VocalEnterKTV, Event$VocalEnterKTV.VocalEnterKTVBuilder> implements MessageLiteOrBuilder {
    private static final Event$VocalEnterKTV DEFAULT_INSTANCE;
    private static volatile Parser<Event$VocalEnterKTV> PARSER = null;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private long userId_;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser parser;
        AppMethodBeat.i(10972);
        switch (DynamicMethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                Event$VocalEnterKTV instance = new Event$VocalEnterKTV();
                AppMethodBeat.o(10972);
                return instance;
            case 2:
                VocalEnterKTVBuilder vocalEnterKTVBuilder = new VocalEnterKTVBuilder();
                AppMethodBeat.o(10972);
                return vocalEnterKTVBuilder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002", new Object[]{"userId_"});
                AppMethodBeat.o(10972);
                return newMessageInfo;
            case 4:
                Event$VocalEnterKTV defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(10972);
                return defaultInstance;
            case 5:
                Parser<Event$VocalEnterKTV> cachedParser = PARSER;
                if (cachedParser != null) {
                    AppMethodBeat.o(10972);
                    return cachedParser;
                }
                synchronized (Event$VocalEnterKTV.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } finally {
                        AppMethodBeat.o(10972);
                    }
                }
                return parser;
            case 6:
                AppMethodBeat.o(10972);
                return (byte) 1;
            case 7:
                AppMethodBeat.o(10972);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(10972);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(10989);
        Event$VocalEnterKTV instance = new Event$VocalEnterKTV();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Event$VocalEnterKTV.class, instance);
        AppMethodBeat.o(10989);
    }

    private Event$VocalEnterKTV() {
    }

    public long getUserId() {
        return this.userId_;
    }

    private void setUserId(long userId) {
        this.userId_ = userId;
    }

    private void clearUserId() {
        this.userId_ = 0L;
    }

    public static Event$VocalEnterKTV parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10913);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(10913);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10918);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(10918);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10922);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(10922);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10927);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(10927);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10929);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(10929);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10932);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(10932);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(10936);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(10936);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10939);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(10939);
        return message;
    }

    public static Event$VocalEnterKTV parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(10943);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(10943);
        return message;
    }

    public static Event$VocalEnterKTV parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10947);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(10947);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(10951);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(10951);
        return message;
    }

    public static Event$VocalEnterKTV parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10955);
        Event$VocalEnterKTV message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(10955);
        return message;
    }

    public static VocalEnterKTVBuilder newBuilder() {
        AppMethodBeat.i(10958);
        VocalEnterKTVBuilder vocalEnterKTVBuilder = (VocalEnterKTVBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(10958);
        return vocalEnterKTVBuilder;
    }

    public static final class VocalEnterKTVBuilder extends GeneratedMessageLite.Builder<Event$VocalEnterKTV, VocalEnterKTVBuilder> implements MessageLiteOrBuilder {
        private VocalEnterKTVBuilder() {
            super(Event$VocalEnterKTV.DEFAULT_INSTANCE);
            AppMethodBeat.i(10899);
            AppMethodBeat.o(10899);
        }
    }

    public static VocalEnterKTVBuilder newBuilder(Event$VocalEnterKTV prototype) {
        AppMethodBeat.i(10961);
        VocalEnterKTVBuilder vocalEnterKTVBuilder = (VocalEnterKTVBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(10961);
        return vocalEnterKTVBuilder;
    }

    public static Event$VocalEnterKTV getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Event$VocalEnterKTV> parser() {
        AppMethodBeat.i(10975);
        Parser<Event$VocalEnterKTV> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(10975);
        return parserForType;
    }
}
