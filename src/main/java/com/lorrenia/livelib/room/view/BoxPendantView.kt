/*
 * Runs the anchor's treasure-chest pendant: a countdown on the open button, a round counter, a
 * shaking chest icon and the reward shown when a chest is opened or expires. bindTask installs a
 * listener on AnchorTaskChestTimer, which then drives each chest through onChestStart, onTick2,
 * onChestExpired and onFinished. A tap on the view pauses the timer and shows the reward, either
 * straight from the timer or after an opening animation and a presenter fetch. tvOpenBtn.isEnabled
 * is the shared flag for "current chest not opened yet": a tap clears it and onChestStart sets it
 * again. Taps do nothing until onChestStart has set boxLevel, because boxLevel starts at -1.
 */
package com.lorrenia.livelib.room.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean
import com.lorrenia.livelib.bean.Reward
import com.lorrenia.livelib.room.anchortask.AnchorBoxRewardPresenter
import com.lorrenia.livelib.room.contract.BaseBoxRewardPresenter
import com.lorrenia.livelib.room.boxreward.BoxRewardView
import com.lorrenia.livelib.room.dialog.AnchorTaskRewardDialog
import com.lorrenia.livelib.room.dialog.MovieAnimDialog
import com.lorrenia.livelib.room.lyric.AnimResourceManager
import com.lorrenia.livelib.room.pusher.AnchorTaskChestTimer
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 主播的宝箱挂件
 */
class BoxPendantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), BoxRewardView {

    /**
     * Its isEnabled state is also read as the "not opened" flag by the click handler,
     * onChestExpired and both dismiss listeners.
     */
    private val tvOpenBtn : TextView by bindView<TextView>(R.id.s)

    private val tvRound : TextView by bindView<TextView>(R.id.v)

    private val ivBoxIcon : ImageView by bindView<ImageView>(R.id.r)

    private val tvRewardDes: TextView by bindView<TextView>(R.id.t)

    private val ivRewardIcon: ImageView by bindView<ImageView>(R.id.u)

    // 当前的配置内容, 包括宝箱动画
    private var anchorTaskData: LiveAnchorTaskBean? = null
    // 奖励信息的弹窗
    private var rewardDialog: AnchorTaskRewardDialog? = null
    // 开宝箱动画的弹窗
    private var errorDialog: MovieAnimDialog? = null
    // 延迟开始下一个宝箱的任务
    private var hideRunnable: Runnable? = null
    // 用来管理异步请求生命周期
    private var disposables: CompositeDisposable? = null
    // 宝箱图标的晃动动画
    private var iconAnimator: ObjectAnimator? = null


    var hideBoxPendantCallBack: Runnable? = null

    private var taskController: AnchorTaskChestTimer? = null
    private var boxLevel: Int = -1

    private val rewardPresenter: BaseBoxRewardPresenter = AnchorBoxRewardPresenter()

    /**
     * Read once at construction; true sends taps to the timer's own reward, false to the animation
     * plus presenter fetch.
     */
    private var rewardEnabled: Boolean = LiveRoomState.isAudioRoom()

    init {
        LayoutInflater.from(context).inflate(R.layout.livelib_a0, this, true)
        rewardPresenter.attachView(this)

        setOnClickListener {
            val alreadyShown = ivRewardIcon.visibility == View.VISIBLE
            // boxLevel stays -1 until a chest has started. alreadyShown is true while an expired
            // chest's reward is on screen, so that state cannot be tapped open.
            if (boxLevel >= 0 && anchorTaskData != null && tvOpenBtn.isEnabled && !alreadyShown) { // 避免连续点击
                // Clearing this first blocks repeated taps, and it lets the dialog dismiss
                // listeners know the chest was opened by the user.
                tvOpenBtn.isEnabled = false
                // 停止宝箱上的图标动画
                iconAnimator?.cancel()
                // 暂停定时器
                taskController?.pauseTimer()
                if (rewardEnabled) {
                    // A null reward from the timer makes showRewardDialog return without a dialog.
                    showRewardDialog(taskController?.getReward(boxLevel))
                } else {
                    // 取配置的默认动画播放
                    val animPair = findChestAnimation(boxLevel)
                    // first of the pair is the animation entry; it is null when no configured
                    // range covers boxLevel. Errors are swallowed, so a failed lookup simply shows
                    // no animation.
                    val disposable = AnimResourceManager.observeAnimPath(animPair?.first)
                        .subscribe({ path ->
                            errorDialog =  MovieAnimDialog(context as Activity, path)
                            errorDialog?.show()
                        },{})
                    addDisposable(disposable)
                    // The fetch runs in parallel with the animation; onRewardShow and
                    // onRewardError close that animation dialog before showing their own.
                    rewardPresenter.fetchRewardBox(boxLevel)
                }

            }

        }
    }

    /**
     * 设置任务业务控制器
     */
    fun bindTask(taskController: AnchorTaskChestTimer?, anchorTaskData: LiveAnchorTaskBean?) {
        this.anchorTaskData = anchorTaskData
        this.taskController = taskController
        // Replaces any listener set earlier on this timer; the listener captures this view, so it
        // keeps using the view's fields.
        taskController.apply {
            taskController?.listener = (object : AnchorTaskChestTimer.ChestTimerListener {

                /**
                 * 定时器倒计时的回调
                 */
                @SuppressLint("SetTextI18n")
                override fun onTick2(secondsUntilFinished: Long) {
                    // The value is converted from milliseconds to whole seconds, truncated: 5900
                    // shows "5 s".
                    tvOpenBtn.text = "${TimeUnit.MILLISECONDS.toSeconds(secondsUntilFinished)} s"
                }

                /**
                 * 当前宝箱开始
                 */
                @SuppressLint("SetTextI18n")
                override fun onChestStart(boxLevel: Int, rewardBoxLevel: Int?, current: Int, total: Int) {
                    // Timer callbacks can arrive after the host activity is gone; touching views
                    // or Glide then is skipped.
                    if (!ActivityStateUtils.isContextAlive(context)) return
                    tvOpenBtn.isEnabled = true
                    tvOpenBtn.visibility = View.VISIBLE
                    ivBoxIcon.visibility = View.VISIBLE

                    // Clears the reward display left by a previous expiry, so the new chest shows
                    // the button and icon again.
                    tvRewardDes.visibility = View.INVISIBLE
                    ivRewardIcon.visibility = View.INVISIBLE

                    this@BoxPendantView.boxLevel = boxLevel
                    visibility = View.VISIBLE

                    // With current 2 and total 5 the text is the label followed by " 2/5".
                    tvRound.text = ResourceUtils.getString(R.string.livelib_J) + " $current/$total"

                    val boxImg = findChestAnimation(boxLevel)
                    if (boxImg != null) {
                        // The level badge resource serves as placeholder and fallback when the
                        // configured icon URL is missing or fails.
                        val advantage = AnimResourceManager.getLevelBadgeRes(boxLevel)
                        GlideHelper.withView(this@BoxPendantView)
                            .load(boxImg.second).error(advantage).placeholder(advantage)
                            .dontAnimate().into(ivBoxIcon)
                    }

                    startIconShake()

                    // Warms Glide's cache with the icon for rewardBoxLevel; nothing is drawn here.
                    if (rewardBoxLevel != null) {
                        findChestAnimation(rewardBoxLevel)?.let {
                            GlideHelper.withView(this@BoxPendantView).load(it.second).preload()
                        }
                    }

                }

                /**
                 * 全部宝箱执行完毕
                 */
                override fun onFinished() {
                    // Hides the pendant, then tells the host through the callback, which is
                    // cleared on detach.
                    this@BoxPendantView.visibility = View.GONE
                    hideBoxPendantCallBack?.run()
                }

                override fun onChestExpired(boxLevel: Int) {
                    if (!ActivityStateUtils.isContextAlive(context)) return
                    // 获取主播个人获取到的奖励
                    val myReward = taskController?.getReward(boxLevel)?.rewardList?.firstOrNull()
                    // True when the chest ran out without being tapped, since a tap disables the
                    // button.
                    val isExpired = tvOpenBtn.isEnabled

                    // 隐藏现有的奖励弹框
                    rewardDialog?.dismissDialog()
                    errorDialog?.dismissDialog()
                    // 到期时若未开启，先展示奖励再进入下一个宝箱
                    var delayTime = 0L
                    // The inline reward only appears for timer-based rewards on an unopened chest;
                    // it stays for 2000 ms before the next chest starts.
                    if (rewardEnabled && isExpired && myReward != null) {
                        showReward(myReward)
                        delayTime = 2000L
                    }
                    if (delayTime > 0L) {
                        // Kept in a field so onDetachedFromWindow can remove the pending start.
                        hideRunnable = object : Runnable {
                            override fun run() {
                                taskController?.startNextChest()
                            }
                        }
                        postDelayed(hideRunnable, delayTime)
                    } else {
                        // Without an inline reward the next chest starts at once.
                        taskController?.startNextChest()
                    }


                }

                private fun showReward(reward: Reward) {
                    tvOpenBtn.visibility = View.INVISIBLE
                    ivBoxIcon.visibility = View.INVISIBLE

                    tvRewardDes.visibility = View.VISIBLE
                    ivRewardIcon.visibility = View.VISIBLE
                    // num is shown as given, with no formatting.
                    tvRewardDes.text = reward.num

                    GlideHelper.withView(this@BoxPendantView).load(reward.icon).dontAnimate().into(ivRewardIcon)
                }

                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(current: Int, total: Int) {
                    // Same label format as onChestStart, for progress changes between chest
                    // starts.
                    tvRound.text = ResourceUtils.getString(R.string.livelib_J) + " $current/$total"
                }

            })
        }
    }

    /**
     * 直接加载宝箱图标背景
     */
    fun loadBoxImage(boxImgUrl: String?) {
        GlideHelper.withView(this)
            .load(boxImgUrl)
            .into(ivBoxIcon)
        // A VISIBLE pendant stays visible; a GONE one becomes INVISIBLE, so it takes layout space
        // but stays hidden until onChestStart shows it.
        if (visibility == View.VISIBLE) return
        visibility = View.INVISIBLE
    }

    override fun onRewardShow(data: LiveAnchorTaskRewardBean) {
        errorDialog?.dismissDialog()
        showRewardDialog(data)
    }

    override fun onRewardError(actionName: String?, data: LiveAnchorTaskRewardBean?) {
        errorDialog?.dismissDialog()
        showErrorDialog(actionName, data)
    }

    /**
     * Exposes the chest icon view to callers outside this class.
     */
    fun getIconView(): View {
        return ivBoxIcon
    }

    /**
     * Returns (animation, newDefaultIcon) of the range whose minMember..maxMember includes
     * boxLevel, bounds inclusive. Scanning does not stop at the first hit, so the last match wins:
     * with ranges 0..5 and 3..8, level 4 gets the 3..8 entry. Null when no data or no range
     * matches.
     */
    private fun findChestAnimation(boxLevel: Int): Pair<String?, String?>? {
        var bean: Pair<String?, String?>? = null
        anchorTaskData?.chestAnimations?.forEach {
            if (it.minMember <= boxLevel && it.maxMember >= boxLevel) {
                bean = Pair(it.animation, it.newDefaultIcon)
            }

        }
        return bean
    }

    /**
     * 宝箱图标晃动的动画
     */
    @SuppressLint("Recycle")
    private fun startIconShake() {
        // Ten swings of ±10 degrees, one every 10% of the cycle, starting and ending at 0 so each
        // repeat joins smoothly.
        val rotateHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(.1f, -10f),
            Keyframe.ofFloat(.2f, 10f),
            Keyframe.ofFloat(.3f, -10f),
            Keyframe.ofFloat(.4f, 10f),
            Keyframe.ofFloat(.5f, -10f),
            Keyframe.ofFloat(.6f, 10f),
            Keyframe.ofFloat(.7f, -10f),
            Keyframe.ofFloat(.8f, 10f),
            Keyframe.ofFloat(.9f, -10f),
            Keyframe.ofFloat(1f, 0f)
        )
        // Cancels the previous animator so only one rotation drives ivBoxIcon at a time.
        iconAnimator?.cancel()
        iconAnimator = ObjectAnimator.ofPropertyValuesHolder(ivBoxIcon, rotateHolder)
        iconAnimator?.run {
            repeatCount = ValueAnimator.INFINITE
            // One full shake cycle per second, repeated until cancelled by a tap or detach.
            duration = 1000L
            start()
        }
    }

    private fun showErrorDialog(actionName: String?, data: LiveAnchorTaskRewardBean?) {
        if (!ActivityStateUtils.isContextAlive(context)) return
        rewardDialog = AnchorTaskRewardDialog(context as Activity)
        rewardDialog?.apply {
            // Dismissal moves on to the next chest only when the chest was opened by a tap; expiry
            // handles its own advance.
            setDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    if (!tvOpenBtn.isEnabled) {
                        taskController?.startNextChest()
                    }
                }

            })
            // actionName and data go to the dialog unchanged; either may be null.
            showResultMessage(actionName, data)
        }
    }

    private fun showRewardDialog(rewardBean: LiveAnchorTaskRewardBean?) {
        // A missing reward shows no dialog; debug builds toast the current boxLevel instead.
        if (rewardBean == null) {
            if (AppPreferences.isDebugEnabled()) {
                ToastUtils.showShort("主播奖励为空；当前宝箱等级：${boxLevel}")
            }
            return
        }
        if (!ActivityStateUtils.isContextAlive(context)) return
        rewardDialog = AnchorTaskRewardDialog(context as Activity)
        rewardDialog?.apply {
            setDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // Same rule as the error dialog: advance only after a user-opened chest.
                    if (!tvOpenBtn.isEnabled) {
                        taskController?.startNextChest()
                    }
                }

            })
            showTaskReward(rewardBean)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching the presenter first keeps late fetch results from reaching this view.
        rewardPresenter.detachView(false)
        rewardDialog?.dismissDialog()
        errorDialog?.dismissDialog()
        // Drops a pending delayed startNextChest so it cannot run after the view leaves the
        // window.
        removeCallbacks(hideRunnable)
        iconAnimator?.cancel()
        clearDisposables()
        hideBoxPendantCallBack = null
    }

    private fun addDisposable(disposable: Disposable) {
        (disposables ?: CompositeDisposable().apply {
            disposables  = this
        }).add(disposable)
    }

    private fun clearDisposables() {
        // Disposing cancels every subscription added so far, including any animation lookup still
        // in progress.
        if (disposables?.isDisposed == false) {
            disposables?.dispose()
        }
    }
}
