package com.lorrenia.imsdk.proto;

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

public final class ChatGift extends GeneratedMessageLite<ChatGift, ChatGift.Builder> implements MessageLiteOrBuilder {
    public static final int CAN_PLAY_FIELD_NUMBER = 4;
    private static final ChatGift DEFAULT_INSTANCE;
    public static final int GIFT_COUNT_FIELD_NUMBER = 7;
    public static final int GIFT_ICON_FIELD_NUMBER = 6;
    public static final int GIFT_ID_FIELD_NUMBER = 3;
    public static final int GIFT_NAME_FIELD_NUMBER = 5;
    private static volatile Parser<ChatGift> PARSER = null;
    public static final int RECEIVER_ID_FIELD_NUMBER = 1;
    public static final int RECEIVER_NAME_FIELD_NUMBER = 2;
    public static final int STARLIGHT_FIELD_NUMBER = 8;
    private int canPlay_;
    private int giftCount_;
    private int giftId_;
    private long receiverId_;
    private String receiverName_ = "";
    private String giftName_ = "";
    private String giftIcon_ = "";
    private int starlight_;

    public static final class Builder extends GeneratedMessageLite.Builder<ChatGift, ChatGift.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ChatGift.DEFAULT_INSTANCE);
            AppMethodBeat.i(3699);
            AppMethodBeat.o(3699);
        }
    }

    static {
        AppMethodBeat.i(4095);
        ChatGift defaultInstance = new ChatGift();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ChatGift.class, defaultInstance);
        AppMethodBeat.o(4095);
    }

    private ChatGift() {
    }

    private void clearCanPlay() {
        this.canPlay_ = 0;
    }

    private void clearGiftCount() {
        this.giftCount_ = 0;
    }

    private void clearGiftIcon() {
        AppMethodBeat.i(3866);
        this.giftIcon_ = getDefaultInstance().getGiftIcon();
        AppMethodBeat.o(3866);
    }

    private void clearGiftId() {
        this.giftId_ = 0;
    }

    private void clearGiftName() {
        AppMethodBeat.i(3847);
        this.giftName_ = getDefaultInstance().getGiftName();
        AppMethodBeat.o(3847);
    }

    private void clearReceiverId() {
        this.receiverId_ = 0;
    }

    private void clearReceiverName() {
        AppMethodBeat.i(3816);
        this.receiverName_ = getDefaultInstance().getReceiverName();
        AppMethodBeat.o(3816);
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    public static ChatGift getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(3958);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(3958);
        return createBuilder;
    }

    public static ChatGift parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(3935);
        ChatGift chatGift = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(3935);
        return chatGift;
    }

    public static ChatGift parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3900);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(3900);
        return chatGift;
    }

    public static Parser<ChatGift> parser() {
        AppMethodBeat.i(3988);
        Parser<ChatGift> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(3988);
        return parserForType;
    }

    private void setCanPlay(int value) {
        this.canPlay_ = value;
    }

    private void setGiftCount(int value) {
        this.giftCount_ = value;
    }

    private void setGiftIcon(String value) {
        AppMethodBeat.i(3863);
        value.getClass();
        this.giftIcon_ = value;
        AppMethodBeat.o(3863);
    }

    private void setGiftIconBytes(ByteString byteString) {
        AppMethodBeat.i(3870);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.giftIcon_ = byteString.toStringUtf8();
        AppMethodBeat.o(3870);
    }

    private void setGiftId(int value) {
        this.giftId_ = value;
    }

    private void setGiftName(String value) {
        AppMethodBeat.i(3843);
        value.getClass();
        this.giftName_ = value;
        AppMethodBeat.o(3843);
    }

    private void setGiftNameBytes(ByteString byteString) {
        AppMethodBeat.i(3852);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.giftName_ = byteString.toStringUtf8();
        AppMethodBeat.o(3852);
    }

    private void setReceiverId(long value) {
        this.receiverId_ = value;
    }

    private void setReceiverName(String value) {
        AppMethodBeat.i(3812);
        value.getClass();
        this.receiverName_ = value;
        AppMethodBeat.o(3812);
    }

    private void setReceiverNameBytes(ByteString byteString) {
        AppMethodBeat.i(3820);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.receiverName_ = byteString.toStringUtf8();
        AppMethodBeat.o(3820);
    }

    private void setStarlight(int value) {
        this.starlight_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(3980);
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(3980);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(3980);
                return null;
            case NEW_MUTABLE_INSTANCE:
                ChatGift chatGift = new ChatGift();
                AppMethodBeat.o(3980);
                return chatGift;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"receiverId_", "receiverName_", "giftId_", "canPlay_", "giftName_", "giftIcon_", "giftCount_", "starlight_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0002\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0004\b\u0004", objects);
                AppMethodBeat.o(3980);
                return newMessageInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(3980);
                return builder;
            case GET_DEFAULT_INSTANCE:
                ChatGift chatGift2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(3980);
                return chatGift2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                Parser<ChatGift> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatGift.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(3980);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(3980);
                return parser;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(3980);
                throw unsupportedOperationException;
        }
    }

    public int getCanPlay() {
        return this.canPlay_;
    }

    public int getGiftCount() {
        return this.giftCount_;
    }

    public String getGiftIcon() {
        return this.giftIcon_;
    }

    public ByteString getGiftIconBytes() {
        AppMethodBeat.i(3859);
        ByteString byteString = ByteString.copyFromUtf8(this.giftIcon_);
        AppMethodBeat.o(3859);
        return byteString;
    }

    public int getGiftId() {
        return this.giftId_;
    }

    public String getGiftName() {
        return this.giftName_;
    }

    public ByteString getGiftNameBytes() {
        AppMethodBeat.i(3839);
        ByteString byteString = ByteString.copyFromUtf8(this.giftName_);
        AppMethodBeat.o(3839);
        return byteString;
    }

    public long getReceiverId() {
        return this.receiverId_;
    }

    public String getReceiverName() {
        return this.receiverName_;
    }

    public ByteString getReceiverNameBytes() {
        AppMethodBeat.i(3806);
        ByteString byteString = ByteString.copyFromUtf8(this.receiverName_);
        AppMethodBeat.o(3806);
        return byteString;
    }

    public int getStarlight() {
        return this.starlight_;
    }

    public static Builder newBuilder(ChatGift chatGift) {
        AppMethodBeat.i(3963);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(chatGift);
        AppMethodBeat.o(3963);
        return createBuilder;
    }

    public static ChatGift parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3944);
        ChatGift chatGift = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(3944);
        return chatGift;
    }

    public static ChatGift parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3905);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(3905);
        return chatGift;
    }

    public static ChatGift parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3909);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(3909);
        return chatGift;
    }

    public static ChatGift parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3914);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(3914);
        return chatGift;
    }

    public static ChatGift parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3918);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(3918);
        return chatGift;
    }

    public static ChatGift parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3921);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(3921);
        return chatGift;
    }

    public static ChatGift parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(3925);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(3925);
        return chatGift;
    }

    public static ChatGift parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3931);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(3931);
        return chatGift;
    }

    public static ChatGift parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(3948);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(3948);
        return chatGift;
    }

    public static ChatGift parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3953);
        ChatGift chatGift = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(3953);
        return chatGift;
    }
}
