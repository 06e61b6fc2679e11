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

import java.nio.ByteBuffer;

/**
 * 拒绝pk
 *
 */
public final class KtvRoomPkRefuseRequest extends GeneratedMessageLite<KtvRoomPkRefuseRequest, KtvRoomPkRefuseRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int PK_ID_FIELD_NUMBER = 3;
    public static final int TO_UID_FIELD_NUMBER = 4;
    public static final int TO_NICK_FIELD_NUMBER = 5;
    private static final KtvRoomPkRefuseRequest DEFAULT_INSTANCE;
    private static volatile Parser<KtvRoomPkRefuseRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String pkId_ = "";
    private long toUid_;
    private String toNick_ = "";

    private KtvRoomPkRefuseRequest() {
    }

    /**
     * .BaseRequest base = 1;
     * @return whether the base field is set.
     */
    public boolean hasBase() {
        return base_ != null;
    }

    /**
     * .BaseRequest base = 1;
     * @return the base.
     */
    public BaseRequest getBase() {
        AppMethodBeat.i(112885);
        BaseRequest result = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(112885);
        return result;
    }

    /**
     * .BaseRequest base = 1;
     */
    private void setBase(BaseRequest value) {
        AppMethodBeat.i(112889);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(112889);
    }

    /**
     * .BaseRequest base = 1;
     */
    private void clearBase() {
        base_ = null;
    }

    /**
     * .BaseRequest base = 1;
     */
    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(112893);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ =
                BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(112893);
    }

    /**
     * string ktv_token = 2;
     * @return the ktvToken.
     */
    public String getKtvToken() {
        return ktvToken_;
    }

    /**
     * string ktv_token = 2;
     * @return the bytes for ktvToken.
     */
    public ByteString
            getKtvTokenBytes() {
        AppMethodBeat.i(112904);
        ByteString bytes = ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(112904);
        return bytes;
    }

    /**
     * string ktv_token = 2;
     * @param value The ktvToken to set.
     */
    private void setKtvToken(
            String value) {
        AppMethodBeat.i(112908);
        value.getClass();
        ktvToken_ = value;
        AppMethodBeat.o(112908);
    }

    /**
     * string ktv_token = 2;
     */
    private void clearKtvToken() {
        AppMethodBeat.i(112914);
        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112914);
    }

    /**
     * string ktv_token = 2;
     * @param value The bytes for ktvToken to set.
     */
    private void setKtvTokenBytes(
            ByteString value) {
        AppMethodBeat.i(112918);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112918);
    }

    /**
     * string pk_id = 3;
     * @return the pkId.
     */
    public String getPkId() {
        return pkId_;
    }

    /**
     * string pk_id = 3;
     * @return the bytes for pkId.
     */
    public ByteString
            getPkIdBytes() {
        AppMethodBeat.i(112925);
        ByteString bytes = ByteString.copyFromUtf8(pkId_);
        AppMethodBeat.o(112925);
        return bytes;
    }

    /**
     * string pk_id = 3;
     * @param value The pkId to set.
     */
    private void setPkId(
            String value) {
        AppMethodBeat.i(112928);
        value.getClass();
        pkId_ = value;
        AppMethodBeat.o(112928);
    }

    /**
     * string pk_id = 3;
     */
    private void clearPkId() {
        AppMethodBeat.i(112932);
        pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(112932);
    }

    /**
     * string pk_id = 3;
     * @param value The bytes for pkId to set.
     */
    private void setPkIdBytes(
            ByteString value) {
        AppMethodBeat.i(112936);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        pkId_ = value.toStringUtf8();
        AppMethodBeat.o(112936);
    }

    /**
     * int64 to_uid = 4;
     * @return the toUid.
     */
    public long getToUid() {
        return toUid_;
    }

    /**
     * int64 to_uid = 4;
     * @param value The toUid to set.
     */
    private void setToUid(long value) {

        toUid_ = value;
    }

    /**
     * int64 to_uid = 4;
     */
    private void clearToUid() {

        toUid_ = 0L;
    }

    /**
     * string to_nick = 5;
     * @return the toNick.
     */
    public String getToNick() {
        return toNick_;
    }

    /**
     * string to_nick = 5;
     * @return the bytes for toNick.
     */
    public ByteString
            getToNickBytes() {
        AppMethodBeat.i(112951);
        ByteString bytes = ByteString.copyFromUtf8(toNick_);
        AppMethodBeat.o(112951);
        return bytes;
    }

    /**
     * string to_nick = 5;
     * @param value The toNick to set.
     */
    private void setToNick(
            String value) {
        AppMethodBeat.i(112954);
        value.getClass();
        toNick_ = value;
        AppMethodBeat.o(112954);
    }

    /**
     * string to_nick = 5;
     */
    private void clearToNick() {
        AppMethodBeat.i(112957);
        toNick_ = getDefaultInstance().getToNick();
        AppMethodBeat.o(112957);
    }

    /**
     * string to_nick = 5;
     * @param value The bytes for toNick to set.
     */
    private void setToNickBytes(
            ByteString value) {
        AppMethodBeat.i(112960);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        toNick_ = value.toStringUtf8();
        AppMethodBeat.o(112960);
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112965);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112965);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112970);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112970);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112974);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112974);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112978);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112978);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112982);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112982);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112986);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112986);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112990);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112990);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112995);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112995);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112999);
        KtvRoomPkRefuseRequest result = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112999);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(113003);
        KtvRoomPkRefuseRequest result = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113003);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(113009);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113009);
        return result;
    }

    public static KtvRoomPkRefuseRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(113015);
        KtvRoomPkRefuseRequest result = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113015);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113021);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113021);
        return builder;
    }

    public static Builder newBuilder(KtvRoomPkRefuseRequest prototype) {
        AppMethodBeat.i(113027);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(113027);
        return builder;
    }

    public static Parser<KtvRoomPkRefuseRequest> parser() {
        AppMethodBeat.i(113042);
        Parser<KtvRoomPkRefuseRequest> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113042);
        return parser;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(113034);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KtvRoomPkRefuseRequest instance = new KtvRoomPkRefuseRequest();
                AppMethodBeat.o(113034);
                return instance;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(113034);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                    "base_",
                    "ktvToken_",
                    "pkId_",
                    "toUid_",
                    "toNick_",
                };
                String info =
                    "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\u0003\u0005\u0208";
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(113034);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(113034);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KtvRoomPkRefuseRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkRefuseRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<KtvRoomPkRefuseRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                AppMethodBeat.o(113034);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(113034);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(113034);
                return null;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(113034);
        throw exception;
    }

    /**
     * 拒绝pk
     *
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<KtvRoomPkRefuseRequest, Builder> implements
        MessageLiteOrBuilder {
        // Construct using KtvRoomPkRefuseRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112870);
            AppMethodBeat.o(112870);
        }

        /**
         * .BaseRequest base = 1;
         */
        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(112879);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(112879);
            return this;
        }

        /**
         * string ktv_token = 2;
         * @param value The ktvToken to set.
         * @return This builder for chaining.
         */
        public Builder setKtvToken(
                String value) {
            AppMethodBeat.i(112903);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(112903);
            return this;
        }

        /**
         * string pk_id = 3;
         * @param value The pkId to set.
         * @return This builder for chaining.
         */
        public Builder setPkId(
                String value) {
            AppMethodBeat.i(112926);
            copyOnWrite();
            instance.setPkId(value);
            AppMethodBeat.o(112926);
            return this;
        }

        /**
         * int64 to_uid = 4;
         * @param value The toUid to set.
         * @return This builder for chaining.
         */
        public Builder setToUid(long value) {
            AppMethodBeat.i(112943);
            copyOnWrite();
            instance.setToUid(value);
            AppMethodBeat.o(112943);
            return this;
        }

        /**
         * string to_nick = 5;
         * @param value The toNick to set.
         * @return This builder for chaining.
         */
        public Builder setToNick(
                String value) {
            AppMethodBeat.i(112956);
            copyOnWrite();
            instance.setToNick(value);
            AppMethodBeat.o(112956);
            return this;
        }
    }

    static {
        AppMethodBeat.i(113118);
        DEFAULT_INSTANCE = new KtvRoomPkRefuseRequest();
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkRefuseRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(113118);
    }

    public static KtvRoomPkRefuseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
