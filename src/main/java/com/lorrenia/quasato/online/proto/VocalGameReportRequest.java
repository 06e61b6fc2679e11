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

public final class VocalGameReportRequest extends GeneratedMessageLite<VocalGameReportRequest, VocalGameReportRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameReportRequest DEFAULT_INSTANCE;
    public static final int IS_ROBOT_FIELD_NUMBER = 6;
    private static volatile Parser<VocalGameReportRequest> PARSER = null;
    public static final int RESULT_FIELD_NUMBER = 4;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int SCORE_FIELD_NUMBER = 5;
    public static final int VOCAL_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private boolean isRobot_;
    private int result_;
    private String roomToken_;
    private int score_;
    private long vocalId_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<VocalGameReportRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameReportRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117663);
            AppMethodBeat.o(117663);
        }
    }

    private VocalGameReportRequest() {
        this.roomToken_ = "";
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearIsRobot() {
        this.isRobot_ = false;
    }

    private void clearResult() {
        this.result_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(117704);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(117704);
    }

    private void clearScore() {
        this.score_ = 0;
    }

    private void clearVocalId() {
        this.vocalId_ = 0;
    }

    public static VocalGameReportRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(117688);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            BaseRequest.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseRequest) builder.buildPartial();
        }
        AppMethodBeat.o(117688);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117779);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117779);
        return createBuilder;
    }

    public static VocalGameReportRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117768);
        VocalGameReportRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117768);
        return parseDelimitedFrom;
    }

    public static VocalGameReportRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117745);
        VocalGameReportRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117745);
        return parseFrom;
    }

    public static Parser<VocalGameReportRequest> parser() {
        AppMethodBeat.i(117796);
        Parser<VocalGameReportRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117796);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(117683);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(117683);
    }

    private void setIsRobot(boolean value) {
        this.isRobot_ = value;
    }

    private void setResult(int value) {
        this.result_ = value;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(117701);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(117701);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(117708);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(117708);
    }

    private void setScore(int value) {
        this.score_ = value;
    }

    private void setVocalId(long value) {
        this.vocalId_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(117789);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    VocalGameReportRequest vocalGameReportRequest = new VocalGameReportRequest();
                    AppMethodBeat.o(117789);
                    return vocalGameReportRequest;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(117789);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"base_", "roomToken_", "vocalId_", "result_", "score_", "isRobot_"};
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004\u000b\u0005\u000b\u0006\u0007", objects);
                    AppMethodBeat.o(117789);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    vocalGameReportRequest = DEFAULT_INSTANCE;
                    AppMethodBeat.o(117789);
                    return vocalGameReportRequest;
                case GET_PARSER:
                    Parser<VocalGameReportRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (VocalGameReportRequest.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable th) {
                                AppMethodBeat.o(117789);
                                throw th;
                            }
                        }
                    }
                    AppMethodBeat.o(117789);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte valueOf = Byte.valueOf((byte) 1);
                    AppMethodBeat.o(117789);
                    return valueOf;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(117789);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(117789);
                    throw unsupportedOperationException;
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117678);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(117678);
        return baseRequest;
    }

    public boolean getIsRobot() {
        return this.isRobot_;
    }

    public int getResult() {
        return this.result_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(117698);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(117698);
        return bytes;
    }

    public int getScore() {
        return this.score_;
    }

    public long getVocalId() {
        return this.vocalId_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalGameReportRequest prototype) {
        AppMethodBeat.i(117784);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117784);
        return createBuilder;
    }

    public static VocalGameReportRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117771);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117771);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117750);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117750);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117755);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117755);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117758);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117758);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117761);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117761);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117764);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117764);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117766);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117766);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117767);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117767);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117773);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117773);
        return vocalGameReportRequest;
    }

    public static VocalGameReportRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117776);
        VocalGameReportRequest vocalGameReportRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117776);
        return vocalGameReportRequest;
    }

    static {
        AppMethodBeat.i(117858);
        VocalGameReportRequest vocalGameReportRequest = new VocalGameReportRequest();
        DEFAULT_INSTANCE = vocalGameReportRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalGameReportRequest.class, vocalGameReportRequest);
        AppMethodBeat.o(117858);
    }
}
