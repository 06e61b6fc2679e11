/*
 * Returns fixed web page URLs for an original-song view, a coin index page, search feedback and
 * instrumental upload. Each getter picks one of two hosts from AppConfig.isAlternateBrand() at
 * call time.
 */
package com.lorrenia.framework.utils;

import com.lorrenia.config.AppConfig;

public abstract class StudioUrls {

    /**
     * 显示原唱界面
     */
    public static String getOriginalSongUrl() {
        // Nothing is cached, so each call reflects the brand flag's current value. Both variants
        // of each URL keep the same path and query, such as showBar=1 and showNavigation=true.
        return AppConfig.isAlternateBrand() ?
                "https://m.alpha-app.example/v/original-song?showBar=1&showNavigation=true&new=true" :
                "https://m.beta-app.example/v/original-song?showBar=1&showNavigation=true&new=true";
    }

    /**
     * 跳转金币中心的URL
     */
    public static String getCoinIndexUrl() {
        return AppConfig.isAlternateBrand() ?
                "https://m.alpha-app.example/a-vue3/coinInd?showBar=1&showNavigation=true" :
                "https://m.beta-app.example/a-vue3/coinInd?showBar=1&showNavigation=true";
    }

    /**
     * 搜索反馈界面
     */
    public static String getSearchFeedbackUrl() {
        return AppConfig.isAlternateBrand() ?
                "https://m.alpha-app.example/v/search-song/feedback" :
                "https://m.beta-app.example/v/search-song/feedback";
    }


    /**
     * 伴奏上传界面
     */
    public static String getInstrumentalUploadUrl() {
        return AppConfig.isAlternateBrand() ?
                "https://m.alpha-app.example/instrumental/upload" :
                "https://m.beta-app.example/instrumental/upload";
    }


}
