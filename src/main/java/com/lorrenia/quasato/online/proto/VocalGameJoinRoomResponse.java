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

public final class VocalGameJoinRoomResponse extends
        GeneratedMessageLite<VocalGameJoinRoomResponse, VocalGameJoinRoomResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int COMPETE_TIMEOUT_FIELD_NUMBER = 6;
    private static final VocalGameJoinRoomResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalGameJoinRoomResponse> PARSER;
    public static final int PROP_FIELD_NUMBER = 3;
    public static final int REPORT_TIMEOUT_FIELD_NUMBER = 7;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int SCORE_THRESHOLD_FIELD_NUMBER = 5;
    public static final int VOCAL_INFOS_FIELD_NUMBER = 4;
    private BaseResponse base_;
    private long competeTimeout_;
    private VocalUserProp prop_;
    private long reportTimeout_;
    private int scoreThreshold_;
    private String roomToken_;
    private Internal.ProtobufList<VocalInfo> vocalInfos_;

    private VocalGameJoinRoomResponse() {
        AppMethodBeat.i(117432);
        this.roomToken_ = "";
        this.vocalInfos_ = emptyProtobufList();
        AppMethodBeat.o(117432);
    }

    private void addAllVocalInfos(Iterable<? extends VocalInfo> iterable) {
        AppMethodBeat.i(117525);
        ensureVocalInfosIsMutable();
        AbstractMessageLite.addAll(iterable, this.vocalInfos_);
        AppMethodBeat.o(117525);
    }

    private void addVocalInfos(VocalInfo vocalInfo) {
        AppMethodBeat.i(117518);
        vocalInfo.getClass();
        ensureVocalInfosIsMutable();
        this.vocalInfos_.add(vocalInfo);
        AppMethodBeat.o(117518);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearCompeteTimeout() {
        this.competeTimeout_ = 0;
    }

    private void clearProp() {
        this.prop_ = null;
    }

    private void clearReportTimeout() {
        this.reportTimeout_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(117466);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(117466);
    }

    private void clearScoreThreshold() {
        this.scoreThreshold_ = 0;
    }

    private void clearVocalInfos() {
        AppMethodBeat.i(117529);
        this.vocalInfos_ = emptyProtobufList();
        AppMethodBeat.o(117529);
    }

    private void ensureVocalInfosIsMutable() {
        AppMethodBeat.i(117508);
        Internal.ProtobufList<VocalInfo> protobufList = this.vocalInfos_;
        if (!protobufList.isModifiable()) {
            this.vocalInfos_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        AppMethodBeat.o(117508);
    }

    public static VocalGameJoinRoomResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(117447);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(117447);
    }

    private void mergeProp(VocalUserProp vocalUserProp) {
        AppMethodBeat.i(117488);
        vocalUserProp.getClass();
        VocalUserProp current = this.prop_;
        if (current == null || current == VocalUserProp.getDefaultInstance()) {
            this.prop_ = vocalUserProp;
        } else {
            this.prop_ = (VocalUserProp) ((VocalUserProp.VocalUserPropBuilder) VocalUserProp.newBuilder(this.prop_).mergeFrom(vocalUserProp)).buildPartial();
        }
        AppMethodBeat.o(117488);
    }

    public static VocalGameJoinRoomResponse.Builder newBuilder() {
        AppMethodBeat.i(117601);
        VocalGameJoinRoomResponse.Builder B = (VocalGameJoinRoomResponse.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117601);
        return B;
    }

    public static VocalGameJoinRoomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117587);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117587);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117555);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(117555);
        return vocalGameJoinRoomResponse;
    }

    public static com.google.protobuf.Parser<VocalGameJoinRoomResponse> parser() {
        AppMethodBeat.i(117617);
        com.google.protobuf.Parser<VocalGameJoinRoomResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117617);
        return parserForType;
    }

    private void removeVocalInfos(int index) {
        AppMethodBeat.i(117533);
        ensureVocalInfosIsMutable();
        this.vocalInfos_.remove(index);
        AppMethodBeat.o(117533);
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(117443);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(117443);
    }

    private void setCompeteTimeout(long value) {
        this.competeTimeout_ = value;
    }

    private void setProp(VocalUserProp vocalUserProp) {
        AppMethodBeat.i(117483);
        vocalUserProp.getClass();
        this.prop_ = vocalUserProp;
        AppMethodBeat.o(117483);
    }

    private void setReportTimeout(long value) {
        this.reportTimeout_ = value;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(117462);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(117462);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(117469);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(117469);
    }

    private void setScoreThreshold(int value) {
        this.scoreThreshold_ = value;
    }

    private void setVocalInfos(int index, VocalInfo vocalInfo) {
        AppMethodBeat.i(117512);
        vocalInfo.getClass();
        ensureVocalInfosIsMutable();
        this.vocalInfos_.set(index, vocalInfo);
        AppMethodBeat.o(117512);
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(117439);
        BaseResponse baseResponse = this.base_;
        BaseResponse defaultInstance = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(117439);
        return defaultInstance;
    }

    public long getCompeteTimeout() {
        return this.competeTimeout_;
    }

    public VocalUserProp getProp() {
        AppMethodBeat.i(117478);
        VocalUserProp vocalUserProp = this.prop_;
        VocalUserProp defaultInstance = vocalUserProp == null ? VocalUserProp.getDefaultInstance() : vocalUserProp;
        AppMethodBeat.o(117478);
        return defaultInstance;
    }

    public long getReportTimeout() {
        return this.reportTimeout_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(117458);
        ByteString F = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(117458);
        return F;
    }

    public int getScoreThreshold() {
        return this.scoreThreshold_;
    }

    public VocalInfo getVocalInfos(int index) {
        AppMethodBeat.i(117500);
        VocalInfo vocalInfo = this.vocalInfos_.get(index);
        AppMethodBeat.o(117500);
        return vocalInfo;
    }

    public int getVocalInfosCount() {
        AppMethodBeat.i(117496);
        int size = this.vocalInfos_.size();
        AppMethodBeat.o(117496);
        return size;
    }

    public List<VocalInfo> getVocalInfosList() {
        return this.vocalInfos_;
    }

    public ChorusApplyOrBuilder getVocalInfosOrBuilder(int index) {
        AppMethodBeat.i(117503);
        VocalInfo vocalInfo = this.vocalInfos_.get(index);
        AppMethodBeat.o(117503);
        return vocalInfo;
    }

    public List<? extends ChorusApplyOrBuilder> getVocalInfosOrBuilderList() {
        return this.vocalInfos_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasProp() {
        return this.prop_ != null;
    }

    public static VocalGameJoinRoomResponse.Builder newBuilder(VocalGameJoinRoomResponse vocalGameJoinRoomResponse) {
        AppMethodBeat.i(117604);
        VocalGameJoinRoomResponse.Builder B = (VocalGameJoinRoomResponse.Builder) DEFAULT_INSTANCE.createBuilder(vocalGameJoinRoomResponse);
        AppMethodBeat.o(117604);
        return B;
    }

    public static VocalGameJoinRoomResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117591);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(117591);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117559);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(117559);
        return vocalGameJoinRoomResponse;
    }

    private void addVocalInfos(int index, VocalInfo vocalInfo) {
        AppMethodBeat.i(117521);
        vocalInfo.getClass();
        ensureVocalInfosIsMutable();
        this.vocalInfos_.add(index, vocalInfo);
        AppMethodBeat.o(117521);
    }

    public static VocalGameJoinRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117571);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117571);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117575);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(117575);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117579);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117579);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117583);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(117583);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(117595);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(117595);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117598);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(117598);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117563);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(117563);
        return vocalGameJoinRoomResponse;
    }

    public static VocalGameJoinRoomResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117568);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = (VocalGameJoinRoomResponse)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(117568);
        return vocalGameJoinRoomResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameJoinRoomResponse, VocalGameJoinRoomResponse.Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameJoinRoomResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(117374);
            AppMethodBeat.o(117374);
        }
    }

    static {
        AppMethodBeat.i(117691);
        VocalGameJoinRoomResponse vocalGameJoinRoomResponse = new VocalGameJoinRoomResponse();
        DEFAULT_INSTANCE = vocalGameJoinRoomResponse;
        GeneratedMessageLite.registerDefaultInstance(VocalGameJoinRoomResponse.class, vocalGameJoinRoomResponse);
        AppMethodBeat.o(117691);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke methodToInvoke,
            Object obj,
            Object obj2) {
        AppMethodBeat.i(117612);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                VocalGameJoinRoomResponse vocalGameJoinRoomResponse = new VocalGameJoinRoomResponse();
                AppMethodBeat.o(117612);
                return vocalGameJoinRoomResponse;
            case NEW_BUILDER:
                VocalGameJoinRoomResponse.Builder builder = new VocalGameJoinRoomResponse.Builder();
                AppMethodBeat.o(117612);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = { "base_", "roomToken_", "prop_", "vocalInfos_", VocalInfo.class, "scoreThreshold_", "competeTimeout_", "reportTimeout_" };
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\t\u0002\u0208\u0003\t\u0004\u001b\u0005\u000b\u0006\u0002\u0007\u0002",
                        objects);
                AppMethodBeat.o(117612);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalGameJoinRoomResponse vocalGameJoinRoomResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(117612);
                return vocalGameJoinRoomResponse2;
            case GET_PARSER:
                com.google.protobuf.Parser<VocalGameJoinRoomResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameJoinRoomResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117612);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117612);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(117612);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117612);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117612);
                throw unsupportedOperationException;
        }
    }
}
