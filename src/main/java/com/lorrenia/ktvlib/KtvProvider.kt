/*
 * Serves as the ktvlib plugin's entry point. On load it registers URL route patterns with
 * AppRouter and a Lego factory class. Afterwards, other modules call dispatch, which maps a URI
 * path to a party-room query, a new fragment or a navigation call through KtvActivityJumper. Each
 * route maps an anchored pattern either to an activity class or to another in-app path. dispatch
 * reads its vararg params by position and casts them, so each caller must pass values in the order
 * and types its branch expects.
 */
package com.lorrenia.ktvlib

import android.app.Activity
import android.content.Context
import android.net.Uri
import annotations.TypeMarker
import app.route.RouteBuilder
import com.quavarex.lego.LegoRegistry
import com.quavarex.lego.factory.LegoFactory_ktvlib
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.ktvlib.fragment.FamilyKtvFragment
import com.lorrenia.ktvlib.fragment.PartyFeedMultiVoiceFragment
import com.lorrenia.ktvlib.fragment.PartyFeedSoloFragment
import com.lorrenia.ktvlib.fragment.PartyHomeFragment
import com.lorrenia.ktvlib.fragment.PartyHonorRoomFragment
import com.lorrenia.ktvlib.fragment.PartyRankingTopRoomFragment
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.PartyRoomHolder
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.zeldaplugin.core.PluginProvider
import io.reactivex.functions.Consumer

@TypeMarker
class KtvProvider : PluginProvider() {
    /**
     * Does nothing; all setup runs in onLoad.
     */
    override fun onInit() {

    }

    /**
     * Registers this module's routes first, then its generated Lego factory class with
     * LegoRegistry.
     */
    override fun onLoad() {
        AppMethodBeat.i(156623)
        registerRoutes()
        LegoRegistry.registerFactory(LegoFactory_ktvlib::class.java)
        AppMethodBeat.o(156623)
    }

    private fun registerRoutes() {
        AppMethodBeat.i(156631)
        // Each pattern starts with ^ and ends with /?, so it matches the path with or without a
        // trailing slash.
        AppRouter.registerRoute(RouteBuilder("^/parties/myroom/?", RoomsActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/create/?", BuildActivity::class.java), true)
        // history and frequent both open HistoryActivity, and create and roominfo both open
        // BuildActivity, so each of these screens is reachable by two paths.
        AppRouter.registerRoute(RouteBuilder("^/parties/history/?", HistoryActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/parties/frequent/?", HistoryActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/parties/roominfo/?", BuildActivity::class.java), true)
        // This entry and the next two map to another in-app path instead of an activity; the three
        // differ only in their index value: 3, 2 and 0.
        AppRouter.registerRoute(RouteBuilder("^/parties/ranking/?", "/index/discovery?index=3"), false)
        // The ? is escaped so that it matches a literal question mark, letting page=multivoice and
        // page=solo under the same path go to different targets.
        AppRouter.registerRoute(RouteBuilder("^/parties/multivoice\\?page=multivoice", "/index/discovery?index=2"), false)
        AppRouter.registerRoute(RouteBuilder("^/parties/multivoice\\?page=solo", "/index/discovery?index=0"), false)

        AppRouter.registerRoute(RouteBuilder("^/party_room/?", PartyActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/party_online_sing/?", PartyOnlineSingActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/giftchallenge/?", GiftChallengeManagerActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/innerstarrank/?", PartyStarActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/parties/permissionmanage/?", PartyPermissionManageActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/controlcenter/?", PartyControlCenterActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/multi_intimacy/?", MultiIntimacyActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/party_star_rank/?", PartyStarRoomRankActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/parties/exclusive_benefits/?", PartyExclusiveBenefitsActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/new_users/?", PartyNewUsersActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/parties/rich_users/?", PartyRichUsersActivity::class.java), true)
        AppMethodBeat.o(156631)
    }

    // Routes a plugin call by its lower-cased URI path
    override fun dispatch(uri: Uri, vararg params: Any): Any? {
        AppMethodBeat.i(156620)
        // Both the path and every case label are lower-cased, so matching ignores case: a path of
        // /GetRoomID becomes /getroomid and hits the room id branch. A null path skips lowercase
        // and falls to else, giving null. The init_ktv label has no leading slash, and its empty
        // block yields Unit.
        val result: Any? = when (uri.path?.lowercase()) {
            "init_ktv".lowercase() -> {
            }

            "/isLoginPartyRoom".lowercase() -> {
                // This branch and the five after it read the current party room from
                // PartyRoomHolder and need no params.
                PartyRoomHolder.isActive()
            }
                "/getRoomId".lowercase() -> {
                    PartyRoomHolder.getRoomId()
                }

                "/getRoomPeopleCount".lowercase() -> {
                    PartyRoomHolder.getMemberCount()
                }

                "/isRoomChorusEnable".lowercase() -> {
                    PartyRoomHolder.isPartyRoomOpen()
                }
            "/getRoomName".lowercase() -> {
                PartyRoomHolder.getRoomName()
            }
            "/getRoomCoverImage".lowercase() -> {
                PartyRoomHolder.getCoverImage()
            }
                "/getPartyFeedSoloFragment".lowercase() -> PartyFeedSoloFragment()
            "/getPartyFeedMultiVoiceFragment".lowercase() -> PartyFeedMultiVoiceFragment()
            "/resumePartyRoom".lowercase() -> KtvActivityJumper.openPartyFromApp()
            "/startLobbyRoom".lowercase() -> KtvActivityJumper.openLobby(App.INSTANCE)
            "/jump2PartyRoomSing".lowercase() -> {
                // params[0] is cast at once, so a missing or non-Context first item throws here,
                // before any login check.
                val context = params[0] as Context
                // params[1] and params[2] are read only inside this callback and only when the
                // status is true, so a wrong type there fails later, inside the subscription. The
                // branch's value is the Disposable returned by subscribe.
                RxTempUserHelper(context).requestLoginStatus(false, null).subscribe(Consumer<Boolean> { status ->
                    if (status) {
                        val config = params[1] as SMMediaBean
                        val record = params[2] as LogRecordBean
                        KtvActivityJumper.openPartyWithSong(context, config, record)
                    }
                })
            }
            "/jump2PartyRoomByRoomId".lowercase() -> {
                // Follows the same login-gated flow as the branch above, taking the room id String
                // from params[1].
                val context = params[0] as Context
                RxTempUserHelper(context).requestLoginStatus(false, null).subscribe(Consumer<Boolean> { status ->
                    if (status) {
                        val roomId = params[1] as String
                        KtvActivityJumper.openPartyByRoomId(context, roomId)
                    }
                })
            }
            "/launchPartyHistoryForShareToChat".lowercase() -> HistoryActivity.launchForResult(params[0] as Activity, params[1] as Int)
            "/getFamilyKtvFragment".lowercase() -> {
                FamilyKtvFragment.newInstance()
            }
            "/searchPartyRoom".lowercase() -> KtvActivityJumper.openSearchRoom(App.INSTANCE)
            "/getKtvRoomRankFragment".lowercase() -> PartyRankingTopRoomFragment.newInstance()
            "/getKtvRoomHonorFragment".lowercase() -> PartyHonorRoomFragment.newInstance()
            "/getKtvHomeFragment".lowercase() -> PartyHomeFragment()
            "/ktvGatewayErrorReport".lowercase() -> {
                // A non-Map first param is ignored, but an empty params array still throws
                // on this read.
                val errorInfo = params[0]
                if (errorInfo is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    KtvGatewayManager.getInstance().reportError(errorInfo as Map<String, Any>)
                }
                // Unit makes the block's value explicit, since an if without else cannot be the
                // block's final expression here.
                Unit
            }
            "/getPartyActivityClassName".lowercase() -> PartyActivity::class.java.name
            "/getPartyChatHistory".lowercase() -> {
                (params[0] as? Context)?.let { KtvActivityJumper.openChatHistory(it) }
            }
            "/isSingingInKtv".lowercase() -> {
                // Reads KtvRoomManager.roomState rather than PartyRoomHolder, unlike the other
                // room queries.
                KtvRoomManager.roomState.isMeInMic()
            }
            "/jump2KtvRoomAndQueue".lowercase() -> {
                // Expects five params in this order: Context, room id String, SMMediaBean,
                // LogRecordBean and page String. There is no login check, and every read is a hard
                // cast, so fewer items throw ArrayIndexOutOfBoundsException and a wrong type
                // throws ClassCastException.
                val context = params[0] as Context
                val roomId = params[1] as String
                val mediaBean = params[2] as SMMediaBean
                val record = params[3] as LogRecordBean
                val openPage = params[4] as String
                KtvActivityJumper.openPartyRoute(context, roomId, mediaBean, record, openPage)
            }
            else -> null
        }
        // Keeping the value in result lets this closing call run after the when on every path that
        // does not throw; a branch that throws skips it.
        AppMethodBeat.o(156620)
        return result
    }


}
