package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class RoomUsersResponse extends GeneratedMessageLite<RoomUsersResponse, RoomUsersResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final RoomUsersResponse DEFAULT_INSTANCE;
    public static final int REFLUSH_TIME_FIELD_NUMBER = 3;
    public static final int STARLIGHT_FIELD_NUMBER = 5;
    public static final int USERS_FIELD_NUMBER = 4;
    public static final int USER_COUNT_FIELD_NUMBER = 2;
    private static volatile Parser<RoomUsersResponse> PARSER;
    private BaseResponse base_;
    private long reflushTime_;
    private long starlight_;
    private long userCount_;
    private Internal.ProtobufList<UserInfo> users_;

    public static final class Builder extends GeneratedMessageLite.Builder<RoomUsersResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RoomUsersResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(115272);
            AppMethodBeat.o(115272);
        }
    }

    private RoomUsersResponse() {
        AppMethodBeat.i(115283);
        this.users_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(115283);
    }

    static {
        AppMethodBeat.i(115485);
        DEFAULT_INSTANCE = new RoomUsersResponse();
        GeneratedMessageLite.registerDefaultInstance(RoomUsersResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(115485);
    }

    public static RoomUsersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(115295);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(115295);
        return baseResponse;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(115300);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(115300);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(115307);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseResponse) ((com.lorrenia.quasato.online.proto.BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(115307);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public long getUserCount() {
        return this.userCount_;
    }

    private void setUserCount(long value) {
        this.userCount_ = value;
    }

    private void clearUserCount() {
        this.userCount_ = 0;
    }

    public long getReflushTime() {
        return this.reflushTime_;
    }

    private void setReflushTime(long value) {
        this.reflushTime_ = value;
    }

    private void clearReflushTime() {
        this.reflushTime_ = 0;
    }

    public List<UserInfo> getUsersList() {
        return this.users_;
    }

    public List<? extends ChorusRoleOrBuilder> getUsersOrBuilderList() {
        return this.users_;
    }

    public int getUsersCount() {
        AppMethodBeat.i(115337);
        int size = this.users_.size();
        AppMethodBeat.o(115337);
        return size;
    }

    public UserInfo getUsers(int index) {
        AppMethodBeat.i(115341);
        UserInfo userInfo = this.users_.get(index);
        AppMethodBeat.o(115341);
        return userInfo;
    }

    public ChorusRoleOrBuilder getUsersOrBuilder(int index) {
        AppMethodBeat.i(115345);
        ChorusRoleOrBuilder chorusRoleOrBuilder = this.users_.get(index);
        AppMethodBeat.o(115345);
        return chorusRoleOrBuilder;
    }

    private void ensureUsersIsMutable() {
        AppMethodBeat.i(115350);
        if (!this.users_.isModifiable()) {
            this.users_ = GeneratedMessageLite.mutableCopy(this.users_);
        }
        AppMethodBeat.o(115350);
    }

    private void setUsers(int index, UserInfo value) {
        AppMethodBeat.i(115355);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.set(index, value);
        AppMethodBeat.o(115355);
    }

    private void addUsers(UserInfo value) {
        AppMethodBeat.i(115359);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.add(value);
        AppMethodBeat.o(115359);
    }

    private void addUsers(int index, UserInfo value) {
        AppMethodBeat.i(115364);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.add(index, value);
        AppMethodBeat.o(115364);
    }

    private void addAllUsers(Iterable<? extends UserInfo> values) {
        AppMethodBeat.i(115369);
        ensureUsersIsMutable();
        AbstractMessageLite.addAll(values, this.users_);
        AppMethodBeat.o(115369);
    }

    private void clearUsers() {
        AppMethodBeat.i(115370);
        this.users_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(115370);
    }

    private void removeUsers(int index) {
        AppMethodBeat.i(115372);
        ensureUsersIsMutable();
        this.users_.remove(index);
        AppMethodBeat.o(115372);
    }

    public long getStarlight() {
        return this.starlight_;
    }

    private void setStarlight(long value) {
        this.starlight_ = value;
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    public static RoomUsersResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115382);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115382);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115385);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115385);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115393);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115393);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115401);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115401);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115404);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115404);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115407);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115407);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115410);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115410);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115414);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115414);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115416);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115416);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115417);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115417);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(115420);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115420);
        return roomUsersResponse;
    }

    public static RoomUsersResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115423);
        RoomUsersResponse roomUsersResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115423);
        return roomUsersResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115425);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115425);
        return builder;
    }

    public static Builder newBuilder(RoomUsersResponse prototype) {
        AppMethodBeat.i(115428);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115428);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(115437);
        Object newMessageInfo;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                RoomUsersResponse roomUsersResponse = new RoomUsersResponse();
                AppMethodBeat.o(115437);
                return roomUsersResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(115437);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "userCount_", "reflushTime_", "users_", UserInfo.class, "starlight_"};
                newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\t\u0002\u0003\u0003\u0003\u0004\u001b\u0005\u0003", objects);
                AppMethodBeat.o(115437);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                RoomUsersResponse roomUsersResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115437);
                return roomUsersResponse2;
            case GET_PARSER:
                Parser<RoomUsersResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomUsersResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115437);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115437);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(115437);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115437);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115437);
                throw unsupportedOperationException;
        }
    }

    public static Parser<RoomUsersResponse> parser() {
        AppMethodBeat.i(115439);
        Parser<RoomUsersResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115439);
        return parserForType;
    }
}
