/*
 * Wraps the gateway's reply to a kick-room-user request. The constructor hands the raw bytes to
 * SMGatewayResponse, parseData decodes them as KickRoomUserResponse, and getBaseResponse returns
 * its base header. No further fields are copied, so handleResponseData has no body.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KickRoomUserResponse;

public class KickRoomUserRes extends SMGatewayResponse<KickRoomUserResponse> {


    public KickRoomUserRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KickRoomUserResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException.
        return KickRoomUserResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KickRoomUserResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KickRoomUserResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "KickRoomUserRes{}";
    }
}
