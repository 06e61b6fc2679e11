/*
 * Holds one static string, read once at class load from StudioUrls.getSearchFeedbackUrl().
 */
package com.lorrenia.quasato.search;

import com.lorrenia.framework.utils.StudioUrls;

public class SearchConstants {

    public static final String appVersion;

    static {
        appVersion = StudioUrls.getSearchFeedbackUrl();
    }

}
