package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class QueueExtra extends GeneratedMessageLite<QueueExtra, QueueExtra.Builder> implements MessageLiteOrBuilder {
    public static final int CHORUS_APPLY_LIMIT_FIELD_NUMBER = 2;
    public static final int CHORUS_APPLY_LIST_FIELD_NUMBER = 1;
    public static final int CHORUS_NAME_FIELD_NUMBER = 7;
    public static final int CHORUS_UID_FIELD_NUMBER = 4;
    public static final int CHORUS_UID_LAST_TIME_FIELD_NUMBER = 6;
    private static final QueueExtra DEFAULT_INSTANCE;
    public static final int POINTS_INFO_FIELD_NUMBER = 8;
    private static volatile Parser<QueueExtra> PARSER = null;
    public static final int SING_PART_FIELD_NUMBER = 3;
    public static final int STREAM_INFO_FIELD_NUMBER = 5;
    private int chorusApplyLimit_;
    private MapFieldLite<String, ChorusApply> chorusApplyList_;
    private int chorusUidLastTime_;
    private long chorusUid_;
    private String chorusName_;
    private String pointsInfo_;
    private int singPart_;
    private String streamInfo_;

    private static final class ChorusApplyEntryHolder {
        static final MapEntryLite<String, ChorusApply> chorusApplyEntry;

        static {
            AppMethodBeat.i(114552);
            chorusApplyEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ChorusApply.getDefaultInstance());
            AppMethodBeat.o(114552);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QueueExtra, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(QueueExtra.DEFAULT_INSTANCE);
            AppMethodBeat.i(114561);
            AppMethodBeat.o(114561);
        }
    }

    static {
        AppMethodBeat.i(114877);
        QueueExtra defaultInstance = new QueueExtra();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(QueueExtra.class, defaultInstance);
        AppMethodBeat.o(114877);
    }

    private QueueExtra() {
        AppMethodBeat.i(114575);
        this.chorusApplyList_ = MapFieldLite.emptyMapField();
        this.streamInfo_ = "";
        this.chorusName_ = "";
        this.pointsInfo_ = "";
        AppMethodBeat.o(114575);
    }

    private void clearChorusApplyLimit() {
        this.chorusApplyLimit_ = 0;
    }

    private void clearChorusName() {
        AppMethodBeat.i(114692);
        this.chorusName_ = getDefaultInstance().getChorusName();
        AppMethodBeat.o(114692);
    }

    private void clearChorusUid() {
        this.chorusUid_ = 0;
    }

    private void clearChorusUidLastTime() {
        this.chorusUidLastTime_ = 0;
    }

    private void clearPointsInfo() {
        AppMethodBeat.i(114714);
        this.pointsInfo_ = getDefaultInstance().getPointsInfo();
        AppMethodBeat.o(114714);
    }

    private void clearSingPart() {
        this.singPart_ = 0;
    }

    private void clearStreamInfo() {
        AppMethodBeat.i(114663);
        this.streamInfo_ = getDefaultInstance().getStreamInfo();
        AppMethodBeat.o(114663);
    }

    public static QueueExtra getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, ChorusApply> getMutableChorusApplyListMap() {
        AppMethodBeat.i(114617);
        MapFieldLite<String, ChorusApply> map = internalGetMutableChorusApplyList();
        AppMethodBeat.o(114617);
        return map;
    }

    private MapFieldLite<String, ChorusApply> internalGetChorusApplyList() {
        return this.chorusApplyList_;
    }

    private MapFieldLite<String, ChorusApply> internalGetMutableChorusApplyList() {
        AppMethodBeat.i(114581);
        if (!this.chorusApplyList_.isMutable()) {
            this.chorusApplyList_ = this.chorusApplyList_.mutableCopy();
        }
        MapFieldLite<String, ChorusApply> map = this.chorusApplyList_;
        AppMethodBeat.o(114581);
        return map;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114778);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114778);
        return builder;
    }

    public static QueueExtra parseDelimitedFrom(InputStream is) throws IOException {
        AppMethodBeat.i(114761);
        QueueExtra result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, is);
        AppMethodBeat.o(114761);
        return result;
    }

    public static QueueExtra parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114725);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114725);
        return result;
    }

    public static Parser<QueueExtra> parser() {
        AppMethodBeat.i(114796);
        Parser<QueueExtra> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114796);
        return parser;
    }

    private void setChorusApplyLimit(int value) {
        this.chorusApplyLimit_ = value;
    }

    private void setChorusName(String value) {
        AppMethodBeat.i(114689);
        value.getClass();
        this.chorusName_ = value;
        AppMethodBeat.o(114689);
    }

    private void setChorusNameBytes(ByteString value) {
        AppMethodBeat.i(114698);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.chorusName_ = value.toStringUtf8();
        AppMethodBeat.o(114698);
    }

    private void setChorusUid(long value) {
        this.chorusUid_ = value;
    }

    private void setChorusUidLastTime(int value) {
        this.chorusUidLastTime_ = value;
    }

    private void setPointsInfo(String value) {
        AppMethodBeat.i(114710);
        value.getClass();
        this.pointsInfo_ = value;
        AppMethodBeat.o(114710);
    }

    private void setPointsInfoBytes(ByteString value) {
        AppMethodBeat.i(114719);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.pointsInfo_ = value.toStringUtf8();
        AppMethodBeat.o(114719);
    }

    private void setSingPart(int value) {
        this.singPart_ = value;
    }

    private void setStreamInfo(String value) {
        AppMethodBeat.i(114658);
        value.getClass();
        this.streamInfo_ = value;
        AppMethodBeat.o(114658);
    }

    private void setStreamInfoBytes(ByteString value) {
        AppMethodBeat.i(114668);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.streamInfo_ = value.toStringUtf8();
        AppMethodBeat.o(114668);
    }

    public boolean containsChorusApplyList(String key) {
        AppMethodBeat.i(114590);
        key.getClass();
        boolean contains = internalGetChorusApplyList().containsKey(key);
        AppMethodBeat.o(114590);
        return contains;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114789);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                QueueExtra instance = new QueueExtra();
                AppMethodBeat.o(114789);
                return instance;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(114789);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0001\u0000\u0000\u00012\u0002\u0004\u0003\u0004\u0004\u0003\u0005\u0208\u0006\u000b\u0007\u0208\b\u0208", new Object[]{"chorusApplyList_", ChorusApplyEntryHolder.chorusApplyEntry, "chorusApplyLimit_", "singPart_", "chorusUid_", "streamInfo_", "chorusUidLastTime_", "chorusName_", "pointsInfo_"});
                AppMethodBeat.o(114789);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                QueueExtra instance = DEFAULT_INSTANCE;
                AppMethodBeat.o(114789);
                return instance;
            }
            case GET_PARSER: {
                Parser<QueueExtra> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (QueueExtra.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(114789);
                        throw e;
                    }
                }
                AppMethodBeat.o(114789);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(114789);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114789);
                return null;
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(114789);
                throw exception;
            }
        }
    }

    public int getChorusApplyLimit() {
        return this.chorusApplyLimit_;
    }

    @Deprecated
    public Map<String, ChorusApply> getChorusApplyList() {
        AppMethodBeat.i(114596);
        Map<String, ChorusApply> map = getChorusApplyListMap();
        AppMethodBeat.o(114596);
        return map;
    }

    public int getChorusApplyListCount() {
        AppMethodBeat.i(114586);
        int size = internalGetChorusApplyList().size();
        AppMethodBeat.o(114586);
        return size;
    }

    public Map<String, ChorusApply> getChorusApplyListMap() {
        AppMethodBeat.i(114600);
        Map<String, ChorusApply> map = Collections.unmodifiableMap(internalGetChorusApplyList());
        AppMethodBeat.o(114600);
        return map;
    }

    public ChorusApply getChorusApplyListOrDefault(String key, ChorusApply defaultValue) {
        AppMethodBeat.i(114606);
        key.getClass();
        Map<String, ChorusApply> map = internalGetChorusApplyList();
        ChorusApply value = map.containsKey(key) ? map.get(key) : defaultValue;
        AppMethodBeat.o(114606);
        return value;
    }

    public ChorusApply getChorusApplyListOrThrow(String key) {
        AppMethodBeat.i(114613);
        key.getClass();
        Map<String, ChorusApply> map = internalGetChorusApplyList();
        if (map.containsKey(key)) {
            ChorusApply value = map.get(key);
            AppMethodBeat.o(114613);
            return value;
        }
        IllegalArgumentException exception = new IllegalArgumentException();
        AppMethodBeat.o(114613);
        throw exception;
    }

    public String getChorusName() {
        return this.chorusName_;
    }

    public ByteString getChorusNameBytes() {
        AppMethodBeat.i(114685);
        ByteString bytes = ByteString.copyFromUtf8(this.chorusName_);
        AppMethodBeat.o(114685);
        return bytes;
    }

    public long getChorusUid() {
        return this.chorusUid_;
    }

    public int getChorusUidLastTime() {
        return this.chorusUidLastTime_;
    }

    public String getPointsInfo() {
        return this.pointsInfo_;
    }

    public ByteString getPointsInfoBytes() {
        AppMethodBeat.i(114705);
        ByteString bytes = ByteString.copyFromUtf8(this.pointsInfo_);
        AppMethodBeat.o(114705);
        return bytes;
    }

    public int getSingPart() {
        return this.singPart_;
    }

    public String getStreamInfo() {
        return this.streamInfo_;
    }

    public ByteString getStreamInfoBytes() {
        AppMethodBeat.i(114653);
        ByteString bytes = ByteString.copyFromUtf8(this.streamInfo_);
        AppMethodBeat.o(114653);
        return bytes;
    }

    public static Builder newBuilder(QueueExtra prototype) {
        AppMethodBeat.i(114783);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114783);
        return builder;
    }

    public static QueueExtra parseDelimitedFrom(InputStream is, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114765);
        QueueExtra result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, is, extensionRegistry);
        AppMethodBeat.o(114765);
        return result;
    }

    public static QueueExtra parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114731);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114731);
        return result;
    }

    public static QueueExtra parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114737);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114737);
        return result;
    }

    public static QueueExtra parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114740);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114740);
        return result;
    }

    public static QueueExtra parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114744);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114744);
        return result;
    }

    public static QueueExtra parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114749);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114749);
        return result;
    }

    public static QueueExtra parseFrom(InputStream is) throws IOException {
        AppMethodBeat.i(114755);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, is);
        AppMethodBeat.o(114755);
        return result;
    }

    public static QueueExtra parseFrom(InputStream is, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114759);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, is, extensionRegistry);
        AppMethodBeat.o(114759);
        return result;
    }

    public static QueueExtra parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114769);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114769);
        return result;
    }

    public static QueueExtra parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114773);
        QueueExtra result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114773);
        return result;
    }
}
