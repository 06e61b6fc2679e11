/*
 * Decodes the gateway's heartbeat reply. parseData reads the bytes as a KTVHeartBeatResponse, and
 * getBaseResponse returns its base block, which is the only part this class exposes.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVHeartBeatResponse;

/**
 * 心跳包响应
 */
public class HeartbeatRes extends SMGatewayResponse<KTVHeartBeatResponse> {

    public HeartbeatRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected KTVHeartBeatResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return KTVHeartBeatResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(KTVHeartBeatResponse protoData) {
        return protoData.getBase();
    }

    /**
     * Empty, so no heartbeat-specific field is copied out.
     */
    @Override
    protected void handleResponseData(KTVHeartBeatResponse protoData) throws InvalidProtocolBufferException {

    }

    @Override
    public String toString() {
        // Appends an empty class tag to the base string.
        return super.toString() + "HeartbeatRes{}";
    }
}
