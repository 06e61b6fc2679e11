package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Message with an enum type and a bytes content.
 */
public final class HoistingPacket extends
        GeneratedMessageLite<HoistingPacket, HoistingPacket.Builder> implements
        MessageLiteOrBuilder {
    private HoistingPacket() {
        content_ = ByteString.EMPTY;
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;

    /**
     * @return The enum numeric value on the wire for type.
     */
    public int getTypeValue() {
        return type_;
    }

    /**
     * @return The type, or UNRECOGNIZED for an unknown number.
     */
    public ChorusRoleEnum getType() {
        AppMethodBeat.i(106635);
        ChorusRoleEnum result = ChorusRoleEnum.forNumber(type_);
        ChorusRoleEnum type = result == null ? ChorusRoleEnum.UNRECOGNIZED : result;
        AppMethodBeat.o(106635);
        return type;
    }

    /**
     * @param value The enum numeric value on the wire for type to set.
     */
    private void setTypeValue(int value) {
        type_ = value;
    }

    /**
     * @param value The type to set.
     */
    private void setType(ChorusRoleEnum value) {
        AppMethodBeat.i(106641);
        type_ = value.getNumber();
        AppMethodBeat.o(106641);
    }

    private void clearType() {

        type_ = 0;
    }

    public static final int CONTENT_FIELD_NUMBER = 2;
    private ByteString content_;

    /**
     * @return The content.
     */
    public ByteString getContent() {
        return content_;
    }

    /**
     * @param value The content to set.
     */
    private void setContent(ByteString value) {
        AppMethodBeat.i(106650);
        Class<?> valueClass = value.getClass();
        content_ = value;
        AppMethodBeat.o(106650);
    }

    private void clearContent() {
        AppMethodBeat.i(106652);
        content_ = getDefaultInstance().getContent();
        AppMethodBeat.o(106652);
    }

    public static HoistingPacket parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106656);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106656);
        return result;
    }

    public static HoistingPacket parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106661);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106661);
        return result;
    }

    public static HoistingPacket parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106664);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106664);
        return result;
    }

    public static HoistingPacket parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106666);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106666);
        return result;
    }

    public static HoistingPacket parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106670);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106670);
        return result;
    }

    public static HoistingPacket parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(106673);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106673);
        return result;
    }

    public static HoistingPacket parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(106677);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106677);
        return result;
    }

    public static HoistingPacket parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(106680);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106680);
        return result;
    }

    public static HoistingPacket parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(106684);
        HoistingPacket result = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106684);
        return result;
    }

    public static HoistingPacket parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(106692);
        HoistingPacket result = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106692);
        return result;
    }

    public static HoistingPacket parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(106696);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106696);
        return result;
    }

    public static HoistingPacket parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(106699);
        HoistingPacket result = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106699);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106703);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106703);
        return builder;
    }

    public static Builder newBuilder(HoistingPacket prototype) {
        AppMethodBeat.i(106706);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106706);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    HoistingPacket, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(106616);
            AppMethodBeat.o(106616);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(106711);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                AppMethodBeat.o(106711);
                return new HoistingPacket();
            }
            case NEW_BUILDER: {
                AppMethodBeat.o(106711);
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "type_",
                        "content_",
                };
                // Encoded field layout for type_ (enum) and content_ (bytes)
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\n";
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(106711);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(106711);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<HoistingPacket> parser = PARSER;
                if (parser == null) {
                    synchronized (HoistingPacket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<HoistingPacket>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(106711);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(106711);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(106711);
                return null;
            }
        }
        AppMethodBeat.o(106711);
        throw new UnsupportedOperationException();
    }

    private static final HoistingPacket DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(106741);
        DEFAULT_INSTANCE = new HoistingPacket();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                HoistingPacket.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(106741);
    }

    public static HoistingPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HoistingPacket> PARSER;

    public static com.google.protobuf.Parser<HoistingPacket> parser() {
        AppMethodBeat.i(106718);
        com.google.protobuf.Parser<HoistingPacket> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106718);
        return parser;
    }
}
