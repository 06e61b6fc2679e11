/*
 * Decodes an incremental sync reply. Besides the base block, it keeps the data version, the
 * source, the uuid and the list of sync packets, with each proto packet wrapped in an
 * IncrSyncPacket. log2File writes a short summary to FileLog under the IncrSync tag, while
 * toString also includes the packet list.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.IncrSyncResponse;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.List;

public class IncrSyncRes extends SMGatewayResponse<IncrSyncResponse> {

    /**
     * Copied from the reply as given; nothing here compares it with a locally held version.
     */
    public long reqDataAfterVersion;
    public String source;
    public long uuid;
    public List<IncrSyncPacket> packetList;

    public IncrSyncRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected void handleResponseData(IncrSyncResponse protoData) throws InvalidProtocolBufferException {
        reqDataAfterVersion = protoData.getReqDataAfterVersion();
        source = protoData.getSource();
        uuid = protoData.getUuid();
        // A fresh list is built here, so packetList is empty rather than null when the reply
        // carries no packets, and the packets keep the reply's order.
        packetList = new ArrayList<>();
        List<com.lorrenia.quasato.online.proto.IncrSyncPacket> incrSyncPacketList = protoData.getPacketList();
        if (incrSyncPacketList != null && incrSyncPacketList.size() > 0) {
            for (com.lorrenia.quasato.online.proto.IncrSyncPacket incrSyncPacket : incrSyncPacketList) {
                packetList.add(new IncrSyncPacket(incrSyncPacket));
            }
        }
    }

    /**
     * Leaves out packetList, so each log line holds only retCode, the version, the source and the
     * uuid, with the uuid labelled mUuid in the text.
     */
    @Override
    protected void log2File() {
        // The isEnabled check skips building the string when file logging is off.
        if (FileLog.isEnabled()) {
            String response = "SMGatewayResponse{retCode=" + retCode + "}" + "IncrSyncRes{" +
                    "reqDataAfterVersion=" + reqDataAfterVersion +
                    ", source='" + source + '\'' +
                    ", mUuid=" + uuid +
                    '}';
            FileLog.info("IncrSync", "parse response proto: " + response);
        }
    }

    @Override
    protected IncrSyncResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return IncrSyncResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(IncrSyncResponse protoData) {
        return protoData.getBase();
    }

    @Override
    public String toString() {
        return super.toString() + "IncrSyncRes{" +
                "reqDataAfterVersion=" + reqDataAfterVersion +
                ", source='" + source + '\'' +
                ", mUuid=" + uuid +
                ", packetList=" + packetList +
                '}';
    }
}
