package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class RoomNotify extends GeneratedMessageLite<RoomNotify, RoomNotify.Builder> implements MessageLiteOrBuilder {
    private static final RoomNotify DEFAULT_INSTANCE;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int USERS_FIELD_NUMBER = 2;
    private static volatile Parser<RoomNotify> PARSER;
    private int type_;
    private com.google.protobuf.Internal.ProtobufList<UserInfo> users_;

    public static final class Builder extends GeneratedMessageLite.Builder<RoomNotify, RoomNotify.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RoomNotify.DEFAULT_INSTANCE);
            AppMethodBeat.i(114973);
            AppMethodBeat.o(114973);
        }
    }

    static {
        AppMethodBeat.i(115170);
        DEFAULT_INSTANCE = new RoomNotify();
        GeneratedMessageLite.registerDefaultInstance(RoomNotify.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(115170);
    }

    private RoomNotify() {
        AppMethodBeat.i(114971);
        this.users_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114971);
    }

    private void addAllUsers(Iterable<? extends UserInfo> values) {
        AppMethodBeat.i(115040);
        ensureUsersIsMutable();
        AbstractMessageLite.addAll(values, this.users_);
        AppMethodBeat.o(115040);
    }

    private void addUsers(UserInfo value) {
        AppMethodBeat.i(115027);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.add(value);
        AppMethodBeat.o(115027);
    }

    private void addUsers(int index, UserInfo value) {
        AppMethodBeat.i(115034);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.add(index, value);
        AppMethodBeat.o(115034);
    }

    private void clearType() {
        this.type_ = 0;
    }

    private void clearUsers() {
        AppMethodBeat.i(115044);
        this.users_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(115044);
    }

    private void ensureUsersIsMutable() {
        AppMethodBeat.i(115016);
        if (!this.users_.isModifiable()) {
            this.users_ = GeneratedMessageLite.mutableCopy(this.users_);
        }
        AppMethodBeat.o(115016);
    }

    public static RoomNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RoomNotify.Builder newBuilder() {
        AppMethodBeat.i(115110);
        RoomNotify.Builder builder = (RoomNotify.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115110);
        return builder;
    }

    public static RoomNotify parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115090);
        RoomNotify roomNotify = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115090);
        return roomNotify;
    }

    public static RoomNotify parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115053);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115053);
        return roomNotify;
    }

    public static Parser<RoomNotify> parser() {
        AppMethodBeat.i(115123);
        Parser<RoomNotify> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115123);
        return parserForType;
    }

    private void removeUsers(int index) {
        AppMethodBeat.i(115047);
        ensureUsersIsMutable();
        this.users_.remove(index);
        AppMethodBeat.o(115047);
    }

    private void setType(SongTypeEnum value) {
        AppMethodBeat.i(114989);
        this.type_ = value.getNumber();
        AppMethodBeat.o(114989);
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    private void setUsers(int index, UserInfo value) {
        AppMethodBeat.i(115022);
        value.getClass();
        ensureUsersIsMutable();
        this.users_.set(index, value);
        AppMethodBeat.o(115022);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(115120);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                RoomNotify roomNotify = new RoomNotify();
                AppMethodBeat.o(115120);
                return roomNotify;
            case NEW_BUILDER:
                RoomNotify.Builder builder = new RoomNotify.Builder();
                AppMethodBeat.o(115120);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"type_", "users_", UserInfo.class};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\f\u0002\u001b", objects);
                AppMethodBeat.o(115120);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                roomNotify = DEFAULT_INSTANCE;
                AppMethodBeat.o(115120);
                return roomNotify;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking.
                Parser<RoomNotify> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RoomNotify.class) {
                        try {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPARSER;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115120);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115120);
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(115120);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115120);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(115120);
                throw exception;
        }
    }

    public SongTypeEnum getType() {
        AppMethodBeat.i(114979);
        SongTypeEnum result = SongTypeEnum.forNumber(this.type_);
        if (result == null) {
            result = SongTypeEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(114979);
        return result;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public UserInfo getUsers(int index) {
        AppMethodBeat.i(115006);
        UserInfo userInfo = this.users_.get(index);
        AppMethodBeat.o(115006);
        return userInfo;
    }

    public int getUsersCount() {
        AppMethodBeat.i(115004);
        int size = this.users_.size();
        AppMethodBeat.o(115004);
        return size;
    }

    public List<UserInfo> getUsersList() {
        return this.users_;
    }

    public ChorusRoleOrBuilder getUsersOrBuilder(int index) {
        AppMethodBeat.i(115012);
        ChorusRoleOrBuilder chorusRoleOrBuilder = this.users_.get(index);
        AppMethodBeat.o(115012);
        return chorusRoleOrBuilder;
    }

    public List<? extends ChorusRoleOrBuilder> getUsersOrBuilderList() {
        return this.users_;
    }

    public static RoomNotify.Builder newBuilder(RoomNotify prototype) {
        AppMethodBeat.i(115114);
        RoomNotify.Builder builder = (RoomNotify.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115114);
        return builder;
    }

    public static RoomNotify parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115095);
        RoomNotify roomNotify = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115095);
        return roomNotify;
    }

    public static RoomNotify parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115057);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115057);
        return roomNotify;
    }

    public static RoomNotify parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115065);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115065);
        return roomNotify;
    }

    public static RoomNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115059);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115059);
        return roomNotify;
    }

    public static RoomNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115070);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115070);
        return roomNotify;
    }

    public static RoomNotify parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115075);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115075);
        return roomNotify;
    }

    public static RoomNotify parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115080);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115080);
        return roomNotify;
    }

    public static RoomNotify parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115085);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115085);
        return roomNotify;
    }

    public static RoomNotify parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(115100);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115100);
        return roomNotify;
    }

    public static RoomNotify parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115106);
        RoomNotify roomNotify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115106);
        return roomNotify;
    }
}
