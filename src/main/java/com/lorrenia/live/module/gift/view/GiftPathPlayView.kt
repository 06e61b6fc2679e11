/*
 * Plays queued gifts one at a time as flying-icon animations inside this layout. addGift puts a
 * model in the queue, and if nothing is playing, playNextGift takes the head and asks the listener
 * to approve it and correct its path. startAnimation then runs one AnimatorSet: a trajectory from
 * the start point, a pulse, and a flight to one or several targets. The playing flag holds back
 * new starts until the end listener's delayed cleanup clears it, removes every child and polls the
 * next gift.
 */
package com.lorrenia.live.module.gift.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.Logger
import com.lorrenia.live.R
import com.lorrenia.live.giftanim.GiftAnimations
import com.lorrenia.live.giftanim.ImageLoader
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.quasato.user.UserManager2
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class GiftPathPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    val TAG: String = "GiftPathPlayView"

    /**
     * Gifts from the current user go to the head. Other users' gifts are appended, and the oldest
     * of them is evicted once more than 30 are waiting.
     */
    private val pathGiftQueue: ConcurrentLinkedQueue<GiftPlayModel> by lazy { ConcurrentLinkedQueue<GiftPlayModel>() }
    /**
     * Set just before an animation starts and cleared by cancel or by the delayed cleanup; while
     * it is true, addGift only enqueues.
     */
    private var playing = false

    var pathGiftPlayListener: PathGiftPlayListener? = null

    init {
        init()
    }

    private val layoutResId: Int
        get() = R.layout.view_gift_path_play

    /**
     * True only when there is exactly one target position. A list of size 2 takes the multi-point
     * branch, and a null or empty list is false.
     */
    private fun isSinglePoint(model: GiftPlayModel?): Boolean {
        return model != null && model.pathAnimBean != null && model.pathAnimBean!!.toPosition != null && model.pathAnimBean!!.toPosition!!.size == 1
    }

    private fun playMovement(giftPlayModel: GiftPlayModel?, ivObjAnim: ImageView?, allAnimatorSet: AnimatorSet, scaleAnimSet: AnimatorSet) {
        if (isSinglePoint(giftPlayModel)) {
            giftPlayModel?.pathAnimBean?.toPosition?.forEach {
                // Tag 100 marks an icon that finishNormalAnim treats as a landed target in
                // all-seat mode.
                ivObjAnim?.tag = 100
                // With one target the loop runs once, so the same icon flies there after its
                // pulse.
                allAnimatorSet.play(scaleAnimSet).before(GiftAnimations.flyTo(ivObjAnim, it))
            }
        } else {
            buildMultiPointAnimation(giftPlayModel, ivObjAnim, scaleAnimSet, allAnimatorSet)
        }
    }

    /**
     * Attached to the whole AnimatorSet, so start and end fire once per gift rather than once per
     * child animator.
     */
    private inner class PathGiftAnimListener(val model: GiftPlayModel?,
                                             val imageView: ImageView?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            pathGiftPlayListener?.playStartPathGift(model)
        }

        override fun onAnimationEnd(animation: Animator) {
            pathGiftPlayListener?.playEndPathGift(model)
            if (model?.isFromLuckyBox() ?: false) {
                finishLuckyBoxAnim()
            } else {
                finishNormalAnim()
            }
        }

        /**
         * Cancel clears the flag without cleanup or polling the queue, so the next addGift call
         * restarts playback.
         */
        override fun onAnimationCancel(animation: Animator) {
            playing = false
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        private fun finishLuckyBoxAnim() {
            GiftAnimations.showGiftBox(context, this@GiftPathPlayView, model, imageView)
            imageView?.visibility = View.GONE
            // The lucky-box result is held for 4000 ms before the icon is cleared, every child
            // view is removed and the queue continues.
            postDelayed({
                imageView?.background = null
                imageView?.setImageDrawable(null)
                imageView?.visibility = View.GONE
                model?.pathAnimBean?.resetStartAndEndAnim()
                playing = false
                removeAllViews()
                playNextGift()
            }, 4000)
        }


        private fun finishNormalAnim() {
            // In all-seat mode, each visible child ImageView tagged 100 gets a gift icon shown at
            // its position. These include the per-target views made by buildMultiPointAnimation.
            if (model?.isAllSeatGuests ?: false) {
                for (i in 0 until childCount) {
                    if (getChildAt(i) is ImageView) {
                        val iv = getChildAt(i) as ImageView
                        if (iv.visibility == View.VISIBLE && iv.tag is Int && iv.tag == 100) {
                            GiftAnimations.showGiftIcon(context, this@GiftPathPlayView, model, iv)
                        }
                    }
                }
            } else {
                GiftAnimations.showGiftIcon(context, this@GiftPathPlayView, model, imageView)
            }

            // A normal gift's result stays 2000 ms, half the lucky-box delay, before the same
            // cleanup runs.
            postDelayed({
                imageView?.background = null
                imageView?.setImageDrawable(null)
                imageView?.visibility = View.GONE
                model?.pathAnimBean?.resetStartAndEndAnim()
                playing = false
                removeAllViews()
                playNextGift()
            }, 2000)
        }
    }

    /**
     * Shows the target icon and hides the flying icon.
     */
    private class DelayedVisibilityTask(private val view: ImageView,
                                        private val ivObjAnim: ImageView?) : Runnable {

        override fun run() {
            view.visibility = View.VISIBLE
            ivObjAnim?.visibility = View.GONE
        }
    }

    /**
     * Creates one extra icon per target, and all of them fly together after the pulse. For three
     * targets, three views, three flyTo animators and three delayed tasks are made. Each task
     * fires 2080 ms after this call, not after the animation starts, then shows its view and hides
     * the main icon.
     */
    private fun buildMultiPointAnimation(giftPlayModel: GiftPlayModel?, ivObjAnim: ImageView?, scaleAnimSet: AnimatorSet, allAnimatorSet: AnimatorSet) {
        val infiniteAnimatorSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()

        giftPlayModel?.pathAnimBean?.toPosition?.forEach {
            val view = GiftAnimations.createImageView(context, this)
            view.tag = 100
            ImageLoader.loadImage(view, giftPlayModel.gift.iconUrl)
            animatorList.add(GiftAnimations.flyTo(view, it))
            postDelayed(DelayedVisibilityTask(view, ivObjAnim), 2080)
        }
        infiniteAnimatorSet.playTogether(animatorList)
        allAnimatorSet.play(scaleAnimSet).before(infiniteAnimatorSet)
    }

    private fun getOldElementFromQueue(): GiftPlayModel? {
        return try {
            // last() throws on an empty queue, so an empty queue yields null here.
            pathGiftQueue.last()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 入队进行排序
     */
    private fun enqueueGift(model: GiftPlayModel) {
        // The current user's gift is put first by copying, clearing, offering, then re-adding the
        // rest. For example, [A, B] plus own gift C becomes [C, A, B], so a newer own gift goes
        // ahead of older ones.
        if (TextUtils.equals(UserManager2.getCurrentUserId(), model.fromUser.userID)) {
            val oldTempList = ArrayList(pathGiftQueue)
            pathGiftQueue.clear()
            pathGiftQueue.offer(model)
            pathGiftQueue.addAll(oldTempList)
        } else {
            // Only another user's gift is evicted. If every queued gift belongs to the current
            // user, nothing is removed and the size can pass 30.
            if (pathGiftQueue.size > 30) {
                pathGiftQueue.firstOrNull { !TextUtils.equals(UserManager2.getCurrentUserId(), it.fromUser.userID) }
                    ?.also { pathGiftQueue.remove(it) }
            }
            pathGiftQueue.offer(model)
        }
    }

    /**
     * 初始化
     */
    private fun init() {
        clipChildren = false
        clipToPadding = false

        inflateLayout()
        initHook()
    }

    private fun initHook() {}

    /**
     * 添加View到容器中
     */
    private fun inflateLayout() {
        View.inflate(context, layoutResId, this)
    }

    /**
     * 从队列中取出队顶数据进行播放
     */
    private fun playNextGift() {
        Logger.debug(TAG, "playNextGift:${pathGiftQueue.isEmpty()}")
        if (!pathGiftQueue.isEmpty()) {
            pathGiftQueue.poll()?.also {
                //判断 该礼物动画播放是否有效
                val isAvailable = it.isAllSeatGuests || (pathGiftPlayListener?.isDetectToPlay(it)
                    ?: false)
                //矫正动画创建时屏幕坐标路径
                if (isAvailable && pathGiftPlayListener?.correctGiftPath(it) == true) {
                    playing = true
                    startAnimation(it, GiftAnimations.createImageView(context, this))
                } else {
                    // A rejected gift is dropped and the method recurses until one plays or the
                    // queue is empty.
                    playNextGift()
                }
            }
        }
    }

    /**
     * 开始动画
     */
    private fun startAnimation(giftPlayModel: GiftPlayModel?, ivObjAnim: ImageView?) {
        // Returns without building an animation when the view, model or path data is missing.
        if (ivObjAnim == null || giftPlayModel == null || giftPlayModel.pathAnimBean == null) {
            return
        }
        val fromPosition = giftPlayModel.pathAnimBean?.fromPosition
        ivObjAnim.visibility = View.VISIBLE
        // A lucky-box gift shows its box icon only when that icon is non-empty; otherwise the gift
        // icon is used.
        if (giftPlayModel.isFromLuckyBox() && !TextUtils.isEmpty(giftPlayModel.boxIcon)) {
            ImageLoader.loadImage(ivObjAnim, giftPlayModel.boxIcon)
        } else {
            ImageLoader.loadImage(ivObjAnim, giftPlayModel.gift.iconUrl)
        }
        val allAnimatorSet = AnimatorSet()
        val scaleAnimSet = GiftAnimations.createPulseAnimation(ivObjAnim)
        // Sets the order as trajectory, then pulse; playMovement then chains the flight after the
        // pulse.
        allAnimatorSet.play(GiftAnimations.createTrajectoryAnimation(ivObjAnim, fromPosition)).before(scaleAnimSet)

        playMovement(giftPlayModel, ivObjAnim, allAnimatorSet, scaleAnimSet)

        allAnimatorSet.addListener(PathGiftAnimListener(giftPlayModel, ivObjAnim))
        allAnimatorSet.start()
    }

    /**
     * 清空队列
     */
    fun clearQueue() {
        pathGiftQueue.clear()
    }

    /**
     * 清空状态
     */
    fun reset() {
        // Dropping the listener means later gifts, other than all-seat ones, fail the play check
        // and are skipped.
        clearQueue()
        pathGiftPlayListener = null
        playing = false
    }

    /**
     * 添加到队列中进行播放
     */
    fun addGift(model: GiftPlayModel?) {
        model?.also { enqueueGift(it) }
        // Starts playback only when idle. A busy view leaves the gift queued until the current
        // cleanup polls it.
        if (!playing) {
            playNextGift()
        }
    }

    interface PathGiftPlayListener {
        fun playStartPathGift(model: GiftPlayModel?)

        fun playEndPathGift(model: GiftPlayModel?)

        fun isDetectToPlay(model: GiftPlayModel) : Boolean

        fun correctGiftPath(model: GiftPlayModel) : Boolean
    }

}
