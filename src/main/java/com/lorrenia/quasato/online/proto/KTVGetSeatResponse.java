package com.lorrenia.quasato.online.proto;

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
import java.util.List;
import java.util.Map;

public final class KTVGetSeatResponse extends GeneratedMessageLite<KTVGetSeatResponse, KTVGetSeatResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVGetSeatResponse DEFAULT_INSTANCE;
    public static final int ITEMS_FIELD_NUMBER = 2;
    private static volatile Parser<KTVGetSeatResponse> PARSER;
    public static final int RELATION_FIELD_NUMBER = 3;
    private BaseResponse base_;
    private MapFieldLite<String, IntimacyRelation> relation_;
    private com.google.protobuf.Internal.ProtobufList<SeatItem> items_;

    private static final class RelationEntryHolder {
        static final MapEntryLite<String, IntimacyRelation> relationEntry;

        static {
            AppMethodBeat.i(107930);
            relationEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, IntimacyRelation.getDefaultInstance());
            AppMethodBeat.o(107930);
        }
    }

    private KTVGetSeatResponse() {
        AppMethodBeat.i(107940);
        this.relation_ = MapFieldLite.emptyMapField();
        this.items_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(107940);
    }

    private void addAllItems(Iterable<? extends SeatItem> iterable) {
        AppMethodBeat.i(108020);
        ensureItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.items_);
        AppMethodBeat.o(108020);
    }

    private void addItems(SeatItem seatItem) {
        AppMethodBeat.i(108010);
        seatItem.getClass();
        ensureItemsIsMutable();
        this.items_.add(seatItem);
        AppMethodBeat.o(108010);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearItems() {
        AppMethodBeat.i(108026);
        this.items_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(108026);
    }

    private void ensureItemsIsMutable() {
        AppMethodBeat.i(107999);
        com.google.protobuf.Internal.ProtobufList<SeatItem> items = this.items_;
        if (!items.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(items);
        }
        AppMethodBeat.o(107999);
    }

    public static KTVGetSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, IntimacyRelation> getMutableRelationMap() {
        AppMethodBeat.i(108084);
        Map<String, IntimacyRelation> internalGetMutableRelation = internalGetMutableRelation();
        AppMethodBeat.o(108084);
        return internalGetMutableRelation;
    }

    private MapFieldLite<String, IntimacyRelation> internalGetMutableRelation() {
        AppMethodBeat.i(108050);
        MapFieldLite<String, IntimacyRelation> relation = this.relation_;
        if (!relation.isMutable()) {
            this.relation_ = this.relation_.mutableCopy();
        }
        MapFieldLite<String, IntimacyRelation> mutableRelation = this.relation_;
        AppMethodBeat.o(108050);
        return mutableRelation;
    }

    private MapFieldLite<String, IntimacyRelation> internalGetRelation() {
        return this.relation_;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107965);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(107965);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108163);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108163);
        return builder;
    }

    public static KTVGetSeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108132);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108132);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108088);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108088);
        return response;
    }

    public static Parser<KTVGetSeatResponse> parser() {
        AppMethodBeat.i(108195);
        Parser<KTVGetSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108195);
        return parserForType;
    }

    private void removeItems(int index) {
        AppMethodBeat.i(108040);
        ensureItemsIsMutable();
        this.items_.remove(index);
        AppMethodBeat.o(108040);
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107957);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(107957);
    }

    private void setItems(int index, SeatItem seatItem) {
        AppMethodBeat.i(108005);
        seatItem.getClass();
        ensureItemsIsMutable();
        this.items_.set(index, seatItem);
        AppMethodBeat.o(108005);
    }

    public boolean containsRelation(String key) {
        AppMethodBeat.i(108060);
        key.getClass();
        boolean containsKey = internalGetRelation().containsKey(key);
        AppMethodBeat.o(108060);
        return containsKey;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108186);
        switch (MethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                KTVGetSeatResponse response = new KTVGetSeatResponse();
                AppMethodBeat.o(108186);
                return response;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(108186);
                return builder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0001\u0001\u0000\u0001\t\u0002\u001b\u00032", new Object[]{"base_", "items_", SeatItem.class, "relation_", RelationEntryHolder.relationEntry});
                AppMethodBeat.o(108186);
                return newMessageInfo;
            case 4:
                KTVGetSeatResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108186);
                return defaultInstance;
            case 5:
                Parser<KTVGetSeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetSeatResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(108186);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(108186);
                return parser;
            case 6:
                Byte b = (byte) 1;
                AppMethodBeat.o(108186);
                return b;
            case 7:
                AppMethodBeat.o(108186);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108186);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107952);
        BaseResponse baseResponse = this.base_;
        BaseResponse defaultInstance = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(107952);
        return defaultInstance;
    }

    public SeatItem getItems(int index) {
        AppMethodBeat.i(107988);
        SeatItem seatItem = this.items_.get(index);
        AppMethodBeat.o(107988);
        return seatItem;
    }

    public int getItemsCount() {
        AppMethodBeat.i(107984);
        int size = this.items_.size();
        AppMethodBeat.o(107984);
        return size;
    }

    public List<SeatItem> getItemsList() {
        return this.items_;
    }

    public SeatItemOrBuilder getItemsOrBuilder(int index) {
        AppMethodBeat.i(107992);
        SeatItem seatItem = this.items_.get(index);
        AppMethodBeat.o(107992);
        return seatItem;
    }

    public List<? extends SeatItemOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    @Deprecated
    public Map<String, IntimacyRelation> getRelation() {
        AppMethodBeat.i(108065);
        Map<String, IntimacyRelation> relationMap = getRelationMap();
        AppMethodBeat.o(108065);
        return relationMap;
    }

    public int getRelationCount() {
        AppMethodBeat.i(108056);
        int size = internalGetRelation().size();
        AppMethodBeat.o(108056);
        return size;
    }

    public Map<String, IntimacyRelation> getRelationMap() {
        AppMethodBeat.i(108069);
        Map<String, IntimacyRelation> unmodifiableMap = Collections.unmodifiableMap(internalGetRelation());
        AppMethodBeat.o(108069);
        return unmodifiableMap;
    }

    public IntimacyRelation getRelationOrDefault(String key, IntimacyRelation intimacyRelation) {
        AppMethodBeat.i(108077);
        key.getClass();
        Map<String, IntimacyRelation> internalGetRelation = internalGetRelation();
        IntimacyRelation intimacyRelation2 = internalGetRelation.containsKey(key) ? internalGetRelation.get(key) : intimacyRelation;
        AppMethodBeat.o(108077);
        return intimacyRelation2;
    }

    public IntimacyRelation getRelationOrThrow(String key) {
        AppMethodBeat.i(108080);
        key.getClass();
        Map<String, IntimacyRelation> internalGetRelation = internalGetRelation();
        if (internalGetRelation.containsKey(key)) {
            IntimacyRelation intimacyRelation = internalGetRelation.get(key);
            AppMethodBeat.o(108080);
            return intimacyRelation;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException();
        AppMethodBeat.o(108080);
        throw illegalArgumentException;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVGetSeatResponse prototype) {
        AppMethodBeat.i(108171);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108171);
        return builder;
    }

    public static KTVGetSeatResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108144);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108144);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108091);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108091);
        return response;
    }

    private void addItems(int index, SeatItem seatItem) {
        AppMethodBeat.i(108015);
        seatItem.getClass();
        ensureItemsIsMutable();
        this.items_.add(index, seatItem);
        AppMethodBeat.o(108015);
    }

    public static KTVGetSeatResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108094);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(108094);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108101);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108101);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108113);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108113);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(108151);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(108151);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108098);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(108098);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108108);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108108);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108126);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108126);
        return response;
    }

    public static KTVGetSeatResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108157);
        KTVGetSeatResponse response = (KTVGetSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(108157);
        return response;
    }

    // Maps each MethodToInvoke constant to its case index in dynamicMethod.
    static class MethodSwitchMap {
        static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

        static {
            AppMethodBeat.i(107916);
            int[] ordinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = ordinals;
            try {
                ordinals[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
            }
            AppMethodBeat.o(107916);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVGetSeatResponse, KTVGetSeatResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVGetSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107915);
            AppMethodBeat.o(107915);
        }
    }

    static {
        AppMethodBeat.i(108248);
        KTVGetSeatResponse defaultInstance = new KTVGetSeatResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVGetSeatResponse.class, defaultInstance);
        AppMethodBeat.o(108248);
    }
}
