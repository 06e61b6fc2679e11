/*
 * Drives a RecyclerView card that plays a work and shows its repost, comment, like and share
 * controls. d builds the holder and wires its views once, forwarding user actions to
 * ExhibitInteraction; those listeners read holder.model when they fire. f subscribes the holder to
 * the shared RxEventBus for progress, scroll, control, summary and loading events, keeping each
 * subscription in the holder's CompositeDisposable; i clears them. Each handler acts only when the
 * event's position matches holder.adapterPosition. bindModel fills counts and like state and logs
 * first exposure, and toggleLike edits the bound bean before notifying the interaction.
 */
package com.lorrenia.quasato.detail.component

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.event.PlayerLoadingEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitControlDisplayEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitProgressEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitSummaryDisplayEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.STSeekBar
import com.lorrenia.quasato.view.animView.HeartView
import com.lorrenia.framework.utils.CountFormatter

/**
 * 作品播放卡片的基类
 */
abstract class BaseExhibitComponent<V : BaseExhibitComponent.ViewHolder<M>, M : BaseExhibitComponent.ExhibitModel>(
    protected val appContext: Context,
    protected val fixedParams: Map<String, Any?>,
    protected open val interaction: ExhibitInteraction
) : com.quavarex.lego.LegoComponent<V, M>() {

    /**
     * One bus instance serves every holder, so each event reaches all subscribed cards and the
     * handlers below compare positions to decide which card reacts.
     */
    private val rxBus = RxEventBus.getInstance()

    /**
     * 监听与用户交互的事件
     */
    interface ExhibitInteraction {
        // bindModel uses this to choose full alpha or the fraction-resource alpha for a newly
        // bound card.
        fun isCurrent(tweetContainer: TweetContainerBean): Boolean

        /** 点按视频 */
        fun onMediaClick(tweetContainer: TweetContainerBean, display: Boolean)

        /** 拖拽开始 */
        fun onStartSeek(tweetContainer: TweetContainerBean)

        /** 拖拽完毕 */
        fun onStopSeek(tweetContainer: TweetContainerBean, progress: Int)

        /** 点按作品信息 */
        fun onSummaryClick(tweetContainer: TweetContainerBean)

        /** 按按下作品信息 */
        fun onSummaryTouch(tweetContainer: TweetContainerBean)

        /** 点击转唱 */
        fun onRepostClick(tweetContainer: TweetContainerBean, y: Int, height: Int)

        /** 点击评论 */
        fun onCommentClick(tweetContainer: TweetContainerBean)

        /** 切换点赞状态 */
        fun onLikeClick(tweetContainer: TweetContainerBean)

        /** 点击分享按键 */
        fun onShareWhatsAppClick(tweetContainer: TweetContainerBean, y: Int, height: Int, position: Int)

        /** 点击背景 */
        fun onBlankClick(tweetContainer: TweetContainerBean)

        /** 点击保存 */
        fun onDownloadClick(tweetContainer: TweetContainerBean, position: Int)
    }

    interface SurfaceListener {
        fun onSurfaceAvailable(tweetContainer: TweetContainerBean, surface: Surface)
        fun onSurfaceDestroyed(tweetContainer: TweetContainerBean, surface: Surface)
    }

    /**
     * exposed lives on the model, not the holder, so the show event in bindModel fires once per
     * model even when that item is later rebound to another recycled holder.
     */
    abstract class ExhibitModel(val tweetContainer: TweetContainerBean, @JvmField var exposed: Boolean)

    /**
     * model is lateinit and every listener set in d reads it when it fires, so a click before
     * bindModel has run throws UninitializedPropertyAccessException. isSeeking is true only
     * between the start and stop of a drag on skbSeeker, and onSeekProgressChanged skips its
     * updates while it is set.
     */
    abstract class ViewHolder<T : ExhibitModel>(view: View) : RecyclerView.ViewHolder(view) {
        /** 绑定的作品 */
        lateinit var model: T
        /** 拖拽状态 */
        var isSeeking = false
        /**
         * Holds the bus subscriptions made in f; clear() in i disposes them but leaves the
         * container usable for the next f on the same holder.
         */
        val disposer = io.reactivex.disposables.CompositeDisposable()

        /** 作品主界面 */
        val lytExhibit: EnhancedRelativeLayout by bindView(R.id.buq)
        /** 视频开始/暂停键 */
        val tglMedia: ToggleButton by bindView(R.id.d73)
        /** 视频加载图标 */
        val csmLoading: STLoadingView by bindView(R.id.zs)

        /** 上层视频控制UI */
        val lytControl: ViewGroup by bindView(R.id.bu6)
        /** 视频进度条 */
        val skbSeeker: STSeekBar by bindView(R.id.cxb)
        /** 当前播放时长 */
        val txtCurrent: TextView by bindView(R.id.e18)
        /** 视频时长 */
        val txtDuration: TextView by bindView(R.id.e1f)
        /** 底部常驻的进度条 */
        val pgbProgress: STSeekBar by bindView(R.id.c90)

        /** 作品内容信息主界面 */
        val lytSummary: ViewGroup by bindView(R.id.byk)
        /** 转唱图标和文字主界面 */
        val lytRepost: LinearLayout by bindView(R.id.bxj)
        /** 转唱文字 */
        val txtRepost: TextView by bindView(R.id.e4m)
        /** 评论按键和文字主界面 */
        val lytComment: LinearLayout by bindView(R.id.bu0)
        /** 评论文字 */
        val txtComment: TextView by bindView(R.id.e13)
        /** 点赞主界面 */
        val lytLike: LinearLayout by bindView(R.id.bwa)
        /** 点赞控件 */
        val csmLike: HeartView by bindView(R.id.zr)
        /** 点赞文字 */
        val txtLike: TextView by bindView(R.id.e30)
        /** 转发到WhatsApp */
        val lytShareWhatsApp: LinearLayout by bindView(R.id.by4)
        /** 转发到WhatsApp */
        val ivShareWhatsApp: ImageView by bindView(R.id.ard)
    }

    private fun addDisposable(disposable: io.reactivex.disposables.Disposable, holder: V) {
        holder.disposer.add(disposable)
    }

    /**
     * 创建view holder对象
     */
    abstract fun createHolder(parent: ViewGroup): V

    /**
     * Listeners are attached once per created holder, not per bind; because they read holder.model
     * lazily, they act on whichever item is bound at click time.
     */
    override fun d(parent: ViewGroup): V {
        return createHolder(parent).apply {
            lytExhibit.setOnClickListener {
                interaction.onBlankClick(model.tweetContainer)
            }
            tglMedia.setOnCheckedChangeListener { _, checked ->
                tglMedia.setOnClickListener { interaction.onMediaClick(model.tweetContainer, checked) }
            }
            // Both labels refresh on every change, whether the user drags or onSeekProgressChanged
            // sets max and progress.
            skbSeeker.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    txtCurrent.text = CommonUtils.formatDuration(progress.toLong())
                    txtDuration.text = CommonUtils.formatDuration(seekBar.max.toLong())
                }

                override fun onStartTrackingTouch(v: SeekBar) {
                    isSeeking = true
                    interaction.onStartSeek(model.tweetContainer)
                }

                // onStopSeek receives the final thumb position before isSeeking is cleared, so
                // progress events are ignored until the interaction has it.
                override fun onStopTrackingTouch(v: SeekBar) {
                    interaction.onStopSeek(model.tweetContainer, v.progress)
                    isSeeking = false
                }
            })
            // Returning false leaves the touch unconsumed, so the press is reported on ACTION_DOWN
            // and the click listener below still fires.
            lytSummary.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    interaction.onSummaryTouch(model.tweetContainer)
                }
                false
            }
            lytSummary.setOnClickListener { interaction.onSummaryClick(model.tweetContainer) }
            // Reports the window y of lytRepost's top and its height; a button at window y 1200
            // with height 96 gives onRepostClick(container, 1200, 96).
            lytRepost.setOnClickListener {
                val location = IntArray(2)
                this.lytRepost.getLocationInWindow(location)
                val y = location[1]
                interaction.onRepostClick(model.tweetContainer, y, this.lytRepost.height)
            }
            lytComment.setOnClickListener { interaction.onCommentClick(model.tweetContainer) }
            // The like toggles only after requestLoginStatus emits true; a false emission leaves
            // the like state and count untouched.
            lytLike.setOnClickListener {
                // 登录后才能点赞
                RxTempUserHelper(appContext).requestLoginStatus(
                    false,
                    LoginConfig.facebookLoginText
                ).subscribe { login ->
                    if (login) {
                        toggleLike(this)
                    }
                }
            }
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current
            // position.
            lytShareWhatsApp.setOnClickListener {
                val location = IntArray(2)
                this.lytRepost.getLocationInWindow(location)
                val y = location[1]
                interaction.onShareWhatsAppClick(model.tweetContainer, y, this.lytRepost.height, this.adapterPosition)
            }
        }
    }

    /**
     * Five subscriptions are added on every call, so i must clear the holder's disposer before f
     * runs again on it, or handlers would run more than once per event.
     */
    @CallSuper
    override fun f(holder: V) {
        super.f(holder)
        rxBus.observe(ExhibitProgressEvent::class.java).subscribe { onSeekProgressChanged(holder, it) }.apply { addDisposable(this, holder) }
        rxBus.observe(ExhibitScrollEvent::class.java).subscribe { onSummaryScrolled(holder, it) }.apply { addDisposable(this, holder) }
        rxBus.observe(ExhibitControlDisplayEvent::class.java).subscribe { onControlsToggled(holder, it) }.apply { addDisposable(this, holder) }
        rxBus.observe(ExhibitSummaryDisplayEvent::class.java).subscribe { onSummaryFaded(holder, it) }.apply { addDisposable(this, holder) }
        // The spinner shows only for a loading event at this holder's position; any other loading
        // event, even for another card, hides it, so only the card named by the latest event can
        // show it.
        rxBus.observe(PlayerLoadingEvent::class.java).subscribe { event ->
            if (event.position == holder.adapterPosition && event.isLoading) {
                holder.csmLoading.visibility = View.VISIBLE
            } else {
                holder.csmLoading.visibility = View.GONE
            }
        }.apply { addDisposable(this, holder) }
    }

    /**
     * 显示/隐藏作品信息界面
     */
    @CallSuper
    protected open fun onSummaryFaded(holder: V, event: ExhibitSummaryDisplayEvent) {
        // Animation starts from the summary's current alpha rather than a fixed value, so an
        // interrupted fade continues without a jump; lytExhibit is forced to full alpha first.
        if (holder.adapterPosition == event.position) {
            holder.lytExhibit.alpha = 1f
            val target = if (event.display) 1f else ResourceUtils.getFraction(R.fraction.a)
            val animator = ValueAnimator.ofFloat(holder.lytSummary.alpha, target).apply {
                addUpdateListener { holder.lytSummary.alpha = animatedValue as Float }
            }
            animator.start()
        }
    }

    /**
     * 显示/隐藏视频播放控制空间
     */
    @CallSuper
    protected open fun onControlsToggled(holder: V, event: ExhibitControlDisplayEvent) {
        // Show path: the start callback makes tglMedia and lytControl visible at alpha 0 and the
        // end callback hides the bottom bar. Hide path: the bar becomes visible at start and the
        // controls become invisible at end.
        if (holder.adapterPosition == event.position) {
            val animator = if (event.display) {
                ValueAnimator.ofFloat(0f, 1f).apply {
                    // 动画开始、结束时的回调
                    addAnimatorListener({
                        holder.tglMedia.apply {
                            visibility = ViewGroup.VISIBLE
                            alpha = 0f
                        }
                        holder.lytControl.apply {
                            visibility = ViewGroup.VISIBLE
                            alpha = 0f
                        }
                    }, {
                        holder.pgbProgress.visibility = View.INVISIBLE
                    })
                }
            } else {
                ValueAnimator.ofFloat(1f, 0f).apply {
                    // 动画开始、结束时的回调
                    addAnimatorListener({
                        holder.pgbProgress.apply {
                            visibility = ViewGroup.VISIBLE
                            alpha = 1f
                        }
                    }, {
                        holder.tglMedia.apply {
                            visibility = ViewGroup.INVISIBLE
                            alpha = 0f
                        }
                        holder.lytControl.apply {
                            visibility = ViewGroup.INVISIBLE
                            alpha = 0f
                        }
                    })
                }
            }
            // Crossfade shared by both paths: at animated value 0.25 the controls have alpha 0.25
            // and the bottom bar 0.75.
            animator.addUpdateListener { valueAnimator ->
                val alpha = valueAnimator.animatedValue as Float
                holder.tglMedia.alpha = alpha
                holder.lytControl.alpha = alpha
                holder.pgbProgress.alpha = 1 - alpha
            }
            animator.start()
        }
    }

    @CallSuper
    override fun i(holder: V) {
        // Disposing before super.i stops bus events from reaching a holder that is being released.
        holder.disposer.clear()
        super.i(holder)
    }

    /**
     * 监听播放进度
     */
    @CallSuper
    protected open fun onSeekProgressChanged(holder: V, event: ExhibitProgressEvent) {
        // Cards at other positions are reset to a visible, unchecked toggle, so only the matching
        // card reflects the playing state.
        if (event.position == holder.adapterPosition) {
            if (!holder.isSeeking) {
                // The toggle mirrors lytControl, so it shows only while the control layer is
                // visible.
                holder.tglMedia.visibility = holder.lytControl.visibility
                holder.tglMedia.isChecked = event.playing
                // max is set before progress because a ProgressBar clamps progress to its current
                // max; with an old max of 100, setting progress 5000 first would leave it at 100
                // even after max became 8000.
                holder.skbSeeker.max = event.duration
                holder.skbSeeker.progress = event.progress
                holder.pgbProgress.max = event.duration
                holder.pgbProgress.progress = event.progress
            }
        } else {
            holder.tglMedia.visibility = View.VISIBLE
            holder.tglMedia.isChecked = false
        }
    }

    /**
     * 监听RecyclerView的滚动
     */
    @CallSuper
    protected open fun onSummaryScrolled(holder: V, event: ExhibitScrollEvent) {
        // The card at event.expected is undimmed, and its summary is restored only when the scroll
        // position differs from the expected one. Every other card is dimmed, hides its controls
        // and zeroes both bars.
        if (event.expected == holder.adapterPosition) {
            holder.lytExhibit.alpha = 1f
            if (event.position != event.expected) {
                holder.lytSummary.alpha = 1f
            }
        } else {
            holder.lytExhibit.alpha = ResourceUtils.getFraction(R.fraction.a)
            holder.lytSummary.alpha = ResourceUtils.getFraction(R.fraction.a)
            holder.lytControl.visibility = View.INVISIBLE
            holder.skbSeeker.progress = 0
            holder.pgbProgress.progress = 0
        }
    }

    /**
     * 根据作品数据绑定图标和文字
     */
    @CallSuper
    open fun bindModel(holder: V, model: M) {
        // Set first because the rest of this method and every listener from d read holder.model.
        holder.model = model
        // 首次绑定时上报曝光
        if (!model.exposed) {
            model.exposed = true
            // Copies fixedParams so the per-item index and sm_id never enter the shared map; sm_id
            // is null when tweetBean is null.
            val fixedParams = this.fixedParams.toMutableMap().apply {
                this["index"] = holder.adapterPosition
                this["sm_id"] = holder.model.tweetContainer.tweetBean?.tweetId
            }
            // Precondition: appContext must implement PageSourceProvider, or this cast throws
            // ClassCastException on the first exposure.
            val provider = this.appContext as PageSourceProvider
            AppEventLogger.getInstance().trackShow(provider.getCurrentPageName(), "recording", provider.getSourceName(), fixedParams)
        }
        // Picks the alpha here because scroll events only reach holders already subscribed through
        // f.
        if (interaction.isCurrent(holder.model.tweetContainer)) {
            holder.lytExhibit.alpha = 1f
        } else {
            holder.lytExhibit.alpha = ResourceUtils.getFraction(R.fraction.a)
        }
        // Holders are recycled, so both bars and their indicators are zeroed to keep the previous
        // item's progress from showing until the first progress event arrives.
        holder.skbSeeker.progress = 0
        holder.skbSeeker.setIndicatorProgress(0)
        holder.pgbProgress.progress = 0
        holder.pgbProgress.setIndicatorProgress(0)
        // A null, zero or negative count falls back to a placeholder string: repostNum 0 gives
        // R.string.a47, and 1234 gives CountFormatter.format(1234).
        holder.txtRepost.text = model.tweetContainer.tweetBean?.repostNum?.toDouble()?.let {
            if (it > 0)
                CountFormatter.format(it.toLong())
            else
                ResourceUtils.getString(R.string.a47)
        } ?: ResourceUtils.getString(R.string.a47)
        holder.txtComment.text = model.tweetContainer.tweetBean?.commentNum?.toDouble()?.let {
            if (it > 0)
                CountFormatter.format(it.toLong())
            else
                ResourceUtils.getString(R.string.a43)
        } ?: ResourceUtils.getString(R.string.a43)

        // No animation on bind; toggleLike animates instead.
        if (model.tweetContainer.tweetBean?.isLiked ?: false) {
            holder.csmLike.setLike(HeartView.HeartState.LIKE, false)
        } else {
            holder.csmLike.setLike(HeartView.HeartState.UNLIKE, false)
        }
        holder.txtLike.text = model.tweetContainer.tweetBean?.likeNum?.toDouble()?.let {
            if (it > 0)
                CountFormatter.format(it.toLong())
            else
                ResourceUtils.getString(R.string.a46)
        } ?: ResourceUtils.getString(R.string.a46)

        // The button is shown only when the feature flag is on, and the icon also depends on that
        // flag.
        holder.lytShareWhatsApp.visibility = if (FeatureFlags.isShareWhatsAppEnabled()) View.VISIBLE else View.GONE
        holder.ivShareWhatsApp.setImageResource(if (FeatureFlags.isShareWhatsAppEnabled()) R.drawable.brw else R.drawable.a9k)
    }

    /**
     * Updates the heart, bean and label before notifying the interaction: a liked item with
     * likeNum 10 becomes UNLIKE with isLiked false and likeNum 9. With a null tweetBean, the count
     * is computed from 0, but the bean writes are skipped.
     */
    private fun toggleLike(holder: V) {
        if (holder.model.tweetContainer.tweetBean?.isLiked == true) {
            holder.csmLike.setLike(HeartView.HeartState.UNLIKE, true)
            val newLikeNum = (holder.model.tweetContainer.tweetBean?.likeNum ?: 0) - 1
            holder.model.tweetContainer.tweetBean?.isLiked = false
            holder.model.tweetContainer.tweetBean?.likeNum = newLikeNum
        } else {
            holder.csmLike.setLike(HeartView.HeartState.LIKE, true)
            val newCount = (holder.model.tweetContainer.tweetBean?.likeNum ?: 0) + 1
            holder.model.tweetContainer.tweetBean?.isLiked = true
            holder.model.tweetContainer.tweetBean?.likeNum = newCount
        }
        // Unlike bindModel, there is no outer fallback here, so a null tweetBean or likeNum sets
        // the text to null.
        holder.txtLike.text = holder.model.tweetContainer.tweetBean?.likeNum?.toDouble()?.let {
            if (it > 0)
                CountFormatter.format(it.toLong())
            else
                ResourceUtils.getString(R.string.a46)
        }
        // Called last, so the interaction sees the already-updated isLiked and likeNum.
        interaction.onLikeClick(holder.model.tweetContainer)
    }
}
