/*
 * Describes one co-hosting call signal in a live room. The subtype codes below name the step:
 * request, accept, refuse, stream start or stop, replace, cancel or kick-out. The fields carry the
 * sender, the target, the caller, the slot position, the media kind and extra peer or stream data.
 * Instances come only from Builder, whose setters chain and whose build() copies the builder's
 * fields into a new model. @Keep stops code shrinking from removing or renaming the class.
 */
package com.lorrenia.livelib.room.sdk;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/*
 * 直播间连麦信息
 * */
@Keep
public class LiveCallModel {
    /**
     * Codes for subtype, whose default of 0 matches none of them.
     */
    static public final int LIVE_CALL_REQUEST = 1;      //连麦申请
    static public final int LIVE_CALL_ACCEPT_ANCHOR = 2;    //主播同意连麦申请
    static public final int LIVE_CALL_ACCEPT_USER = 3;    //用户同意连麦申请
    static public final int LIVE_CALL_REFUSED_ANCHOR = 4;    //主播拒绝连麦申请

    static public final int LIVE_CALL_PARTICIPANT_PUSH_START = 8;    //连麦观众推流开始
    static public final int LIVE_CALL_ANCHOR_STOP_CALLER = 9;    //主播停止连麦
    static public final int LIVE_CALL_PARTICIPANT_PUSH_STOP = 10;    //连麦观众推流结束
    static public final int LIVE_CALL_REPLACE = 11;                 //替换连麦
    static public final int LIVE_CALL_REQUEST_ADD_NOTIFY_TO_ANCHOR = 12;    //通知主播有连麦申请加入
    static public final int LIVE_CALL_REQUEST_REMOVE_NOTIFY_TO_ANCHOR = 13;    //通知主播有连麦申请移除
    static public final int LIVE_CALL_REQUEST_CANCEL = 14;    //取消连麦申请
    static public final int LIVE_CALL_KICK_OUT_PARTICIPANT = 16;    //踢出连麦观众
    static public final int LIVE_CALL_NOT_CONNECT = 17;     //连麦未连接

    static public final int LIVE_CALL_PARTICIPANT_PUSH_START_ON_SPLIT = 18;    //分屏时连麦观众推流开始
    static public final int LIVE_CALL_PARTICIPANT_PUSH_STOP_ON_SPLIT = 19;    //分屏时连麦观众推流结束

    /**
     * The private constructor overwrites every one of these initial values with the builder's, so
     * a builder string left unset arrives as null rather than "0", "" or "video". Unset numbers
     * and the flag arrive as 0 or false.
     */
    public int subtype = 0;
    public String fromUid = "0";
    public String toUid = "0";
    public String callerUid = "";
    public int posIndex;
    public boolean isVideoFlag;
    public int disconnectType;
    public String connectType = "video";
    public int connectMode;

    public String message = "";
    public String creatorPeerInfo;
    public String streamType;
    /**
     * userInfo has no builder setter and the constructor leaves it null, so it can only be filled
     * by assigning the public field after build().
     */
    public UserInfo userInfo;

    private LiveCallModel(Builder builder){
        AppMethodBeat.i(129566);
        subtype = builder.subtype;
        fromUid = builder.fromUid;
        toUid = builder.toUid;
        connectType = builder.connectType;
        message = builder.message;
        posIndex = builder.posIndex;
        isVideoFlag = builder.isVideoFlag;
        callerUid = builder.callerUid;
        disconnectType = builder.disconnectType;
        creatorPeerInfo = builder.creatorPeerInfo;
        streamType = builder.streamType;
        connectMode = builder.connectMode;
        AppMethodBeat.o(129566);
    }

    /**
     * Builder fields start at Java defaults. Each setter overwrites one field and returns this for
     * chaining, so the last call for a field wins.
     */
    public static final class Builder {
        private int subtype;
        private String fromUid;
        private String toUid;
        private String connectType;
        private String message;
        private int posIndex;
        private boolean isVideoFlag;
        private String callerUid;
        private int disconnectType;
        private String creatorPeerInfo;
        private String streamType;
        private int connectMode;

        public Builder() {
        }
        
        public Builder setSubtype(int val) {
            subtype = val;

            return this;
        }
        
        public Builder setFromUid(String val) {
            fromUid = val;
            return this;
        }

        public Builder setToUid(String val) {
            toUid = val;
            return this;
        }

        public Builder setConnectType(String val) {
            connectType = val;
            return this;
        }

        public Builder setMessage(String val) {
            message = val;
            return this;
        }

        public Builder setVideoFlag(boolean val) {
            isVideoFlag = val;
            return this;
        }

        public Builder setCallerUid(String val) {
            callerUid = val;
            return this;
        }

        public Builder setDisconnectType(int val) {
            disconnectType = val;
            return this;
        }

        public Builder setCreatorPeerInfo(String val) {
            creatorPeerInfo = val;
            return this;
        }

        public Builder setStreamType(String val) {
            streamType = val;
            return this;
        }

        public Builder setPosIndex(int val) {
            posIndex = val;
            return this;
        }

        public Builder setConnectMode(int val) {
            connectMode = val;
            return this;
        }
        
        /**
         * build() can be called more than once. Each call yields a fresh model with the builder's
         * current values, and setter calls made afterwards leave earlier models unchanged.
         */
        public LiveCallModel build() {
            AppMethodBeat.i(129569);
            LiveCallModel model = new LiveCallModel(this);
            AppMethodBeat.o(129569);
            return model;
        }
    }
}
