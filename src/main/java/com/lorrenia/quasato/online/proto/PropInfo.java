package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PropInfo extends com.google.protobuf.GeneratedMessageLite<PropInfo, PropInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private PropInfo() {
        iconUrl_ = "";
        svgaUrl_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    public static final int COUNT_FIELD_NUMBER = 3;
    private int count_;
    public static final int ICON_URL_FIELD_NUMBER = 4;
    private String iconUrl_;
    public static final int SVGA_URL_FIELD_NUMBER = 5;
    private String svgaUrl_;
    /**
     * <pre>
     *道具ID
     * </pre>
     *
     * <code>uint64 id = 1;</code>
     */
    public long getId() {
        return id_;
    }
    private void setId(long value) {
        
        id_ = value;
    }
    private void clearId() {
        
        id_ = 0L;
    }

    /**
     * <pre>
     *道具类型
     * </pre>
     */
    public int getType() {
        return type_;
    }
    private void setType(int value) {
        
        type_ = value;
    }
    private void clearType() {
        
        type_ = 0;
    }

    /**
     * <pre>
     *道具个数
     * </pre>
     */
    public int getCount() {
        return count_;
    }
    private void setCount(int value) {
        
        count_ = value;
    }
    private void clearCount() {
        
        count_ = 0;
    }

    /**
     * <pre>
     *图标
     * </pre>
     *
     * <code>string icon_url = 4;</code>
     */
    public String getIconUrl() {
        return iconUrl_;
    }
    /**
     * <pre>
     *图标
     * </pre>
     *
     * <code>string icon_url = 4;</code>
     */
    public com.google.protobuf.ByteString getIconUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(iconUrl_);
    }
    private void setIconUrl(
            String value) {
        value.getClass();
  
        iconUrl_ = value;
    }
    private void clearIconUrl() {
        
        iconUrl_ = getDefaultInstance().getIconUrl();
    }
    private void setIconUrlBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        iconUrl_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *svga资源地址
     * </pre>
     *
     * <code>string svga_url = 5;</code>
     */
    public String getSvgaUrl() {
        return svgaUrl_;
    }
    /**
     * <pre>
     *svga资源地址
     * </pre>
     *
     * <code>string svga_url = 5;</code>
     */
    public com.google.protobuf.ByteString getSvgaUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(svgaUrl_);
    }
    private void setSvgaUrl(
            String value) {
        value.getClass();
  
        svgaUrl_ = value;
    }
    private void clearSvgaUrl() {
        
        svgaUrl_ = getDefaultInstance().getSvgaUrl();
    }
    private void setSvgaUrlBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        svgaUrl_ = value.toStringUtf8();
    }

    public static PropInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PropInfo parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PropInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PropInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PropInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PropInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PropInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PropInfo parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PropInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PropInfo parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PropInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PropInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PropInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PropInfo}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PropInfo, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using PropInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PropInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "type_",
                        "count_",
                        "iconUrl_",
                        "svgaUrl_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0003\u0002" +
                                "\u0004\u0003\u0004\u0004\u0208\u0005\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PropInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PropInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PropInfo>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final PropInfo DEFAULT_INSTANCE;
    static {
        PropInfo defaultInstance = new PropInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PropInfo.class, defaultInstance);
    }

    public static PropInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PropInfo> PARSER;

    public static Parser<PropInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
