/*
 * Reply to a singer status update, decoded by the base constructor; only the base status is read,
 * which sets retCode.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVUpdateSingerStatusResponse;

/**
 * 更新演唱者状态的响应
 */
public class UpdateSingerStatusRes extends SMGatewayResponse<KTVUpdateSingerStatusResponse> {
    public UpdateSingerStatusRes(byte[] proto) throws InvalidProtocolBufferException {
        super(proto);
    }

    @Override
    protected BaseResponse getBaseResponse(KTVUpdateSingerStatusResponse response) {
        return response.getBase();
    }

    /**
     * No body fields are copied, so a caller learns the outcome only from retCode.
     */
    @Override
    protected void handleResponseData(KTVUpdateSingerStatusResponse response) throws InvalidProtocolBufferException {

    }

    @Override
    protected KTVUpdateSingerStatusResponse parseData(byte[] proto) throws InvalidProtocolBufferException {
        return KTVUpdateSingerStatusResponse.parseFrom(proto);
    }

    @Override
    public String toString() {
        // Appends an empty labelled block after the base fields, so the logged line carries only
        // retCode and msg.
        return super.toString() + "UpdateQueueStatusRes{" +
                '}';
    }
}
