package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TurntableNotifyMessage extends GeneratedMessageLite<TurntableNotifyMessage, TurntableNotifyMessage.Builder> implements MessageLiteOrBuilder {
    private static final TurntableNotifyMessage DEFAULT_INSTANCE;
    public static final int ERROR_CODE_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 2;
    private static volatile Parser<TurntableNotifyMessage> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int errorCode_;
    private SeatTurntableStatus info_;
    private int type_;

    private TurntableNotifyMessage() {
    }

    public TurntableNotifyType getType() {
        AppMethodBeat.i(116692);
        TurntableNotifyType result = TurntableNotifyType.forNumber(this.type_);
        if (result == null) {
            result = TurntableNotifyType.UNRECOGNIZED;
        }
        AppMethodBeat.o(116692);
        return result;
    }

    private void setType(TurntableNotifyType value) {
        AppMethodBeat.i(116700);
        this.type_ = value.getNumber();
        AppMethodBeat.o(116700);
    }

    private void clearType() {
        this.type_ = 0;
    }

    public int getTypeValue() {
        return this.type_;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    public SeatTurntableStatus getInfo() {
        AppMethodBeat.i(116710);
        SeatTurntableStatus seatTurntableStatus = this.info_;
        SeatTurntableStatus result = seatTurntableStatus == null ? SeatTurntableStatus.getDefaultInstance() : seatTurntableStatus;
        AppMethodBeat.o(116710);
        return result;
    }

    public boolean hasInfo() {
        return this.info_ != null;
    }

    private void setInfo(SeatTurntableStatus value) {
        AppMethodBeat.i(116714);
        value.getClass();
        this.info_ = value;
        AppMethodBeat.o(116714);
    }

    private void mergeInfo(SeatTurntableStatus value) {
        AppMethodBeat.i(116717);
        value.getClass();
        SeatTurntableStatus seatTurntableStatus = this.info_;
        if (seatTurntableStatus == null || seatTurntableStatus == SeatTurntableStatus.getDefaultInstance()) {
            this.info_ = value;
        } else {
            this.info_ = (SeatTurntableStatus) ((SeatTurntableStatus.Builder) SeatTurntableStatus.newBuilder(this.info_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(116717);
    }

    private void clearInfo() {
        this.info_ = null;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    private void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    private void clearErrorCode() {
        this.errorCode_ = 0;
    }

    public static TurntableNotifyMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116732);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116732);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116736);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116736);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116741);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116741);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116745);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116745);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116749);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116749);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116752);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116752);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116755);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116755);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116758);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116758);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116762);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116762);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116765);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116765);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(116769);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116769);
        return turntableNotifyMessage;
    }

    public static TurntableNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116771);
        TurntableNotifyMessage turntableNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116771);
        return turntableNotifyMessage;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116775);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116775);
        return builder;
    }

    public static Builder newBuilder(TurntableNotifyMessage prototype) {
        AppMethodBeat.i(116779);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(116779);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TurntableNotifyMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(TurntableNotifyMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(116677);
            AppMethodBeat.o(116677);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(116788);
        switch (MethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                TurntableNotifyMessage turntableNotifyMessage = new TurntableNotifyMessage();
                AppMethodBeat.o(116788);
                return turntableNotifyMessage;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(116788);
                return builder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\t\u0003\u0004", new Object[]{"type_", "info_", "errorCode_"});
                AppMethodBeat.o(116788);
                return newMessageInfo;
            case 4:
                TurntableNotifyMessage turntableNotifyMessage2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116788);
                return turntableNotifyMessage2;
            case 5:
                Parser<TurntableNotifyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TurntableNotifyMessage.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(116788);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(116788);
                return parser;
            case 6:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(116788);
                return valueOf;
            case 7:
                AppMethodBeat.o(116788);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116788);
                throw unsupportedOperationException;
        }
    }

    // Maps each MethodToInvoke constant to its case in dynamicMethod.
    static class MethodSwitchMap {
        static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

        static {
            AppMethodBeat.i(116672);
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e5) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e6) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
                AppMethodBeat.o(116672);
            } catch (NoSuchFieldError e7) {
                AppMethodBeat.o(116672);
            }
        }
    }

    static {
        AppMethodBeat.i(116830);
        TurntableNotifyMessage turntableNotifyMessage = new TurntableNotifyMessage();
        DEFAULT_INSTANCE = turntableNotifyMessage;
        GeneratedMessageLite.registerDefaultInstance(TurntableNotifyMessage.class, turntableNotifyMessage);
        AppMethodBeat.o(116830);
    }

    public static TurntableNotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TurntableNotifyMessage> parser() {
        AppMethodBeat.i(116795);
        Parser<TurntableNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116795);
        return parserForType;
    }
}
