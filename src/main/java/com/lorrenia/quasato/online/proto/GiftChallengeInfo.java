/*
 * Holds a small protobuf-lite message of three int fields and one boolean, and offers static entry
 * points that parse it from byte arrays, ByteStrings, ByteBuffers and streams, or start a builder.
 * Every one of those entry points goes through the shared DEFAULT_INSTANCE. The protobuf runtime
 * calls back into that instance's dynamicMethod to get new instances, builders, the field layout
 * and a lazily created parser. The static block must create and register DEFAULT_INSTANCE before
 * any of these paths can work, and each traced method opens and closes AppMethodBeat with one
 * matching id.
 */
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

/**
 * Values are read through the getters; a field absent from the parsed bytes keeps its Java
 * default, 0 or false, so an empty input yields a message equal to the default instance.
 */
public final class GiftChallengeInfo extends GeneratedMessageLite<GiftChallengeInfo, GiftChallengeInfo.Builder> implements MessageLiteOrBuilder {
    /**
     * These field numbers must agree with the entries in the message-info string in dynamicMethod,
     * since that string drives both encoding and decoding.
     */
    public static final int CHALLENGE_SCORE_FIELD_NUMBER = 2;

    public static final int CHALLENGE_TIME_FIELD_NUMBER = 1;

    /**
     * The all-default prototype that the runtime starts from for parsing and building; no code
     * path here changes its fields.
     */
    private static final GiftChallengeInfo DEFAULT_INSTANCE;

    public static final int FAIL_TYPE_FIELD_NUMBER = 3;

    public static final int IS_REPEAT_FIELD_NUMBER = 4;

    /**
     * Built lazily in the GET_PARSER case; volatile so a thread that reads a non-null value also
     * sees a fully constructed parser.
     */
    private static volatile Parser<GiftChallengeInfo> PARSER;

    private int challengeScore_;

    private int challengeTime_;

    private int failType_;

    private boolean isRepeat_;

    static {
        AppMethodBeat.i(106557);
        // Registration lets GeneratedMessageLite look up the default instance by class, and it
        // must happen here because getDefaultInstance, newBuilder and every parse method read
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new GiftChallengeInfo();
        GeneratedMessageLite.registerDefaultInstance(GiftChallengeInfo.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(106557);
    }

    /**
     * Private so instances come only from this class: the static block, the NEW_MUTABLE_INSTANCE
     * case or the parser.
     */
    private GiftChallengeInfo() {
    }

    private void clearChallengeScore() {
        this.challengeScore_ = 0;
    }

    private void clearChallengeTime() {
        this.challengeTime_ = 0;
    }

    private void clearFailType() {
        this.failType_ = 0;
    }

    private void clearIsRepeat() {
        this.isRepeat_ = false;
    }

    public static GiftChallengeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106516);
        // createBuilder reaches the NEW_BUILDER case of dynamicMethod, so the new builder starts
        // from the all-default values.
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106516);
        return builder;
    }

    public static GiftChallengeInfo parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106502);
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream; at end of stream it returns null instead of a
        // message.
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106502);
        return giftChallengeInfo;
    }

    /**
     * Parses the buffer's remaining bytes as one whole message; malformed data raises
     * InvalidProtocolBufferException.
     */
    public static GiftChallengeInfo parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106476);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        AppMethodBeat.o(106476);
        return giftChallengeInfo;
    }

    public static Parser<GiftChallengeInfo> parser() {
        AppMethodBeat.i(106530);
        // getParserForType reaches the GET_PARSER case below, so every call returns the same
        // cached parser after the first.
        Parser<GiftChallengeInfo> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106530);
        return parser;
    }

    private void setChallengeScore(int value) {
        this.challengeScore_ = value;
    }

    private void setChallengeTime(int value) {
        this.challengeTime_ = value;
    }

    private void setFailType(int value) {
        this.failType_ = value;
    }

    private void setIsRepeat(boolean value) {
        this.isRepeat_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106524);
        // The protobuf runtime calls this single hook for each operation it needs, and each branch
        // closes the trace with AppMethodBeat.o before it returns or throws, so the id opened
        // above is always closed.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                GiftChallengeInfo giftChallengeInfo = new GiftChallengeInfo();
                AppMethodBeat.o(106524);
                return giftChallengeInfo;
            }
            case NEW_BUILDER:
                AppMethodBeat.o(106524);
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // The names must stay in field-number order, 1 through 4, because the runtime
                // pairs them with the entries of the info string in turn; reordering them would
                // put decoded values into the wrong fields.
                Object[] objects = new Object[] { "challengeTime_", "challengeScore_", "failType_", "isRepeat_" };
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\004\000\000\001\004\004\000\000\000\001\013\002\004\003\013\004\007", objects);
                AppMethodBeat.o(106524);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(106524);
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking keeps the usual path free of locks, and the second read
                // inside the lock stops two threads that both saw null from each creating and
                // publishing its own parser.
                Parser<GiftChallengeInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (GiftChallengeInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(106524);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports 1, meaning initialized, without checking any field, which is why
                // the SET case below has nothing to store.
                Byte initialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(106524);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106524);
                return null;
            default: {
                // Any other MethodToInvoke value is rejected instead of being ignored.
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(106524);
                throw exception;
            }
        }
    }

    public int getChallengeScore() {
        return this.challengeScore_;
    }

    public int getChallengeTime() {
        return this.challengeTime_;
    }

    public int getFailType() {
        return this.failType_;
    }

    public boolean getIsRepeat() {
        return this.isRepeat_;
    }

    public static Builder newBuilder(GiftChallengeInfo prototype) {
        AppMethodBeat.i(106518);
        // The builder starts with the prototype's values; for example, a prototype with
        // challengeScore_ 5 gives a builder whose built message also reports 5.
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106518);
        return builder;
    }

    public static GiftChallengeInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106506);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106506);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106480);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
        AppMethodBeat.o(106480);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106483);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106483);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106487);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106487);
        return giftChallengeInfo;
    }

    /**
     * Decodes the whole array as one message; trailing or malformed bytes raise
     * InvalidProtocolBufferException rather than yielding a partial result.
     */
    public static GiftChallengeInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106489);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106489);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106492);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106492);
        return giftChallengeInfo;
    }

    /**
     * Reads the stream up to its end as one message, unlike parseDelimitedFrom, which stops after
     * the length it reads first.
     */
    public static GiftChallengeInfo parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106496);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106496);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106499);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106499);
        return giftChallengeInfo;
    }

    /**
     * Decodes from a caller-owned CodedInputStream, leaving its position just after the bytes this
     * message used.
     */
    public static GiftChallengeInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106511);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106511);
        return giftChallengeInfo;
    }

    public static GiftChallengeInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106513);
        GiftChallengeInfo giftChallengeInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106513);
        return giftChallengeInfo;
    }

    /**
     * Builder state and build() come from GeneratedMessageLite.Builder; the constructor only ties
     * the builder to DEFAULT_INSTANCE as its starting point.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GiftChallengeInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GiftChallengeInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(106434);
            AppMethodBeat.o(106434);
        }
    }
}
