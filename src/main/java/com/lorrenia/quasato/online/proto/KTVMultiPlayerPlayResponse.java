/*
 * Holds a protobuf-lite message with one submessage field, base, of type BaseResponse, and
 * provides the static parse entry points and builders for it. Every parse overload and newBuilder
 * passes its work to GeneratedMessageLite together with the shared DEFAULT_INSTANCE. The runtime
 * then calls back into dynamicMethod to get new instances, builders, the field layout and the
 * parser. The static block must set DEFAULT_INSTANCE before any of these run, and PARSER is built
 * lazily on first request. Most methods wrap their body in AppMethodBeat.i and AppMethodBeat.o
 * calls with the same number, marking entry and exit for tracing.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class KTVMultiPlayerPlayResponse extends com.google.protobuf.GeneratedMessageLite <
                                                      KTVMultiPlayerPlayResponse, KTVMultiPlayerPlayResponse.Builder > implements
                                                      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Private so that instances come only from the runtime (NEW_MUTABLE_INSTANCE), the static
     * block, or parsing and building.
     */
    private KTVMultiPlayerPlayResponse() {
    }

    /**
     * Tag number that identifies the base field on the wire.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * Stays null until a value is set, merged or parsed; hasBase and getBase depend on that null
     * to tell "absent" from "present".
     */
    private BaseResponse base_;

    /**
     * <code>.BaseResponse base = 1;</code>
     */
    public boolean hasBase() {
        // Presence is tracked only by null, so a base set to an empty BaseResponse still counts as
        // present.
        return base_ != null;
    }

    /**
     * <code>.BaseResponse base = 1;</code>
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(109880);
        // Never returns null: when nothing is set, the caller gets BaseResponse's shared default
        // instance, so use hasBase to tell an absent field from an empty one.
        BaseResponse localBaseResponse = this.base_ == null ? BaseResponse.getDefaultInstance() : this.base_;
        AppMethodBeat.o(109880);
        return localBaseResponse;
    }

    /**
     * <code>.BaseResponse base = 1;</code>
     */
    private void setBase(BaseResponse value) {
        AppMethodBeat.i(109885);
        // The getClass call throws NullPointerException for a null value before the field is
        // touched, so base_ can never be set to null through this path.
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(109885);
    }

    /**
     * <code>.BaseResponse base = 1;</code>
     */
    private void clearBase() {
        // Returns the field to absent; getBase will then report the default instance again.
        this.base_ = null;
    }

    /**
     * <code>.BaseResponse base = 1;</code>
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(109892);
        // Same null guard as setBase: a null merge fails before any state changes.
        value.getClass();
        // When a real, non-default base already exists, the two are combined field by field
        // through a builder, with fields set in value overriding the old ones. buildPartial skips
        // the initialization check. Otherwise value simply replaces the field, so merging into an
        // empty message just adopts value.
        if ((this.base_ != null) && (this.base_ != BaseResponse.getDefaultInstance()))
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        else
            this.base_ = value;
        AppMethodBeat.o(109892);
    }

    public static KTVMultiPlayerPlayResponse parseFrom(java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109901);
        // Malformed bytes raise InvalidProtocolBufferException instead of returning a partial
        // message; the other parseFrom overloads follow the same rule for their input type.
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109901);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109905);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109905);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109909);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109909);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109913);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109913);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109918);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109918);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(109923);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109923);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(java.io.InputStream input) throws java.io.IOException {
        AppMethodBeat.i(109928);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109928);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        AppMethodBeat.i(109935);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109935);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
        AppMethodBeat.i(109941);
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can share one stream; the library returns null if the stream is already at its end.
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109941);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseDelimitedFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        AppMethodBeat.i(109947);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109947);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
        AppMethodBeat.i(109950);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109950);
        return localKTVMultiPlayerPlayResponse;
    }

    public static KTVMultiPlayerPlayResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        AppMethodBeat.i(109954);
        KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109954);
        return localKTVMultiPlayerPlayResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109958);
        Builder localBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109958);
        return localBuilder;
    }

    public static Builder newBuilder(KTVMultiPlayerPlayResponse prototype) {
        AppMethodBeat.i(109963);
        // The builder starts as a copy of prototype's fields, so later builder changes do not
        // alter prototype.
        Builder localBuilder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109963);
        return localBuilder;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(109968);
        // Each case calls AppMethodBeat.o before it returns so that every entry marker is matched
        // on each exit path; requests that no case handles fall through to the exception at the
        // end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:

                KTVMultiPlayerPlayResponse localKTVMultiPlayerPlayResponse = new KTVMultiPlayerPlayResponse();
                AppMethodBeat.o(109968);
                return localKTVMultiPlayerPlayResponse;
            case NEW_BUILDER:

                Builder localBuilder = new Builder();
                AppMethodBeat.o(109968);
                return localBuilder;
            case BUILD_MESSAGE_INFO:

                // The runtime reads and writes the field reflectively by this name, so the string
                // must match the field declaration exactly; renaming base_ without changing it
                // breaks parsing and serialization.
                Object[] localObject = { "base_" };
                Object localObject1 = com.google.protobuf
                    .GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\001\0\000\001\001\001\000\000\000\001\t", localObject);
                AppMethodBeat.o(109968);
                return localObject1;
            case GET_DEFAULT_INSTANCE:

                // Reuses the local declared in the NEW_MUTABLE_INSTANCE case, which is legal
                // because all cases share one switch block scope.
                localKTVMultiPlayerPlayResponse = DEFAULT_INSTANCE;
                AppMethodBeat.o(109968);
                return localKTVMultiPlayerPlayResponse;
            case GET_PARSER:

                com.google.protobuf.Parser<KTVMultiPlayerPlayResponse> localParser = PARSER;
                // Double-checked locking: the unsynchronized read avoids taking the lock once
                // PARSER exists, and the second read inside the lock stops two threads from both
                // creating one. PARSER is volatile, so other threads see a fully built parser.
                if (localParser == null) {
                    // double-checked lazy creation of the shared parser
                    synchronized (KTVMultiPlayerPlayResponse.class) {
                        localParser = PARSER;
                        if (localParser == null) {
                            localParser = new com.google.protobuf
                                .GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = localParser;
                        }
                    }
                }
                AppMethodBeat.o(109968);
                return localParser;
            case GET_MEMOIZED_IS_INITIALIZED:

                // Always reports 1 (initialized) because the message has no required fields, so
                // nothing needs to be memoized.
                Byte localByte = Byte.valueOf((byte) 1);
                AppMethodBeat.o(109968);
                return localByte;
            case SET_MEMOIZED_IS_INITIALIZED:

                // Ignored for the same reason: the initialized state is constant.
                AppMethodBeat.o(109968);
                return null;

        }
        AppMethodBeat.o(109968);
        // Reached for any MethodToInvoke value that the switch does not cover.
        throw new UnsupportedOperationException();
    }

    static {
        AppMethodBeat.i(109994);
        // Assigning the final field here, textually before its declaration, is allowed because it
        // is a simple assignment, and this is its only assignment. It must finish before any parse
        // or builder call uses DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new KTVMultiPlayerPlayResponse();
        // Registration lets GeneratedMessageLite look up the default instance by class when it
        // only has the type.
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerPlayResponse.class, KTVMultiPlayerPlayResponse.DEFAULT_INSTANCE);

        AppMethodBeat.o(109994);
    }

    private static final KTVMultiPlayerPlayResponse DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<KTVMultiPlayerPlayResponse> PARSER;

    public static KTVMultiPlayerPlayResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder <
                                              KTVMultiPlayerPlayResponse, Builder > implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            // A new builder starts from the empty default message, so an unchanged builder
            // produces a message with no base.
            super(KTVMultiPlayerPlayResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109863);
            AppMethodBeat.o(109863);
        }

    }

    public static Parser<KTVMultiPlayerPlayResponse> parser() {
        AppMethodBeat.i(109975);
        // Resolves through dynamicMethod's GET_PARSER case, so this returns the same lazily
        // created shared parser.
        Parser<KTVMultiPlayerPlayResponse> localParser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109975);
        return localParser;
    }
}
