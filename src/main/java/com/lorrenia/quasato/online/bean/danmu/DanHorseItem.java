package com.lorrenia.quasato.online.bean.danmu;

import com.lorrenia.quasato.general.bean.HorseInfosBean;

/**
 * 座驾进场: a user entering the room in a mount, played with the mount's downloaded animation.
 */
public class DanHorseItem extends DanBaseItem {

    public DanHorseItem(HorseInfosBean.HorseInfoData data, String msg, int danType, int score) {
        super(data, msg, danType, score);
    }
}
