/*
 * Decodes a seat-change reply payload as a KTVJoinSeatResponse protobuf and exposes its base
 * response. The constructor only passes the bytes to SMGatewayResponse. The three overrides link
 * that superclass to this message type: parseData parses with KTVJoinSeatResponse.parseFrom, and
 * the other two cast the generic message back and delegate to typed overloads.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVJoinSeatResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

/**
 * 通用返回response
 * 操作的返回包，proto的类有所区分
 */
public class ChangeSeatRes extends SMGatewayResponse {

    public int fromSeatId;
    public int toSeatId;

    public ChangeSeatRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected BaseResponse getBaseResponse(GeneratedMessageLite response) {
        // The cast throws ClassCastException if the message was parsed as any other type, so
        // parseData and these overrides must agree on KTVJoinSeatResponse.
        return getBaseResponse((KTVJoinSeatResponse) response);
    }

    @Override
    protected void handleResponseData(GeneratedMessageLite response) throws InvalidProtocolBufferException {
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
        // Malformed bytes raise InvalidProtocolBufferException, which propagates out of parseData.
        return KTVJoinSeatResponse.parseFrom(data);
    }

    @Override
    public String toString() {
        return super.toString() + "CommonRes{" +
                '}';
    }
}
