/*
 * Decodes the totals received for one singing id by reading a KTVGetSingStatisticResponse and
 * copying its counts into public int and long fields. Solo amounts and chorus amounts are kept in
 * separate fields rather than summed.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.KTVGetSingStatisticResponse;

/**
 * 获得指定演唱ID收到的总量
 * */
public class GetSingerStarlightRes extends SMGatewayResponse<KTVGetSingStatisticResponse> {

    public int singer_gold; //歌手得到的KSB
    public int room_creator_gold; //房主得到的KSB
    public int starlight; //歌手得到的粉钻
    public long singing_id; //演唱ID


    public int chorus_singer_gold; //合唱时歌手的KSB
    public int chorus_room_creator_gold; //合唱时房主的KSB
    public int chorus_starlight; //合唱时歌手的粉钻

    public GetSingerStarlightRes(byte[] protoData) throws InvalidProtocolBufferException {
        super(protoData);
    }

    @Override
    protected void handleResponseData(KTVGetSingStatisticResponse protoData) throws InvalidProtocolBufferException {
        // These are plain copies with no checks; any field the reply leaves unset reads as 0, so a
        // 0 cannot be told apart from a missing value.
        singer_gold = protoData.getSingerGold();
        room_creator_gold = protoData.getRoomCreatorGold();
        starlight = protoData.getStarlight();
        singing_id = protoData.getSingingId();

        // Chorus counts go to their own fields. For example, a reply with starlight 10 and
        // chorus_starlight 4 leaves starlight at 10, not 14.
        chorus_singer_gold = protoData.getChorusSingerGold();
        chorus_room_creator_gold = protoData.getChorusRoomCreatorGold();
        chorus_starlight = protoData.getChorusStarlight();
    }

    @Override
    protected KTVGetSingStatisticResponse parseData(byte[] bytesData) throws InvalidProtocolBufferException {
        return KTVGetSingStatisticResponse.parseFrom(bytesData);
    }

    @Override
    protected BaseResponse getBaseResponse(KTVGetSingStatisticResponse protoData) {
        return protoData.getBase();
    }
}
