/*
 * Wraps the gateway's reply to a kick-singer request. The raw bytes pass to SMGatewayResponse in
 * the constructor, parseData decodes them as KTVKickSingerResponse, and getBaseResponse returns
 * the base header. Since no payload is kept, handleResponseData does nothing.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVKickSingerResponse;

public class KickSingerRes extends SMGatewayResponse<KTVKickSingerResponse> {


    public KickSingerRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVKickSingerResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // parseFrom throws InvalidProtocolBufferException on bytes that are not a valid message.
        return KTVKickSingerResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVKickSingerResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVKickSingerResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "KickSingerRes{}";
    }
}
