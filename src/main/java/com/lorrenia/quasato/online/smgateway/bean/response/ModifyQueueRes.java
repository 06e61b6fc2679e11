/*
 * Wraps the gateway's reply to a modify-queue request. The raw bytes go to SMGatewayResponse
 * through the constructor, parseData decodes them as KTVModifyQueueResponse, and getBaseResponse
 * returns the base header. The empty handleResponseData means no payload fields are kept.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVModifyQueueResponse;

public class ModifyQueueRes extends SMGatewayResponse<KTVModifyQueueResponse> {


    public ModifyQueueRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVModifyQueueResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // parseFrom throws InvalidProtocolBufferException if the bytes are malformed.
        return KTVModifyQueueResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVModifyQueueResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVModifyQueueResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "ModifyQueueRes{}";
    }
}
