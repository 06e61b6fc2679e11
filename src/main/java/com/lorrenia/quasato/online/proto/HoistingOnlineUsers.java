package com.lorrenia.quasato.online.proto;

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

public final class HoistingOnlineUsers extends GeneratedMessageLite<HoistingOnlineUsers, HoistingOnlineUsers.HoistingOnlineUsersBuilder> implements MessageLiteOrBuilder {
    public static final int ONLINE_USERS_FIELD_NUMBER = 1;
    private static final HoistingOnlineUsers DEFAULT_INSTANCE;
    private static volatile Parser<HoistingOnlineUsers> PARSER;
    private long onlineUsers_;

    private HoistingOnlineUsers() {
    }

    private void clearOnlineUsers() {
        this.onlineUsers_ = 0;
    }

    public static HoistingOnlineUsers getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HoistingOnlineUsersBuilder newBuilder() {
        AppMethodBeat.i(106660);
        HoistingOnlineUsersBuilder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106660);
        return createBuilder;
    }

    public static HoistingOnlineUsers parseDelimitedFrom(InputStream instream) throws IOException {
        AppMethodBeat.i(106646);
        HoistingOnlineUsers parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, instream);
        AppMethodBeat.o(106646);
        return parseDelimitedFrom;
    }

    public static HoistingOnlineUsers parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106619);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106619);
        return parseFrom;
    }

    public static Parser<HoistingOnlineUsers> parser() {
        AppMethodBeat.i(106675);
        Parser<HoistingOnlineUsers> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106675);
        return parserForType;
    }

    private void setOnlineUsers(long value) {
        this.onlineUsers_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Parser<HoistingOnlineUsers> parser;
        AppMethodBeat.i(106668);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                HoistingOnlineUsers hoistingOnlineUsers = new HoistingOnlineUsers();
                AppMethodBeat.o(106668);
                return hoistingOnlineUsers;
            case NEW_BUILDER:
                HoistingOnlineUsersBuilder hoistingOnlineUsersBuilder = new HoistingOnlineUsersBuilder();
                AppMethodBeat.o(106668);
                return hoistingOnlineUsersBuilder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"onlineUsers_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0003", objects);
                AppMethodBeat.o(106668);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                HoistingOnlineUsers hoistingOnlineUsers2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106668);
                return hoistingOnlineUsers2;
            case GET_PARSER:
                Parser<HoistingOnlineUsers> currentParser = PARSER;
                if (currentParser != null) {
                    AppMethodBeat.o(106668);
                    return currentParser;
                }
                synchronized (HoistingOnlineUsers.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } catch (Throwable th) {
                        AppMethodBeat.o(106668);
                        throw th;
                    }
                }
                AppMethodBeat.o(106668);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106668);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106668);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106668);
                throw unsupportedOperationException;
        }
    }

    public long getOnlineUsers() {
        return this.onlineUsers_;
    }

    static {
        AppMethodBeat.i(106689);
        HoistingOnlineUsers hoistingOnlineUsers = new HoistingOnlineUsers();
        DEFAULT_INSTANCE = hoistingOnlineUsers;
        GeneratedMessageLite.registerDefaultInstance(HoistingOnlineUsers.class, hoistingOnlineUsers);
        AppMethodBeat.o(106689);
    }

    public static final class HoistingOnlineUsersBuilder extends GeneratedMessageLite.Builder<HoistingOnlineUsers, HoistingOnlineUsersBuilder> implements MessageLiteOrBuilder {
        private HoistingOnlineUsersBuilder() {
            super(HoistingOnlineUsers.DEFAULT_INSTANCE);
            AppMethodBeat.i(106600);
            AppMethodBeat.o(106600);
        }
    }

    public static HoistingOnlineUsersBuilder newBuilder(HoistingOnlineUsers prototype) {
        AppMethodBeat.i(106663);
        HoistingOnlineUsersBuilder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106663);
        return createBuilder;
    }

    public static HoistingOnlineUsers parseDelimitedFrom(InputStream instream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106648);
        HoistingOnlineUsers parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, instream, extensionRegistry);
        AppMethodBeat.o(106648);
        return parseDelimitedFrom;
    }

    public static HoistingOnlineUsers parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106622);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106622);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106625);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106625);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106628);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106628);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106632);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106632);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106637);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106637);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106639);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106639);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106643);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106643);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106651);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106651);
        return parseFrom;
    }

    public static HoistingOnlineUsers parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106655);
        HoistingOnlineUsers parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106655);
        return parseFrom;
    }
}
