/*
 * Wraps the gateway's reply to a leave-room request. The constructor gives the raw bytes to
 * SMGatewayResponse, parseData decodes them as KTVLeaveRoomResponse, and getBaseResponse returns
 * the base header. handleResponseData stores nothing because no other field is read.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVLeaveRoomResponse;

public class LeaveRoomRes extends SMGatewayResponse<KTVLeaveRoomResponse> {


    public LeaveRoomRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVLeaveRoomResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // Throws InvalidProtocolBufferException when the bytes cannot be decoded.
        return KTVLeaveRoomResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVLeaveRoomResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVLeaveRoomResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "LeaveRoomRes{}";
    }
}
