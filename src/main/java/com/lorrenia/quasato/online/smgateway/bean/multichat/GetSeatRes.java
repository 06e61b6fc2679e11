/*
 * Decodes the room seat-list reply, a KTVGetSeatResponse protobuf, into plain seat objects and a
 * map of intimacy relations. The constructor gives the payload to SMGatewayResponse, and
 * parseData, getBaseResponse and handleResponseData connect that superclass to the typed message
 * by parsing and casting. The typed handleResponseData converts each protobuf SeatItem through
 * SeatItem.parseProto, keeping proto order. It also turns each relation value into a
 * SeatIntimacyRelation stored under the same key.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.IntimacyRelation;
import com.lorrenia.quasato.online.proto.KTVGetSeatResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取房间座位信息的回包
 */
public class GetSeatRes extends SMGatewayResponse {

    public List<SeatItem> seatItems;
    public Map<String, SeatIntimacyRelation> intimacyRelationMap;

    public GetSeatRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected BaseResponse getBaseResponse(GeneratedMessageLite response) {
        return getBaseResponse((KTVGetSeatResponse) response);
    }

    @Override
    protected void handleResponseData(GeneratedMessageLite response) throws InvalidProtocolBufferException {
        handleResponseData((KTVGetSeatResponse) response);
    }

    @Override
    protected GeneratedMessageLite parseData(byte[] bytes) throws InvalidProtocolBufferException {
        return parseResponse(bytes);
    }

    protected BaseResponse getBaseResponse(KTVGetSeatResponse response) {
        return response.getBase();
    }


    protected void handleResponseData(KTVGetSeatResponse result) throws InvalidProtocolBufferException {
        // A fresh list is built on every call, so handling again replaces the seats rather than
        // appending to them; with no items the list stays empty, not null.
        seatItems = new ArrayList<>();
        List<com.lorrenia.quasato.online.proto.SeatItem> seatProtos = result.getItemsList();
        if (seatProtos != null) {
            for (com.lorrenia.quasato.online.proto.SeatItem p : seatProtos) {
                SeatItem seatItem = SeatItem.parseProto(p);
                seatItems.add(seatItem);
            }
        }
        Map<String, IntimacyRelation> relationMap = result.getRelationMap();
        // Relations are collected in a local map and assigned only at the end, so
        // intimacyRelationMap is never seen half-filled; an empty proto map leaves it as an empty
        // HashMap.
        Map<String, SeatIntimacyRelation> relationHashMap = new HashMap<>();

        if (relationMap != null && relationMap.size() > 0) {
            for (String key : relationMap.keySet()) {
                IntimacyRelation relation = relationMap.get(key);
                // Keys whose value is null are skipped rather than stored.
                if (relation != null)
                    relationHashMap.put(key, new SeatIntimacyRelation().parseProto(relation));
            }
        }
        this.intimacyRelationMap = relationHashMap;
    }

    protected KTVGetSeatResponse parseResponse(byte[] data) throws InvalidProtocolBufferException {
        return KTVGetSeatResponse.parseFrom(data);
    }

    @Override
    public String toString() {
        return super.toString() + "GetSeatRes{" +
                "seatItems=" + seatItems +
                '}';
    }

}
