package com.lorrenia.quasato.online.bean.danmu;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * 守护进场: a guardian entering the room, played with the guardian animation.
 */
public class DanGuardianItem extends DanBaseItem {

    public DanGuardianItem(UserInfo userInfo, String msg, int danType, int score) {
        super(userInfo, msg, danType, score);
    }
}
