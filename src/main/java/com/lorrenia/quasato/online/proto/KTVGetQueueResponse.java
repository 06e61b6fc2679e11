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

public final class KTVGetQueueResponse extends GeneratedMessageLite<KTVGetQueueResponse, KTVGetQueueResponse.KTVGetQueueResponseBuilder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVGetQueueResponse DEFAULT_INSTANCE;
    public static final int ITEMS_FIELD_NUMBER = 2;
    private static volatile Parser<KTVGetQueueResponse> PARSER = null;
    public static final int SINGER_FIELD_NUMBER = 3;
    private BaseResponse base_;
    private Internal.ProtobufList<QueueItem> items_;
    private Singer singer_;

    static {
        AppMethodBeat.i(108063);
        KTVGetQueueResponse kTVGetQueueResponse = new KTVGetQueueResponse();
        DEFAULT_INSTANCE = kTVGetQueueResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVGetQueueResponse.class, kTVGetQueueResponse);
        AppMethodBeat.o(108063);
    }

    private KTVGetQueueResponse() {
        AppMethodBeat.i(107814);
        this.items_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(107814);
    }

    private void addAllItems(Iterable<? extends QueueItem> iterable) {
        AppMethodBeat.i(107889);
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(iterable, this.items_);
        AppMethodBeat.o(107889);
    }

    private void addItems(QueueItem queueItem) {
        AppMethodBeat.i(107878);
        queueItem.getClass();
        ensureItemsIsMutable();
        this.items_.add(queueItem);
        AppMethodBeat.o(107878);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearItems() {
        AppMethodBeat.i(107895);
        this.items_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(107895);
    }

    private void clearSinger() {
        this.singer_ = null;
    }

    private void ensureItemsIsMutable() {
        AppMethodBeat.i(107868);
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
        AppMethodBeat.o(107868);
    }

    public static KTVGetQueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107832);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(107832);
    }

    private void mergeSinger(Singer singer) {
        AppMethodBeat.i(107911);
        singer.getClass();
        Singer currentSinger = this.singer_;
        if (currentSinger == null || currentSinger == Singer.getDefaultInstance()) {
            this.singer_ = singer;
        } else {
            this.singer_ = Singer.newBuilder(this.singer_).mergeFrom(singer).buildPartial();
        }
        AppMethodBeat.o(107911);
    }

    public static KTVGetQueueResponseBuilder newBuilder() {
        AppMethodBeat.i(107978);
        KTVGetQueueResponseBuilder kTVGetQueueResponseBuilder = (KTVGetQueueResponseBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107978);
        return kTVGetQueueResponseBuilder;
    }

    public static KTVGetQueueResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107954);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107954);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107918);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107918);
        return kTVGetQueueResponse;
    }

    public static Parser<KTVGetQueueResponse> parser() {
        AppMethodBeat.i(108004);
        Parser<KTVGetQueueResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108004);
        return parserForType;
    }

    private void removeItems(int index) {
        AppMethodBeat.i(107897);
        ensureItemsIsMutable();
        this.items_.remove(index);
        AppMethodBeat.o(107897);
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107827);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(107827);
    }

    private void setItems(int index, QueueItem queueItem) {
        AppMethodBeat.i(107873);
        queueItem.getClass();
        ensureItemsIsMutable();
        this.items_.set(index, queueItem);
        AppMethodBeat.o(107873);
    }

    private void setSinger(Singer singer) {
        AppMethodBeat.i(107908);
        singer.getClass();
        this.singer_ = singer;
        AppMethodBeat.o(107908);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(107996);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    KTVGetQueueResponse kTVGetQueueResponse = new KTVGetQueueResponse();
                    AppMethodBeat.o(107996);
                    return kTVGetQueueResponse;
                case NEW_BUILDER:
                    KTVGetQueueResponseBuilder kTVGetQueueResponseBuilder = new KTVGetQueueResponseBuilder();
                    AppMethodBeat.o(107996);
                    return kTVGetQueueResponseBuilder;
                case BUILD_MESSAGE_INFO:
                    Object new_message_info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\u001b\u0003\t", new Object[]{"base_", "items_", QueueItem.class, "singer_"});
                    AppMethodBeat.o(107996);
                    return new_message_info;
                case GET_DEFAULT_INSTANCE:
                    KTVGetQueueResponse defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(107996);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<KTVGetQueueResponse> parser = PARSER;
                    if (parser == null) {
                        try {
                            synchronized (KTVGetQueueResponse.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(107996);
                            throw throwable;
                        }
                    }
                    AppMethodBeat.o(107996);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte memoizedIsInitialized = (byte) 1;
                    AppMethodBeat.o(107996);
                    return memoizedIsInitialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(107996);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(107996);
                    throw unsupportedOperationException;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107822);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(107822);
        return baseResponse;
    }

    public QueueItem getItems(int index) {
        AppMethodBeat.i(107856);
        QueueItem queueItem = this.items_.get(index);
        AppMethodBeat.o(107856);
        return queueItem;
    }

    public int getItemsCount() {
        AppMethodBeat.i(107851);
        int size = this.items_.size();
        AppMethodBeat.o(107851);
        return size;
    }

    public List<QueueItem> getItemsList() {
        return this.items_;
    }

    public ChatHostOrBuilder getItemsOrBuilder(int index) {
        AppMethodBeat.i(107863);
        QueueItem queueItem = this.items_.get(index);
        AppMethodBeat.o(107863);
        return queueItem;
    }

    public List<? extends ChatHostOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    public Singer getSinger() {
        AppMethodBeat.i(107904);
        Singer singer = this.singer_;
        if (singer == null) {
            singer = Singer.getDefaultInstance();
        }
        AppMethodBeat.o(107904);
        return singer;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasSinger() {
        return this.singer_ != null;
    }

    public static KTVGetQueueResponseBuilder newBuilder(KTVGetQueueResponse kTVGetQueueResponse) {
        AppMethodBeat.i(107982);
        KTVGetQueueResponseBuilder kTVGetQueueResponseBuilder = (KTVGetQueueResponseBuilder) DEFAULT_INSTANCE.createBuilder(kTVGetQueueResponse);
        AppMethodBeat.o(107982);
        return kTVGetQueueResponseBuilder;
    }

    public static KTVGetQueueResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107961);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107961);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107923);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107923);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107926);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107926);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107932);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(107932);
        return kTVGetQueueResponse;
    }

    private void addItems(int index, QueueItem queueItem) {
        AppMethodBeat.i(107883);
        queueItem.getClass();
        ensureItemsIsMutable();
        this.items_.add(index, queueItem);
        AppMethodBeat.o(107883);
    }

    public static KTVGetQueueResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107935);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(107935);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107939);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(107939);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107944);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107944);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107948);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107948);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107968);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107968);
        return kTVGetQueueResponse;
    }

    public static KTVGetQueueResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107973);
        KTVGetQueueResponse kTVGetQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(107973);
        return kTVGetQueueResponse;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class KTVGetQueueResponseBuilder extends GeneratedMessageLite.Builder<KTVGetQueueResponse, KTVGetQueueResponseBuilder> implements MessageLiteOrBuilder {
        private KTVGetQueueResponseBuilder() {
            super(KTVGetQueueResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107766);
            AppMethodBeat.o(107766);
        }
    }
}
