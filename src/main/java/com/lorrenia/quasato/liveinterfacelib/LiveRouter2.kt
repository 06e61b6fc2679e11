/*
 * Wraps calls into the "livelib" plugin: each method passes a route path and its arguments to
 * PluginManager.navigate and casts the untyped result. Only isLoginLiveRoom turns a null result
 * into false.
 */
package com.lorrenia.quasato.liveinterfacelib

import android.content.Context
import androidx.fragment.app.Fragment
import com.lorrenia.zeldaplugin.core.PluginManager

/**
 * 直播相关approuter
 */
object LiveRouter2 {

    // 返回直播大厅
    @JvmStatic
    fun getLiveHallFragment(): Fragment {
        // The cast throws if the plugin returns null or an object that is not a Fragment.
        return PluginManager.navigate(
            "livelib",
            "/getLiveHallFragment"
        ) as Fragment
    }

    // 跳转到主播等级
    @JvmStatic
    fun jumpToBroadcasterLevel(context: Context, userId: String) {
        PluginManager.navigate(
            "livelib",
            "/jump2BroadcasterLevelActivity",
            context,
            userId
        )
    }

    // 跳转到主播任务
    @JvmStatic
    fun jumpToBroadcasterLevelTask(context: Context, userId: String) {
        PluginManager.navigate(
            "livelib",
            "/jump2BroadcasterLevelTaskActivity",
            context,
            userId
        )
    }

    // 恢复直播间
    @JvmStatic
    fun resumeLiveRoom() {
        PluginManager.navigate(
            "livelib",
            "/resumeLiveRoom"
        )
    }

    // 跳转到开播页面
    @JvmStatic
    fun jumpToStartLive(context: Context, source: String) {
        PluginManager.navigate(
            "livelib",
            "/jump2StartLiveActivity",
            context,
            source
        )
    }

    // 是否已登录直播间
    @JvmStatic
    fun isLoginLiveRoom(): Boolean {
        return (PluginManager.navigate(
            "livelib",
            "/isLoginLiveRoom"
        ) as Boolean?) ?: false
    }

    /**
     * 上报网关错误
     */
    @JvmStatic
    fun reportGatewayError(reportParams: Map<String, Any?>) {
        // The whole map travels as one argument to the route.
        PluginManager.navigate(
            "livelib",
            "/liveGatewayErrorReport", reportParams
        )
    }

    /**
     * Cast without a null fallback, so a null result throws instead of giving false; the same
     * holds for isValidStreamType and isLiveEnd.
     */
    @JvmStatic
    fun isStreamPushing(): Boolean {
        return PluginManager.navigate(
            "livelib",
            "/isStreamPushing"
        ) as Boolean
    }

    /**
     * The cast to List<String> is unchecked; element types are not verified until an element is
     * read as a String.
     */
    @JvmStatic
    fun getSupportedStreamTypes(): List<String> {
        return PluginManager.navigate(
            "livelib",
            "/streamTypeSupportAll"
        ) as List<String>
    }

    @JvmStatic
    fun setStreamTypeSupport(type: String, support: Boolean) {
        // The type and the flag are sent as two separate arguments.
        PluginManager.navigate(
            "livelib",
            "/setStreamTypeSupport",
            type, support
        )
    }

    @JvmStatic
    fun isValidStreamType(type: String): Boolean {
        return PluginManager.navigate(
            "livelib",
            "/isValidStreamType",
            type
        ) as Boolean
    }

    fun forceFinishLive() {
        PluginManager.navigate(
            "livelib",
            "/forceFinishLive"
        )
    }

    fun isLiveEnd(roomId :Long?):Boolean{
        // A null roomId is sent as 0.
        return PluginManager.navigate("livelib", "/isLiveEnd", roomId ?: 0L) as Boolean
    }


}
