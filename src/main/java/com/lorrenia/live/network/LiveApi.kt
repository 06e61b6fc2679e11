/*
 * Wraps the live-room gift and asset endpoints around one ApiService, which is created on the
 * first getService call and reused after that. Each public method builds a request from its
 * arguments, calls the service, and passes the resulting Observable through
 * CacheTransformers.defaultTransformer before returning it. The two asset fetches also write the
 * returned balances into GiftBackpackState as each response arrives. sendGiftDetailed and sendGift
 * both end in sendGiftRequest, which picks the endpoint from the built request.
 */
package com.lorrenia.live.network

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.effect.resource.EffectResourceManager as EffectManager
import com.lorrenia.live.model.request.MergeGiftDebrisRequest
import com.lorrenia.live.model.request.MergeGiftDebrisResponse
import com.lorrenia.live.model.request.SendBackPackRequest
import com.lorrenia.live.model.request.SendGiftBoxRequest
import com.lorrenia.live.model.request.SendGiftBoxResponse
import com.lorrenia.live.model.request.SendGiftRequest
import com.lorrenia.live.model.response.SendGiftResponse
import com.lorrenia.live.model.response.SendPropsResponse
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import java.util.UUID

object LiveApi {

    /**
     * Kotlin function object used as the lazy initializer; invoke runs only when serviceLazy is
     * first read.
     */
    private object ServiceInitializer : () -> ApiService {
        override fun invoke(): ApiService {
            AppMethodBeat.i(71264)
            val createService = createService()
            AppMethodBeat.o(71264)
            return createService
        }

        private fun createService(): ApiService {
            AppMethodBeat.i(71265)
            val create = ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)
            AppMethodBeat.o(71265)
            return create
        }
    }

    /**
     * lazy with no mode argument is synchronized, so concurrent first calls to getService still
     * create a single ApiService, and later reads return the cached instance.
     */
    private val serviceLazy: Lazy<ApiService> = lazy(ServiceInitializer)

    private object AssetsConsumer {

        // Copies current_gold into both GiftBackpackState.gems and AppRouter's gold, and silver
        // into GiftBackpackState.level; a response with null data changes nothing.
        fun updateAssets(response: StatisticsAssetsResponse) {
            AppMethodBeat.i(71272)
            response.data?.let { data ->
                GiftBackpackState.gems = data.current_gold
                GiftBackpackState.level = data.silver
                AppRouter.setGold(data.current_gold)
            }
            AppMethodBeat.o(71272)
        }
    }

    private object StarlightConsumer {

        /**
         * Stores the starlight figure as GiftBackpackState.coins; null data leaves the previous
         * value in place.
         */
        fun updateStarlight(response: StatisticsAssetsResponse) {
            AppMethodBeat.i(71274)
            response.data?.let { data ->
                GiftBackpackState.coins = data.starlight
            }
            AppMethodBeat.o(71274)
        }
    }

    fun getService(): ApiService {
        AppMethodBeat.i(71278)
        val value = serviceLazy.value
        AppMethodBeat.o(71278)
        return value
    }

    /**
     * Requests only the current_gold and silver fields. doOnNext sits before compose, so the
     * backpack state is updated for each response the service emits, ahead of the default
     * transformer's operators.
     */
    fun fetchGoldAssets(): Observable<StatisticsAssetsResponse> {
        AppMethodBeat.i(71282)
        val assets = getService().getStatisticsAssets("current_gold,silver").doOnNext { AssetsConsumer.updateAssets(it) }.compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71282)
        return assets
    }

    /**
     * Same shape as fetchGoldAssets, but it requests only the starlight field and updates coins
     * instead.
     */
    fun fetchStarlight(): Observable<StatisticsAssetsResponse> {
        AppMethodBeat.i(71284)
        val starlight = getService().getStatisticsAssets("starlight").doOnNext { StarlightConsumer.updateStarlight(it) }.compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71284)
        return starlight
    }

    fun sendProps(to_uid: String?, ids: String?, props_id: String?, work_id: String?, work_type: String?): Observable<SendPropsResponse> {
        AppMethodBeat.i(71289)
        val sendBackPackRequest = SendBackPackRequest()
        sendBackPackRequest.to_uid = to_uid
        sendBackPackRequest.ids = ids
        sendBackPackRequest.props_id = props_id
        sendBackPackRequest.work_id = work_id
        sendBackPackRequest.work_type = work_type
        val response = getService().sendProps(sendBackPackRequest).compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71289)
        return response
    }

    /**
     * The request carries what SendGiftRequest has a field for; periodId, combo, giftSource,
     * sourceTag and singingGiftId (the singing id again, or 0) have none and are not sent.
     */
    fun sendGiftDetailed(toUserId: Long, giftId: Int, workId: String?, count: Int, requestId: String,
        periodId: String?, combo: Int, intimacyUid: String?, scenes: String?, isLuckyGift: Int,
        toSubUserId: Long, singingId: Long, sendType: Int, ids: String?, giftSource: String?,
        sourceTag: String?, giftPrice: Int, singingGiftId: Long, relationShip: Int,
        intimacyLevel: Int, giftType: Int): Observable<SendGiftResponse> {
        AppMethodBeat.i(71293)
        // Arguments go positionally into the 21-argument SendGiftRequest constructor, with fixed
        // null, 0 and 0L values in the remaining slots.
        val service = sendGiftRequest(SendGiftRequest(requestId, toUserId, null, toSubUserId, giftId, count, sendType, 0,
            workId, intimacyUid, scenes, isLuckyGift, giftPrice, ids, null, singingId,
            null, 0L, relationShip, intimacyLevel, giftType))
        AppMethodBeat.o(71293)
        return service
    }

    fun sendGift(giftId: Int, workId: String?, giftCount: Int, workType: String?, toUids: List<Long>?): Observable<SendGiftResponse> {
        AppMethodBeat.i(71296)
        val currentUser = UserManager2.getCurrentUser()
        val bubbleManager = EffectManager.getInstance().bubbleEffect
        val barrageManager = EffectManager.getInstance().barrageEffect
        // Both ids stay 0 unless a current user exists and isNobleVisiable is true; a privilegeId
        // that is missing or not a whole number also gives 0, e.g. "12" gives 12 but "12a" gives
        // 0.
        var bubbleId = 0
        var barrageId = 0
        if (currentUser != null && currentUser.isNobleVisiable) {
            bubbleId = bubbleManager?.privilegeId?.toIntOrNull() ?: 0
            barrageId = barrageManager?.privilegeId?.toIntOrNull() ?: 0
        }
        // The id is generated once per sendGift call, so resubscribing to the returned Observable
        // reuses it, while a second sendGift call gets a new one.
        val transaction = UUID.randomUUID().toString()
        // Recipients become a bracketed list, e.g. listOf(12L, 34L) gives "[12,34]"; an empty list
        // gives "[]" and a null list stays null.
        val joinToString = toUids?.joinToString(separator = ",", prefix = "[", postfix = "]")
        val service = sendGiftRequest(SendGiftRequest(transaction, giftId, giftCount, workId, null, workType, joinToString, bubbleId, barrageId))
        AppMethodBeat.o(71296)
        return service
    }

    fun sendGiftBox(fromUid: String?, toUid: String?, workType: String?, giftId: String?, giftName: String?, giftIcon: String?, uuid: String?, giftBoxCategory: String?, giftDebrisId: Long): Observable<SendGiftBoxResponse> {
        AppMethodBeat.i(71298)
        // The third request field is always the fixed string "1", and the debris id is sent as its
        // decimal string.
        val service = getService().sendGiftBox(SendGiftBoxRequest(fromUid, toUid, "1", workType, giftId, giftName,
            giftIcon, uuid, giftBoxCategory, giftDebrisId.toString()))
            .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71298)
        return service
    }

    fun mergeGiftDebris(giftDebrisId: Int?): Observable<MergeGiftDebrisResponse> {
        AppMethodBeat.i(71304)
        val service = getService().mergeGiftDebris(MergeGiftDebrisRequest(giftDebrisId)).compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71304)
        return service
    }


    fun sendGiftRequest(request: SendGiftRequest): Observable<SendGiftResponse> {
        AppMethodBeat.i(71308)
        // Batch gifts first, then regular gifts; work types "4" and "5" go to the chat gift endpoint
        val service = (if (!TextUtils.isEmpty(request.batchToUids))
            getService().sendBatchGift(request)
        else if (request.workType != "4" && request.workType != "5")
            getService().sendGift(request)
        else
            getService().sendChatGift(request)).compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(71308)
        return service
    }
}
