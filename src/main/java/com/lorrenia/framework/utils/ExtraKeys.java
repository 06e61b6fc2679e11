package com.lorrenia.framework.utils;

/**
 * Web pages opened from settings and the recharge screen; the addresses come from StudioUrls.
 */
public class ExtraKeys {

    /** The page where users ask for a song that search did not find. */
    public static String getRequestASongUrl() {
        return StudioUrls.getSearchFeedbackUrl();
    }

    public static String getOriginalSongsUrl() {
        return StudioUrls.getOriginalSongUrl();
    }

    /** The coin centre, which explains recharging. */
    public static String getRechargeHelpUrl() {
        return StudioUrls.getCoinIndexUrl();
    }
}
