/*
 * Wraps the gateway's reply to a join-queue request. The constructor passes the raw bytes to
 * SMGatewayResponse, parseData decodes them as KTVJoinQueueResponse, and getBaseResponse returns
 * the shared base header. No payload fields are kept, so handleResponseData does nothing.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVJoinQueueResponse;

public class JoinQueueRes extends SMGatewayResponse<KTVJoinQueueResponse> {

    public JoinQueueRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected KTVJoinQueueResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        // parseFrom throws InvalidProtocolBufferException when the bytes do not form a valid
        // message.
        return KTVJoinQueueResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(KTVJoinQueueResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(KTVJoinQueueResponse proto)
            throws InvalidProtocolBufferException{
    }

    @Override
    public String toString() {
        return super.toString()
                + "JoinQueueRes{}";
    }
}
