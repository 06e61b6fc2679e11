/*
 * Sends one gift from a panel. Each click is checked against VIP status, a local per-gift count
 * and the locally saved balances in GiftBackpackState. If the click passes, it becomes a
 * GiftPlayModel that goes to the listener and is queued in giftPlayList. sendPendingGifts merges
 * the queue into one request and marks a send in flight through GiftBackpackState.enabled. On the
 * reply it either commits or rolls back the saved balances. Balances are re-read from the server
 * with retries, but they are copied into the saved values only when nothing is queued or in
 * flight. Subclasses supply the recipient, room, scene and reporting details, and release cancels
 * requests and pending callbacks and resets the shared state.
 */
package com.lorrenia.quasato.online.gift

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.GiftManager
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.dialog.LuckyResultDialogFragment
import com.lorrenia.live.giftanim.RechargeDialogHelper
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.live.model.response.GetRechargeConfigResponse
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.model.response.SendGiftResponse
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.live.network.LiveApi
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.event.UploadEvent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.UUID

/**
 * 礼物发送逻辑的抽象基类
 * 1、fetchGiftRemaining()仅限免费礼物 2、展示两种充值弹窗
 */
abstract class BaseGiftSender(
    activity: Activity?,
    listener: GiftPlayCallback?,
    giftInfo: GiftInfoModel
) {
    /**
     * Set to null by release, after which startRechargeActivity returns early and the dialog
     * helpers receive null.
     */
    var activity: Activity? = activity
        private set
    private var listener: GiftPlayCallback? = listener
    protected var giftInfo: GiftInfoModel = giftInfo
        private set
    /**
     * Collects every subscription this sender starts, including the login listener, so
     * clearDisposables cancels them together.
     */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Minimum gap in milliseconds between balance refreshes started from onSendClicked.
     */
    private val refreshIntervalMs = 3000
    /**
     * Number of failed refreshes that are retried, 1.5 s apart, before updateUserGold stops and
     * resets the counter.
     */
    private val maxRetries = 3
    private var lastRefreshTime = 0L
    /**
     * Lets only one balance request run at a time; every reply path clears it, and so does
     * release.
     */
    private var refreshing = false
    private var retryCount = 0
    private var rechargeConfig: GetRechargeConfigResponse? = null
    /**
     * Per gift id, how many units have been taken locally since the last confirmed send;
     * SparseIntArray.get returns 0 for a missing key.
     */
    private val sentCounts: SparseIntArray = SparseIntArray()
    /**
     * Filled by sendGiftCheck, merged into one request and emptied by sendPendingGifts; while it
     * is non-empty, server balances and backpack replies are not applied.
     */
    protected val giftPlayList: MutableList<GiftPlayModel> = mutableListOf()//待发送礼物列表
    /**
     * Holds only the VIP dialog, so that release can dismiss it.
     */
    private var currentDialog: Dialog? = null
    private val handler = Handler()
    /**
     * Set when an insufficient-balance prompt is triggered; consumePromptFlag reads it and clears
     * it.
     */
    private var goldPromptShown = false
    private var silverPromptShown = false

    init {
        GiftBackpackState.saveSnapshot()
        // send_type is 0 for free gifts and 1 otherwise; sendPendingGifts skips the balance commit
        // and rollback only for send_type 2, which this init never sets.
        giftInfo.send_type = if (!giftInfo.isFreeGift()) 1 else 0
        // gift_num starts from the backpack's free count for this gift, and fetchGiftRemaining may
        // replace it once the server answers.
        giftInfo.gift_num = GiftBackpackState.getFreeGiftNum(giftInfo.gift_id)
        fetchRechargeConfig()
        // Each login event re-reads the balances, so the saved values follow the account that is
        // now logged in.
        addDisposable(UserManager.registerLoginEvent().subscribe(object : Consumer<LoginEvent> {
            override fun accept(t: LoginEvent) {
                updateUserGold(false)
            }
        }))
        // Free gifts need the remaining count and paid gifts need the balance, so only one of the
        // two requests starts here.
        if (giftInfo.isFreeGift()) {
            fetchGiftRemaining()
        } else {
            updateUserGold(false)
        }
    }

    private fun startRechargeActivity() {
        if (activity == null) {
            return
        }
        // Maps the scene type to the source value passed to the recharge screen: scene 1 gives 4,
        // scene 2 gives 5, and any other scene gives 1.
        val source = when (getSceneType()) {
            1 -> 4
            2 -> 5
            else -> 1
        }
        AppRouter.jumpToDiamondsActivity(activity, source)
    }


    private fun fetchRechargeConfig() {
        // Cleared first so that a stale config is not used while the request is pending; on
        // failure it stays null and showGoldInsufficientDialog falls back to the default dialog.
        rechargeConfig = null
        val request = object : ApiSubscriber<GetRechargeConfigResponse>() {
            override fun onData(data: GetRechargeConfigResponse) {
                rechargeConfig = data
            }

            override fun onServerError(code: Int, message: String) {
            }

            override fun onFinished() {
            }

            override fun onNetworkError(e: Throwable) {
            }
        }
        // The subclass flags are ORed with 8, the same index later passed to
        // getRechargeDialogConfig; for example, flags 2 become 10.
        LiveApi.getService().getRechargeDialog(getRechargeFlags() or 8, "gift_panel")
            .compose(CacheTransformers.defaultTransformer<GetRechargeConfigResponse>()).subscribe(request)
        // Registered so that clearDisposables cancels the request if the sender is released first.
        addDisposable(request.getDisposable())
    }

    /**
     * 金币不足
     */
    private fun showGoldRechargeDialog() {
        // Returns early when the activity is finishing or destroyed, because Android cannot show a
        // dialog on a finished activity.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return
        }
        // The recharge button opens the recharge screen and logs the click; the cancel button has
        // an empty handler.
        val dialog = DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.live_not_enough_coins_please_recharge), ResourceUtils.getString(R.string.recharge), DialogInterface.OnClickListener { _, _ ->
            startRechargeActivity()
            recordClickLog(getPageName(), "fast_gift_charge_btn")
        }, ResourceUtils.getString(R.string.cancel), DialogInterface.OnClickListener { _, _ ->
        })
        dialog?.show()
    }

    /**
     * 非VIP用户无法赠送VIP礼物
     */
    private fun showBackpackDialog() {
        if (!ActivityStateUtils.isAlive(activity)) return
        // The confirm button opens the VIP recharge link, and both buttons dismiss the dialog
        // explicitly.
        val dialog = DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.vip_gift_need_vip), ResourceUtils.getString(R.string.become_vip), DialogInterface.OnClickListener { di, _ ->
            LinkRouter.openWithDefault(activity, DeepLinkUtils.getVipRechargeUrl())
            di.dismiss()
        }, ResourceUtils.getString(R.string.cancel), DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
        })
        // Kept so that release can dismiss the dialog if it is still showing.
        currentDialog = dialog
        dialog?.show()
    }

    private fun showGoldInsufficientDialog() {
        // Index 8 matches the bit added in fetchRechargeConfig; the result is null when the config
        // has not arrived, the request failed, or the config has no entry for that index.
        val config = getRechargeDialogConfig(8)
        // Set no matter which dialog path follows.
        goldPromptShown = true
        if (config == null) {
            // The developer toast is shown only when running on the main looper.
            if (Looper.myLooper() == Looper.getMainLooper() && AppPreferences.isDevToastEnabled()) {
                ToastUtils.showShort("礼物充值弹窗配置为空，展示默认金币不足弹窗")
            }
            showGoldRechargeDialog()
        } else {
            RechargeDialogHelper.showDialog(activity, config, 8)
        }
        // The show event is logged for both dialog variants.
        logGiftEventSimple(getPageName(), "fast_gift_charge_show")
    }

    private fun showSilverInsufficientDialog() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return
        }
        silverPromptShown = true
        // For the two vocal event sources the dialog has only an OK button; other sources get a
        // button that opens the platform tasks link.
        val dialog = if (TextUtils.equals(getEventSource(), "vocal_prepare") || TextUtils.equals(getEventSource(), "vocal_challenge")) {
            DialogUtils.createTextDialog(activity, "", ResourceUtils.getString(R.string.live_not_enough_silvers), ResourceUtils.getString(R.string.ok), null)
        } else {
            DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.live_not_enough_silvers), ResourceUtils.getString(R.string.earn_silvers), DialogInterface.OnClickListener { _, _ ->
                LinkRouter.openWithDefault(activity, "sm://platformtasks")
            }, ResourceUtils.getString(R.string.cancel), null)
        }
        dialog?.show()
    }

    private fun fetchGiftRemaining() {
        if (!giftInfo.isFreeGift()) {
            return
        }
        val subscriber = object : ResponseCallback<GiftBackpackResponse>() {
            override fun onSuccess(data: GiftBackpackResponse) {
                // A reply is applied only when no clicks are queued, because changing gift_num
                // while units sit in giftPlayList would change the base that sendGiftCheck
                // subtracts sentCounts from.
                if (giftPlayList.isEmpty()) {
                    GiftBackpackState.backpack = data
                    giftInfo.gift_num = GiftBackpackState.getFreeGiftNum(giftInfo.gift_id)
                }
            }

            override fun onFailure(code: Int, msg: String) {
            }
        }

        val baseResponseCallback = ResponseSubscriber(subscriber)
        LiveApi.getService().getGiftRemaining()
            .compose(CacheTransformers.defaultTransformer<GiftBackpackResponse>())
            .subscribe(baseResponseCallback)
        addDisposable(baseResponseCallback.disposable)
    }

    /**
     * 直接发送礼物
     */
    fun sendNow() {
        sendPendingGifts()
    }

    /**
     * step 1
     * 点击发送按钮，判断VIP、余额、还是免费礼物gift_num是否足够
     */
    fun onSendClicked() {
        if (giftPlayList.isEmpty() && !GiftBackpackState.enabled) {
            // A new batch starts from the confirmed balances, unless a send is still in flight.
            // Pending clicks keep lowering the saved copies instead.
            GiftBackpackState.savedGems = GiftBackpackState.gems
            GiftBackpackState.savedLevel = GiftBackpackState.level
        }
        // A passing check has already queued the gift. Ordinary gifts only notify the listener and
        // wait for a later flush, while full-screen gifts are sent at once.
        if (sendGiftCheck()) {
            if (!giftInfo.isFullScreenGift()) {
                listener?.onPlayFinished()
                recordClickLog(getPageName(), "fast_gift_continue_btn")
            } else {
                sendPendingGifts()
            }
        }
        // Paid gifts refresh balances at most once per refreshIntervalMs. A click 2 s after the
        // last refresh started does not refresh, while a click 3.5 s after it does.
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs && !giftInfo.isFreeGift()) {
            updateUserGold(false)
        }
    }

    /**
     * Extra values are copied first, so a gift_id key in extra is overwritten by this gift's id.
     */
    fun recordClickLog(page: String, module: String, extra: Map<String, Any>? = null) {
        val params = mutableMapOf<String, Any>()
        extra?.let { params.putAll(it) }
        params["gift_id"] = giftInfo.gift_id
        AppEventLogger.getInstance().trackShow(page, module, getEventSource(), params)
    }

    fun logGiftEventSimple(page: String, module: String) {
        val params = mutableMapOf<String, Any>("gift_id" to giftInfo.gift_id)
        AppEventLogger.getInstance().trackShow(page, module, getEventSource(), params)
    }


    protected open fun sendPendingGifts() {
        // An empty queue means no click was approved, so no request is sent and no in-flight mark
        // is set.
        if (giftPlayList.isEmpty()) {
            return
        }
        // Marks a send in flight, so onSendClicked and updateUserGold leave the saved balances
        // alone until the reply clears the mark.
        GiftBackpackState.enabled = true
        val playModel = giftPlayList[0]
        // All queued clicks collapse into the first model, and only its recipient, work and
        // singing ids are sent: three queued models of count 1 give a comboCount of 3.
        val comboCount = giftPlayList.size * playModel.count
        playModel.count = comboCount
        val requestId = createRequestId()
        val subscriber = object : ResponseCallback<SendGiftResponse>() {
            override fun onSuccess(data: SendGiftResponse) {
                GiftBackpackState.enabled = false
                // Lucky-gift prize gold is added to the saved gems before they are committed; the
                // prize is 0 when there is no lucky result.
                val awardGold = data.luckyResult?.prizeGold ?: 0
                GiftBackpackState.savedGems += awardGold
                // For send types other than 2, the locally reduced saved balances become the
                // confirmed balances.
                if (playModel.gift.send_type != 2) {
                    GiftBackpackState.gems = GiftBackpackState.savedGems
                    GiftBackpackState.level = GiftBackpackState.savedLevel
                    if (playModel.gift.isFreeGift()) {
                        val allGifts = GiftManager.gifts
                        val sendGift = playModel.gift
                        allGifts.firstOrNull { it.gift_id == sendGift.gift_id }?.apply {
                            // The shared gift list receives the confirmed remainder: gift_num 10
                            // with 3 sent locally becomes 7, and the local count goes back to 0.
                            gift_num = sendGift.gift_num - sentCounts.get(playModel.gift.gift_id)
                            sentCounts.put(playModel.gift.gift_id, 0)
                        }
                    }
                }
                val fragmentActivity = activity as? FragmentActivity
                if (fragmentActivity != null) {
                    val luckyResult = data.luckyResult
                    if (luckyResult != null) {
                        // The lucky result dialog appears only for a live FragmentActivity and a
                        // positive prize.
                        if (fragmentActivity.isActivityAlive && luckyResult.prizeGold > 0) {
                            LuckyResultDialogFragment.show(fragmentActivity.supportFragmentManager, luckyResult)
                        }
                    }
                }
                // An UploadEvent is posted on the bus after each successful send.
                RxEventBus.getInstance().post(UploadEvent())
                reportGiftResult(playModel.gift.gift_id, comboCount, 1, "success")
                val params = mutableMapOf<String, Any>("combo_count" to comboCount)
                recordClickLog(getPageName(), "fast_gift_ok", params)
            }

            override fun onFailure(code: Int, msg: String) {
                GiftBackpackState.enabled = false
                // A failure undoes the local deductions. Free gifts reset the local count and
                // restore the backpack count, while paid gifts copy the confirmed balances back
                // into the saved ones and re-read them from the server.
                if (playModel.gift.send_type != 2) {
                    if (giftInfo.isFreeGift()) {
                        sentCounts.put(playModel.gift.gift_id, 0)
                        GiftBackpackState.updateFreeGiftNum(giftInfo.gift_id, giftInfo.gift_num)
                    } else {
                        GiftBackpackState.savedGems = GiftBackpackState.gems
                        GiftBackpackState.savedLevel = GiftBackpackState.level
                        updateUserGold(false)
                    }
                }
                showSendError(code, msg)
                // Server codes are converted into the result value passed to reportGiftResult; for
                // example, 10901 gives 5, and any unlisted code gives 3.
                val giftResult = when (code) {
                    11001 -> 7
                    11002 -> 8
                    10900 -> 2
                    10901 -> 5
                    10902 -> 6
                    else -> 3
                }
                reportGiftResult(playModel.gift.gift_id, comboCount, giftResult, "$code:$msg")
            }
        }
        val baseResponseCallback = ResponseSubscriber<SendGiftResponse>(subscriber)
        // hasSingingId returns false here, so giftSingingId is 0, while playModel.singingId is
        // still sent as its own argument.
        val giftSingingId = if (hasSingingId()) {
            playModel.singingId
        } else {
            0L
        }
        //用户火花等级
        val stringIntegerMap = playModel.gift?.giftReceiveInfo?.intimacyUserInfo
        // Both values default to 0 when the gift has no receive info.
        val relationShip = stringIntegerMap?.relationShip ?: 0
        val intimacyLevel = stringIntegerMap?.intimacyLevel ?: 0
        LiveApi.sendGiftDetailed(playModel.toUserId, playModel.gift.gift_id, playModel.workId, comboCount, requestId, getRoomId(), getSceneType(), getSourceId(), getEventSource(), playModel.gift.isLuckyGift, playModel.toSubUserId, playModel.singingId, playModel.gift.send_type, playModel.gift.ids, getSessionId(), getExtraParams(), playModel.gift.giftPrice, giftSingingId, relationShip, intimacyLevel, playModel.gift.giftType)
            .compose(CacheTransformers.defaultTransformer<SendGiftResponse>())
            .subscribe(baseResponseCallback)
        addDisposable(baseResponseCallback.disposable)
        // The queue is emptied as soon as the request is built, so new clicks start a new batch
        // while this one is in flight.
        giftPlayList.clear()
    }

    /** step 2
     * 判断用户是否VIP
     * 判断用户余额
     * 判断免费礼物剩余个数是否够用
     * @return true代表可以发送，false代表不可以发送
     */
    open fun sendGiftCheck(count: Int = 1): Boolean {
        // VIP gifts are refused for non-VIP users before any count or balance is touched.
        if (!UserManager.isVip && giftInfo.isValidVipGift()) {
            showBackpackDialog()
            return false
        }
        // Worked case: with gift_num 5, 2 already taken and a count of 1, remaining is 3, so the
        // request is covered; the local count becomes 3 and the backpack count becomes 2.
        val localSentCount = sentCounts.get(giftInfo.gift_id)
        val totalSentCount = count + localSentCount
        val remaining = giftInfo.gift_num - localSentCount
        if (remaining > 0 && count <= remaining) {
            sentCounts.put(giftInfo.gift_id, totalSentCount)
            GiftBackpackState.updateFreeGiftNum(giftInfo.gift_id, giftInfo.gift_num - totalSentCount)
        } else {
            // When the count does not cover the request, free gifts fail and re-fetch the
            // remaining count, and a partly covered request fails with a toast.
            if (giftInfo.isFreeGift()) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.free_gift_not_enough))
                fetchGiftRemaining()
                return false
            } else if (remaining > 0) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.gift_num_over_remaining))//个数超过当前剩余数量
                return false
            }
            // Paid gifts are charged against the saved balances, checking gold before silver. Two
            // units at a price of 50 need savedGems of at least 100, which then drops by 100.
            if (giftInfo.gold > 0) {
                val totalCost = count * giftInfo.giftPrice
                if (GiftBackpackState.savedGems < totalCost) {
                    showGoldInsufficientDialog()
                    reportGiftResult(giftInfo.gift_id, count, 2, "2:余额不足") // 金币不足
                    return false
                }
                GiftBackpackState.savedGems -= totalCost
            } else if (giftInfo.silver > 0) {
                val totalCost = count * giftInfo.giftPrice
                if (GiftBackpackState.savedLevel < totalCost) {
                    showSilverInsufficientDialog()
                    reportGiftResult(giftInfo.gift_id, count, 2, "2:余额不足")
                    return false
                }
                GiftBackpackState.savedLevel -= totalCost
            }
        }
        // The approved click becomes a play model that goes to the listener and is queued for
        // sendPendingGifts.
        val playModel = GiftPlayModel()
        playModel.gift = giftInfo
        playModel.count = count
        playModel.fromUser = UserManager.getCurrentUser()
        playModel.toUserId = getToUserId()
        playModel.workId = getWorkId()
        playModel.toUser = getToUser()
        playModel.toSubUserId = getToSubUserId()
        playModel.singingId = getSingingId()
        listener?.onGiftPlay(playModel)
        giftPlayList.add(playModel)
        return true
    }

    fun sendSingleGiftCheck(): Boolean {
        return sendGiftCheck()
    }

    private fun createRequestId(): String {
        return UUID.randomUUID().toString()
    }

    private fun getRechargeDialogConfig(index: Int): RechargeDialogConfig? {
        return rechargeConfig?.getRechargeDialogConfig(index)
    }

    /**
     * Returns whether any insufficient-balance prompt was triggered since the last call, and
     * resets both flags.
     */
    fun consumePromptFlag(): Boolean {
        val prompted = goldPromptShown || silverPromptShown
        goldPromptShown = false
        silverPromptShown = false
        return prompted
    }

    fun showSendError(code: Int, msg: String) {
        // Codes 2018 and 11002 show the server message, 11001 shows the VIP dialog instead of a
        // text dialog, and the other listed codes map to fixed strings.
        val message = when (code) {
            2018, 11002 -> msg
            10800 -> ResourceUtils.getString(R.string.live_not_enough_silvers)
            11001 -> {
                return showBackpackDialog()
            }
            10900 -> ResourceUtils.getString(R.string.live_not_enough_coins_please_recharge)
            10901 -> ResourceUtils.getString(R.string.gift_send_limit_myself_tip)
            10902 -> ResourceUtils.getString(R.string.gift_send_limit_over_amount_tip)
            else -> ResourceUtils.getString(R.string.gift_tips_gift_send_failed)
        }
        // The dialog is built on the main thread because this method also runs from a send failure
        // callback, and it is shown only if the activity is still alive.
        AndroidSchedulers.mainThread().scheduleDirect(object : Runnable {
            override fun run() {
                val dialog = DialogUtils.createTextDialog(activity, null, message, ResourceUtils.getString(R.string.ok), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
                if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                    dialog.show()
                }
            }
        })
    }

    /**
     * 点击发送时刷新一次，可以提示余额和数量最新不最新
     */
    fun updateUserGold(isInitial: Boolean = false) {
        // A call made while a refresh is running is dropped, not queued.
        if (refreshing) {
            return
        }
        refreshing = true
        // The time is recorded when the request starts, and onSendClicked compares against it.
        lastRefreshTime = System.currentTimeMillis()
        val subscriber = object : ResponseCallback<StatisticsAssetsResponse>() {
            override fun onSuccess(data: StatisticsAssetsResponse?) {
                if (data?.data != null) {
                    val oldGems = GiftBackpackState.savedGems
                    val oldLevel = GiftBackpackState.savedLevel
                    // The server values are applied only when nothing is queued or in flight.
                    // Otherwise they would overwrite local deductions not yet confirmed.
                    if (giftPlayList.isEmpty() && !GiftBackpackState.enabled) {
                        GiftBackpackState.savedGems = data.data.current_gold
                        GiftBackpackState.savedLevel = data.data.silver
                    }
                    // On an initial load, if either saved value is unchanged, another refresh is
                    // scheduled for 1.5 s later.
                    if (isInitial && (GiftBackpackState.savedLevel == oldLevel || GiftBackpackState.savedGems == oldGems)) {
                        refreshing = false
                        handler.postDelayed({ updateUserGold(false) }, 1500L)
                    }
                }
                // The retry counter is reset on any success, even when the data is null.
                retryCount = 0
                refreshing = false
            }

            override fun onFailure(code: Int, msg: String) {
                // Retries up to maxRetries times, 1.5 s apart; with 3, the fourth failure in a row
                // stops the retries and resets the counter.
                if (retryCount < maxRetries) {
                    retryCount++
                    refreshing = false
                    handler.postDelayed({ updateUserGold(false) }, 1500L)
                } else {
                    retryCount = 0
                    refreshing = false
                }
            }
        }

        val baseResponseCallback = ResponseSubscriber(subscriber)
        GiftBackpackState.loadAssets(baseResponseCallback)
        addDisposable(baseResponseCallback.disposable)
    }


    fun addDisposable(dispose: Disposable) {
        disposables.add(dispose)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    open fun release() {
        // Pending handler callbacks and requests are cancelled first, so that no late reply can
        // touch the state reset below.
        handler.removeCallbacksAndMessages(null)
        clearDisposables()
        // A send disposed above never clears the in-flight mark itself.
        GiftBackpackState.enabled = false
        GiftBackpackState.resetSaved()
        activity = null
        listener = null
        giftPlayList.clear()
        sentCounts.clear()
        currentDialog?.dismiss()
        lastRefreshTime = 0L
        refreshing = false
        retryCount = 0
        silverPromptShown = false
        goldPromptShown = false
    }

    abstract fun getToUser(): BaseUserModel

    /**
     * Returns false in this class and is not open, so sendPendingGifts passes 0 as giftSingingId.
     */
    fun hasSingingId(): Boolean {
        return false
    }

    abstract fun getWorkId(): String

    abstract fun getSessionId(): String

    abstract fun getRoomId(): String

    /**
     * Passed unchanged in every send request.
     */
    fun getExtraParams(): String {
        return ""
    }

    abstract fun getSceneType(): Int

    abstract fun getSourceId(): String

    abstract fun getEventSource(): String

    abstract fun getPageName(): String

    abstract fun getToUserId(): Long

    abstract fun getToSubUserId(): Long

    abstract fun getSingingId(): Long

    /**
     * Called with the gift id, count, a result value and a message after each send reply and after
     * each balance check that fails.
     */
    protected abstract fun reportGiftResult(giftId: Int, effectSendNum: Int, result: Int, message: String?)

    /**
     * ORed with 8 by fetchRechargeConfig when requesting the recharge dialog config.
     */
    abstract fun getRechargeFlags(): Int
}
