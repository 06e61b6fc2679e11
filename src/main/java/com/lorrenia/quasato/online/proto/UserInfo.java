package com.lorrenia.quasato.online.proto;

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
import java.util.List;

public final class UserInfo extends GeneratedMessageLite<UserInfo, UserInfo.Builder> implements ChorusRoleOrBuilder {
    public static final int APPLY_STATE_FIELD_NUMBER = 18;
    public static final int ENTER_EFFECT_LEVEL_FIELD_NUMBER = 10;
    public static final int EXTRA_FIELD_NUMBER = 12;
    public static final int FAMILY_ID_FIELD_NUMBER = 14;
    public static final int IS_NEW_SINGER_FIELD_NUMBER = 16;
    public static final int IS_VERIFIED_FIELD_NUMBER = 5;
    public static final int IS_VIP_FIELD_NUMBER = 7;
    public static final int LEVEL_FIELD_NUMBER = 9;
    public static final int NICK_FIELD_NUMBER = 4;
    public static final int NOBLE_LEVEL_FIELD_NUMBER = 13;
    private static volatile Parser<UserInfo> PARSER;
    public static final int PROFILE_IMAGE_FIELD_NUMBER = 6;
    public static final int REGION_FIELD_NUMBER = 15;
    public static final int ROLES_FIELD_NUMBER = 3;
    public static final int SCORE_FIELD_NUMBER = 2;
    public static final int STREAM_TOKEN_FIELD_NUMBER = 17;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int USER_ENTRY_MARK_FIELD_NUMBER = 19;
    public static final int VIP_LEVEL_FIELD_NUMBER = 8;
    public static final int VIP_TYPE_FIELD_NUMBER = 11;
    private static final UserInfo DEFAULT_INSTANCE;
    private int applyState_;
    private int enterEffectLevel_;
    private long familyId_;
    private boolean isNewSinger_;
    private boolean isVerified_;
    private boolean isVip_;
    private int level_;
    private long nobleLevel_;
    private long score_;
    private long uid_;
    private int userEntryMark_;
    private int vipLevel_;
    private int rolesMemoizedSerializedSize;
    private com.google.protobuf.Internal.IntList roles_;
    private String nick_;
    private String profileImage_;
    private String vipType_;
    private String extra_;
    private String region_;
    private String streamToken_;

    static {
        AppMethodBeat.i(117272);
        DEFAULT_INSTANCE = new UserInfo();
        GeneratedMessageLite.registerDefaultInstance(UserInfo.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(117272);
    }

    private UserInfo() {
        AppMethodBeat.i(116836);
        this.rolesMemoizedSerializedSize = -1;
        this.roles_ = emptyIntList();
        this.nick_ = "";
        this.profileImage_ = "";
        this.vipType_ = "";
        this.extra_ = "";
        this.region_ = "";
        this.streamToken_ = "";
        AppMethodBeat.o(116836);
    }

    private void addAllRoles(Iterable<? extends Integer> values) {
        AppMethodBeat.i(116873);
        this.ensureRolesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.roles_);
        AppMethodBeat.o(116873);
    }

    private void addRoles(int value) {
        AppMethodBeat.i(116869);
        this.ensureRolesIsMutable();
        this.roles_.addInt(value);
        AppMethodBeat.o(116869);
    }

    private void clearApplyState() {
        this.applyState_ = 0;
    }

    private void clearEnterEffectLevel() {
        this.enterEffectLevel_ = 0;
    }

    private void clearExtra() {
        AppMethodBeat.i(116981);
        this.extra_ = UserInfo.getDefaultInstance().getExtra();
        AppMethodBeat.o(116981);
    }

    private void clearFamilyId() {
        this.familyId_ = 0;
    }

    private void clearIsNewSinger() {
        this.isNewSinger_ = false;
    }

    private void clearIsVerified() {
        this.isVerified_ = false;
    }

    private void clearIsVip() {
        this.isVip_ = false;
    }

    private void clearLevel() {
        this.level_ = 0;
    }

    private void clearNick() {
        AppMethodBeat.i(116887);
        this.nick_ = UserInfo.getDefaultInstance().getNick();
        AppMethodBeat.o(116887);
    }

    private void clearNobleLevel() {
        this.nobleLevel_ = 0;
    }

    private void clearProfileImage() {
        AppMethodBeat.i(116915);
        this.profileImage_ = UserInfo.getDefaultInstance().getProfileImage();
        AppMethodBeat.o(116915);
    }

    private void clearRegion() {
        AppMethodBeat.i(117009);
        this.region_ = UserInfo.getDefaultInstance().getRegion();
        AppMethodBeat.o(117009);
    }

    private void clearRoles() {
        AppMethodBeat.i(116875);
        this.roles_ = emptyIntList();
        AppMethodBeat.o(116875);
    }

    private void clearScore() {
        this.score_ = 0;
    }

    private void clearStreamToken() {
        AppMethodBeat.i(117028);
        this.streamToken_ = UserInfo.getDefaultInstance().getStreamToken();
        AppMethodBeat.o(117028);
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    private void clearUserEntryMark() {
        this.userEntryMark_ = 0;
    }

    private void clearVipLevel() {
        this.vipLevel_ = 0;
    }

    private void clearVipType() {
        AppMethodBeat.i(116965);
        this.vipType_ = UserInfo.getDefaultInstance().getVipType();
        AppMethodBeat.o(116965);
    }

    private void ensureRolesIsMutable() {
        AppMethodBeat.i(116863);
        if(!this.roles_.isModifiable()) {
            this.roles_ = GeneratedMessageLite.mutableCopy(this.roles_);
        }

        AppMethodBeat.o(116863);
    }

    public static UserInfo getDefaultInstance() {
        return UserInfo.DEFAULT_INSTANCE;
    }

    public int getApplyState() {
        return this.applyState_;
    }

    public int getEnterEffectLevel() {
        return this.enterEffectLevel_;
    }

    public String getExtra() {
        return this.extra_;
    }

    public ByteString getExtraBytes() {
        AppMethodBeat.i(116974);
        ByteString bytes = ByteString.copyFromUtf8(this.extra_);
        AppMethodBeat.o(116974);
        return bytes;
    }

    public long getFamilyId() {
        return this.familyId_;
    }

    public boolean getIsNewSinger() {
        return this.isNewSinger_;
    }

    public boolean getIsVerified() {
        return this.isVerified_;
    }

    public boolean getIsVip() {
        return this.isVip_;
    }

    public int getLevel() {
        return this.level_;
    }

    public String getNick() {
        return this.nick_;
    }

    public ByteString getNickBytes() {
        AppMethodBeat.i(116880);
        ByteString bytes = ByteString.copyFromUtf8(this.nick_);
        AppMethodBeat.o(116880);
        return bytes;
    }

    public long getNobleLevel() {
        return this.nobleLevel_;
    }

    public String getProfileImage() {
        return this.profileImage_;
    }

    public ByteString getProfileImageBytes() {
        AppMethodBeat.i(116905);
        ByteString bytes = ByteString.copyFromUtf8(this.profileImage_);
        AppMethodBeat.o(116905);
        return bytes;
    }

    public String getRegion() {
        return this.region_;
    }

    public ByteString getRegionBytes() {
        AppMethodBeat.i(117000);
        ByteString bytes = ByteString.copyFromUtf8(this.region_);
        AppMethodBeat.o(117000);
        return bytes;
    }

    public int getRoles(int index) {
        AppMethodBeat.i(116858);
        int role = this.roles_.getInt(index);
        AppMethodBeat.o(116858);
        return role;
    }

    public int getRolesCount() {
        AppMethodBeat.i(116856);
        int size = this.roles_.size();
        AppMethodBeat.o(116856);
        return size;
    }

    public List<Integer> getRolesList() {
        return this.roles_;
    }

    public long getScore() {
        return this.score_;
    }

    public String getStreamToken() {
        return this.streamToken_;
    }

    public ByteString getStreamTokenBytes() {
        AppMethodBeat.i(117020);
        ByteString bytes = ByteString.copyFromUtf8(this.streamToken_);
        AppMethodBeat.o(117020);
        return bytes;
    }

    public long getUid() {
        return this.uid_;
    }

    public int getUserEntryMark() {
        return this.userEntryMark_;
    }

    public int getVipLevel() {
        return this.vipLevel_;
    }

    public String getVipType() {
        return this.vipType_;
    }

    public ByteString getVipTypeBytes() {
        AppMethodBeat.i(116959);
        ByteString bytes = ByteString.copyFromUtf8(this.vipType_);
        AppMethodBeat.o(116959);
        return bytes;
    }

    public static Builder newBuilder() {
        Builder builder;
        AppMethodBeat.i(117098);
        builder = (Builder)UserInfo.DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117098);
        return builder;
    }

    public static Builder newBuilder(UserInfo prototype) {
        AppMethodBeat.i(117102);
        Builder builder = (Builder)UserInfo.DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117102);
        return builder;
    }

    public static UserInfo parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117084);
        UserInfo userInfo = GeneratedMessageLite.parseDelimitedFrom(UserInfo.DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117084);
        return userInfo;
    }

    public static UserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117089);
        UserInfo userInfo = GeneratedMessageLite.parseDelimitedFrom(UserInfo.DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117089);
        return userInfo;
    }

    public static UserInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117050);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117050);
        return userInfo;
    }

    public static UserInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117055);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117055);
        return userInfo;
    }

    public static UserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117057);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117057);
        return userInfo;
    }

    public static UserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117062);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117062);
        return userInfo;
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117066);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117066);
        return userInfo;
    }

    public static UserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117070);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117070);
        return userInfo;
    }

    public static UserInfo parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117075);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117075);
        return userInfo;
    }

    public static UserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117080);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117080);
        return userInfo;
    }

    public static UserInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117093);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117093);
        return userInfo;
    }

    public static UserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117096);
        UserInfo userInfo = GeneratedMessageLite.parseFrom(UserInfo.DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117096);
        return userInfo;
    }

    public static Parser<UserInfo> parser() {
        Parser<UserInfo> parser;
        AppMethodBeat.i(117112);
        parser = UserInfo.DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117112);
        return parser;
    }

    private void setApplyState(int value) {
        this.applyState_ = value;
    }

    private void setEnterEffectLevel(int value) {
        this.enterEffectLevel_ = value;
    }

    private void setExtra(String value) {
        AppMethodBeat.i(116978);
        if(value == null) {
            throw null;
        }

        this.extra_ = value;
        AppMethodBeat.o(116978);
    }

    private void setExtraBytes(ByteString value) {
        AppMethodBeat.i(116983);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.extra_ = value.toStringUtf8();
        AppMethodBeat.o(116983);
    }

    private void setFamilyId(long value) {
        this.familyId_ = value;
    }

    private void setIsNewSinger(boolean value) {
        this.isNewSinger_ = value;
    }

    private void setIsVerified(boolean value) {
        this.isVerified_ = value;
    }

    private void setIsVip(boolean value) {
        this.isVip_ = value;
    }

    private void setLevel(int level_) {
        this.level_ = level_;
    }

    private void setNick(String value) {
        AppMethodBeat.i(116883);
        if(value == null) {
            throw null;
        }

        this.nick_ = value;
        AppMethodBeat.o(116883);
    }

    private void setNickBytes(ByteString value) {
        AppMethodBeat.i(116891);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nick_ = value.toStringUtf8();
        AppMethodBeat.o(116891);
    }

    private void setNobleLevel(long value) {
        this.nobleLevel_ = value;
    }

    private void setProfileImage(String value) {
        AppMethodBeat.i(116910);
        if(value == null) {
            throw null;
        }

        this.profileImage_ = value;
        AppMethodBeat.o(116910);
    }

    private void setProfileImageBytes(ByteString value) {
        AppMethodBeat.i(116920);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.profileImage_ = value.toStringUtf8();
        AppMethodBeat.o(116920);
    }

    private void setRegion(String value) {
        AppMethodBeat.i(117004);
        if(value == null) {
            throw null;
        }

        this.region_ = value;
        AppMethodBeat.o(117004);
    }

    private void setRegionBytes(ByteString value) {
        AppMethodBeat.i(117011);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.region_ = value.toStringUtf8();
        AppMethodBeat.o(117011);
    }

    private void setRoles(int index, int value) {
        AppMethodBeat.i(116867);
        this.ensureRolesIsMutable();
        this.roles_.setInt(index, value);
        AppMethodBeat.o(116867);
    }

    private void setScore(long value) {
        this.score_ = value;
    }

    private void setStreamToken(String value) {
        AppMethodBeat.i(117024);
        if(value == null) {
            throw null;
        }

        this.streamToken_ = value;
        AppMethodBeat.o(117024);
    }

    private void setStreamTokenBytes(ByteString value) {
        AppMethodBeat.i(117031);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.streamToken_ = value.toStringUtf8();
        AppMethodBeat.o(117031);
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void setUserEntryMark(int value) {
        this.userEntryMark_ = value;
    }

    private void setVipLevel(int value) {
        this.vipLevel_ = value;
    }

    private void setVipType(String value) {
        AppMethodBeat.i(116962);
        if(value == null) {
            throw null;
        }

        this.vipType_ = value;
        AppMethodBeat.o(116962);
    }

    private void setVipTypeBytes(ByteString value) {
        AppMethodBeat.i(116968);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.vipType_ = value.toStringUtf8();
        AppMethodBeat.o(116968);
    }

    @Override  // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(117107);
        switch(method) {
            case NEW_MUTABLE_INSTANCE: {
                UserInfo userInfo = new UserInfo();
                AppMethodBeat.o(117107);
                return userInfo;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(117107);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[19];
                objects[0] = "uid_";
                objects[1] = "score_";
                objects[2] = "roles_";
                objects[3] = "nick_";
                objects[4] = "isVerified_";
                objects[5] = "profileImage_";
                objects[6] = "isVip_";
                objects[7] = "vipLevel_";
                objects[8] = "level_";
                objects[9] = "enterEffectLevel_";
                objects[10] = "vipType_";
                objects[11] = "extra_";
                objects[12] = "nobleLevel_";
                objects[13] = "familyId_";
                objects[14] = "region_";
                objects[15] = "isNewSinger_";
                objects[16] = "streamToken_";
                objects[17] = "applyState_";
                objects[18] = "userEntryMark_";
                Object messageInfo = GeneratedMessageLite.newMessageInfo(UserInfo.DEFAULT_INSTANCE, "\0\u0013\0\0\u0001\u0013\u0013\0\u0001\0\u0001\u0003\u0002\u0003\u0003'\u0004\u0208\u0005\u0007\u0006\u0208\u0007\u0007\b\u0004\t\u0004\n\u0004\u000b\u0208\f\u0208\r\u0003\u000e\u0002\u000f\u0208\u0010\u0007\u0011\u0208\u0012\u000b\u0013\u0004", objects);
                AppMethodBeat.o(117107);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                UserInfo userInfo = UserInfo.DEFAULT_INSTANCE;
                AppMethodBeat.o(117107);
                return userInfo;
            }
            case GET_PARSER: {
                Parser<UserInfo> parser = UserInfo.PARSER;
                if(parser == null) {
                    synchronized(UserInfo.class) {
                        parser = UserInfo.PARSER;
                        if(parser == null) {
                            parser = new DefaultInstanceBasedParser<UserInfo>(UserInfo.DEFAULT_INSTANCE);
                            UserInfo.PARSER = parser;
                        }
                    }
                }

                AppMethodBeat.o(117107);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(117107);
                return Byte.valueOf(((byte)1));
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(117107);
                return null;
            }
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(117107);
                throw exception;
            }
        }

    }

    public static final class Builder extends GeneratedMessageLite.Builder<UserInfo, UserInfo.Builder> implements ChorusRoleOrBuilder {
        private Builder() {
            super(UserInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(116778);
            AppMethodBeat.o(116778);
        }
    }

}
