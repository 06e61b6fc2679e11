package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class HoistingSubject extends
		GeneratedMessageLite<HoistingSubject, HoistingSubject.Builder> implements
		MessageLiteOrBuilder {
    private HoistingSubject() {
        AppMethodBeat.i(106694);
        qContent_ = "";
        qAnswerList_ = emptyProtobufList();
        qAnswer_ = "";
        AppMethodBeat.o(106694);
    }

	public static final class Builder extends
			GeneratedMessageLite.Builder<
					HoistingSubject, Builder> implements
			MessageLiteOrBuilder {
		private Builder() {
			super(DEFAULT_INSTANCE);
			AppMethodBeat.i(106669);
			AppMethodBeat.o(106669);
		}

	}

    public static final int Q_ID_FIELD_NUMBER = 1;
    private int qId_;

    public int getQId() {
        return qId_;
    }
    private void setQId(int value) {

        qId_ = value;
    }
    private void clearQId() {

        qId_ = 0;
    }

    public static final int Q_CONTENT_FIELD_NUMBER = 2;
    private String qContent_;

    public String getQContent() {
        return qContent_;
    }

    public com.google.protobuf.ByteString getQContentBytes() {
        AppMethodBeat.i(106714);
        com.google.protobuf.ByteString byteString = com.google.protobuf.ByteString.copyFromUtf8(qContent_);
        AppMethodBeat.o(106714);
        return byteString;
    }

    private void setQContent(
            String value) {
        AppMethodBeat.i(106720);
        value.getClass();
        qContent_ = value;
        AppMethodBeat.o(106720);
    }

    private void clearQContent() {
        AppMethodBeat.i(106726);
        qContent_ = getDefaultInstance().getQContent();
        AppMethodBeat.o(106726);
    }

    private void setQContentBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(106730);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        qContent_ = value.toStringUtf8();
        AppMethodBeat.o(106730);
    }

    public static final int Q_ANSWER_LIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<Answer> qAnswerList_;

    public List<Answer> getQAnswerListList() {
        return qAnswerList_;
    }

    public List<? extends AnswerOrBuilder>
    getQAnswerListOrBuilderList() {
        return qAnswerList_;
    }

    public int getQAnswerListCount() {
        AppMethodBeat.i(106744);
        int size = qAnswerList_.size();
        AppMethodBeat.o(106744);
        return size;
    }

    public Answer getQAnswerList(int index) {
        AppMethodBeat.i(106749);
        Answer answer = qAnswerList_.get(index);
        AppMethodBeat.o(106749);
        return answer;
    }

    public AnswerOrBuilder getQAnswerListOrBuilder(
            int index) {
        AppMethodBeat.i(106754);
        AnswerOrBuilder protoOrBuilder = qAnswerList_.get(index);
        AppMethodBeat.o(106754);
        return protoOrBuilder;
    }
    private void ensureQAnswerListIsMutable() {
        AppMethodBeat.i(106761);
        com.google.protobuf.Internal.ProtobufList<Answer> tmp = qAnswerList_;
        if (!tmp.isModifiable()) {
            qAnswerList_ = GeneratedMessageLite.mutableCopy(tmp);
        }
        AppMethodBeat.o(106761);
    }

    private void setQAnswerList(
            int index, Answer value) {
        AppMethodBeat.i(106767);
        value.getClass();
        ensureQAnswerListIsMutable();
        qAnswerList_.set(index, value);
        AppMethodBeat.o(106767);
    }

    private void addQAnswerList(Answer value) {
        AppMethodBeat.i(106772);
        value.getClass();
        ensureQAnswerListIsMutable();
        qAnswerList_.add(value);
        AppMethodBeat.o(106772);
    }

    private void addQAnswerList(
            int index, Answer value) {
        AppMethodBeat.i(106776);
        value.getClass();
        ensureQAnswerListIsMutable();
        qAnswerList_.add(index, value);
        AppMethodBeat.o(106776);
    }

    private void addAllQAnswerList(
            Iterable<? extends Answer> values) {
        AppMethodBeat.i(106782);
        ensureQAnswerListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, qAnswerList_);
        AppMethodBeat.o(106782);
    }

    private void clearQAnswerList() {
        AppMethodBeat.i(106788);
        qAnswerList_ = emptyProtobufList();
        AppMethodBeat.o(106788);
    }

    private void removeQAnswerList(int index) {
        AppMethodBeat.i(106794);
        ensureQAnswerListIsMutable();
        qAnswerList_.remove(index);
        AppMethodBeat.o(106794);
    }

    public static final int Q_TOTAL_FIELD_NUMBER = 4;
    private int qTotal_;

    public int getQTotal() {
        return qTotal_;
    }
    private void setQTotal(int value) {

        qTotal_ = value;
    }
    private void clearQTotal() {

        qTotal_ = 0;
    }

    public static final int ONLINE_USERS_FIELD_NUMBER = 5;
    private long onlineUsers_;

    public long getOnlineUsers() {
        return onlineUsers_;
    }
    private void setOnlineUsers(long value) {

        onlineUsers_ = value;
    }
    private void clearOnlineUsers() {

        onlineUsers_ = 0L;
    }

    public static final int Q_ANSWER_FIELD_NUMBER = 6;
    private String qAnswer_;

    public String getQAnswer() {
        return qAnswer_;
    }

    public com.google.protobuf.ByteString getQAnswerBytes() {
        AppMethodBeat.i(106837);
        com.google.protobuf.ByteString byteString = com.google.protobuf.ByteString.copyFromUtf8(qAnswer_);
        AppMethodBeat.o(106837);
        return byteString;
    }

    private void setQAnswer(
            String value) {
        AppMethodBeat.i(106844);
        value.getClass();
        qAnswer_ = value;
        AppMethodBeat.o(106844);
    }

    private void clearQAnswer() {
        AppMethodBeat.i(106850);
        qAnswer_ = getDefaultInstance().getQAnswer();
        AppMethodBeat.o(106850);
    }

    private void setQAnswerBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(106854);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        qAnswer_ = value.toStringUtf8();
        AppMethodBeat.o(106854);
    }

    public static HoistingSubject parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106871);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106871);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106877);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106877);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106858);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106858);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106866);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106866);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106884);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106884);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(106893);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106893);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            InputStream input)
            throws IOException {
        AppMethodBeat.i(106900);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106900);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(106907);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106907);
        return parseFrom;
    }

    public static HoistingSubject parseDelimitedFrom(
            InputStream input)
            throws IOException {
        AppMethodBeat.i(106912);
        HoistingSubject parseFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106912);
        return parseFrom;
    }

    public static HoistingSubject parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(106915);
        HoistingSubject parseFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106915);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(106919);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106919);
        return parseFrom;
    }

    public static HoistingSubject parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(106925);
        HoistingSubject parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106925);
        return parseFrom;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106932);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106932);
        return builder;
    }

    public static Builder newBuilder(HoistingSubject prototype) {
        AppMethodBeat.i(106937);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106937);
        return builder;
    }

    public static Parser<HoistingSubject> parser() {
        AppMethodBeat.i(106967);
        Parser<HoistingSubject> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106967);
        return parserForType;
    }

	@Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(106950);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                HoistingSubject subject = new HoistingSubject();
                AppMethodBeat.o(106950);
                return subject;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(106950);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                // Field names and encoded field layout read by the protobuf runtime
                Object[] objects = new Object[]{
                        "qId_",
                        "qContent_",
                        "qAnswerList_",
                        Answer.class,
                        "qTotal_",
                        "onlineUsers_",
                        "qAnswer_",
                };
                String newMessageInfo = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0004\u0002\u0208\u0003"
                        + "\u001b\u0004\u0004\u0005\u0003\u0006\u0208";
                Object newMessageInfo2 = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, newMessageInfo, objects);
                AppMethodBeat.o(106950);
                return newMessageInfo2;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(106950);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<HoistingSubject> parser = PARSER;
                if (parser == null) {
                    synchronized (HoistingSubject.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(106950);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(106950);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(106950);
                return Byte.valueOf((byte) 1);
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(106950);
                return null;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(106950);
        throw exception;
    }

    public static HoistingSubject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final HoistingSubject DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(107096);
        DEFAULT_INSTANCE = new HoistingSubject();
        GeneratedMessageLite.registerDefaultInstance(
                HoistingSubject.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107096);
    }
    private static volatile Parser<HoistingSubject> PARSER;
}
