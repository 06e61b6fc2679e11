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

public final class IntimacyRelation extends GeneratedMessageLite<IntimacyRelation, IntimacyRelation.IntimacyRelationBuilder> implements MessageLiteOrBuilder {
    public static final int INTIMACY_LEVEL_FIELD_NUMBER = 4;
    public static final int INTIMACY_TYPE_FIELD_NUMBER = 2;
    public static final int INTIMACY_URL_FIELD_NUMBER = 3;
    public static final int IS_FRIEND_FIELD_NUMBER = 1;
    private static final IntimacyRelation DEFAULT_INSTANCE;
    private static volatile Parser<IntimacyRelation> PARSER;
    private int intimacyLevel_;
    private String intimacyType_ = "";
    private String intimacyUrl_ = "";
    private boolean isFriend_;

    static {
        AppMethodBeat.i(107152);
        IntimacyRelation intimacyRelation = new IntimacyRelation();
        DEFAULT_INSTANCE = intimacyRelation;
        GeneratedMessageLite.registerDefaultInstance(IntimacyRelation.class, intimacyRelation);
        AppMethodBeat.o(107152);
    }

    private IntimacyRelation() {
    }

    private void clearIntimacyLevel() {
        this.intimacyLevel_ = 0;
    }

    private void clearIntimacyType() {
        AppMethodBeat.i(107019);
        this.intimacyType_ = getDefaultInstance().getIntimacyType();
        AppMethodBeat.o(107019);
    }

    private void clearIntimacyUrl() {
        AppMethodBeat.i(107040);
        this.intimacyUrl_ = getDefaultInstance().getIntimacyUrl();
        AppMethodBeat.o(107040);
    }

    private void clearIsFriend() {
        this.isFriend_ = false;
    }

    public static IntimacyRelation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IntimacyRelationBuilder newBuilder() {
        AppMethodBeat.i(107098);
        IntimacyRelationBuilder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107098);
        return builder;
    }

    public static IntimacyRelation parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107079);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107079);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107054);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107054);
        return intimacyRelation;
    }

    public static Parser<IntimacyRelation> parser() {
        AppMethodBeat.i(107116);
        Parser<IntimacyRelation> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107116);
        return parserForType;
    }

    private void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel_ = intimacyLevel;
    }

    private void setIntimacyType(String intimacyType) {
        AppMethodBeat.i(107015);
        intimacyType.getClass();
        this.intimacyType_ = intimacyType;
        AppMethodBeat.o(107015);
    }

    private void setIntimacyTypeBytes(ByteString byteString) {
        AppMethodBeat.i(107023);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.intimacyType_ = byteString.toStringUtf8();
        AppMethodBeat.o(107023);
    }

    private void setIntimacyUrl(String intimacyUrl) {
        AppMethodBeat.i(107035);
        intimacyUrl.getClass();
        this.intimacyUrl_ = intimacyUrl;
        AppMethodBeat.o(107035);
    }

    private void setIntimacyUrlBytes(ByteString byteString) {
        AppMethodBeat.i(107044);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.intimacyUrl_ = byteString.toStringUtf8();
        AppMethodBeat.o(107044);
    }

    private void setIsFriend(boolean isFriend) {
        this.isFriend_ = isFriend;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<IntimacyRelation> createdParser;
        AppMethodBeat.i(107109);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                IntimacyRelation intimacyRelation = new IntimacyRelation();
                AppMethodBeat.o(107109);
                return intimacyRelation;
            case NEW_BUILDER:
                IntimacyRelationBuilder intimacyRelationBuilder = new IntimacyRelationBuilder();
                AppMethodBeat.o(107109);
                return intimacyRelationBuilder;
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = {"isFriend_", "intimacyType_", "intimacyUrl_", "intimacyLevel_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0004\u0004", fieldNames);
                AppMethodBeat.o(107109);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                IntimacyRelation intimacyRelation2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107109);
                return intimacyRelation2;
            case GET_PARSER:
                Parser<IntimacyRelation> parser = PARSER;
                if (parser == null) {
                    synchronized (IntimacyRelation.class) {
                        try {
                            createdParser = PARSER;
                            if (createdParser == null) {
                                createdParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = createdParser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(107109);
                            throw throwable;
                        }
                    }
                    parser = createdParser;
                }
                AppMethodBeat.o(107109);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(107109);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107109);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107109);
                throw unsupportedOperationException;
        }
    }

    public int getIntimacyLevel() {
        return this.intimacyLevel_;
    }

    public String getIntimacyType() {
        return this.intimacyType_;
    }

    public ByteString getIntimacyTypeBytes() {
        AppMethodBeat.i(107010);
        ByteString byteString = ByteString.copyFromUtf8(this.intimacyType_);
        AppMethodBeat.o(107010);
        return byteString;
    }

    public String getIntimacyUrl() {
        return this.intimacyUrl_;
    }

    public ByteString getIntimacyUrlBytes() {
        AppMethodBeat.i(107033);
        ByteString byteString = ByteString.copyFromUtf8(this.intimacyUrl_);
        AppMethodBeat.o(107033);
        return byteString;
    }

    public boolean getIsFriend() {
        return this.isFriend_;
    }

    public static final class IntimacyRelationBuilder extends GeneratedMessageLite.Builder<IntimacyRelation, IntimacyRelationBuilder> implements MessageLiteOrBuilder {
        private IntimacyRelationBuilder() {
            super(IntimacyRelation.DEFAULT_INSTANCE);
            AppMethodBeat.i(106975);
            AppMethodBeat.o(106975);
        }
    }

    public static IntimacyRelationBuilder newBuilder(IntimacyRelation intimacyRelation) {
        AppMethodBeat.i(107101);
        IntimacyRelationBuilder builder = DEFAULT_INSTANCE.createBuilder(intimacyRelation);
        AppMethodBeat.o(107101);
        return builder;
    }

    public static IntimacyRelation parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107084);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107084);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107056);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107056);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107060);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107060);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107062);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(107062);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107065);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107065);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107070);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107070);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107073);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107073);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107077);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107077);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(107088);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107088);
        return intimacyRelation;
    }

    public static IntimacyRelation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107093);
        IntimacyRelation intimacyRelation = (IntimacyRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107093);
        return intimacyRelation;
    }
}
