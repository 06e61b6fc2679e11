/*
 * Decodes a singer's stream info reply from KTVGetSingerStreamInfoResponse bytes and keeps the
 * stream info string, the stream type and the room mode as public fields for callers.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVGetSingerStreamInfoResponse;

/**
 * 获取流信息
 * */
public class GetSingerStreamInfoRes extends SMGatewayResponse<KTVGetSingerStreamInfoResponse> {

    public String streamInfo;
    public int streamType;
    //主播当前的模式
    public int roomMode;
    public GetSingerStreamInfoRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected void handleResponseData(KTVGetSingerStreamInfoResponse protoData) throws InvalidProtocolBufferException {
        // Copies the three values as they are; the int codes are not checked against any set of
        // known values.
        streamInfo = protoData.getStreamInfo();
        streamType = protoData.getStreamType();
        roomMode = protoData.getRoomMode();
    }

    @Override
    protected KTVGetSingerStreamInfoResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return KTVGetSingerStreamInfoResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(KTVGetSingerStreamInfoResponse protoData) {
        return protoData.getBase();
    }

    @Override
    public String toString() {
        // Unlike the sibling response classes, this does not prepend super.toString(), so only
        // these three fields appear.
        return "GetSingerStreamInfoRes{" +
                "streamInfo='" + streamInfo + '\'' +
                ", streamType=" + streamType +
                ", roomMode=" + roomMode +
                '}';
    }
}
