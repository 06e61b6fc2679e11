package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVQueueScoreInfo extends GeneratedMessageLite<KTVQueueScoreInfo, KTVQueueScoreInfo.Builder> implements MessageLiteOrBuilder {
    public static final int MAX_SCORE_FIELD_NUMBER = 1;
    public static final int USER_SCORE_FIELD_NUMBER = 2;
    private static final KTVQueueScoreInfo DEFAULT_INSTANCE;
    private static volatile Parser<KTVQueueScoreInfo> PARSER;
    private int maxScore_;
    private int userScore_;

    /* Maps each MethodToInvoke constant to the case number handled in dynamicMethod. */
    static class SwitchMap {
        static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

        static {
            com.tencent.matrix.trace.core.AppMethodBeat.i(110071);
            int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = iArr;
            try {
                iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            com.tencent.matrix.trace.core.AppMethodBeat.o(110071);
        }
    }

    static {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110218);
        KTVQueueScoreInfo kTVQueueScoreInfo = new KTVQueueScoreInfo();
        DEFAULT_INSTANCE = kTVQueueScoreInfo;
        GeneratedMessageLite.registerDefaultInstance(KTVQueueScoreInfo.class, kTVQueueScoreInfo);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110218);
    }

    private KTVQueueScoreInfo() {
    }

    private void clearMaxScore() {
        this.maxScore_ = 0;
    }

    private void clearUserScore() {
        this.userScore_ = 0;
    }

    public static KTVQueueScoreInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110171);
        Builder builderCreateBuilder = KTVQueueScoreInfo.DEFAULT_INSTANCE.createBuilder();
        com.tencent.matrix.trace.core.AppMethodBeat.o(110171);
        return builderCreateBuilder;
    }

    public static KTVQueueScoreInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110150);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110150);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110104);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110104);
        return kTVQueueScoreInfo;
    }

    public static Parser<KTVQueueScoreInfo> parser() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110193);
        Parser<KTVQueueScoreInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        com.tencent.matrix.trace.core.AppMethodBeat.o(110193);
        return parserForType;
    }

    private void setMaxScore(int value) {
        this.maxScore_ = value;
    }

    private void setUserScore(int value) {
        this.userScore_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110184);
        switch (SwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                KTVQueueScoreInfo kTVQueueScoreInfo = new KTVQueueScoreInfo();
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return kTVQueueScoreInfo;
            case 2:
                Builder builder = new Builder();
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return builder;
            case 3:
                KTVQueueScoreInfo defaultInstance = DEFAULT_INSTANCE;
                Object objNewMessageInfo = GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[]{"maxScore_", "userScore_"});
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return objNewMessageInfo;
            case 4:
                KTVQueueScoreInfo defaultMessage = DEFAULT_INSTANCE;
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return defaultMessage;
            case 5:
                Parser<KTVQueueScoreInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVQueueScoreInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                            throw th;
                        }
                    }
                }
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return parser;
            case 6:
                Byte b = (byte) 1;
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return b;
            case 7:
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                com.tencent.matrix.trace.core.AppMethodBeat.o(110184);
                throw unsupportedOperationException;
        }
    }

    public int getMaxScore() {
        return this.maxScore_;
    }

    public int getUserScore() {
        return this.userScore_;
    }

    public static Builder newBuilder(KTVQueueScoreInfo kTVQueueScoreInfo) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110178);
        Builder builderCreateBuilder = KTVQueueScoreInfo.DEFAULT_INSTANCE.createBuilder(kTVQueueScoreInfo);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110178);
        return builderCreateBuilder;
    }

    public static KTVQueueScoreInfo parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110155);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110155);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110109);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110109);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110115);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110115);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110121);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110121);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110127);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110127);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110133);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110133);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(InputStream inputStream) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110136);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110136);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110143);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110143);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110161);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110161);
        return kTVQueueScoreInfo;
    }

    public static KTVQueueScoreInfo parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110166);
        KTVQueueScoreInfo kTVQueueScoreInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110166);
        return kTVQueueScoreInfo;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVQueueScoreInfo, Builder> implements MessageLiteOrBuilder {
        public Builder setMaxScore(int value) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(110081);
            copyOnWrite();
            this.instance.setMaxScore(value);
            com.tencent.matrix.trace.core.AppMethodBeat.o(110081);
            return this;
        }

        public Builder setUserScore(int value) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(110092);
            copyOnWrite();
            this.instance.setUserScore(value);
            com.tencent.matrix.trace.core.AppMethodBeat.o(110092);
            return this;
        }

        private Builder() {
            super(KTVQueueScoreInfo.DEFAULT_INSTANCE);
            com.tencent.matrix.trace.core.AppMethodBeat.i(110073);
            com.tencent.matrix.trace.core.AppMethodBeat.o(110073);
        }
    }
}
