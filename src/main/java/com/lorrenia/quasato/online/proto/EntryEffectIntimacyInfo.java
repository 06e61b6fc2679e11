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

public final class EntryEffectIntimacyInfo
        extends GeneratedMessageLite<EntryEffectIntimacyInfo, EntryEffectIntimacyInfo.Builder>
        implements MessageLiteOrBuilder {
    public static final int ENTER_EFFECT_LEVEL_FIELD_NUMBER = 3;
    private static final EntryEffectIntimacyInfo DEFAULT_INSTANCE;
    public static final int HORSE_INFO_FIELD_NUMBER = 4;
    public static final int INTIMACY_LEVEL_FIELD_NUMBER = 2;
    public static final int INTIMACY_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<EntryEffectIntimacyInfo> PARSER;
    private int enterEffectLevel_;
    private String horseInfo_ = "";
    private int intimacyLevel_;
    private int intimacyType_;

    static {
        AppMethodBeat.i(106284);
        EntryEffectIntimacyInfo defaultInstance = new EntryEffectIntimacyInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EntryEffectIntimacyInfo.class, defaultInstance);
        AppMethodBeat.o(106284);
    }

    private EntryEffectIntimacyInfo() {
    }

    private void clearEnterEffectLevel() {
        this.enterEffectLevel_ = 0;
    }

    private void clearHorseInfo() {
        AppMethodBeat.i(106180);
        this.horseInfo_ = getDefaultInstance().getHorseInfo();
        AppMethodBeat.o(106180);
    }

    private void clearIntimacyLevel() {
        this.intimacyLevel_ = 0;
    }

    private void clearIntimacyType() {
        this.intimacyType_ = 0;
    }

    public static EntryEffectIntimacyInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106229);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106229);
        return builder;
    }

    public static EntryEffectIntimacyInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106212);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106212);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106187);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106187);
        return entryEffectIntimacyInfo;
    }

    public static Parser<EntryEffectIntimacyInfo> parser() {
        AppMethodBeat.i(106249);
        Parser<EntryEffectIntimacyInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106249);
        return parserForType;
    }

    private void setEnterEffectLevel(int value) {
        this.enterEffectLevel_ = value;
    }

    private void setHorseInfo(String value) {
        AppMethodBeat.i(106176);
        value.getClass();
        this.horseInfo_ = value;
        AppMethodBeat.o(106176);
    }

    private void setHorseInfoBytes(ByteString byteString) {
        AppMethodBeat.i(106184);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.horseInfo_ = byteString.toStringUtf8();
        AppMethodBeat.o(106184);
    }

    private void setIntimacyLevel(int value) {
        this.intimacyLevel_ = value;
    }

    private void setIntimacyType(int value) {
        this.intimacyType_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<EntryEffectIntimacyInfo> parser;
        AppMethodBeat.i(106243);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                EntryEffectIntimacyInfo entryEffectIntimacyInfo = new EntryEffectIntimacyInfo();
                AppMethodBeat.o(106243);
                return entryEffectIntimacyInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106243);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = {"intimacyType_", "intimacyLevel_", "enterEffectLevel_", "horseInfo_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0208", fieldNames);
                AppMethodBeat.o(106243);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                EntryEffectIntimacyInfo entryEffectIntimacyInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106243);
                return entryEffectIntimacyInfo2;
            case GET_PARSER:
                Parser<EntryEffectIntimacyInfo> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (EntryEffectIntimacyInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(106243);
                            throw th;
                        }
                    }
                    parser2 = parser;
                }
                AppMethodBeat.o(106243);
                return parser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106243);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106243);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106243);
                throw unsupportedOperationException;
        }
    }

    public int getEnterEffectLevel() {
        return this.enterEffectLevel_;
    }

    public String getHorseInfo() {
        return this.horseInfo_;
    }

    public ByteString getHorseInfoBytes() {
        AppMethodBeat.i(106173);
        ByteString bytes = ByteString.copyFromUtf8(this.horseInfo_);
        AppMethodBeat.o(106173);
        return bytes;
    }

    public int getIntimacyLevel() {
        return this.intimacyLevel_;
    }

    public int getIntimacyType() {
        return this.intimacyType_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EntryEffectIntimacyInfo, EntryEffectIntimacyInfo.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EntryEffectIntimacyInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(106138);
            AppMethodBeat.o(106138);
        }
    }

    public static Builder newBuilder(EntryEffectIntimacyInfo entryEffectIntimacyInfo) {
        AppMethodBeat.i(106232);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(entryEffectIntimacyInfo);
        AppMethodBeat.o(106232);
        return builder;
    }

    public static EntryEffectIntimacyInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106217);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(106217);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106189);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(106189);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106193);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106193);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106195);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(106195);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106198);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(106198);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106201);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        AppMethodBeat.o(106201);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106204);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106204);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106209);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(106209);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(106221);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(106221);
        return entryEffectIntimacyInfo;
    }

    public static EntryEffectIntimacyInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(106225);
        EntryEffectIntimacyInfo entryEffectIntimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(106225);
        return entryEffectIntimacyInfo;
    }
}
