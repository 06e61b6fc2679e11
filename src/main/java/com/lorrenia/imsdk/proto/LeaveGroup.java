package com.lorrenia.imsdk.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LeaveGroup extends GeneratedMessageLite<LeaveGroup, LeaveGroup.Builder> implements MessageLiteOrBuilder {
    private static final LeaveGroup DEFAULT_INSTANCE;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    private static volatile Parser<LeaveGroup> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 3;
    public static final int USER_FIELD_NUMBER = 2;
    private long groupId_;
    private String text_ = "";
    private User user_;

    private LeaveGroup() {}

    public static final class Builder extends GeneratedMessageLite.Builder<LeaveGroup, Builder> implements MessageLiteOrBuilder {
        public Builder setUser(User paramUser) {
            AppMethodBeat
                    .i(4433);
            copyOnWrite();
            ((LeaveGroup) instance).setUser(paramUser);
            AppMethodBeat
                    .o(4433);
            return this;
        }

        public Builder setText(String paramString) {
            AppMethodBeat
                    .i(4464);
            copyOnWrite();
            ((LeaveGroup) instance).setText(paramString);
            AppMethodBeat
                    .o(4464);
            return this;
        }

        public Builder setGroupId(long paramLong) {
            AppMethodBeat
                    .i(4416);
            copyOnWrite();
            ((LeaveGroup) instance).setGroupId(paramLong);
            AppMethodBeat
                    .o(4416);
            return this;
        }

        private Builder() {
            super(LeaveGroup.DEFAULT_INSTANCE);
            AppMethodBeat
                    .i(4405);
            AppMethodBeat
                    .o(4405);
        }
    }

    private void setUser(User paramUser) {
        AppMethodBeat
                .i(4445);
        paramUser.getClass();
        this.user_ = paramUser;
        AppMethodBeat
                .o(4445);
    }

    private void setGroupId(long paramLong) {
        this.groupId_ = paramLong;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat
                .i(4462);
        ByteString localByteString = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat
                .o(4462);
        return localByteString;
    }

    private void setText(String paramString) {
        AppMethodBeat
                .i(4466);
        paramString.getClass();
        this.text_ = paramString;
        AppMethodBeat
                .o(4466);
    }

    private void setTextBytes(ByteString paramByteString) {
        AppMethodBeat
                .i(4474);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
        this.text_ = paramByteString.toStringUtf8();
        AppMethodBeat
                .o(4474);
    }

    private void clearText() {
        AppMethodBeat
                .i(4469);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat
                .o(4469);
    }

    public User getUser() {
        AppMethodBeat
                .i(4439);
        User localUser = this.user_;
        if (localUser == null) {
            localUser = User.getDefaultInstance();
        }
        AppMethodBeat
                .o(4439);
        return localUser;
    }

    public boolean hasUser() {
        if (this.user_ != null) {
            return true;
        }
        return false;
    }

    private void clearUser() {
        this.user_ = null;
    }

    private void clearGroupId() {
        this.groupId_ = 0L;
    }

    private void mergeUser(User paramUser) {
        AppMethodBeat
                .i(4452);
        paramUser.getClass();
        User localUser = this.user_;
        if ((localUser != null) && (localUser != User.getDefaultInstance())) {
            paramUser = (User) ((User.Builder) User.newBuilder(this.user_)).mergeFrom(paramUser)
                    .buildPartial();
        }
        this.user_ = paramUser;
        AppMethodBeat
                .o(4452);
    }

    public static LeaveGroup parseFrom(ByteBuffer paramByteBuffer)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4479);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
        AppMethodBeat
                .o(4479);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4482);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4482);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(ByteString paramByteString)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4487);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
        AppMethodBeat
                .o(4487);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4494);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4494);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(byte[] paramArrayOfByte)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4498);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
        AppMethodBeat
                .o(4498);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException {
        AppMethodBeat
                .i(4503);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4503);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(InputStream paramInputStream)
            throws IOException {
        AppMethodBeat
                .i(4509);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
        AppMethodBeat
                .o(4509);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws IOException {
        AppMethodBeat
                .i(4515);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4515);
        return localLeaveGroup;
    }

    public static LeaveGroup parseDelimitedFrom(InputStream paramInputStream)
            throws IOException {
        AppMethodBeat
                .i(4520);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
        AppMethodBeat
                .o(4520);
        return localLeaveGroup;
    }

    public static LeaveGroup parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws IOException {
        AppMethodBeat
                .i(4525);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4525);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(CodedInputStream paramCodedInputStream)
            throws IOException {
        AppMethodBeat
                .i(4530);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
        AppMethodBeat
                .o(4530);
        return localLeaveGroup;
    }

    public static LeaveGroup parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws IOException {
        AppMethodBeat
                .i(4535);
        LeaveGroup localLeaveGroup = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
        AppMethodBeat
                .o(4535);
        return localLeaveGroup;
    }

    public static Builder newBuilder() {
        AppMethodBeat
                .i(4538);
        Builder localBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat
                .o(4538);
        return localBuilder;
    }

    public static Builder newBuilder(LeaveGroup paramLeaveGroup) {
        AppMethodBeat
                .i(4543);
        Builder localBuilder = (Builder) DEFAULT_INSTANCE.createBuilder(paramLeaveGroup);
        AppMethodBeat
                .o(4543);
        return localBuilder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object paramObject1, Object paramObject2) {
        AppMethodBeat
                .i(4550);
        switch (methodToInvoke) {
            default:
                UnsupportedOperationException localException = new UnsupportedOperationException();
                AppMethodBeat
                        .o(4550);
                throw localException;
            case GET_MEMOIZED_IS_INITIALIZED:
                paramObject1 = Byte.valueOf((byte) 1);
                AppMethodBeat
                        .o(4550);
                return paramObject1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat
                        .o(4550);
                return null;
            case GET_PARSER:
                Parser<LeaveGroup> localParser = PARSER;
                if (localParser == null) {
                    try {
                        // Double-checked lazy creation of the shared parser
                        synchronized (LeaveGroup.class) {
                            localParser = PARSER;
                            if (localParser == null) {
                                localParser = new GeneratedMessageLite.DefaultInstanceBasedParser<LeaveGroup>(DEFAULT_INSTANCE);
                                PARSER = localParser;
                            }
                        }
                    } catch (Throwable localThrowable) {
                        AppMethodBeat
                                .o(4550);
                        throw localThrowable;
                    }
                }
                AppMethodBeat
                        .o(4550);
                return localParser;
            case GET_DEFAULT_INSTANCE:
                paramObject1 = DEFAULT_INSTANCE;
                AppMethodBeat
                        .o(4550);
                return paramObject1;
            case BUILD_MESSAGE_INFO:
                paramObject2 = new Object[]{"groupId_", "user_", "text_"};
                paramObject1 = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\t\u0003Ȉ", (Object[]) paramObject2);
                AppMethodBeat
                        .o(4550);
                return paramObject1;
            case NEW_BUILDER:
                paramObject1 = new Builder();
                AppMethodBeat
                        .o(4550);
                return paramObject1;
            case NEW_MUTABLE_INSTANCE:
                paramObject1 = new LeaveGroup();
                AppMethodBeat
                        .o(4550);
                return paramObject1;
        }
    }

    static {
        AppMethodBeat
                .i(4587);
        LeaveGroup localLeaveGroup = new LeaveGroup();
        DEFAULT_INSTANCE = localLeaveGroup;
        GeneratedMessageLite.registerDefaultInstance(LeaveGroup.class, localLeaveGroup);
        AppMethodBeat
                .o(4587);
    }

    public static LeaveGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LeaveGroup> parser() {
        AppMethodBeat
                .i(4557);
        Parser<LeaveGroup> localParser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat
                .o(4557);
        return localParser;
    }
}
