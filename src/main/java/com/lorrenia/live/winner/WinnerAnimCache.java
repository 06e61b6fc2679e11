/*
 * Gives the file path of the winner animation video. A single lazily created instance passes a
 * "winner" cache folder to GiftResource.
 */
package com.lorrenia.live.winner;

import com.lorrenia.common.device.CacheDirUtils;
import com.lorrenia.framework.App;
import com.lorrenia.live.module.gift.download.GiftResource;

import java.io.File;

public class WinnerAnimCache extends GiftResource {
    private static WinnerAnimCache instance;

    private WinnerAnimCache() {
        super(CacheDirUtils.getCachePath(App.INSTANCE, "winner"));
    }

    public static WinnerAnimCache getInstance() {
        if (instance == null) {
            instance = new WinnerAnimCache();
        }
        return instance;
    }

    public String getWinnerAnimPath() {
        // The path is the folder from GiftResource plus the separator and the fixed name
        // winner_anim.mp4.
        return getFolderPath() + File.separator + "winner_anim.mp4";
    }

}
