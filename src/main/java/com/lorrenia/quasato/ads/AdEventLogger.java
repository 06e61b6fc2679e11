package com.lorrenia.quasato.ads;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.CollectionUtils;

import java.util.Map;

/**
 * Static helpers that send ad lifecycle events through AppEventLogger. Every event carries the ad
 * position "key" and the insertion "index" in its extra params.
 */
public class AdEventLogger {

    /**
     * 广告被点击
     *
     * @param page  页面
     * @param key   广告位置
     * @param index 插入广告的序号
     */
    public static void logAdClick(String page, String key, int index) {
        // Click, close, close-VIP and show always report result "success". Only logAdRequest
        // passes a caller-supplied result.
        Map<String, Object> extraParams = CollectionUtils.buildMap("result", "success", "key", key, "index", index);
        AppEventLogger.getInstance().trackClick(page, "ad_click", null, extraParams);
    }

    /**
     * 关闭广告
     *
     * @param page  页面
     * @param key   广告位置
     * @param index 插入广告的序号
     */
    public static void logAdClose(String page, String key, int index) {
        Map<String, Object> extraParams = CollectionUtils.buildMap("result", "success", "key", key, "index", index);
        // Close is sent through reportEvent with the action "close", but close-VIP at
        // logAdCloseVip is sent through trackClick.
        AppEventLogger.getInstance().reportEvent(page, "close", "ad_close", null, extraParams);
    }

    /**
     * 关闭广告（VIP）
     *
     * @param page  页面
     * @param key   广告位置
     * @param index 插入广告的序号
     */
    public static void logAdCloseVip(String page, String key, int index) {
        Map<String, Object> extraParams = CollectionUtils.buildMap("result", "success", "key", key, "index", index);
        AppEventLogger.getInstance().trackClick(page, "ad_close_vip", null, extraParams);
    }

    /**
     * 广告被展示
     *
     * @param page  页面
     * @param key   广告位置
     * @param index 插入广告的序号
     */
    public static void logAdShow(String page, String key, int index) {
        Map<String, Object> extraParams = CollectionUtils.buildMap("result", "success", "key", key, "index", index);
        AppEventLogger.getInstance().trackShow(page, "ad_show", null, extraParams);
    }

    /**
     * 请求广告
     *
     * @param page         页面
     * @param key          广告位置
     * @param result       请求结果
     * @param platformCode 广告代码
     * @param index        插入广告的序号
     */
    public static void logAdRequest(String page, String key, String result, String platformCode, int index) {
        // Only the request event adds "platform_code" to its params.
        Map<String, Object> extraParams = CollectionUtils.buildMap("result", result, "key", key, "index", index, "platform_code", platformCode);
        AppEventLogger.getInstance().reportEvent(page, "request", "ad_request", null, extraParams);
    }
}
