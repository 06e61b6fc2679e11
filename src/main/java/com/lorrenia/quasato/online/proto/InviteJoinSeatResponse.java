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

public final class InviteJoinSeatResponse extends GeneratedMessageLite<InviteJoinSeatResponse, InviteJoinSeatResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final InviteJoinSeatResponse DEFAULT_INSTANCE;
    private static volatile Parser<InviteJoinSeatResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(107294);
        InviteJoinSeatResponse inviteJoinSeatResponse = new InviteJoinSeatResponse();
        DEFAULT_INSTANCE = inviteJoinSeatResponse;
        GeneratedMessageLite.registerDefaultInstance(InviteJoinSeatResponse.class, inviteJoinSeatResponse);
        AppMethodBeat.o(107294);
    }

    private InviteJoinSeatResponse() {
    }

    static /* synthetic */ void access$100(InviteJoinSeatResponse inviteJoinSeatResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(107278);
        inviteJoinSeatResponse.setBase(baseResponse);
        AppMethodBeat.o(107278);
    }

    static /* synthetic */ void access$200(InviteJoinSeatResponse inviteJoinSeatResponse, BaseResponse baseResponse) {
        AppMethodBeat.i(107283);
        inviteJoinSeatResponse.mergeBase(baseResponse);
        AppMethodBeat.o(107283);
    }

    static /* synthetic */ void access$300(InviteJoinSeatResponse inviteJoinSeatResponse) {
        AppMethodBeat.i(107287);
        inviteJoinSeatResponse.clearBase();
        AppMethodBeat.o(107287);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static InviteJoinSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107169);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(107169);
    }

    public static InviteJoinSeatResponse.Builder newBuilder() {
        AppMethodBeat.i(107246);
        InviteJoinSeatResponse.Builder builder = (InviteJoinSeatResponse.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107246);
        return builder;
    }

    public static InviteJoinSeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107217);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107217);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107179);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107179);
        return inviteJoinSeatResponse;
    }

    public static Parser<InviteJoinSeatResponse> parser() {
        AppMethodBeat.i(107269);
        Parser<InviteJoinSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107269);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107162);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(107162);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107263);
        switch (DynamicMethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                InviteJoinSeatResponse inviteJoinSeatResponse = new InviteJoinSeatResponse();
                AppMethodBeat.o(107263);
                return inviteJoinSeatResponse;
            case 2:
                InviteJoinSeatResponse.Builder builder = new InviteJoinSeatResponse.Builder();
                AppMethodBeat.o(107263);
                return builder;
            case 3:
                InviteJoinSeatResponse inviteJoinSeatResponse2 = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(inviteJoinSeatResponse2, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(107263);
                return newMessageInfo;
            case 4:
                AppMethodBeat.o(107263);
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the parser with double-checked locking
                Parser<InviteJoinSeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (InviteJoinSeatResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107263);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107263);
                return parser;
            case 6:
                AppMethodBeat.o(107263);
                return (byte) 1;
            case 7:
                AppMethodBeat.o(107263);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107263);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107159);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(107159);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static InviteJoinSeatResponse.Builder newBuilder(InviteJoinSeatResponse inviteJoinSeatResponse) {
        AppMethodBeat.i(107252);
        InviteJoinSeatResponse.Builder builder = (InviteJoinSeatResponse.Builder) DEFAULT_INSTANCE.createBuilder(inviteJoinSeatResponse);
        AppMethodBeat.o(107252);
        return builder;
    }

    public static InviteJoinSeatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107225);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(107225);
        return inviteJoinSeatResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<InviteJoinSeatResponse, InviteJoinSeatResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(InviteJoinSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107130);
            AppMethodBeat.o(107130);
        }
    }

    public static InviteJoinSeatResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107183);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(107183);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107188);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107188);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107193);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(107193);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107198);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107198);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107201);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(107201);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107205);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107205);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107211);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(107211);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107228);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107228);
        return inviteJoinSeatResponse;
    }

    public static InviteJoinSeatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107239);
        InviteJoinSeatResponse inviteJoinSeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(107239);
        return inviteJoinSeatResponse;
    }
}
