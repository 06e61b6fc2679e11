/*
 * Carries the lobby response: banner, label, category, room and friend lists parsed by Gson from
 * their JSON keys, on top of what BaseResponseBean holds. A key missing from the JSON leaves its
 * list null.
 */
package com.lorrenia.quasato.ktv.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;

import java.util.List;

public class LobbyBean extends BaseResponseBean {

    @SerializedName("banner_list")
    public List<BannerBean> banners;
    @SerializedName("label_list")
    public List<LabelBean> labels;
    @SerializedName("category_list")
    public List<LobbyTabBean> categorys;
    @SerializedName("room_list")
    public List<RoomBean> rooms;
    @SerializedName("friends_list")
    public List<FriendsPartyBean> friends;

}
