package com.lorrenia.chatlib.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message ChatGift: a gift sent in chat, with the intimacy it counts towards.
 */
public final class ChatGift extends GeneratedMessageLite<ChatGift, ChatGift.Builder> implements MessageLiteOrBuilder {
    public static final int RECEIVER_ID_FIELD_NUMBER = 1;
    public static final int RECEIVER_NAME_FIELD_NUMBER = 2;
    public static final int GIFT_ID_FIELD_NUMBER = 3;
    public static final int CAN_PLAY_FIELD_NUMBER = 4;
    public static final int GIFT_NAME_FIELD_NUMBER = 5;
    public static final int GIFT_ICON_FIELD_NUMBER = 6;
    public static final int GIFT_COUNT_FIELD_NUMBER = 7;
    public static final int STARLIGHT_FIELD_NUMBER = 8;
    public static final int INTIMACY_INFO_FIELD_NUMBER = 9;
    private static final ChatGift DEFAULT_INSTANCE;
    private static volatile Parser<ChatGift> PARSER;
    private long receiverId_ = 0L;
    private String receiverName_ = "";
    private int giftId_ = 0;
    private int canPlay_ = 0;
    private String giftName_ = "";
    private String giftIcon_ = "";
    private int giftCount_ = 0;
    private int starlight_ = 0;
    private ChatGift.IntimacyInfo intimacyInfo_;

    private ChatGift() {
    }

    public long getReceiverId() {
        return receiverId_;
    }

    private void setReceiverId(long value) {
        receiverId_ = value;
    }

    public String getReceiverName() {
        return receiverName_;
    }

    public ByteString getReceiverNameBytes() {
        return ByteString.copyFromUtf8(receiverName_);
    }

    private void setReceiverName(String value) {
        value.getClass();
        receiverName_ = value;
    }

    public int getGiftId() {
        return giftId_;
    }

    private void setGiftId(int value) {
        giftId_ = value;
    }

    public int getCanPlay() {
        return canPlay_;
    }

    private void setCanPlay(int value) {
        canPlay_ = value;
    }

    public String getGiftName() {
        return giftName_;
    }

    public ByteString getGiftNameBytes() {
        return ByteString.copyFromUtf8(giftName_);
    }

    private void setGiftName(String value) {
        value.getClass();
        giftName_ = value;
    }

    public String getGiftIcon() {
        return giftIcon_;
    }

    public ByteString getGiftIconBytes() {
        return ByteString.copyFromUtf8(giftIcon_);
    }

    private void setGiftIcon(String value) {
        value.getClass();
        giftIcon_ = value;
    }

    public int getGiftCount() {
        return giftCount_;
    }

    private void setGiftCount(int value) {
        giftCount_ = value;
    }

    public int getStarlight() {
        return starlight_;
    }

    private void setStarlight(int value) {
        starlight_ = value;
    }

    public boolean hasIntimacyInfo() {
        return intimacyInfo_ != null;
    }

    public ChatGift.IntimacyInfo getIntimacyInfo() {
        return intimacyInfo_ == null ? ChatGift.IntimacyInfo.getDefaultInstance() : intimacyInfo_;
    }

    private void setIntimacyInfo(ChatGift.IntimacyInfo value) {
        value.getClass();
        intimacyInfo_ = value;
    }

    public static ChatGift parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatGift parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatGift parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ChatGift prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ChatGift getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatGift> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChatGift, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getReceiverId() {
            return instance.getReceiverId();
        }

        public Builder setReceiverId(long value) {
            copyOnWrite();
            instance.setReceiverId(value);
            return this;
        }

        public String getReceiverName() {
            return instance.getReceiverName();
        }

        public Builder setReceiverName(String value) {
            copyOnWrite();
            instance.setReceiverName(value);
            return this;
        }

        public int getGiftId() {
            return instance.getGiftId();
        }

        public Builder setGiftId(int value) {
            copyOnWrite();
            instance.setGiftId(value);
            return this;
        }

        public int getCanPlay() {
            return instance.getCanPlay();
        }

        public Builder setCanPlay(int value) {
            copyOnWrite();
            instance.setCanPlay(value);
            return this;
        }

        public String getGiftName() {
            return instance.getGiftName();
        }

        public Builder setGiftName(String value) {
            copyOnWrite();
            instance.setGiftName(value);
            return this;
        }

        public String getGiftIcon() {
            return instance.getGiftIcon();
        }

        public Builder setGiftIcon(String value) {
            copyOnWrite();
            instance.setGiftIcon(value);
            return this;
        }

        public int getGiftCount() {
            return instance.getGiftCount();
        }

        public Builder setGiftCount(int value) {
            copyOnWrite();
            instance.setGiftCount(value);
            return this;
        }

        public int getStarlight() {
            return instance.getStarlight();
        }

        public Builder setStarlight(int value) {
            copyOnWrite();
            instance.setStarlight(value);
            return this;
        }

        public ChatGift.IntimacyInfo getIntimacyInfo() {
            return instance.getIntimacyInfo();
        }

        public Builder setIntimacyInfo(ChatGift.IntimacyInfo value) {
            copyOnWrite();
            instance.setIntimacyInfo(value);
            return this;
        }

        public boolean hasIntimacyInfo() {
            return instance.hasIntimacyInfo();
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatGift();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0004\u0008\u0004\u0009\u0009", new Object[]{"receiverId_", "receiverName_", "giftId_", "canPlay_", "giftName_", "giftIcon_", "giftCount_", "starlight_", "intimacyInfo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ChatGift> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatGift.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ChatGift defaultInstance = new ChatGift();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ChatGift.class, defaultInstance);
    }

    public static final class IntimacyInfo extends GeneratedMessageLite<IntimacyInfo, IntimacyInfo.Builder> implements MessageLiteOrBuilder {
        public static final int INTIMACY_TYPE_FIELD_NUMBER = 1;
        public static final int INTIMACY_LEVEL_FIELD_NUMBER = 2;
        private static final IntimacyInfo DEFAULT_INSTANCE;
        private static volatile Parser<IntimacyInfo> PARSER;
        private long intimacyType_ = 0L;
        private long intimacyLevel_ = 0L;

        private IntimacyInfo() {
        }

        public long getIntimacyType() {
            return intimacyType_;
        }

        private void setIntimacyType(long value) {
            intimacyType_ = value;
        }

        public long getIntimacyLevel() {
            return intimacyLevel_;
        }

        private void setIntimacyLevel(long value) {
            intimacyLevel_ = value;
        }

        public static IntimacyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IntimacyInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IntimacyInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IntimacyInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static IntimacyInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<IntimacyInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<IntimacyInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public long getIntimacyType() {
                return instance.getIntimacyType();
            }

            public Builder setIntimacyType(long value) {
                copyOnWrite();
                instance.setIntimacyType(value);
                return this;
            }

            public long getIntimacyLevel() {
                return instance.getIntimacyLevel();
            }

            public Builder setIntimacyLevel(long value) {
                copyOnWrite();
                instance.setIntimacyLevel(value);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new IntimacyInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0002", new Object[]{"intimacyType_", "intimacyLevel_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<IntimacyInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntimacyInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            IntimacyInfo defaultInstance = new IntimacyInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(IntimacyInfo.class, defaultInstance);
        }
    }
}
