/*
 * Parses a quit-seat reply payload as a KTVJoinSeatResponse protobuf and exposes its base response
 * through SMGatewayResponse, declaring no fields of its own. The three overrides connect the
 * superclass to the typed message: parseData calls KTVJoinSeatResponse.parseFrom, and
 * getBaseResponse and handleResponseData cast the generic message before delegating to typed
 * overloads.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVJoinSeatResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

/**
 * 通用返回response
 */
public class QuitSeatRes extends SMGatewayResponse {

    public QuitSeatRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected BaseResponse getBaseResponse(GeneratedMessageLite response) {
        return getBaseResponse((KTVJoinSeatResponse) response);
    }

    @Override
    protected void handleResponseData(GeneratedMessageLite response) throws InvalidProtocolBufferException {
        // The cast throws ClassCastException for any other message type, so this depends on
        // parseData producing KTVJoinSeatResponse.
        handleResponseData((KTVJoinSeatResponse) response);
    }

    @Override
    protected GeneratedMessageLite parseData(byte[] bytes) throws InvalidProtocolBufferException {
        return parseResponse(bytes);
    }

    protected BaseResponse getBaseResponse(KTVJoinSeatResponse response) {
        return response.getBase();
    }

    protected void handleResponseData(KTVJoinSeatResponse response) throws InvalidProtocolBufferException {
    }

    protected KTVJoinSeatResponse parseResponse(byte[] data) throws InvalidProtocolBufferException {
        return KTVJoinSeatResponse.parseFrom(data);
    }

    @Override
    public String toString() {
        return super.toString() + "CommonRes{" +
                '}';
    }
}
