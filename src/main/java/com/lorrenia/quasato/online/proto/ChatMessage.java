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

public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.Builder> implements MessageLiteOrBuilder {
    public static final int DECO_INFO_FIELD_NUMBER = 3;
    public static final int FROM_ROOM_INFO_FIELD_NUMBER = 5;
    public static final int MENTIONED_USER_LIST_FIELD_NUMBER = 2;
    public static final int MSG_ID_FIELD_NUMBER = 4;
    private static final ChatMessage DEFAULT_INSTANCE;
    private static volatile Parser<ChatMessage> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 1;
    private DecoInfo decoInfo_;
    private SimpleRoomInfo fromRoomInfo_;
    private int msgId_;
    private Internal.ProtobufList<SimpleUserInfo> mentionedUserList_;
    private String text_;

    static {
        AppMethodBeat.i(105875);
        ChatMessage chatMessage = new ChatMessage();
        DEFAULT_INSTANCE = chatMessage;
        GeneratedMessageLite.registerDefaultInstance(ChatMessage.class, chatMessage);
        AppMethodBeat.o(105875);
    }

    private ChatMessage() {
        AppMethodBeat.i(105664);
        this.text_ = "";
        this.mentionedUserList_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(105664);
    }

    private void addAllMentionedUserList(Iterable<? extends SimpleUserInfo> iterable) {
        AppMethodBeat.i(105710);
        ensureMentionedUserListIsMutable();
        AbstractMessageLite.addAll(iterable, this.mentionedUserList_);
        AppMethodBeat.o(105710);
    }

    private void addMentionedUserList(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105704);
        simpleUserInfo.getClass();
        ensureMentionedUserListIsMutable();
        this.mentionedUserList_.add(simpleUserInfo);
        AppMethodBeat.o(105704);
    }

    private void addMentionedUserList(int index, SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105707);
        simpleUserInfo.getClass();
        ensureMentionedUserListIsMutable();
        this.mentionedUserList_.add(index, simpleUserInfo);
        AppMethodBeat.o(105707);
    }

    private void clearDecoInfo() {
        this.decoInfo_ = null;
    }

    private void clearFromRoomInfo() {
        this.fromRoomInfo_ = null;
    }

    private void clearMentionedUserList() {
        AppMethodBeat.i(105713);
        this.mentionedUserList_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(105713);
    }

    private void clearMsgId() {
        this.msgId_ = 0;
    }

    private void clearText() {
        AppMethodBeat.i(105677);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat.o(105677);
    }

    private void ensureMentionedUserListIsMutable() {
        AppMethodBeat.i(105698);
        if (!this.mentionedUserList_.isModifiable()) {
            this.mentionedUserList_ = GeneratedMessageLite.mutableCopy(this.mentionedUserList_);
        }
        AppMethodBeat.o(105698);
    }

    public static ChatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeDecoInfo(DecoInfo decoInfo) {
        AppMethodBeat.i(105729);
        decoInfo.getClass();
        DecoInfo current = this.decoInfo_;
        if (current != null && current != DecoInfo.getDefaultInstance()) {
            this.decoInfo_ = DecoInfo.newBuilder(this.decoInfo_).mergeFrom(decoInfo).buildPartial();
        } else {
            this.decoInfo_ = decoInfo;
        }
        AppMethodBeat.o(105729);
    }

    private void mergeFromRoomInfo(SimpleRoomInfo simpleRoomInfo) {
        AppMethodBeat.i(105744);
        simpleRoomInfo.getClass();
        SimpleRoomInfo current = this.fromRoomInfo_;
        if (current != null && current != SimpleRoomInfo.getDefaultInstance()) {
            this.fromRoomInfo_ = SimpleRoomInfo.newBuilder(this.fromRoomInfo_).mergeFrom(simpleRoomInfo).buildPartial();
        } else {
            this.fromRoomInfo_ = simpleRoomInfo;
        }
        AppMethodBeat.o(105744);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105791);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105791);
        return builder;
    }

    public static Builder newBuilder(ChatMessage chatMessage) {
        AppMethodBeat.i(105794);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(chatMessage);
        AppMethodBeat.o(105794);
        return builder;
    }

    public static ChatMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105777);
        ChatMessage chatMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105777);
        return chatMessage;
    }

    public static ChatMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105781);
        ChatMessage chatMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105781);
        return chatMessage;
    }

    public static ChatMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105751);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105751);
        return chatMessage;
    }

    public static ChatMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105754);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105754);
        return chatMessage;
    }

    public static ChatMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105758);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105758);
        return chatMessage;
    }

    public static ChatMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105761);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(105761);
        return chatMessage;
    }

    public static ChatMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(105784);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(105784);
        return chatMessage;
    }

    public static ChatMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105788);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(105788);
        return chatMessage;
    }

    public static ChatMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105771);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105771);
        return chatMessage;
    }

    public static ChatMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105774);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105774);
        return chatMessage;
    }

    public static ChatMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105765);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(105765);
        return chatMessage;
    }

    public static ChatMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105768);
        ChatMessage chatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(105768);
        return chatMessage;
    }

    public static Parser<ChatMessage> parser() {
        AppMethodBeat.i(105806);
        Parser<ChatMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105806);
        return parserForType;
    }

    private void removeMentionedUserList(int index) {
        AppMethodBeat.i(105716);
        ensureMentionedUserListIsMutable();
        this.mentionedUserList_.remove(index);
        AppMethodBeat.o(105716);
    }

    private void setDecoInfo(DecoInfo decoInfo) {
        AppMethodBeat.i(105723);
        decoInfo.getClass();
        this.decoInfo_ = decoInfo;
        AppMethodBeat.o(105723);
    }

    private void setFromRoomInfo(SimpleRoomInfo simpleRoomInfo) {
        AppMethodBeat.i(105742);
        simpleRoomInfo.getClass();
        this.fromRoomInfo_ = simpleRoomInfo;
        AppMethodBeat.o(105742);
    }

    private void setMentionedUserList(int index, SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105701);
        simpleUserInfo.getClass();
        ensureMentionedUserListIsMutable();
        this.mentionedUserList_.set(index, simpleUserInfo);
        AppMethodBeat.o(105701);
    }

    private void setMsgId(int value) {
        this.msgId_ = value;
    }

    private void setText(String value) {
        AppMethodBeat.i(105674);
        value.getClass();
        this.text_ = value;
        AppMethodBeat.o(105674);
    }

    private void setTextBytes(ByteString byteString) {
        AppMethodBeat.i(105681);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.text_ = byteString.toStringUtf8();
        AppMethodBeat.o(105681);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(105800);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                ChatMessage chatMessage = new ChatMessage();
                AppMethodBeat.o(105800);
                return chatMessage;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105800);
                return builder;
            case BUILD_MESSAGE_INFO:
                ChatMessage chatMessage2 = DEFAULT_INSTANCE;
                Object[] objects = {"text_", "mentionedUserList_", SimpleUserInfo.class, "decoInfo_", "msgId_", "fromRoomInfo_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(chatMessage2, "\0\u0005\0\0\u0001\u0005\u0005\0\u0001\0\u0001\u0208\u0002\u001b\u0003\t\u0004\u0004\u0005\t", objects);
                AppMethodBeat.o(105800);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(105800);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ChatMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatMessage.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(105800);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(105800);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(105800);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105800);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105800);
                throw unsupportedOperationException;
        }
    }

    public DecoInfo getDecoInfo() {
        AppMethodBeat.i(105721);
        DecoInfo decoInfo = this.decoInfo_;
        if (decoInfo == null) {
            decoInfo = DecoInfo.getDefaultInstance();
        }
        AppMethodBeat.o(105721);
        return decoInfo;
    }

    public SimpleRoomInfo getFromRoomInfo() {
        AppMethodBeat.i(105739);
        SimpleRoomInfo simpleRoomInfo = this.fromRoomInfo_;
        if (simpleRoomInfo == null) {
            simpleRoomInfo = SimpleRoomInfo.getDefaultInstance();
        }
        AppMethodBeat.o(105739);
        return simpleRoomInfo;
    }

    public SimpleUserInfo getMentionedUserList(int index) {
        AppMethodBeat.i(105692);
        SimpleUserInfo simpleUserInfo = this.mentionedUserList_.get(index);
        AppMethodBeat.o(105692);
        return simpleUserInfo;
    }

    public int getMentionedUserListCount() {
        AppMethodBeat.i(105689);
        int size = this.mentionedUserList_.size();
        AppMethodBeat.o(105689);
        return size;
    }

    public List<SimpleUserInfo> getMentionedUserListList() {
        return this.mentionedUserList_;
    }

    public SimpleUserInfoOrBuilder getMentionedUserListOrBuilder(int index) {
        AppMethodBeat.i(105694);
        SimpleUserInfoOrBuilder simpleUserInfoOrBuilder = this.mentionedUserList_.get(index);
        AppMethodBeat.o(105694);
        return simpleUserInfoOrBuilder;
    }

    public List<? extends SimpleUserInfoOrBuilder> getMentionedUserListOrBuilderList() {
        return this.mentionedUserList_;
    }

    public int getMsgId() {
        return this.msgId_;
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat.i(105670);
        ByteString byteString = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat.o(105670);
        return byteString;
    }

    public boolean hasDecoInfo() {
        return this.decoInfo_ != null;
    }

    public boolean hasFromRoomInfo() {
        return this.fromRoomInfo_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChatMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ChatMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(105658);
            AppMethodBeat.o(105658);
        }

        public Builder addAllMentionedUserList(Iterable<? extends SimpleUserInfo> iterable) {
            AppMethodBeat.i(105709);
            copyOnWrite();
            this.instance.addAllMentionedUserList(iterable);
            AppMethodBeat.o(105709);
            return this;
        }

        public Builder setDecoInfo(DecoInfo decoInfo) {
            AppMethodBeat.i(105724);
            copyOnWrite();
            this.instance.setDecoInfo(decoInfo);
            AppMethodBeat.o(105724);
            return this;
        }

        public Builder setText(String value) {
            AppMethodBeat.i(105667);
            copyOnWrite();
            this.instance.setText(value);
            AppMethodBeat.o(105667);
            return this;
        }
    }
}
