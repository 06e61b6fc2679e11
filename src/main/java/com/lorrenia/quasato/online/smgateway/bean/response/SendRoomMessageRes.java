/*
 * Reply to sending a room message; it carries no fields beyond the base status, so retCode is its
 * only result.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.SendRoomMessageResponse;

public class SendRoomMessageRes extends SMGatewayResponse<SendRoomMessageResponse> {
    public SendRoomMessageRes(byte[] proto) throws InvalidProtocolBufferException {
        super(proto);
    }

    @Override
    protected BaseResponse getBaseResponse(SendRoomMessageResponse response) {
        return response.getBase();
    }

    /**
     * No field of the message is read here, since the base constructor already took retCode from
     * getBase.
     */
    @Override
    protected void handleResponseData(SendRoomMessageResponse response) throws InvalidProtocolBufferException {

    }

    @Override
    protected SendRoomMessageResponse parseData(byte[] proto) throws InvalidProtocolBufferException {
        return SendRoomMessageResponse.parseFrom(proto);
    }

    @Override
    public String toString() {
        // Appends an empty block after the base output, so the logged line shows only retCode and
        // msg.
        return super.toString() + "SendRoomMessageRes{" +
                '}';
    }
}
