package com.lorrenia.imsdk.proto;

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
 * Protobuf type {@code JoinGroup}
 */
public  final class JoinGroup extends
        GeneratedMessageLite<JoinGroup,
        JoinGroup.Builder> implements
        MessageLiteOrBuilder {
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    private long groupId_;
    public static final int USER_FIELD_NUMBER = 2;
    private User user_;
    public static final int TEXT_FIELD_NUMBER = 3;
    private String text_;
    private static final JoinGroup DEFAULT_INSTANCE;
    private static volatile Parser<JoinGroup> PARSER;

    private JoinGroup() {
        text_ = "";
    }
    /**
     * @return The groupId.
     */
    public long getGroupId() {
        return groupId_;
    }
    /**
     * @param value The groupId to set.
     */
    private void setGroupId(long value) {

        groupId_ = value;
    }
    private void clearGroupId() {

        groupId_ = 0L;
    }

    public boolean hasUser() {
        return user_ != null;
    }
    /**
     * @return The user, or the default instance when unset.
     */
    public User getUser() {
        AppMethodBeat.i(4359);
        User user = user_ == null ? User.getDefaultInstance() : user_;
        AppMethodBeat.o(4359);
        return user;
    }
    /**
     * @param value The user to set.
     */
    private void setUser(User value) {
        AppMethodBeat.i(4365);
        value.getClass();
  user_ = value;
        AppMethodBeat.o(4365);
    }
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeUser(User value) {
        AppMethodBeat.i(4371);
        value.getClass();
        if (user_ != null &&
                user_ != User.getDefaultInstance()) {
            user_ =
                    User.newBuilder(user_).mergeFrom(value).buildPartial();
        } else {
            user_ = value;
        }
        AppMethodBeat.o(4371);
    }
    private void clearUser() { user_ = null;

    }

    /**
     * @return The text.
     */
    public String getText() {
        return text_;
    }
    /**
     * @return The bytes for text.
     */
    public ByteString getTextBytes() {
        AppMethodBeat.i(4382);
        ByteString bytes = ByteString.copyFromUtf8(text_);
        AppMethodBeat.o(4382);
        return bytes;
    }
    /**
     * @param value The text to set.
     */
    private void setText(
            String value) {
        AppMethodBeat.i(4387);
        value.getClass();

        text_ = value;
        AppMethodBeat.o(4387);
    }
    private void clearText() {
        AppMethodBeat.i(4392);
        text_ = getDefaultInstance().getText();
        AppMethodBeat.o(4392);
    }
    /**
     * @param value The bytes for text to set.
     */
    private void setTextBytes(
            ByteString value) {
        AppMethodBeat.i(4395);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        text_ = value.toStringUtf8();
        AppMethodBeat.o(4395);
    }

    public static JoinGroup parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4399);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(4399);
        return message;
    }
    public static JoinGroup parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4402);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(4402);
        return message;
    }
    public static JoinGroup parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4407);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(4407);
        return message;
    }
    public static JoinGroup parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4411);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(4411);
        return message;
    }
    public static JoinGroup parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4415);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(4415);
        return message;
    }
    public static JoinGroup parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(4419);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(4419);
        return message;
    }
    public static JoinGroup parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(4423);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(4423);
        return message;
    }
    public static JoinGroup parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(4428);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(4428);
        return message;
    }
    public static JoinGroup parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(4432);
        JoinGroup message = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(4432);
        return message;
    }
    public static JoinGroup parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(4436);
        JoinGroup message = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(4436);
        return message;
    }
    public static JoinGroup parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(4442);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(4442);
        return message;
    }
    public static JoinGroup parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(4446);
        JoinGroup message = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(4446);
        return message;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(4451);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(4451);
        return builder;
    }
    public static Builder newBuilder(JoinGroup prototype) {
        AppMethodBeat.i(4457);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(4457);
        return builder;
    }

    /**
     * Protobuf type {@code JoinGroup}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    JoinGroup, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.imsdk.proto.JoinGroup.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(4293);
            AppMethodBeat.o(4293);
        }


        /**
         * @param value The groupId to set.
         * @return This builder for chaining.
         */
        public Builder setGroupId(long value) {
            AppMethodBeat.i(4304);
            copyOnWrite();
            ((JoinGroup) instance).setGroupId(value);
            AppMethodBeat.o(4304);
            return this;
        }

        /**
         * @param value The user to set.
         * @return This builder for chaining.
         */
        public Builder setUser(User value) {
            AppMethodBeat.i(4325);
            copyOnWrite();
            ((JoinGroup) instance).setUser(value);
            AppMethodBeat.o(4325);
            return this;
        }

        /**
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            AppMethodBeat.i(4351);
            copyOnWrite();
            ((JoinGroup) instance).setText(value);
            AppMethodBeat.o(4351);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(4471);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                JoinGroup instance = new JoinGroup();
                AppMethodBeat.o(4471);
                return instance;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(4471);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "groupId_",
                        "user_",
                        "text_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002" +
                                "\t\u0003\u0208";
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(4471);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(4471);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<JoinGroup> parser = PARSER;
                if (parser == null) {
                    synchronized (JoinGroup.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(4471);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(4471);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(4471);
                return null;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(4471);
        throw exception;
    }


    static {
        AppMethodBeat.i(4528);
        DEFAULT_INSTANCE = new JoinGroup();
        GeneratedMessageLite.registerDefaultInstance(
                JoinGroup.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(4528);
    }

    public static JoinGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<JoinGroup> parser() {
        AppMethodBeat.i(4478);
        Parser<JoinGroup> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(4478);
        return parserForType;
    }
}
