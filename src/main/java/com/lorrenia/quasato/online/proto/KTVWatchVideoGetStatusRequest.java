package com.lorrenia.quasato.online.proto;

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

public final class KTVWatchVideoGetStatusRequest extends
        GeneratedMessageLite<KTVWatchVideoGetStatusRequest, KTVWatchVideoGetStatusRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVWatchVideoGetStatusRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVWatchVideoGetStatusRequest> PARSER;
    private String ktvToken_ = "";
    private BaseRequest base_;

    static  {
        AppMethodBeat.i(111766);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = new KTVWatchVideoGetStatusRequest();
        DEFAULT_INSTANCE = ktvwatchvideogetstatusrequest;
        GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoGetStatusRequest.class, ktvwatchvideogetstatusrequest);
        AppMethodBeat.o(111766);
    }

    private KTVWatchVideoGetStatusRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(111649);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(111649);
    }

    public static KTVWatchVideoGetStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baserequest) {
        AppMethodBeat.i(111631);
        baserequest.getClass();
        BaseRequest baserequest1 = base_;
        if (baserequest1 != null && baserequest1 != com.lorrenia.quasato.online.proto.BaseRequest.getDefaultInstance()) {
            baserequest1 = com.lorrenia.quasato.online.proto.BaseRequest.newBuilder(base_).mergeFrom(baserequest).buildPartial();
        } else {
            baserequest1 = baserequest;
        }
        base_ = baserequest1;
        AppMethodBeat.o(111631);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111710);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111710);
        return builder;
    }

    public static Builder newBuilder(KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest) {
        AppMethodBeat.i(111714);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(ktvwatchvideogetstatusrequest);
        AppMethodBeat.o(111714);
        return builder;
    }

    public static KTVWatchVideoGetStatusRequest parseDelimitedFrom(InputStream inputstream) throws IOException {
        AppMethodBeat.i(111692);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputstream);
        AppMethodBeat.o(111692);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111696);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseDelimitedFrom(
                DEFAULT_INSTANCE, inputstream, extensionRegistry);
        AppMethodBeat.o(111696);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(ByteBuffer bytebuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111657);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, bytebuffer);
        AppMethodBeat.o(111657);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(ByteBuffer bytebuffer,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111661);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, bytebuffer, extensionRegistry);
        AppMethodBeat.o(111661);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111665);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111665);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(com.google.protobuf.ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111669);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111669);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111674);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(111674);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111679);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(111679);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(InputStream inputstream) throws IOException {
        AppMethodBeat.i(111682);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, inputstream);
        AppMethodBeat.o(111682);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(InputStream inputstream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111687);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) parseFrom(
                DEFAULT_INSTANCE, inputstream, extensionRegistry);
        AppMethodBeat.o(111687);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111703);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111703);
        return ktvwatchvideogetstatusrequest;
    }

    public static KTVWatchVideoGetStatusRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111706);
        KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = (KTVWatchVideoGetStatusRequest) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(111706);
        return ktvwatchvideogetstatusrequest;
    }

    public static Parser<KTVWatchVideoGetStatusRequest> parser() {
        AppMethodBeat.i(111732);
        Parser<KTVWatchVideoGetStatusRequest> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111732);
        return parser;
    }

    private void setBase(BaseRequest baserequest) {
        AppMethodBeat.i(111627);
        baserequest.getClass();
        base_ = baserequest;
        AppMethodBeat.o(111627);
    }

    private void setKtvToken(String s) {
        AppMethodBeat.i(111645);
        s.getClass();
        ktvToken_ = s;
        AppMethodBeat.o(111645);
    }

    private void setKtvTokenBytes(com.google.protobuf.ByteString byteString) {
        AppMethodBeat.i(111653);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(111653);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111725);
        switch (method) {
            default:
                AppMethodBeat.o(111725);
                throw new UnsupportedOperationException();
            case GET_MEMOIZED_IS_INITIALIZED: {
                byte byte0 = (byte) 1;
                AppMethodBeat.o(111725);
                return Byte.valueOf(byte0);
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111725);
                return null;
            case GET_DEFAULT_INSTANCE: {
                KTVWatchVideoGetStatusRequest ktvwatchvideogetstatusrequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(111725);
                return ktvwatchvideogetstatusrequest;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_", "ktvToken_"
                };
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208", objects);
                AppMethodBeat.o(111725);
                return messageInfo;
            }
            case NEW_MUTABLE_INSTANCE: {
                Object instance = new com.lorrenia.quasato.online.proto.KTVWatchVideoGetStatusRequest();
                AppMethodBeat.o(111725);
                return instance;
            }
            case NEW_BUILDER: {
                Object builder = new com.lorrenia.quasato.online.proto.KTVWatchVideoGetStatusRequest.Builder();
                AppMethodBeat.o(111725);
                return builder;
            }
            case GET_PARSER: {
                Parser<KTVWatchVideoGetStatusRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVWatchVideoGetStatusRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(111725);
                return parser;
            }
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111622);
        BaseRequest baserequest = base_;
        if (baserequest == null) {
            baserequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111622);
        return baserequest;
    }

    public String getKtvToken() {
        return ktvToken_;
    }

    public com.google.protobuf.ByteString getKtvTokenBytes() {
        AppMethodBeat.i(111642);
        com.google.protobuf.ByteString byteString = com.google.protobuf.ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(111642);
        return byteString;
    }

    public boolean hasBase() {
        boolean flag;
        if (base_ != null) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoGetStatusRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baserequest) {
            AppMethodBeat.i(111595);
            copyOnWrite();
            instance.setBase(baserequest);
            AppMethodBeat.o(111595);
            return this;
        }

        public Builder setKtvToken(String s) {
            AppMethodBeat.i(111619);
            copyOnWrite();
            instance.setKtvToken(s);
            AppMethodBeat.o(111619);
            return this;
        }

        private Builder() {
            super(KTVWatchVideoGetStatusRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111584);
            AppMethodBeat.o(111584);
        }
    }

}
