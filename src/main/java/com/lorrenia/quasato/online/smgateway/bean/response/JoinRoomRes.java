/*
 * Decodes the gateway's join-room reply and copies its payload into public fields for callers to
 * read. parseData decodes the bytes as KTVJoinRoomResponse and getBaseResponse returns its base
 * header. handleResponseData fills the fields and stores the audio mode in AppPreferences. When
 * debugging is on, it also toasts that mode on the main thread.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jalbetec.config.StreamTokenInfo2;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.online.announcement.StreamTokenConverterKt;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVJoinRoomResponse;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class JoinRoomRes extends SMGatewayResponse<KTVJoinRoomResponse> {

    /**
     * These fields keep Java defaults until handleResponseData runs. The object fields filled from
     * optional submessages stay null when the reply lacks those submessages.
     */
    public String token;
    public long starlight;
    public int roomMode;
    public long gold;
    public int onlineUser;
    public int showFlag;
    public UserInfo userInfo;
    public String httpGateway;
    public int giftChallengeStatus;
    public GetPkStatusRes pkStatusRes;
    public StreamTokenInfo2 streamTokenInfo;
    public int audioMode;
    public long currentTimeMillis;
    public KtvRoomPkStatus ktvRoomPkStatus;

    public JoinRoomRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVJoinRoomResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        return KTVJoinRoomResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVJoinRoomResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVJoinRoomResponse proto)
            throws InvalidProtocolBufferException{
        token = proto.getKtvToken();
        starlight = proto.getStarlight();
        // Takes the enum's raw number rather than an enum constant, so values missing from this
        // client's enum still come through as numbers.
        roomMode = proto.getRoomModeValue();
        onlineUser = proto.getOnlineUser();
        gold = proto.getGold();
        showFlag = proto.getShowFlag();
        if(proto.hasUinfo()){
            userInfo = new UserInfo().parseProto(proto.getUinfo());
        }
        httpGateway = proto.getHttpGateway();
        giftChallengeStatus = proto.getChallengeStatus();
        audioMode = proto.getAudioMode();
        if (proto.hasPkStatusResponse()) {
            pkStatusRes = new GetPkStatusRes().parseProto(proto.getPkStatusResponse());
        }
        AppPreferences preferences = AppPreferences.INSTANCE;
        // audioMode is assigned above, before the toast is scheduled, so the deferred logAudioMode
        // reads this reply's value.
        if (preferences.isDebugEnabled()) {
            // show the received audio mode on the main thread
            AndroidSchedulers.mainThread().scheduleDirect(this::logAudioMode);
        }
        // Saved on every reply, with or without debugging, so the audio mode outlives this
        // response object.
        preferences.setAudioMode(audioMode);
        if (proto.hasTokenInfo()) {
            streamTokenInfo = StreamTokenConverterKt.convert(proto.getTokenInfo());
        }
        if (proto.hasKtvRoomPkStatus()) {
            ktvRoomPkStatus = new KtvRoomPkStatus().parseProto(proto.getKtvRoomPkStatus());
        }
        // Taken from the reply, not from the local clock.
        currentTimeMillis = proto.getCurrentTimeMilli();
    }

    private void logAudioMode() {
        ToastUtils.showShort("audioMode:" + audioMode);
    }

    @Override
    public String toString() {
        // Leaves out gold, onlineUser, showFlag, pkStatusRes, streamTokenInfo, ktvRoomPkStatus and
        // currentTimeMillis.
        return super.toString()
                + "JoinRoomRes{"
                + "token='" + token + '\''
                + ", starlight=" + starlight
                + ", roomMode=" + roomMode
                + ", userInfo=" + userInfo
                + ", httpGateway=" + httpGateway
                + ", giftChallengeStatus=" + giftChallengeStatus
                + ", audioMode=" + audioMode
                + '}';
    }
}
