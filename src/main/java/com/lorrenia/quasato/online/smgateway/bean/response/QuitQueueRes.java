/*
 * Wraps the gateway's reply to a quit-queue request. The constructor passes the raw bytes to
 * SMGatewayResponse, parseData decodes them as KTVQuitQueueResponse, and getBaseResponse returns
 * the base header. Nothing else is read, so handleResponseData is empty.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVQuitQueueResponse;

public class QuitQueueRes extends SMGatewayResponse<KTVQuitQueueResponse> {


    public QuitQueueRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVQuitQueueResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // Invalid bytes make this throw InvalidProtocolBufferException.
        return KTVQuitQueueResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVQuitQueueResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVQuitQueueResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "QuitQueueRes{}";
    }
}
