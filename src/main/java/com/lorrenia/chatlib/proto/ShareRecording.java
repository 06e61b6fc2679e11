package com.lorrenia.chatlib.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * proto3 message ShareRecording: a shared recording or a chorus invitation.
 */
public final class ShareRecording extends GeneratedMessageLite<ShareRecording, ShareRecording.Builder> implements MessageLiteOrBuilder {
    public static final int OWNER_ID_FIELD_NUMBER = 1;
    public static final int OWNER_PROFILE_FIELD_NUMBER = 2;
    public static final int OWNER_NAME_FIELD_NUMBER = 3;
    public static final int VERIFIED_FIELD_NUMBER = 4;
    public static final int INVITE_CHORUS_FIELD_NUMBER = 5;
    public static final int RECORDING_COVER_FIELD_NUMBER = 6;
    public static final int RECORDING_NAME_FIELD_NUMBER = 7;
    public static final int RECORDING_DESC_FIELD_NUMBER = 8;
    public static final int RECORDING_ID_FIELD_NUMBER = 9;
    private static final ShareRecording DEFAULT_INSTANCE;
    private static volatile Parser<ShareRecording> PARSER;
    private long ownerId_ = 0L;
    private String ownerProfile_ = "";
    private String ownerName_ = "";
    private boolean verified_ = false;
    private boolean inviteChorus_ = false;
    private String recordingCover_ = "";
    private String recordingName_ = "";
    private String recordingDesc_ = "";
    private String recordingId_ = "";

    private ShareRecording() {
    }

    public long getOwnerId() {
        return ownerId_;
    }

    private void setOwnerId(long value) {
        ownerId_ = value;
    }

    public String getOwnerProfile() {
        return ownerProfile_;
    }

    public ByteString getOwnerProfileBytes() {
        return ByteString.copyFromUtf8(ownerProfile_);
    }

    private void setOwnerProfile(String value) {
        value.getClass();
        ownerProfile_ = value;
    }

    public String getOwnerName() {
        return ownerName_;
    }

    public ByteString getOwnerNameBytes() {
        return ByteString.copyFromUtf8(ownerName_);
    }

    private void setOwnerName(String value) {
        value.getClass();
        ownerName_ = value;
    }

    public boolean getVerified() {
        return verified_;
    }

    private void setVerified(boolean value) {
        verified_ = value;
    }

    public boolean getInviteChorus() {
        return inviteChorus_;
    }

    private void setInviteChorus(boolean value) {
        inviteChorus_ = value;
    }

    public String getRecordingCover() {
        return recordingCover_;
    }

    public ByteString getRecordingCoverBytes() {
        return ByteString.copyFromUtf8(recordingCover_);
    }

    private void setRecordingCover(String value) {
        value.getClass();
        recordingCover_ = value;
    }

    public String getRecordingName() {
        return recordingName_;
    }

    public ByteString getRecordingNameBytes() {
        return ByteString.copyFromUtf8(recordingName_);
    }

    private void setRecordingName(String value) {
        value.getClass();
        recordingName_ = value;
    }

    public String getRecordingDesc() {
        return recordingDesc_;
    }

    public ByteString getRecordingDescBytes() {
        return ByteString.copyFromUtf8(recordingDesc_);
    }

    private void setRecordingDesc(String value) {
        value.getClass();
        recordingDesc_ = value;
    }

    public String getRecordingId() {
        return recordingId_;
    }

    public ByteString getRecordingIdBytes() {
        return ByteString.copyFromUtf8(recordingId_);
    }

    private void setRecordingId(String value) {
        value.getClass();
        recordingId_ = value;
    }

    public static ShareRecording parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareRecording parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareRecording parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ShareRecording prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ShareRecording getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ShareRecording> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ShareRecording, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public long getOwnerId() {
            return instance.getOwnerId();
        }

        public Builder setOwnerId(long value) {
            copyOnWrite();
            instance.setOwnerId(value);
            return this;
        }

        public String getOwnerProfile() {
            return instance.getOwnerProfile();
        }

        public Builder setOwnerProfile(String value) {
            copyOnWrite();
            instance.setOwnerProfile(value);
            return this;
        }

        public String getOwnerName() {
            return instance.getOwnerName();
        }

        public Builder setOwnerName(String value) {
            copyOnWrite();
            instance.setOwnerName(value);
            return this;
        }

        public boolean getVerified() {
            return instance.getVerified();
        }

        public Builder setVerified(boolean value) {
            copyOnWrite();
            instance.setVerified(value);
            return this;
        }

        public boolean getInviteChorus() {
            return instance.getInviteChorus();
        }

        public Builder setInviteChorus(boolean value) {
            copyOnWrite();
            instance.setInviteChorus(value);
            return this;
        }

        public String getRecordingCover() {
            return instance.getRecordingCover();
        }

        public Builder setRecordingCover(String value) {
            copyOnWrite();
            instance.setRecordingCover(value);
            return this;
        }

        public String getRecordingName() {
            return instance.getRecordingName();
        }

        public Builder setRecordingName(String value) {
            copyOnWrite();
            instance.setRecordingName(value);
            return this;
        }

        public String getRecordingDesc() {
            return instance.getRecordingDesc();
        }

        public Builder setRecordingDesc(String value) {
            copyOnWrite();
            instance.setRecordingDesc(value);
            return this;
        }

        public String getRecordingId() {
            return instance.getRecordingId();
        }

        public Builder setRecordingId(String value) {
            copyOnWrite();
            instance.setRecordingId(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ShareRecording();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u0208", new Object[]{"ownerId_", "ownerProfile_", "ownerName_", "verified_", "inviteChorus_", "recordingCover_", "recordingName_", "recordingDesc_", "recordingId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ShareRecording> parser = PARSER;
                if (parser == null) {
                    synchronized (ShareRecording.class) {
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
        ShareRecording defaultInstance = new ShareRecording();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ShareRecording.class, defaultInstance);
    }
}
