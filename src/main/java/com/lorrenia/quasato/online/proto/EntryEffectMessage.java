package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EntryEffectMessage extends GeneratedMessageLite<EntryEffectMessage, EntryEffectMessage.Builder> implements MessageLiteOrBuilder {
    public static final int ENTRY_USER_FIELD_NUMBER = 2;
    public static final int INTIMACY_FIELD_NUMBER = 4;
    private static volatile Parser<EntryEffectMessage> PARSER = null;
    public static final int TARGET_USER_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final EntryEffectMessage DEFAULT_INSTANCE;
    private SimpleUserInfo entryUser_;
    private EntryEffectIntimacyInfo intimacy_;
    private SimpleUserInfo targetUser_;
    private int type_;

    static {
        AppMethodBeat.i(106363);
        DEFAULT_INSTANCE = new EntryEffectMessage();
        GeneratedMessageLite.registerDefaultInstance(EntryEffectMessage.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(106363);
    }

    private void clearEntryUser() {
        this.entryUser_ = null;
    }

    private void clearIntimacy() {
        this.intimacy_ = null;
    }

    private void clearTargetUser() {
        this.targetUser_ = null;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public static EntryEffectMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeEntryUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(106224);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.entryUser_;
        if (current != null && current != SimpleUserInfo.getDefaultInstance()) {
            this.entryUser_ = SimpleUserInfo.newBuilder(this.entryUser_).mergeFrom(simpleUserInfo).buildPartial();
        } else {
            this.entryUser_ = simpleUserInfo;
        }
        AppMethodBeat.o(106224);
    }

    private void mergeIntimacy(EntryEffectIntimacyInfo entryEffectIntimacyInfo) {
        AppMethodBeat.i(106260);
        entryEffectIntimacyInfo.getClass();
        EntryEffectIntimacyInfo current = this.intimacy_;
        if (current != null && current != EntryEffectIntimacyInfo.getDefaultInstance()) {
            this.intimacy_ = EntryEffectIntimacyInfo.newBuilder(this.intimacy_).mergeFrom(entryEffectIntimacyInfo).buildPartial();
        } else {
            this.intimacy_ = entryEffectIntimacyInfo;
        }
        AppMethodBeat.o(106260);
    }

    private void mergeTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(106244);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.targetUser_;
        if (current != null && current != SimpleUserInfo.getDefaultInstance()) {
            this.targetUser_ = SimpleUserInfo.newBuilder(this.targetUser_).mergeFrom(simpleUserInfo).buildPartial();
        } else {
            this.targetUser_ = simpleUserInfo;
        }
        AppMethodBeat.o(106244);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106296);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106296);
        return builder;
    }

    public static EntryEffectMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106288);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106288);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106266);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106266);
        return entryEffectMessage;
    }

    public static Parser<EntryEffectMessage> parser() {
        AppMethodBeat.i(106311);
        Parser<EntryEffectMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106311);
        return parserForType;
    }

    private void setEntryUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(106219);
        simpleUserInfo.getClass();
        this.entryUser_ = simpleUserInfo;
        AppMethodBeat.o(106219);
    }

    private void setIntimacy(EntryEffectIntimacyInfo entryEffectIntimacyInfo) {
        AppMethodBeat.i(106256);
        entryEffectIntimacyInfo.getClass();
        this.intimacy_ = entryEffectIntimacyInfo;
        AppMethodBeat.o(106256);
    }

    private void setTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(106239);
        simpleUserInfo.getClass();
        this.targetUser_ = simpleUserInfo;
        AppMethodBeat.o(106239);
    }

    private void setType(EntryEffectType entryEffectType) {
        AppMethodBeat.i(106206);
        this.type_ = entryEffectType.getNumber();
        AppMethodBeat.o(106206);
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(106304);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    EntryEffectMessage entryEffectMessage = new EntryEffectMessage();
                    AppMethodBeat.o(106304);
                    return entryEffectMessage;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(106304);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0002\t\u0003\t\u0004\t", new Object[]{"type_", "entryUser_", "targetUser_", "intimacy_"});
                    AppMethodBeat.o(106304);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    EntryEffectMessage defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(106304);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<EntryEffectMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (EntryEffectMessage.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(106304);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(106304);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(106304);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(106304);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(106304);
                    throw unsupportedOperationException;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public SimpleUserInfo getEntryUser() {
        AppMethodBeat.i(106215);
        SimpleUserInfo simpleUserInfo = this.entryUser_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(106215);
        return simpleUserInfo;
    }

    public EntryEffectIntimacyInfo getIntimacy() {
        AppMethodBeat.i(106252);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = this.intimacy_;
        if (entryEffectIntimacyInfo == null) {
            entryEffectIntimacyInfo = EntryEffectIntimacyInfo.getDefaultInstance();
        }
        AppMethodBeat.o(106252);
        return entryEffectIntimacyInfo;
    }

    public SimpleUserInfo getTargetUser() {
        AppMethodBeat.i(106235);
        SimpleUserInfo simpleUserInfo = this.targetUser_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(106235);
        return simpleUserInfo;
    }

    public EntryEffectType getType() {
        AppMethodBeat.i(106199);
        EntryEffectType forNumber = EntryEffectType.forNumber(this.type_);
        if (forNumber == null) {
            forNumber = EntryEffectType.UNRECOGNIZED;
        }
        AppMethodBeat.o(106199);
        return forNumber;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public boolean hasEntryUser() {
        return this.entryUser_ != null;
    }

    public boolean hasIntimacy() {
        return this.intimacy_ != null;
    }

    public boolean hasTargetUser() {
        return this.targetUser_ != null;
    }

    public static Builder newBuilder(EntryEffectMessage entryEffectMessage) {
        AppMethodBeat.i(106298);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(entryEffectMessage);
        AppMethodBeat.o(106298);
        return builder;
    }

    public static EntryEffectMessage parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106289);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106289);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106271);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106271);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106274);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106274);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106278);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106278);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106281);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106281);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106283);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106283);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106285);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106285);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106286);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106286);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(106291);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106291);
        return entryEffectMessage;
    }

    public static EntryEffectMessage parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106293);
        EntryEffectMessage entryEffectMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106293);
        return entryEffectMessage;
    }

    private EntryEffectMessage() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EntryEffectMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EntryEffectMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(106177);
            AppMethodBeat.o(106177);
        }
    }
}
