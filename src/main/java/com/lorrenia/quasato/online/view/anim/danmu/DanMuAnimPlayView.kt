/*
 * Shows danmu animations over a room view. The enqueue helpers fill a DanMuAnimBean, give it a
 * priority and route it by type to DanMuAnimManager. The manager calls back onDanMuEvent, which
 * posts the bean to a main-looper handler. For message 1 or 2 the handler builds an item view and
 * plays it with DanMuAnimator; for 3 it shows the bean in the entrance layout pinned to the
 * bottom. release clears the manager, the entrance layout and every pending message.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean
import com.lorrenia.quasato.online.bean.TaskEnergyReward
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.anim.DanMuAnimItem
import com.lorrenia.quasato.online.view.anim.DanMuAnimLayout
import com.lorrenia.quasato.online.view.anim.EnterViewBinder
import com.lorrenia.quasato.online.view.anim.danmu.item.DanMuAnimController
import com.lorrenia.quasato.online.view.anim.danmu.item.DanMuItemView

/**
 * 弹幕播放view
 */
class DanMuAnimPlayView : RelativeLayout, DanMuAnimManager.DanMuAnimCallback {

    /**
     * Bound to the main looper, so beans posted from the manager callback are drawn on the UI
     * thread. It is created in the constructor; postMessage does nothing while it is null.
     */
    private var handler: Handler? = null

    /**
     * Receives clicks only from special danmu types; see createDanMuView.
     */
    var danMuAnimListener: DanMuAnimListener? = null

    /**
     * Passed to each new DanMuAnimController, so a change affects only items created afterwards.
     */
    var mDanMuSource: DanMuItemView.DanMuSource = DanMuItemView.DanMuSource.KTV

    /**
     * Created during construction by initEnterAnimLayout. The manager below is created on first
     * use, which is the first dispatch or release.
     */
    private val enterAnimLayout: DanMuAnimLayout by lazy { DanMuAnimLayout(context) }
    private val playDanMuVisitor: DanMuAnimManager by lazy { DanMuAnimManager(this) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two-argument constructor delegates here, so the handler and the entrance layout are set
     * up in both cases.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initHandler()
    }

    /**
     * Moves the bean onto the handler with no delay, using the manager's type as the message what.
     */
    override fun onDanMuEvent(playDanMuType: Int, danMuBean: DanMuAnimBean) {
        postMessage(playDanMuType, danMuBean)
    }

    /**
     * The first matching type test wins: side types go to addScrollDanMu, top types to
     * addSideDanMu and bottom types to addFixedDanMu. A null bean, or one that matches no test, is
     * dropped. Any exception while routing is caught and ignored, so that bean is not shown.
     */
    private fun dispatchDanMu(danMuBean: DanMuAnimBean?) {
        try {
            if (danMuBean != null) {
                if (DanMuAnimator.isSideType(danMuBean.danMuType)) {
                    playDanMuVisitor.addScrollDanMu(danMuBean)
                } else if (DanMuAnimator.isTopType(danMuBean.danMuType)) {
                    playDanMuVisitor.addSideDanMu(danMuBean)
                } else if (DanMuAnimator.isBottomType(danMuBean.danMuType)) {
                    playDanMuVisitor.addFixedDanMu(danMuBean)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null bean gives type -1. The click listener is attached only when DanMuType.isSpecialType
     * holds, and it passes the same type and bean to danMuAnimListener. The controller's view is
     * force-unwrapped, so a controller without a view throws here.
     */
    private fun createDanMuView(d: DanMuAnimBean?): DanMuItemView {
        val type = d?.danMuType ?: -1
        val danMuController = DanMuAnimController(context, mDanMuSource)
        danMuController.updateAnim(type, d)
        if (DanMuType.isSpecialType(type)) {
            danMuController.setClickListener(View.OnClickListener {
                danMuAnimListener?.onDanMuAnimClick(type, d)
            })
        }
        return danMuController.view!!
    }

    /**
     * Full width, 64 dp tall and aligned to the parent bottom; setEnterAnimLayoutTranslationY can
     * shift it later.
     */
    private fun initEnterAnimLayout() {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(64f))
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE)
        enterAnimLayout.layoutParams = params
        addView(enterAnimLayout)
        enterAnimLayout.setCacheStuffer(EnterViewBinder(context))
    }

    private fun initHandler() {
        // Children are not clipped, so animations may draw outside this layout's bounds.
        setClipChildren(false)
        setClipToPadding(false)

        initEnterAnimLayout()

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1, 2 -> {
                        if (msg.obj is DanMuAnimBean) {
                            val model = msg.obj as DanMuAnimBean
                            val item = createDanMuView(model)
                            DanMuAnimator.play(this@DanMuAnimPlayView, model, item)
                        }
                    }

                    3 -> {
                        if (msg.obj is DanMuAnimBean) {
                            val item = DanMuAnimItem()
                            val enterAnimBean = msg.obj as DanMuAnimBean
                            // A type 8 bean is shown with layout type 3, and every other bean with
                            // type 2; the bean's text is used as the item url.
                            enterAnimBean.type = if (enterAnimBean.danMuType == 8) 3 else 2
                            item.data = enterAnimBean
                            item.url = enterAnimBean.text
                            enterAnimLayout.showItem(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a pooled message and sends it after delay ms; every caller in this class uses the
     * default of 0.
     */
    private fun postMessage(what: Int, model: DanMuAnimBean?, delay: Long = 0) {
        val msg: Message? = handler?.obtainMessage()
        msg?.apply {
            this.what = what
            obj = model
            handler?.sendMessageDelayed(this, delay)
        }
    }

    /**
     * Stops the manager's danmu, empties the entrance layout and drops every pending handler
     * message, so nothing queued before this call plays after it.
     */
    fun release() {
        playDanMuVisitor.stopAll()
        enterAnimLayout.clearItems()
        handler?.removeCallbacksAndMessages(null)
        clearAnimation()
    }

    /**
     * Pauses only the side and scroll queues; fixed danmu and the entrance layout keep running.
     */
    fun stopDanMu() {
        playDanMuVisitor.pauseSide()
        playDanMuVisitor.pauseScroll()
    }

    /**
     * Builds the bean and scores it before routing. For example, a guardian with vipLevel 3 and
     * level 72 scores 1 + 1 + 2 = 4, plus 10 for a side type, giving 14. Without userInfo the
     * score is 0, or 10 for a side type.
     */
    fun enqueueDanMu(
        danMuType: Int,
        userInfo: UserInfo? = null,
        msg: String = "",
        isGuardian: Boolean = false,
        giftBroadcast: GiftBroadcast? = null,
        roomSystemDanMuBean: RoomSystemDanmuBean? = null,
        allNotifyBean: RoomAllNotifyBean? = null,
        taskEnergyReward: TaskEnergyReward? = null,
        intimacyUserInfo: UserInfo? = null,
        intimacyType: Int = 0
    ) {
        val d = DanMuAnimBean().apply {
            text = msg
            // Elapsed realtime in milliseconds, so two beans made in the same millisecond share an
            // id.
            id = SystemClock.elapsedRealtime()
            this.userInfo = userInfo
            this.danMuType = danMuType
            this.isGuardUser = isGuardian
            this.giftBroadcast = giftBroadcast
            this.allNotifyBean = allNotifyBean
            this.roomSystemDanMuBean = roomSystemDanMuBean
            this.taskEnergyReward = taskEnergyReward
            this.intimacyUserInfo = intimacyUserInfo
            this.intimacyType = intimacyType
        }
        //优先级: 侧边弹幕 > 贵族 > VIP = 70以上徽章 > 普通弹幕
        var priority = when {
            (userInfo != null) -> {
                // VIP优先级 +1
                var tempPriority = if (userInfo.vipLevel > 0) 1 else 0
                // 徽章优先级 +1
                tempPriority += if (userInfo.level >= 70) 1 else 0
                // 贵族优先级 +2
                if (isGuardian) {
                    tempPriority + 2
                } else {
                    tempPriority
                }
            }
            else -> 0
        }

        // 如果是侧边弹幕优先级提高 +10
        priority += if (DanMuAnimator.isSideType(danMuType)) {
            10
        } else {
            0
        }

        d.priority = priority
        dispatchDanMu(d)
    }

    /**
     * Entrance danmu: always type 8, with the entering user as userInfo and the target as
     * intimacyUserInfo. It has no text, and the guardian bonus never applies.
     */
    fun enqueueEnterDanMu(enterUserInfo: UserInfo, targetUserInfo: UserInfo, intimacyType: Int) {
        enqueueDanMu(
            danMuType = 8,
            userInfo = enterUserInfo,
            msg = "",
            isGuardian = false,
            giftBroadcast = null,
            roomSystemDanMuBean = null,
            allNotifyBean = null,
            taskEnergyReward = null,
            intimacyUserInfo = targetUserInfo, intimacyType = intimacyType
        )
    }

    fun setEnterAnimLayoutTranslationY(translationY : Float){
        enterAnimLayout.setTranslationY(translationY)
    }

    /**
     * 普通弹幕
     */
    fun enqueueTextDanMu(danMuType: Int, userInfo: UserInfo?, msg: String) {
        // All other fields keep their defaults, so the priority comes only from userInfo and the
        // side-type bonus.
        enqueueDanMu(
            danMuType, userInfo, msg
        )
    }

    /**
     * 守护弹幕
     */
    fun enqueueGuardDanMu(danMuType: Int, userInfo: UserInfo?, msg: String, isGuardian: Boolean) {
        enqueueDanMu(
            danMuType = danMuType,
            userInfo = userInfo,
            msg = msg,
            isGuardian = isGuardian
        )
    }


    /**
     * 礼物消息弹幕
     */
    fun enqueueGiftDanMu(
        danMuType: Int,
        userInfo: UserInfo?,
        msg: String,
        isGuardian: Boolean,
        giftBroadcast: GiftBroadcast?
    ) {
        enqueueDanMu(
            danMuType = danMuType,
            userInfo = userInfo,
            msg = msg,
            isGuardian = isGuardian,
            giftBroadcast = giftBroadcast
        )
    }

    /**
     * 系统弹幕
     */
    fun enqueueSystemDanMu(
        danMuType: Int,
        userInfo: UserInfo?,
        msg: String,
        isGuardian: Boolean,
        giftBroadcast: GiftBroadcast?,
        roomSystemDanMuBean: RoomSystemDanmuBean?,
    ) {
        enqueueDanMu(
            danMuType = danMuType,
            userInfo = userInfo,
            msg = msg,
            isGuardian = isGuardian,
            giftBroadcast = giftBroadcast,
            roomSystemDanMuBean = roomSystemDanMuBean,
        )
    }

    /**
     * 任务奖励弹幕
     */
    fun enqueueTaskDanMu(
        danMuType: Int,
        userInfo: UserInfo?,
        msg: String,
        isGuardian: Boolean,
        giftBroadcast: GiftBroadcast?,
        roomSystemDanMuBean: RoomSystemDanmuBean?,
        allNotifyBean: RoomAllNotifyBean?,
        taskEnergyReward: TaskEnergyReward?
    ) {
        enqueueDanMu(
            danMuType = danMuType,
            userInfo = userInfo,
            msg = msg,
            isGuardian = isGuardian,
            giftBroadcast = giftBroadcast,
            roomSystemDanMuBean = roomSystemDanMuBean,
            allNotifyBean = allNotifyBean,
            taskEnergyReward = taskEnergyReward
        )
    }

    /**
     * Implemented by the host to react to taps on special-type danmu.
     */
    interface DanMuAnimListener {
        fun onDanMuAnimClick(danMuType: Int, bean: DanMuAnimBean?)
    }

}
