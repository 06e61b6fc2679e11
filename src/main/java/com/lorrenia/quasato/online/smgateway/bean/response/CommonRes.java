/*
 * Decodes a generic gateway reply using the same three hooks as the other response classes.
 * parseData reads the bytes as a CommonMethodResponse, getBaseResponse returns its base block, and
 * no method-specific data is kept.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.CommonMethodResponse;

/**
 * 通用返回resp
 * */
public class CommonRes extends SMGatewayResponse<CommonMethodResponse> {

    public CommonRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected CommonMethodResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return CommonMethodResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(CommonMethodResponse protoData) {
        return protoData.getBase();
    }

    @Override
    protected void handleResponseData(CommonMethodResponse protoData) throws InvalidProtocolBufferException {

    }

    @Override
    public String toString() {
        return super.toString() + "CommonRes{}";
    }
}
