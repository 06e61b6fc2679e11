/*
 * Plugin entry point for the live module. On load it registers two component factories and maps
 * five path patterns to live screens. Afterwards, dispatch answers command paths with positional
 * params. Some commands read shared state from LiveRoomState, StreamTypeManager and LiveCache;
 * others navigate, report errors or post a bus event. Commands that open screens first request a
 * login and navigate only when the result is true.
 */
package com.lorrenia.livelib

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.quavarex.lego.LegoRegistry
import com.quavarex.lego.factory.LegoFactory_livelib
import com.quavarex.lego.factory.LegoFactory_onlinelib
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.event.LiveUnusedEvent
import com.lorrenia.livelib.fragment.LiveHallHomeFragment
import com.lorrenia.livelib.level.BroadcasterLevelActivity
import com.lorrenia.livelib.level.BroadcasterLevelTaskActivity
import com.lorrenia.livelib.rank.LiveRankingActivity
import com.lorrenia.livelib.room.LiveRoomActivity
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.sdk.StreamTypeManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.zeldaplugin.core.PluginProvider
import app.route.RouteBuilder
import annotations.TypeMarker

@TypeMarker
class LiveProvider : PluginProvider() {

    /**
     * 初始路由
     * */
    private fun initRoute() {
        Logger.v("LiveProvider", "initRoute")

        // Both /playlive and /preparelive open the same room activity; the trailing "/?" lets an
        // optional slash match.
        AppRouter.registerRoute(RouteBuilder("^/playlive/?", LiveRoomActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/preparelive/?", LiveRoomActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/broadcasterleveltask/?", BroadcasterLevelTaskActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/broadcasterlevel/?", BroadcasterLevelActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/rankinglive/?", LiveRankingActivity::class.java), false)
    }

    /**
     * Factories are registered before routes, and all of this runs at load time rather than in
     * onInit.
     */
    override fun onLoad() {
        Logger.v("LiveProvider", "initialize")
        LegoRegistry.registerFactory(LegoFactory_livelib::class.java)
        LegoRegistry.registerFactory(LegoFactory_onlinelib::class.java)
        initRoute()
    }

    /**
     * Only logs; no deferred work is done here.
     */
    override fun onInit() {
        Logger.v("LiveProvider", "lazyInitialize")

    }

    /**
     * The URI path is lowercased and compared with lowercased command names, so callers may use
     * any letter case. An unknown path or a null path yields null. Params are read by position and
     * cast directly, so a missing or wrongly typed param throws.
     */
    override fun dispatch(uri: Uri, vararg params: Any): Any? {
        val cmd = uri.path?.lowercase()
        Logger.v("LiveProvider", "query:${cmd}")
        // Branches without an explicit return yield their last expression as the result. For the
        // two level commands, that is the subscription returned by subscribe.
        return when {
            // True only when followed and the host nickname is non-empty.
            cmd == "/isLoginLiveRoom".lowercase() ->
                return (LiveRoomState.isFollowed && !TextUtils.isEmpty(LiveRoomState.hostNickname))
            cmd == "/getLiveHallFragment".lowercase() -> {
                return LiveHallHomeFragment()
            }
            cmd == "/resumeLiveRoom".lowercase() -> {
                LiveNavigator.openLiveRoomFromApp()
            }
            cmd == "/jump2BroadcasterLevelActivity".lowercase() -> {
                // params[0] must be a Context and params[1] a numeric string. A non-numeric id
                // throws NumberFormatException inside the subscriber, after login succeeds.
                RxTempUserHelper(params[0] as Context).requestLoginStatus(true, LoginConfig.googleLoginText).subscribe {
                    if (it) {
                        LiveNavigator.openBroadcasterLevel(params[0] as Context, (params[1] as String).toLong())
                    }
                }
            }
            cmd == "/jump2BroadcasterLevelTaskActivity".lowercase() -> {
                RxTempUserHelper(params[0] as Context).requestLoginStatus(true, LoginConfig.googleLoginText).subscribe {
                    if (it) {
                        LiveNavigator.openBroadcasterTask(params[0] as Context, (params[1] as String).toLong())
                    }
                }
            }
            // A non-map param is ignored and gives Unit; with no current session, nothing is
            // reported.
            cmd == "/liveGatewayErrorReport".lowercase() -> {
                val errorInfo = params[0]
                if (errorInfo is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    RoomSessionHolder.session?.reportError(errorInfo as Map<String, Any>)
                } else {
                    Unit
                }
            }
            cmd == "/jump2StartLiveActivity".lowercase() -> {
                RxTempUserHelper(params[0] as Context).requestLoginStatus(true, LoginConfig.googleLoginText).subscribe {
                    if (it) {
                        LiveNavigator.openLiveRoomForSource(params[0] as Context, params[1] as String)
                    }
                }
                // The click is tracked right after subscribing, whatever the login outcome.
                AppEventLogger.getInstance().trackClick("popular_live", "livemusic", "", hashMapOf())
            }
            cmd == "/streamTypeSupportAll".lowercase() -> {
                return StreamTypeManager.allStreamTypes
            }
            cmd == "/isValidStreamType".lowercase() -> {
                // params[0] is the stream type name to look up.
                return StreamTypeManager.containsStreamType(params[0] as String)
            }
            cmd == "/setStreamTypeSupport".lowercase() -> {
                StreamTypeManager.setStreamTypeEnabled(params[0] as String, params[1] as Boolean)
            }
            cmd == "/isStreamPushing".lowercase() -> {
                return LiveRoomState.isControlAllowed()
            }
            cmd == "/forceFinishLive".lowercase() -> {
                // Returns null without posting when the live is already ended or control is not
                // allowed.
                if (LiveRoomState.isEnded || !LiveRoomState.isControlAllowed()) {//已经在结束状态的话不再结束
                    return null
                }
                RxEventBus.getInstance().post(LiveUnusedEvent())
            }

            cmd == "/isLiveEnd".lowercase() -> {
                // params[0] is used as a Long key. A null param gives false, and so does a null
                // timestamps map, through the safe call and the elvis. For example, key 42 is true
                // only if timestamps holds an entry for 42.
                return params[0]?.let {
                    LiveCache.timestamps?.get(it as Long) != null
                }
                        ?: false
            }
            cmd == "/liveActivityName".lowercase() -> {
                // Returns the fully qualified class name, not a route.
                return LiveRoomActivity::class.java.name
            }

            else -> null
        }

    }
}
