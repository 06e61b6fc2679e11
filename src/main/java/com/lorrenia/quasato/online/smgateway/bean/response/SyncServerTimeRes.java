/*
 * Reads the server clock from a sync-time reply: the base constructor parses the bytes and sets
 * retCode, then handleResponseData stores both time fields.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.SyncTimeResponse;

/**
 * 同步服务器的时间
 */
public class SyncServerTimeRes extends SMGatewayResponse<SyncTimeResponse> {
    /**
     * 服务器当前的时间
     */
    public long currentTime;
    /**
     * Copied from the reply's millisecond field, while currentTime is copied unchanged from its
     * own field.
     */
    public long currentTimeMillis;


    public SyncServerTimeRes(byte[] proto) throws InvalidProtocolBufferException {
        super(proto);
    }

    @Override
    protected BaseResponse getBaseResponse(SyncTimeResponse response) {
        return response.getBase();
    }


    @Override
    protected SyncTimeResponse parseData(byte[] proto) throws InvalidProtocolBufferException {
        return SyncTimeResponse.parseFrom(proto);
    }

    @Override
    protected void handleResponseData(SyncTimeResponse syncTimeResponse) throws InvalidProtocolBufferException {
        // These fields have no initializers, so values set here during super construction survive;
        // both stay 0 if parsing returns null.
        this.currentTime = syncTimeResponse.getCurrentTime();
        this.currentTimeMillis = syncTimeResponse.getCurrentTimeMilli();
    }
}
