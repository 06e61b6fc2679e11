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

public final class InviteJoinSeatRequest extends GeneratedMessageLite<InviteJoinSeatRequest, InviteJoinSeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final InviteJoinSeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int OP_USER_INFO_FIELD_NUMBER = 5;
    private static volatile Parser<InviteJoinSeatRequest> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 4;
    public static final int TARGET_USER_INFO_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private SimpleUserInfo opUserInfo_;
    private int seatId_;
    private SimpleUserInfo targetUserInfo_;
    private String ktvToken_ = "";

    private InviteJoinSeatRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<InviteJoinSeatRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(107076);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(107076);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107100);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(107100);
            return this;
        }

        public Builder setTargetUserInfo(SimpleUserInfo value) {
            AppMethodBeat.i(107118);
            copyOnWrite();
            this.instance.setTargetUserInfo(value);
            AppMethodBeat.o(107118);
            return this;
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(107132);
            copyOnWrite();
            this.instance.setSeatId(value);
            AppMethodBeat.o(107132);
            return this;
        }

        public Builder setOpUserInfo(SimpleUserInfo value) {
            AppMethodBeat.i(107145);
            copyOnWrite();
            this.instance.setOpUserInfo(value);
            AppMethodBeat.o(107145);
            return this;
        }

        private Builder() {
            super(InviteJoinSeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107064);
            AppMethodBeat.o(107064);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107196);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                InviteJoinSeatRequest inviteJoinSeatRequest = new InviteJoinSeatRequest();
                AppMethodBeat.o(107196);
                return inviteJoinSeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(107196);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "targetUserInfo_", "seatId_", "opUserInfo_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\t\u0004\u000b\u0005\t",
                        objects);
                AppMethodBeat.o(107196);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                InviteJoinSeatRequest inviteJoinSeatRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107196);
                return inviteJoinSeatRequest2;
            case GET_PARSER:
                Parser<InviteJoinSeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (InviteJoinSeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107196);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107196);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte bByteValueOf = (byte) 1;
                AppMethodBeat.o(107196);
                return bByteValueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107196);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107196);
                throw unsupportedOperationException;
        }
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107082);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107082);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107104);
        ByteString ktvTokenBytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107104);
        return ktvTokenBytes;
    }

    public boolean hasTargetUserInfo() {
        return this.targetUserInfo_ != null;
    }

    public SimpleUserInfo getTargetUserInfo() {
        AppMethodBeat.i(107119);
        SimpleUserInfo simpleUserInfo = this.targetUserInfo_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(107119);
        return simpleUserInfo;
    }

    public boolean hasOpUserInfo() {
        return this.opUserInfo_ != null;
    }

    public SimpleUserInfo getOpUserInfo() {
        AppMethodBeat.i(107143);
        SimpleUserInfo simpleUserInfo = this.opUserInfo_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(107143);
        return simpleUserInfo;
    }

    static {
        AppMethodBeat.i(107257);
        InviteJoinSeatRequest inviteJoinSeatRequest = new InviteJoinSeatRequest();
        DEFAULT_INSTANCE = inviteJoinSeatRequest;
        GeneratedMessageLite.registerDefaultInstance(InviteJoinSeatRequest.class, inviteJoinSeatRequest);
        AppMethodBeat.o(107257);
    }

    public static InviteJoinSeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107156);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107156);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107157);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107157);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107158);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107158);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107160);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107160);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107163);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107163);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107167);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107167);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(107170);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107170);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107172);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107172);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(107176);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107176);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107181);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107181);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(107182);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107182);
        return inviteJoinSeatRequest;
    }

    public static InviteJoinSeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107184);
        InviteJoinSeatRequest inviteJoinSeatRequest = (InviteJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107184);
        return inviteJoinSeatRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107187);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107187);
        return builder;
    }

    public static Builder newBuilder(InviteJoinSeatRequest prototype) {
        AppMethodBeat.i(107190);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107190);
        return builder;
    }

    public static InviteJoinSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InviteJoinSeatRequest> parser() {
        AppMethodBeat.i(107200);
        Parser<InviteJoinSeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107200);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(107090);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107090);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(107094);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(107094);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107106);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107106);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107110);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107110);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(107113);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(107113);
    }

    private void setTargetUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(107122);
        value.getClass();
        this.targetUserInfo_ = value;
        AppMethodBeat.o(107122);
    }

    private void clearTargetUserInfo() {
        this.targetUserInfo_ = null;
    }

    private void mergeTargetUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(107125);
        value.getClass();
        SimpleUserInfo simpleUserInfo = this.targetUserInfo_;
        if (simpleUserInfo == null || simpleUserInfo == SimpleUserInfo.getDefaultInstance()) {
            this.targetUserInfo_ = value;
        } else {
            this.targetUserInfo_ = (SimpleUserInfo) SimpleUserInfo.newBuilder(this.targetUserInfo_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(107125);
    }

    public int getSeatId() {
        return this.seatId_;
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    private void setOpUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(107147);
        value.getClass();
        this.opUserInfo_ = value;
        AppMethodBeat.o(107147);
    }

    private void clearOpUserInfo() {
        this.opUserInfo_ = null;
    }

    private void mergeOpUserInfo(SimpleUserInfo value) {
        AppMethodBeat.i(107151);
        value.getClass();
        SimpleUserInfo simpleUserInfo = this.opUserInfo_;
        if (simpleUserInfo == null || simpleUserInfo == SimpleUserInfo.getDefaultInstance()) {
            this.opUserInfo_ = value;
        } else {
            this.opUserInfo_ = (SimpleUserInfo) SimpleUserInfo.newBuilder(this.opUserInfo_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(107151);
    }
}
