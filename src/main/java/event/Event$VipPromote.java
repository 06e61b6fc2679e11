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

public final class Event$VipPromote extends GeneratedMessageLite<Event$VipPromote, Event$VipPromote.VipPromoteBuilder> implements MessageLiteOrBuilder {
    private static final Event$VipPromote DEFAULT_INSTANCE;
    private static volatile Parser<Event$VipPromote> PARSER = null;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private long userId_;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser parser;
        AppMethodBeat.i(10962);
        switch (DynamicMethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                Event$VipPromote instance = new Event$VipPromote();
                AppMethodBeat.o(10962);
                return instance;
            case 2:
                Event$VipPromote.VipPromoteBuilder vipPromoteBuilder = new Event$VipPromote.VipPromoteBuilder();
                AppMethodBeat.o(10962);
                return vipPromoteBuilder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002", new Object[]{"userId_"});
                AppMethodBeat.o(10962);
                return newMessageInfo;
            case 4:
                Event$VipPromote defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(10962);
                return defaultInstance;
            case 5:
                Parser<Event$VipPromote> cachedParser = PARSER;
                if (cachedParser != null) {
                    AppMethodBeat.o(10962);
                    return cachedParser;
                }
                synchronized (Event$VipPromote.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } finally {
                        AppMethodBeat.o(10962);
                    }
                }
                return parser;
            case 6:
                AppMethodBeat.o(10962);
                return (byte) 1;
            case 7:
                AppMethodBeat.o(10962);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(10962);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(10977);
        Event$VipPromote instance = new Event$VipPromote();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Event$VipPromote.class, instance);
        AppMethodBeat.o(10977);
    }

    private Event$VipPromote() {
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

    public static Event$VipPromote parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10904);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(10904);
        return message;
    }

    public static Event$VipPromote parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10908);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(10908);
        return message;
    }

    public static Event$VipPromote parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10911);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(10911);
        return message;
    }

    public static Event$VipPromote parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10915);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(10915);
        return message;
    }

    public static Event$VipPromote parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10919);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(10919);
        return message;
    }

    public static Event$VipPromote parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(10923);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(10923);
        return message;
    }

    public static Event$VipPromote parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(10926);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(10926);
        return message;
    }

    public static Event$VipPromote parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10930);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(10930);
        return message;
    }

    public static Event$VipPromote parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(10935);
        Event$VipPromote message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(10935);
        return message;
    }

    public static Event$VipPromote parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10937);
        Event$VipPromote message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(10937);
        return message;
    }

    public static Event$VipPromote parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(10942);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(10942);
        return message;
    }

    public static Event$VipPromote parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(10945);
        Event$VipPromote message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(10945);
        return message;
    }

    public static VipPromoteBuilder newBuilder() {
        AppMethodBeat.i(10948);
        VipPromoteBuilder vipPromoteBuilder = (VipPromoteBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(10948);
        return vipPromoteBuilder;
    }

    public static final class VipPromoteBuilder extends GeneratedMessageLite.Builder<Event$VipPromote, VipPromoteBuilder> implements MessageLiteOrBuilder {
        private VipPromoteBuilder() {
            super(Event$VipPromote.DEFAULT_INSTANCE);
            AppMethodBeat.i(10880);
            AppMethodBeat.o(10880);
        }
    }

    public static VipPromoteBuilder newBuilder(Event$VipPromote prototype) {
        AppMethodBeat.i(10952);
        VipPromoteBuilder vipPromoteBuilder = (VipPromoteBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(10952);
        return vipPromoteBuilder;
    }

    public static Event$VipPromote getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Event$VipPromote> parser() {
        AppMethodBeat.i(10969);
        Parser<Event$VipPromote> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(10969);
        return parserForType;
    }
}
