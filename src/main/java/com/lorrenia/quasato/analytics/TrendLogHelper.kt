/*
 * Builds parameter maps for feed interactions (people-you-may-know cards, banners, topics, rooms,
 * buttons and cards) and hands each one to AppEventLogger's trackShow, trackClick, trackFollow,
 * trackUnfollow, trackLoad or reportEvent. Methods ending in Async build and send their map on the
 * RxJava computation scheduler, so the caller returns before anything is logged. Most other
 * methods run on the calling thread. Many methods write keys straight into the caller's map rather
 * than a copy, so the caller sees those keys afterwards. Card id and container type come either
 * from the caller through createBaseParams or from the model's runtime type through resolveCardId
 * and resolveContainerType. Page and source names come either from the caller or from StateManager
 * at the moment the map is built.
 */
package com.lorrenia.quasato.analytics

import android.os.Bundle
import androidx.collection.ArrayMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.discover.entity.PictureChartEntity
import com.lorrenia.quasato.discover.entity.UserChartEntity
import com.lorrenia.quasato.discover.entity.WorkChartEntity
import com.lorrenia.quasato.trend.bean.TrendNoContentViewModel
import com.lorrenia.quasato.trend.component.TrendConnectComponent
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2
import com.lorrenia.quasato.trend.component.live.MomentFamilyPanelComponent

/**
 * Stateless singleton; every member is a function, so calls from any thread share no mutable state
 * here beyond the maps the callers pass in.
 */
object TrendLogHelper {

    //region 通用的 Log
    //region Pymk
    @JvmStatic
    fun logPymkEventAsync(containerType: String?, cardId: String?, index: Int, targetId: String?, reason: String?, dataSource: String?, subName: String?) {
        // scheduleDirect runs the lambda once on a computation thread, so the map and the
        // trackShow call are both built off the caller's thread. The index, targetId and reason
        // values are captured when this method is called.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
            AppEventLogger.getInstance()
                    .trackShow(dataSource, "PYMK", subName,
                            createBaseParams(containerType, cardId).apply {
                                // Null targetId or reason becomes an empty string, so these keys
                                // are present on every event.
                                put("index", index)
                                put("target_id", targetId ?: "")
                                put("reason", reason ?: "")
                            })
        }

    }

    /**
     * Runs synchronously on the caller's thread with the same keys as the Async variant, but goes
     * through trackClick instead of trackShow.
     */
    @JvmStatic
    fun logPymkEvent(containerType: String?, cardId: String?, index: Int, targetId: String?, reason: String?, dataSource: String?, subName: String?) {
        AppEventLogger.getInstance()
                .trackClick(dataSource, "PYMK", subName,
                        createBaseParams(containerType, cardId).apply {
                            put("index", index)
                            put("target_id", targetId ?: "")
                            put("reason", reason ?: "")
                        })
    }

    @JvmStatic
    fun logPymkDeleteEvent(index: Int, targetId: String?, dataSource: String?) {
        // Uses a fixed sub name and a plain map instead of createBaseParams, so container_type and
        // card_id are absent from this event.
        AppEventLogger.getInstance()
                .trackClick(dataSource, "delete", "people_you_may_know",
                        ArrayMap<String, Any>().apply {
                            put("index", index)
                            put("target_id", targetId ?: "")
                        })
    }

    @JvmStatic
    fun logPymkResultInstant(containerType: String?, cardId: String?, targetId: String?, reason: String?, success: Boolean, dataSource: String?) {
        // Goes through trackUnfollow. The boolean becomes the string "success" or "failed" in the
        // result key.
        AppEventLogger.getInstance()
                .trackUnfollow(dataSource, "people_you_may_know",
                        createBaseParams(containerType, cardId).apply {
                            put("target_id", targetId ?: "")
                            put("result", if (success) "success" else "failed")
                            put("reason", reason ?: "")
                        })
    }

    @JvmStatic
    fun logPymkResult(containerType: String?, cardId: String?, targetId: String?, reason: String?, success: Boolean, dataSource: String?) {
        // Same keys as logPymkResultInstant, but sent through trackFollow.
        AppEventLogger.getInstance()
                .trackFollow(dataSource, "people_you_may_know",
                        createBaseParams(containerType, cardId).apply {
                            put("target_id", targetId ?: "")
                            put("result", if (success) "success" else "failed")
                            put("reason", reason ?: "")
                        })
    }
    //endregion

    //region Banner
    @JvmStatic
    fun logBannerSubItemEventAsync(containerType: String?, cardId: String?, bannerId: Int, url: String?, dataSource: String?, subName: String?) {
        // Computes the show event on a computation thread. bannerId is stored as an Int while a
        // null url becomes an empty string.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
            AppEventLogger.getInstance().trackShow(
                    dataSource,
                    "sub_item",
                    subName,
                    createBaseParams(containerType, cardId).apply {
                        put("banner_id", bannerId)
                        put("url", url ?: "")
                    }
            )
        }
    }

    @JvmStatic
    fun logBannerSubItemEvent(containerType: String?, cardId: String?, bannerId: Int, url: String?, dataSource: String?, subName: String?) {
        // Synchronous click counterpart of logBannerSubItemEventAsync with identical keys.
        AppEventLogger.getInstance().trackClick(
                dataSource,
                "sub_item",
                subName,
                createBaseParams(containerType, cardId).apply {
                    put("banner_id", bannerId)
                    put("url", url ?: "")
                }
        )
    }
    //endregion

    //region cover
    @JvmStatic
    fun logCoverEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        // Overwrites any data_source already in the caller's map, and stores null when dataSource
        // is null. The tracker itself receives an empty string in that case.
        params["data_source"] = dataSource
        AppEventLogger.getInstance()
                .trackClick(dataSource ?: "", "cover", subName ?: "", params)
    }
    //endregion

    //region authority
    @JvmStatic
    fun logAuthorityEventAsync(index: Int, guideCard: String?, dataSource: String?, subName: String?) {
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
            // guideCard is stored as-is here, so a null stays null in this show map. The click
            // variant below stores an empty string instead.
            AppEventLogger.getInstance().trackShow(
                    dataSource,
                    "authority",
                    subName,
                    ArrayMap<String, Any?>().apply {
                        put("index", index)
                        put("guide_card", guideCard)
                    }
            )
        }
    }

    @JvmStatic
    fun logAuthorityEvent(index: Int, guideCard: String?, dataSource: String?, subName: String?) {
        AppEventLogger.getInstance().trackClick(
                dataSource,
                "authority",
                subName,
                ArrayMap<String, Any>().apply {
                    // This map is typed Any non-null, which is why guideCard is defaulted with the
                    // Elvis operator.
                    put("index", index)
                    put("guide_card", guideCard ?: "")
                }
        )
    }
    //endregion

    @JvmStatic
    fun logModelEvent(model: Any, module: String, addKey: Map<String, String>? = null) {
        // Page and source names are taken from StateManager at call time rather than passed in, so
        // they reflect whatever page is current when this runs.
        val source = StateManager.getInstance().topPageName
        val sourceName = StateManager.getInstance().currentSourceName

        // addKey is applied last, so an addKey entry named card_id or container_type replaces the
        // resolved value. For example, addKey of container_type to "x" logs "x" even for a
        // PictureChartEntity.
        val params: MutableMap<String, Any> = ArrayMap<String, Any>().apply {
            put("card_id", resolveCardId(model))
            put("container_type", resolveContainerType(model))
            if (addKey != null) putAll(addKey)
        }
        AppEventLogger.getInstance().trackClick(source, module, sourceName, params)
    }

    @JvmStatic
    fun logModelEventAsync(model: Any, addKey: Map<String, String>? = null) {

        // Unlike logModelEvent, StateManager is read inside the scheduled lambda. The names
        // therefore reflect the page current when the task runs, not when it was queued.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect {

            val source = StateManager.getInstance().topPageName
            val sourceName = StateManager.getInstance().currentSourceName

            val params: MutableMap<String, Any> = ArrayMap<String, Any>().apply {
                put("card_id", resolveCardId(model))
                put("container_type", resolveContainerType(model))
                if (addKey != null) putAll(addKey)
            }
            // Module is always "card" here, whereas logModelEvent takes it as a parameter.
            AppEventLogger.getInstance().trackShow(source, "card", sourceName, params)
        }
    }

    @JvmStatic
    fun logFeedCoverFailed(url: String?, e: Throwable?, from: String) {
        // Reports the failure twice: once to Firebase Analytics as a Bundle and once to
        // AppEventLogger as a map with the same keys.
        val analytics = FirebaseAnalytics.getInstance(QuasaToApplication.getContext())
        val bundle = Bundle()
        val map: MutableMap<String, Any> = HashMap()
        if (url != null) {
            try {
                // Keeps everything after the first slash. For "cdn/img/a.jpg" the result is
                // "img/a.jpg", and with no slash indexOf returns -1, so the start index is 0 and
                // the whole url is kept.
                val path = url.substring(url.indexOf('/') + 1, url.length)
                bundle.putString("url", path ?: "unknown")
                map["url"] = path ?: "unknown"
            } catch (e: Exception) {
                // the url is then left out of the report
            }
        }
        bundle.putString("from", from)
        map["from"] = from
        // Only the exception's simple class name is sent, never its message. A null throwable is
        // reported as "unknown".
        bundle.putString("exception", e?.javaClass?.simpleName ?: "unknown")
        map["exception"] = e?.javaClass?.simpleName ?: "unknown"
        analytics.logEvent("feed_cover_failed", bundle)
        // trackLoad receives the top page name from StateManager and an empty sub name.
        AppEventLogger.getInstance().trackLoad(
                StateManager.getInstance().topPageName,
                "feed_cover_failed",
                "",
                map)
    }
    //endregion

    private fun resolveCardId(model: Any?): String {
        // The first matching type wins. A null property, or any unlisted type such as
        // TrendNoContentViewModel, falls through to the trailing Elvis and yields an empty string.
        // For UserChartEntity the location field is used as the card id.
        return when {
            model is PictureChartEntity -> model.subtitle
            model is WorkChartEntity -> model.subtitle
            model is UserChartEntity -> model.location
            model is MomentFamilyButtonComponent2.MomentFamilyButtonItem -> model.modelId
            model is MomentFamilyPanelComponent.MomentFamilyPanelItem -> model.modelId
            model is TrendConnectComponent.ConnectModel -> model.key
            else -> null
        } ?: ""
    }

    /**
     * Maps each known model type to a fixed container name and returns an empty string for
     * anything else. The result is never null, so callers can put it into a non-null map.
     */
    private fun resolveContainerType(model: Any): String {
        return when {
            model is PictureChartEntity -> "image_list"
            model is WorkChartEntity -> "recording_chart"
            model is UserChartEntity -> "user_starlight_chart"
            model is MomentFamilyButtonComponent2.MomentFamilyButtonItem -> "ktv_list"
            model is MomentFamilyPanelComponent.MomentFamilyPanelItem -> "live_list"
            model is TrendNoContentViewModel -> "no_follow_feed"
            model is TrendConnectComponent.ConnectModel -> "connect"
            else -> ""
        }
    }

    /**
     * Returns a fresh ArrayMap on each call, so callers can add keys with apply without affecting
     * other events. Null arguments become empty strings.
     */
    @JvmStatic
    fun createBaseParams(containerType: String?, cardId: String?) = ArrayMap<String, Any>().apply {
        put("container_type", containerType ?: "")
        put("card_id", cardId ?: "")
    }

    @JvmStatic
    fun logStateEvent(module: String, params: Map<String, Any?>) {
        // Both page and source come from StateManager. Callers that route through here ignore
        // their own dataSource and subName when choosing the tracker's page arguments.
        AppEventLogger.getInstance().trackClick(
                StateManager.getInstance().topPageName,
                module,
                StateManager.getInstance().currentSourceName,
                params)
    }
    //region Log 上报

    @JvmStatic
    fun logUserNameEvent(params: MutableMap<String, Any?>, userId: String?, dataSource: String?, subName: String?) {
        // data_source is written into the caller's map before delegating. The shared helper below
        // then adds user_id and picks the module name.
        params["data_source"] = dataSource
        logUserFieldEvent(params, userId, dataSource, subName, "user_name")
    }

    @JvmStatic
    fun logUserAvatarEvent(params: MutableMap<String, Any?>, userId: String?, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        logUserFieldEvent(params, userId, dataSource, subName, "user_avatar")
    }

    @JvmStatic
    private fun logUserFieldEvent(params: MutableMap<String, Any?>, userId: String?, dataSource: String?, subName: String?, type: String) {
        params["data_source"] = dataSource
        params["user_id"] = userId ?: ""
        AppEventLogger.getInstance()
                .trackClick(dataSource ?: "", type, subName ?: "", params)
    }

    @JvmStatic
    fun logSubItemEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        // Adds data_source to the caller's map before sending the click with a fixed sub_item
        // module.
        params["data_source"] = dataSource
        AppEventLogger.getInstance()
                .trackClick(dataSource ?: "", "sub_item", subName ?: "", params)
    }

    @JvmStatic
    fun logGiftButtonEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        // Does not add data_source to the map, and passes subName through even when it is null.
        AppEventLogger.getInstance().trackClick(dataSource ?: "", "gift_button", subName, params)
    }

    @JvmStatic
    fun logMoreButtonEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        AppEventLogger.getInstance().trackClick(dataSource ?: "", "more_button", subName ?: "", params)
    }

    @JvmStatic
    fun logCommentButtonEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        AppEventLogger.getInstance().trackClick(
                dataSource ?: "",
                "comment_button",
                subName ?: "",
                params)
    }

    @JvmStatic
    fun logShareButtonEvent(params: MutableMap<String, Any?>, isInstallWhatsapp: Boolean, dataSource: String?, subName: String?) {
        // The WhatsApp install flag is stored as a Boolean, not a string.
        params["is_install_whatsapp"] = isInstallWhatsapp
        params["data_source"] = dataSource
        AppEventLogger.getInstance().trackClick(dataSource ?: "", "share_button", subName ?: "", params)
    }

    @JvmStatic
    fun logExternalCommentEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?, commentId: String?) {
        params["data_source"] = dataSource
        // A null commentId is stored as an empty string, so comment_id is always present.
        params["comment_id"] = commentId ?: ""
        AppEventLogger.getInstance()
                .trackClick(
                        dataSource ?: "",
                        "external_comment", subName ?: "", params)
    }

    @JvmStatic
    fun logCommentatorEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?, commentUserId: String?) {
        params["data_source"] = dataSource
        // A null commentUserId is stored as an empty string, so comment_user_id is always present.
        params["comment_user_id"] = commentUserId ?: ""
        AppEventLogger.getInstance()
                .trackClick(
                        dataSource ?: "",
                        "commentator",
                        subName ?: "",
                        params)
    }

    @JvmStatic
    fun logRoomSubItemEvent(roomType: Int?, roomId: Long?,
                            dataSource: String?, subName: String?) {
        // Sends an immutable two-entry map, so no caller map is touched. roomId may be null and is
        // passed through as-is.
        AppEventLogger.getInstance().trackClick(
                dataSource ?: "",
                "sub_item",
                subName ?: "",
                mapOf("container_type" to when (roomType) {
                    // Room types 0, 1 and 2 map to named containers. Any other value, including
                    // null, yields an empty string.
                    0 -> "ktvroom"
                    1 -> "partyroom"
                    2 -> "vocalroom"
                    else -> ""
                }, "room_id" to roomId)
        )
    }

    @JvmStatic
    fun logRoomSubItemEventInstant(roomType: Int?, roomId: Long?,
                                   dataSource: String?, subName: String?) {
        // Same map as logRoomSubItemEvent but sent through trackShow.
        AppEventLogger.getInstance().trackShow(
                dataSource ?: "",
                "sub_item",
                subName ?: "",
                mapOf("container_type" to when (roomType) {
                    0 -> "ktvroom"
                    1 -> "partyroom"
                    2 -> "vocalroom"
                    else -> ""
                }, "room_id" to roomId)
        )
    }

    @JvmStatic
    fun logDeleteEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        // Sets data_source in the caller's map, then sends a click with the fixed delete module.
        params["data_source"] = dataSource
        AppEventLogger.getInstance()
                .trackClick(dataSource ?: "", "delete", subName ?: "", params)
    }

    @JvmStatic
    fun logFollowResult(params: MutableMap<String, Any?>, targetId: String?, userId: String?, success: Boolean, dataSource: String?, subName: String?) {
        // Ids are written only when non-null. A target_id or user_id already in the caller's map
        // is therefore kept when the argument is null.
        if (targetId != null) {
            params["target_id"] = targetId
        }
        if (userId != null) {
            params["user_id"] = userId
        }
        params["data_source"] = dataSource
        params["result"] = if (success) "success" else "failed"
        // This trackFollow overload takes no module argument, unlike the one used by
        // logPymkResult.
        AppEventLogger.getInstance()
                .trackFollow(dataSource, subName, params)
    }

    @JvmStatic
    fun logUnfollowResult(params: MutableMap<String, Any?>, targetId: String?, userId: String?, success: Boolean, dataSource: String?, subName: String?) {
        if (targetId != null) {
            params["target_id"] = targetId
        }
        if (userId != null) {
            params["user_id"] = userId
        }
        // Unlike logFollowResult, no data_source key is written here.
        params["result"] = if (success) "success" else "failed"
        AppEventLogger.getInstance()
                .trackUnfollow(dataSource, subName, params)
    }

    @JvmStatic
    fun logVideoEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        // Module is fixed to "video". Page and source come from StateManager inside logStateEvent.
        logStateEvent("video", params)
    }

    @JvmStatic
    fun logLikeEvent(like: Boolean, params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        // The boolean picks the module name: true logs "like" and false logs "unlike".
        logStateEvent(
                if (like) "like" else "unlike", params)
    }

    @JvmStatic
    fun logCardEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        AppEventLogger.getInstance()
                .trackClick(dataSource ?: "", "card", subName ?: "", params)
        // Requests an asynchronous log upload right after the click is tracked, so card clicks are
        // pushed out sooner than other events here.
        LogBridge.uploadLogAsync()
    }

    @JvmStatic
    fun logCardEventAsync(containerType: String?, cardId: String?, dataSource: String?, subName: String?) {
        // Builds a fresh base map on a computation thread. Null dataSource and subName become
        // empty strings before reaching trackShow.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
            AppEventLogger.getInstance()
                    .trackShow(dataSource ?: "", "card", subName ?: "", createBaseParams(containerType, cardId))
        }
    }

    @JvmStatic
    fun logCardEventInstant(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        params["data_source"] = dataSource
        // Passes dataSource and subName to trackShow without defaulting nulls, unlike the async
        // card variant.
        AppEventLogger.getInstance()
                .trackShow(dataSource, "card", subName, params)
    }

    //endregion

    //region 特化的 Log

    @JvmStatic
    fun logUserCardEvent(params: MutableMap<String, Any?>, dataSource: String?, subName: String?) {
        // Sends a show event with the fixed module "user" after adding data_source to the caller's
        // map.
        params["data_source"] = dataSource
        AppEventLogger.getInstance()
                .trackShow(dataSource, "user", subName, params)
    }

    @JvmStatic
    fun logPageClose(visitTime: Long, page: String?, source: String?) {
        // A null page means nothing is reported.
        if (page == null) return

        // Visit params are derived from visitTime by AppEventLogger, and the event is reported
        // with type "page_close" and category "fragment".
        val params = AppEventLogger.buildVisitParams(visitTime)
        val message = "page = $page, source=$source, $params"
        AppEventLogger.getInstance().reportEvent(page, "page_close", "fragment", source, params)
    }

    @JvmStatic
    fun logTopicEvent(containerType: String?, cardId: String?, topicId: String?, url: String?, dataSource: String?, subName: String?) {
        AppEventLogger.getInstance().trackClick(
                dataSource ?: "",
                "topic",
                subName ?: "",
                createBaseParams(containerType, cardId).apply {
                    // data_source is placed inside the map as well as passed as the tracker's page
                    // argument. Both default to an empty string when null.
                    put("data_source", dataSource ?: "")
                    put("topic_id", topicId ?: "")
                    put("url", url ?: "")
                }
        )
    }

    @JvmStatic
    fun logTopicEventInstant(containerType: String?, cardId: String?, topicId: String?, url: String?, dataSource: String?, subName: String?) {
        // Show counterpart of logTopicEvent with identical keys.
        AppEventLogger.getInstance().trackShow(
                dataSource ?: "",
                "topic",
                subName ?: "",
                createBaseParams(containerType, cardId).apply {
                    put("data_source", dataSource ?: "")
                    put("topic_id", topicId ?: "")
                    put("url", url ?: "")
                }
        )
    }
    //endregion

}
