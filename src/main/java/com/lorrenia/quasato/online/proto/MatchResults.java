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

public final class MatchResults extends GeneratedMessageLite<MatchResults, MatchResults.Builder> implements MessageLiteOrBuilder {
    private static final MatchResults DEFAULT_INSTANCE;
    public static final int MONEY_FIELD_NUMBER = 2;
    private static volatile Parser<MatchResults> PARSER = null;
    public static final int TOTAL_USERS_FIELD_NUMBER = 1;
    private String money_ = "";
    private long totalUsers_;

    private MatchResults() {
    }

    private void clearMoney() {
        AppMethodBeat.i(113940);
        this.money_ = getDefaultInstance().getMoney();
        AppMethodBeat.o(113940);
    }

    private void clearTotalUsers() {
        this.totalUsers_ = 0;
    }

    public static MatchResults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114052);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114052);
        return builder;
    }

    public static MatchResults parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114026);
        MatchResults matchResults = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114026);
        return matchResults;
    }

    public static MatchResults parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113956);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113956);
        return matchResults;
    }

    public static Parser<MatchResults> parser() {
        AppMethodBeat.i(114093);
        Parser<MatchResults> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114093);
        return parserForType;
    }

    private void setMoney(String value) {
        AppMethodBeat.i(113933);
        // throws NullPointerException on null
        value.getClass();
        this.money_ = value;
        AppMethodBeat.o(113933);
    }

    private void setMoneyBytes(ByteString data) {
        AppMethodBeat.i(113948);
        AbstractMessageLite.checkByteStringIsUtf8(data);
        this.money_ = data.toStringUtf8();
        AppMethodBeat.o(113948);
    }

    private void setTotalUsers(long value) {
        this.totalUsers_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114078);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                MatchResults matchResults = new MatchResults();
                AppMethodBeat.o(114078);
                return matchResults;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114078);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"totalUsers_", "money_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0208", objects);
                AppMethodBeat.o(114078);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                matchResults = DEFAULT_INSTANCE;
                AppMethodBeat.o(114078);
                return matchResults;
            case GET_PARSER:
                Parser<MatchResults> parser = PARSER;
                if (parser == null) {
                    synchronized (MatchResults.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MatchResults>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114078);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114078);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(114078);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114078);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114078);
                throw unsupportedOperationException;
        }
    }

    public String getMoney() {
        return this.money_;
    }

    public ByteString getMoneyBytes() {
        AppMethodBeat.i(113927);
        ByteString byteString = ByteString.copyFromUtf8(this.money_);
        AppMethodBeat.o(113927);
        return byteString;
    }

    public long getTotalUsers() {
        return this.totalUsers_;
    }

    public static Builder newBuilder(MatchResults matchResults) {
        AppMethodBeat.i(114061);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(matchResults);
        AppMethodBeat.o(114061);
        return builder;
    }

    public static MatchResults parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114031);
        MatchResults matchResults = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114031);
        return matchResults;
    }

    public static MatchResults parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113966);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113966);
        return matchResults;
    }

    public static MatchResults parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113983);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113983);
        return matchResults;
    }

    public static MatchResults parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113993);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113993);
        return matchResults;
    }

    public static MatchResults parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113999);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113999);
        return matchResults;
    }

    public static MatchResults parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114007);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114007);
        return matchResults;
    }

    public static MatchResults parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114013);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114013);
        return matchResults;
    }

    public static MatchResults parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114020);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114020);
        return matchResults;
    }

    public static MatchResults parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114036);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114036);
        return matchResults;
    }

    public static MatchResults parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114042);
        MatchResults matchResults = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114042);
        return matchResults;
    }

    static {
        AppMethodBeat.i(114162);
        MatchResults matchResults = new MatchResults();
        DEFAULT_INSTANCE = matchResults;
        GeneratedMessageLite.registerDefaultInstance(MatchResults.class, matchResults);
        AppMethodBeat.o(114162);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MatchResults, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MatchResults.DEFAULT_INSTANCE);
            AppMethodBeat.i(113867);
            AppMethodBeat.o(113867);
        }
    }
}
