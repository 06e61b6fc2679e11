/*
 * Decodes a KTV queue reply. parseData reads the bytes as a KTVGetQueueResponse, and
 * handleResponseData converts each proto queue item and the optional singer into the app's own
 * QueueItem and Singer beans, which are stored in the public fields below.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVGetQueueResponse;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取队列响应
 * */
public class GetQueueRes extends SMGatewayResponse<KTVGetQueueResponse> {

    public GetQueueRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    public List<QueueItem> queueItems; //队列
    public Singer singer;

    @Override
    protected void handleResponseData(KTVGetQueueResponse protoData) throws InvalidProtocolBufferException {
        // A new list is built on every call, so queueItems is empty rather than null when the
        // reply has no items, and the items keep the reply's order.
        queueItems = new ArrayList<>();
        List<com.lorrenia.quasato.online.proto.QueueItem> queueItemList = protoData.getItemsList();
        if (queueItemList != null) {
            for (com.lorrenia.quasato.online.proto.QueueItem queueItem : queueItemList) {
                QueueItem item = new QueueItem();
                item.parseProto(queueItem);
                queueItems.add(item);
            }
        }
        // singer is set only when the reply carries one; otherwise it is left unchanged, which is
        // null on a fresh object.
        if (protoData.hasSinger()) {
            singer = new Singer();
            singer.parseProto(protoData.getSinger());
        }
    }

    @Override
    protected KTVGetQueueResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return KTVGetQueueResponse.parseFrom(bytesData);

    }

    @Override
    protected BaseResponse getBaseResponse(KTVGetQueueResponse protoData) {
        return protoData.getBase();
    }

    @Override
    public String toString() {
        return super.toString() + "GetQueueRes{" +
                "queueItems=" + queueItems +
                ", singer=" + singer +
                '}';
    }
}
