/*
 * Decodes the gateway's reply to an apply-chorus request. The constructor hands the raw bytes to
 * the SMGatewayResponse base, parseData decodes them as an ApplyChorusResponse, and
 * getBaseResponse exposes its shared base block.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.ApplyChorusResponse;
import com.lorrenia.quasato.online.proto.BaseResponse;

/**
 * 申请成为合唱成员响应
 * */
public class ApplyChorusRes extends SMGatewayResponse<ApplyChorusResponse> {
    public ApplyChorusRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected ApplyChorusResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return ApplyChorusResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(ApplyChorusResponse protoData) {
        return protoData.getBase();
    }

    /**
     * Empty, so no field beyond the base block is read from this reply.
     */
    @Override
    protected void handleResponseData(ApplyChorusResponse protoData) throws InvalidProtocolBufferException {

    }

    @Override
    public String toString() {
        return super.toString() + "ApplyChorusRes{}";
    }
}
