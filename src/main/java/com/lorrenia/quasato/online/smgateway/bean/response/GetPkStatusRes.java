/*
 * Holds one PK status snapshot between an inviting host and an invited host as plain public
 * fields, filled by parseProto from an already decoded LivePKStatusResponse. Unlike the sibling
 * response classes, it does not extend SMGatewayResponse and takes no raw bytes. The nested
 * PKStatus interface lists the status strings, and parseProto compares pk_status against one of
 * them to derive stopType.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.lorrenia.quasato.online.proto.LivePKStatusResponse;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * 获取PK状态响应
 * */
public class GetPkStatusRes {

    public String pk_id; //pk id
    public String pk_status; //pk状态
    /**
     * Stays null when the message has no invite user info, or keeps its earlier value if
     * parseProto runs again on the same instance.
     */
    public UserInfo invite_user_info; //发起PK的主播信息
    public long invite_starlight; //发起PK的主播粉钻数
    public long invite_live_id; //发起PK的主播live id
    public UserInfo beinvite_user_info; //被邀请PK的主播信息
    public long beinvite_starlight; //被邀请PK的主播粉钻数
    public long beinvite_live_id; //被邀请的主播live id
    public long current_time; //当前时间
    public long start_time; //开启时间
    public long punish_time; //惩罚开始时间
    public long stop_time; //结束时间
    public String rank_data; //排行榜数据
    public long win_uid; //获胜的主播uid
    public int pk_type; //pk类型
    public boolean isTie; //是否平局
    /**
     * Not read from the message: parseProto sets it to 1 only when pk_status equals
     * PKStatus.ABORT_PK, and to 0 otherwise, overwriting this default.
     */
    public int stopType = 0; //结束类型，0为结束pk，1为中断pk
    public int streamSwitch; //流切换
    public String divisionData; //pk段位数据
    public boolean stickerStatus; //pk是否使用贴纸
    public String stickerData; //贴纸数据

    /**
     * Fills the fields from the message and returns this, so creation and parsing chain as new
     * GetPkStatusRes().parseProto(resp). Unset scalar and string fields take the protobuf defaults
     * of 0, false or an empty string.
     */
    public GetPkStatusRes parseProto(LivePKStatusResponse response) {
        pk_id = response.getPkId();
        pk_status = response.getPkStatus();
        // The presence check keeps an absent nested message from becoming a UserInfo built from an
        // empty default instance.
        if (response.hasInviteUserInfo()) {
            invite_user_info = new UserInfo().parseProto(response.getInviteUserInfo());
        }
        invite_live_id = response.getInviteLiveId();
        invite_starlight = response.getInviteStarlight();
        if (response.hasBeinviteUserInfo()) {
            beinvite_user_info = new UserInfo().parseProto(response.getBeinviteUserInfo());
        }
        beinvite_live_id = response.getBeinviteLiveId();
        beinvite_starlight = response.getBeinviteStarlight();
        current_time = response.getCurrentTime();
        start_time = response.getStartTime();
        punish_time = response.getPunishTime();
        stop_time = response.getStopTime();
        rank_data = response.getRankData();
        win_uid = response.getWinUid();
        pk_type = response.getPkType();
        isTie = response.getIsTie();
        // The protobuf string getter returns an empty string rather than null, so equals cannot
        // hit a null here. For example, "pk_status_cancel" gives 1, while "pk_status_stop" gives
        // 0.
        stopType = pk_status.equals(PKStatus.ABORT_PK) ? 1 : 0;

        //附加信息
        streamSwitch = response.getStreamSwitch();
        divisionData = response.getDivisionData();
        stickerStatus = response.getStickerStatus();
        stickerData = response.getStickerData();
        return this;
    }

    @Override
    public String toString() {
        return "GetPkStatusRes{" +
                "pk_id='" + pk_id + '\'' +
                ", pk_status='" + pk_status + '\'' +
                ", invite_user_info=" + invite_user_info +
                ", invite_starlight=" + invite_starlight +
                ", invite_live_id=" + invite_live_id +
                ", beinvite_user_info=" + beinvite_user_info +
                ", beinvite_starlight=" + beinvite_starlight +
                ", beinvite_live_id=" + beinvite_live_id +
                ", current_time=" + current_time +
                ", start_time=" + start_time +
                ", punish_time=" + punish_time +
                ", stop_time=" + stop_time +
                ", rank_data='" + rank_data + '\'' +
                ", win_uid=" + win_uid +
                ", pk_type=" + pk_type +
                ", isTie=" + isTie +
                ", streamSwitch=" + streamSwitch +
                ", divisionData=" + divisionData +
                '}';
    }

    /**
     * PK的状态，字符串类型
     * */
    public interface PKStatus {
        /** 没PK */
        String NOT_IN_PK = "pk_status_not_in_pk";
        /** PK准备中 */
        String INIT = "pk_status_init";
        /** PK错误 */
        String ERROR = "pk_status_error";
        /** PK中 */
        String START = "pk_status_start";
        /** PK惩罚中 */
        String PUNISH = "pk_status_punish";
        /** PK结束 */
        String STOP = "pk_status_stop";
        /** PK中断 */
        String ABORT_PK = "pk_status_cancel";
        /** PK准备确认中 */
        String CONFIRM = "pk_status_confirm";
    }
}
