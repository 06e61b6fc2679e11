/*
 * Wraps the gateway's reply to a kick-from-queue request. The raw bytes go to SMGatewayResponse
 * through the constructor, parseData decodes them as KTVKickQueueResponse, and getBaseResponse
 * returns the base header. The reply carries nothing else read here, so handleResponseData is
 * empty.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVKickQueueResponse;

public class KickQueueRes extends SMGatewayResponse<KTVKickQueueResponse> {

    public KickQueueRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVKickQueueResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // Throws InvalidProtocolBufferException if the bytes are not a valid message.
        return KTVKickQueueResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVKickQueueResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVKickQueueResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "KickQueueRes{}";
    }
}
