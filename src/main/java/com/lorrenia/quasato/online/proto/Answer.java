package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Answer extends GeneratedMessageLite<Answer, Answer.Builder> implements AnswerOrBuilder {
    public static final int ANSWER_KEY_FIELD_NUMBER = 1;
    public static final int ANSWER_USERS_FIELD_NUMBER = 3;
    public static final int ANSWER_VALUE_FIELD_NUMBER = 2;
    private static final Answer DEFAULT_INSTANCE;
    private static volatile Parser<Answer> PARSER = null;
    private String answerKey_ = "";
    private String answerValue_ = "";
    private String answerUsers_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Answer, Builder> implements AnswerOrBuilder {
        private Builder() {
            super(Answer.DEFAULT_INSTANCE);
            AppMethodBeat.i(105140);
            AppMethodBeat.o(105140);
        }
    }

    static {
        AppMethodBeat.i(105330);
        Answer answer = new Answer();
        DEFAULT_INSTANCE = answer;
        GeneratedMessageLite.registerDefaultInstance(Answer.class, answer);
        AppMethodBeat.o(105330);
    }

    private Answer() {
    }

    private void clearAnswerKey() {
        AppMethodBeat.i(105163);
        this.answerKey_ = getDefaultInstance().getAnswerKey();
        AppMethodBeat.o(105163);
    }

    private void clearAnswerUsers() {
        AppMethodBeat.i(105203);
        this.answerUsers_ = getDefaultInstance().getAnswerUsers();
        AppMethodBeat.o(105203);
    }

    private void clearAnswerValue() {
        AppMethodBeat.i(105181);
        this.answerValue_ = getDefaultInstance().getAnswerValue();
        AppMethodBeat.o(105181);
    }

    public static Answer getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105258);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105258);
        return builder;
    }

    public static Answer parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105242);
        Answer answer = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105242);
        return answer;
    }

    public static Answer parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105210);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105210);
        return answer;
    }

    public static Parser<Answer> parser() {
        AppMethodBeat.i(105281);
        Parser<Answer> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105281);
        return parserForType;
    }

    private void setAnswerKey(String value) {
        AppMethodBeat.i(105159);
        value.getClass();
        this.answerKey_ = value;
        AppMethodBeat.o(105159);
    }

    private void setAnswerKeyBytes(ByteString value) {
        AppMethodBeat.i(105167);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.answerKey_ = value.toStringUtf8();
        AppMethodBeat.o(105167);
    }

    private void setAnswerUsers(String value) {
        AppMethodBeat.i(105200);
        value.getClass();
        this.answerUsers_ = value;
        AppMethodBeat.o(105200);
    }

    private void setAnswerUsersBytes(ByteString value) {
        AppMethodBeat.i(105205);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.answerUsers_ = value.toStringUtf8();
        AppMethodBeat.o(105205);
    }

    private void setAnswerValue(String value) {
        AppMethodBeat.i(105177);
        value.getClass();
        this.answerValue_ = value;
        AppMethodBeat.o(105177);
    }

    private void setAnswerValueBytes(ByteString value) {
        AppMethodBeat.i(105187);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.answerValue_ = value.toStringUtf8();
        AppMethodBeat.o(105187);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(105276);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    Answer answer = new Answer();
                    AppMethodBeat.o(105276);
                    return answer;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(105276);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"answerKey_", "answerValue_", "answerUsers_"});
                    AppMethodBeat.o(105276);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    Answer answer2 = DEFAULT_INSTANCE;
                    AppMethodBeat.o(105276);
                    return answer2;
                case GET_PARSER:
                    Parser<Answer> parser = PARSER;
                    if (parser == null) {
                        synchronized (Answer.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable th) {
                                AppMethodBeat.o(105276);
                                throw th;
                            }
                        }
                    }
                    AppMethodBeat.o(105276);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte b = (byte) 1;
                    AppMethodBeat.o(105276);
                    return b;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(105276);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(105276);
                    throw unsupportedOperationException;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    public String getAnswerKey() {
        return this.answerKey_;
    }

    public ByteString getAnswerKeyBytes() {
        AppMethodBeat.i(105155);
        ByteString bytes = ByteString.copyFromUtf8(this.answerKey_);
        AppMethodBeat.o(105155);
        return bytes;
    }

    public String getAnswerUsers() {
        return this.answerUsers_;
    }

    public ByteString getAnswerUsersBytes() {
        AppMethodBeat.i(105196);
        ByteString bytes = ByteString.copyFromUtf8(this.answerUsers_);
        AppMethodBeat.o(105196);
        return bytes;
    }

    public String getAnswerValue() {
        return this.answerValue_;
    }

    public ByteString getAnswerValueBytes() {
        AppMethodBeat.i(105172);
        ByteString bytes = ByteString.copyFromUtf8(this.answerValue_);
        AppMethodBeat.o(105172);
        return bytes;
    }

    public static Builder newBuilder(Answer answer) {
        AppMethodBeat.i(105260);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(answer);
        AppMethodBeat.o(105260);
        return builder;
    }

    public static Answer parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105246);
        Answer answer = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105246);
        return answer;
    }

    public static Answer parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105212);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105212);
        return answer;
    }

    public static Answer parseFrom(ByteString value) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105215);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
        AppMethodBeat.o(105215);
        return answer;
    }

    public static Answer parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105219);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
        AppMethodBeat.o(105219);
        return answer;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static Answer parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105223);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105223);
        return answer;
    }

    public static Answer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105226);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105226);
        return answer;
    }

    public static Answer parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105232);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105232);
        return answer;
    }

    public static Answer parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105238);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105238);
        return answer;
    }

    public static Answer parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105249);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105249);
        return answer;
    }

    public static Answer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105254);
        Answer answer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105254);
        return answer;
    }
}
