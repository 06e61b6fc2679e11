/*
 * Each method forwards to one route of the "ktvlib" plugin through PluginManager.navigate, passing
 * its arguments after the path and casting the untyped result to the declared return type;
 * jumpToProfile alone goes through Router.call to "app". Most getters cast to a non-null type, so
 * a null or differently typed result throws at the call site.
 */
package com.lorrenia.quasato.ktvinterfacelib

import android.content.Context
import androidx.fragment.app.Fragment
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.router.Router
import com.lorrenia.zeldaplugin.core.PluginManager

/**
 * Calls into the "ktvlib" plugin by route path.
 */
object KtvRouter {
    @JvmStatic
    fun getPartyFeedSoloFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getPartyFeedSoloFragment") as Fragment
    }

    @JvmStatic
    fun getPartyFeedMultiVoiceFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getPartyFeedMultiVoiceFragment") as Fragment
    }

    @JvmStatic
    fun getRoomCoverImage(): String {
        return PluginManager
            .navigate("ktvlib", "/getRoomCoverImage") as String
    }

    @JvmStatic
    fun getRoomId(): Long {
        // The plugin must hand back a Long; a boxed Integer would fail this cast.
        return PluginManager
            .navigate("ktvlib", "/getRoomId") as Long
    }

    @JvmStatic
    fun getRoomName(): String {
        return PluginManager
            .navigate("ktvlib", "/getRoomName") as String
    }

    @JvmStatic
    fun isRoomChorusEnable(): Boolean {
        return PluginManager
            .navigate("ktvlib", "/isRoomChorusEnable") as Boolean
    }

    @JvmStatic
    fun getRoomPeopleCount(): Int {
        return PluginManager
            .navigate("ktvlib", "/getRoomPeopleCount") as Int
    }

    // A missing result counts as not logged in.
    @JvmStatic
    fun isLoginPartyRoom(): Boolean {
        // A non-null result that is not a Boolean still throws.
        return PluginManager.navigate("ktvlib", "/isLoginPartyRoom")?.let { it as Boolean }
            ?: false
    }

    @JvmStatic
    fun resumePartyRoom() {
        // Any result of the route is discarded.
        PluginManager.navigate("ktvlib", "/resumePartyRoom")
    }

    fun searchPartyRoom() {
        PluginManager.navigate("ktvlib", "/searchPartyRoom")
    }

    fun launchPartyHistoryForShareToChat(context: Context, type: Int) {
        // The plugin receives context, then type, as positional route arguments.
        PluginManager.navigate("ktvlib", "/launchPartyHistoryForShareToChat", context, type)
    }

    fun getKtvRoomRankFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getKtvRoomRankFragment") as Fragment
    }

    fun getKtvRoomHonorFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getKtvRoomHonorFragment") as Fragment
    }

    fun getKtvHomeFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getKtvHomeFragment") as Fragment
    }

    fun getFamilyKtvFragment(): Fragment {
        return PluginManager
            .navigate("ktvlib", "/getFamilyKtvFragment") as Fragment
    }

    @JvmStatic
    fun jumpToProfile(context: Context, userId: String, bean: LogRecordBean) {
        // Goes to the "app" module via Router rather than the plugin, with userId and bean in that
        // order.
        Router.call("app", "/jump2ProfileActivity", context, userId, bean)
    }

    @JvmStatic
    fun openPartyChatHistory(context: Context) {
        PluginManager.navigate("ktvlib", "/getPartyChatHistory", context)
    }

    @JvmStatic
    fun getPartyActivityClassName(): String? {
        // Nullable cast, so a null result is returned as null instead of throwing.
        return PluginManager.navigate("ktvlib", "/getPartyActivityClassName") as String?
    }

    @JvmStatic
    fun isSingingInKtv(): Boolean {
        // Unlike isLoginPartyRoom, a null result throws here instead of meaning false.
        return PluginManager.navigate("ktvlib", "/isSingingInKtv") as Boolean
    }

    @JvmStatic
    fun reportGatewayError(reportParams: Map<String, Any?>) {
        // The route path differs from the method name, and the map is passed as the only argument.
        PluginManager.navigate("ktvlib", "/ktvGatewayErrorReport", reportParams)
    }
}
