/*
 * Holds a ranking entry for a user and, through lists, the users ranked with it. The DataBean
 * constructor fills it from a recording gift rank response. It copies the current user's id,
 * portrait and nick, and turns each list entry into a StarModel.
 */
package com.lorrenia.live.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.model.response.RecordingGiftRankResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankModel implements Serializable {
    public long contribution;

    public String uid;
    public String portrait;
    public String nick;
    public List<StarModel> lists;
    public int ranking;

    public String cb_abbr;

    public String sl_abbr;
    public String sg_abbr;
    public long send_gold;
    public long starlight;

    public boolean isShow = false;

    public RankModel() {
    }

    public RankModel(RecordingGiftRankResponse.DataBean dataBean) {
        AppMethodBeat.i(70078);
        isShow = false;

        // Fields are copied only when the response, its current user and its list are all present.
        // Otherwise every field keeps its default and lists stays null.
        if (dataBean != null && dataBean.getCurrent_user() != null && dataBean.getLists() != null) {
            final RecordingGiftRankResponse.DataBean.CurrentUserBean currentBean = dataBean.getCurrent_user();

            uid = currentBean.getId();
            portrait = currentBean.getProfile_image();
            nick = currentBean.getStage_name();

            // A new list is built on each call and keeps the response order; an empty response
            // list gives an empty lists. contribution, ranking, the abbreviations, send_gold and
            // starlight of this model are not set here.
            lists = new ArrayList<>();
            List<RecordingGiftRankResponse.DataBean.ListsBean> listBuffer = dataBean.getLists();
            for (RecordingGiftRankResponse.DataBean.ListsBean buffer :
                    listBuffer) {
                StarModel start = new StarModel();
                start.isFollow = buffer.isIs_follow();
                start.isVerified = buffer.isIs_verified();
                // verifiedInfoModel and portraitPendantInfo are read as fields of the entry rather
                // than through getters.
                start.verifiedInfoModel = buffer.verifiedInfoModel;
                start.isVip = buffer.isIs_vip();
                start.nick = buffer.getStage_name();
                start.portrait = buffer.getProfile_image();
                start.sl_abbr = buffer.getSl_abbr();
                start.uid = buffer.getId();

                start.userLevel = buffer.getUser_level();
                start.starlight = buffer.getStarlight();
                start.vipLevel = buffer.getVip_level();
                start.isNoble = buffer.getNoble();
                start.isNobleVisiable = buffer.getNobleVisiable();
                start.nobleUserModel = buffer.getNobleUserModel();
                start.userNameColorModel = buffer.getUserNameColorModel();
                start.portraitPendantInfo = buffer.portraitPendantInfo;
                lists.add(start);

            }
        }
        AppMethodBeat.o(70078);
    }

}
