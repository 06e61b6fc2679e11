package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class UserRoomRoleChangeRequest extends GeneratedMessageLite<UserRoomRoleChangeRequest, UserRoomRoleChangeRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final UserRoomRoleChangeRequest DEFAULT_INSTANCE;
    private static volatile Parser<UserRoomRoleChangeRequest> PARSER = null;
    public static final int ROLES_FIELD_NUMBER = 4;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int USER_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private long roomId_;
    private long userId_;
    private int rolesMemoizedSerializedSize;
    private Internal.IntList roles_;

    static {
        AppMethodBeat.i(117210);
        DEFAULT_INSTANCE = new UserRoomRoleChangeRequest();
        GeneratedMessageLite.registerDefaultInstance(UserRoomRoleChangeRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(117210);
    }

    private UserRoomRoleChangeRequest() {
        AppMethodBeat.i(117039);
        this.rolesMemoizedSerializedSize = -1;
        this.roles_ = GeneratedMessageLite.emptyIntList();
        AppMethodBeat.o(117039);
    }

    private void addAllRoles(Iterable<? extends Integer> iterable) {
        AppMethodBeat.i(117097);
        ensureRolesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.roles_);
        AppMethodBeat.o(117097);
    }

    private void addRoles(int value) {
        AppMethodBeat.i(117094);
        ensureRolesIsMutable();
        this.roles_.addInt(value);
        AppMethodBeat.o(117094);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoles() {
        AppMethodBeat.i(117099);
        this.roles_ = GeneratedMessageLite.emptyIntList();
        AppMethodBeat.o(117099);
    }

    private void clearRoomId() {
        this.roomId_ = 0L;
    }

    private void clearUserId() {
        this.userId_ = 0L;
    }

    private void ensureRolesIsMutable() {
        AppMethodBeat.i(117088);
        if (!this.roles_.isModifiable()) {
            this.roles_ = GeneratedMessageLite.mutableCopy(this.roles_);
        }
        AppMethodBeat.o(117088);
    }

    public static UserRoomRoleChangeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117054);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(117054);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117140);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117140);
        return createBuilder;
    }

    public static UserRoomRoleChangeRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117126);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117126);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117103);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(117103);
        return userRoomRoleChangeRequest;
    }

    public static Parser<UserRoomRoleChangeRequest> parser() {
        AppMethodBeat.i(117159);
        Parser<UserRoomRoleChangeRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117159);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117048);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(117048);
    }

    private void setRoles(int index, int value) {
        AppMethodBeat.i(117092);
        ensureRolesIsMutable();
        this.roles_.setInt(index, value);
        AppMethodBeat.o(117092);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(117150);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                UserRoomRoleChangeRequest userRoomRoleChangeRequest = new UserRoomRoleChangeRequest();
                AppMethodBeat.o(117150);
                return userRoomRoleChangeRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(117150);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomId_", "userId_", "roles_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\u0003\u0003\u0003\u0004'", objects);
                AppMethodBeat.o(117150);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                UserRoomRoleChangeRequest userRoomRoleChangeRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(117150);
                return userRoomRoleChangeRequest2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                Parser<UserRoomRoleChangeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (UserRoomRoleChangeRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117150);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117150);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(117150);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117150);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117150);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117044);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(117044);
        return baseRequest;
    }

    public int getRoles(int index) {
        AppMethodBeat.i(117083);
        int i2 = this.roles_.getInt(index);
        AppMethodBeat.o(117083);
        return i2;
    }

    public int getRolesCount() {
        AppMethodBeat.i(117079);
        int size = this.roles_.size();
        AppMethodBeat.o(117079);
        return size;
    }

    public List<Integer> getRolesList() {
        return this.roles_;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UserRoomRoleChangeRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(UserRoomRoleChangeRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117023);
            AppMethodBeat.o(117023);
        }
    }

    public static Builder newBuilder(UserRoomRoleChangeRequest userRoomRoleChangeRequest) {
        AppMethodBeat.i(117142);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(userRoomRoleChangeRequest);
        AppMethodBeat.o(117142);
        return createBuilder;
    }

    public static UserRoomRoleChangeRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117129);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117129);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117106);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(117106);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117108);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(117108);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117110);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(117110);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117113);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117113);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117116);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117116);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117120);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117120);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117124);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117124);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(117132);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(117132);
        return userRoomRoleChangeRequest;
    }

    public static UserRoomRoleChangeRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117137);
        UserRoomRoleChangeRequest userRoomRoleChangeRequest = (UserRoomRoleChangeRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(117137);
        return userRoomRoleChangeRequest;
    }
}
