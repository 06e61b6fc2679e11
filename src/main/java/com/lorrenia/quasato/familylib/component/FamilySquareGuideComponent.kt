/*
 * Renders a collapsible guide card that switches between an expanded state, with a looping people
 * SVGA and feature content, and a collapsed state with a looping icons SVGA and a one-line title.
 * Both SVGA files are requested once in the constructor and kept in fields; play calls made before
 * a file arrives show nothing. Tapping the slide bar runs one of two animator chains: expanding
 * fades the icons out and then grows the height and content alpha, while collapsing shrinks them,
 * records the collapse time and then fades the icons back in. The expanded flag and all four
 * animators are component fields, so every holder this component binds shares them. Binding picks
 * the starting state from a per-page show count and the last collapse time, and detaching stops
 * both players and cancels all animators.
 */
package com.lorrenia.quasato.familylib.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.login.phone.ThrottleGate

/**
 * interaction is called after the deeplink opens from any of the three link areas; curPage is the
 * key for the show count read in bindGuide.
 */
class FamilySquareGuideComponent(context: Context, private val interaction: GuideInteraction, private val curPage: String) : LegoComponent<FamilySquareGuideComponent.ViewHolder, FamilySquareGuideComponent.Model>() {

    interface GuideInteraction {
        fun onGuideCardClick(model: Model?)
    }

    /**
     * title fills both the expanded guide text and the collapsed close text; when fromRefresh is
     * true, bindGuide leaves the current state and height as they are.
     */
    data class Model(
        var title: String?,
        var deeplink: String?,
        var fromRefresh: Boolean
    )

    /**
     * setContentAlpha fades peopleSvgaView and the text and icon pairs together; iconsLayout holds
     * the collapsed row, and only one of the two groups is visible once a transition ends.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: RelativeLayout by bindView(R.id.x4)
        val peopleSvgaView: SVGAImageView by bindView(R.id.Q3)
        val tvGuide: TextView by bindView(R.id.u5)
        val tvSeeAll: TextView by bindView(R.id.x3)
        val ivMoreFans: ImageView by bindView(R.id.p2)
        val tvMoreFans: TextView by bindView(R.id.G5)
        val ivMoreRewards: ImageView by bindView(R.id.q2)
        val tvMoreRewards: TextView by bindView(R.id.H5)
        val ivIncreaseExposure: ImageView by bindView(R.id.f2)
        val tvIncreaseExposure: TextView by bindView(R.id.y5)
        val ivExclusiveFamilyTag: ImageView by bindView(R.id.W1)
        val tvExclusiveFamilyTag: TextView by bindView(R.id.p5)
        val iconsSvgaView: SVGAImageView by bindView(R.id.s1)
        val seeAllLayout: LinearLayout by bindView(R.id.B4)

        val iconsLayout: LinearLayout by bindView(R.id.r1)

        val topLinear: LinearLayout by bindView(R.id.f5)

        val bottomLinear: LinearLayout by bindView(R.id.A)

        /**
         * ivSlideBar shows one of two drawables depending on the state, and slideBarLayout is the
         * toggle, made unclickable while an animation chain runs.
         */
        val ivSlideBar: ImageView by bindView(R.id.v2)

        val slideBarLayout: LinearLayout by bindView(R.id.D4)

        val tvGuideClose: TextView by bindView(R.id.w5)
    }

    /**
     * Both stay null until their download completes, and stay null on error, so the play methods
     * skip starting an animation.
     */
    private var peopleVideo: SVGAVideoEntity? = null
    private var iconsVideo: SVGAVideoEntity? = null

    /**
     * Kept so later calls can strip their listeners and cancel them before starting a new
     * transition.
     */
    private var collapseAnimator: ValueAnimator? = null
    private var iconsFadeInAnimator: ValueAnimator? = null
    private var iconsFadeOutAnimator: ValueAnimator? = null
    private var expandAnimator: ValueAnimator? = null

    private val iconsSvgaFileName = "family_square_icons_anim.svga"
    private val peopleSvgaFileName = "family_square_people_illustration_anim.svga"

    /**
     * In milliseconds, a full expand takes 100 ms of icon fade-out plus 600 ms of growth, so 700
     * ms in all.
     */
    private val animationDuration = 600L
    private val fadeDuration = 100L

    private var expanded = false
    /**
     * Evaluated once at construction. For example, with a screen width of 1080, dpToPx(24) = 72
     * and dpToPx(185) = 555, it gives 0.698 * 1008 + 555 = 1258.58, truncated to 1258.
     */
    private val expandedHeight = (0.698f * (DeviceInfoUtils.getScreenWidth() - ResourceUtils.dpToPx(24)) + ResourceUtils.dpToPx(185)).toInt()
    private val collapsedHeight = ResourceUtils.dpToPx(34)

    /**
     * The two loads are independent and only store their results; they do not touch any view, so a
     * bound holder shows the animation only on its next play call.
     */
    init {
            SvgaDownloader.loadFromUrl(peopleSvgaFileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    peopleVideo = videoItem
                }

                override fun onError() {
                }
            })
            SvgaDownloader.loadFromUrl(iconsSvgaFileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    iconsVideo = videoItem
                }

                override fun onError() {
                }
            })
    }

    /**
     * Both height animators call this on every frame with their progress, so the content fades in
     * step with the height; 0 hides everything and 1 shows it fully.
     */
    private fun setContentAlpha(value: Float, holder: ViewHolder) {
        holder.peopleSvgaView.alpha = value
        holder.tvGuide.alpha = value
        holder.tvSeeAll.alpha = value
        holder.ivMoreFans.alpha = value
        holder.tvMoreFans.alpha = value
        holder.ivMoreRewards.alpha = value
        holder.tvMoreRewards.alpha = value
        holder.ivIncreaseExposure.alpha = value
        holder.tvIncreaseExposure.alpha = value
        holder.ivExclusiveFamilyTag.alpha = value
        holder.tvExclusiveFamilyTag.alpha = value
    }

    /**
     * Sets the state without animation, for use at bind time; passing replay false makes each play
     * call also stop the other state's SVGA.
     */
    private fun applyExpandedState(holder: ViewHolder, expanded: Boolean) {
        if (expanded) {
            this.expanded = true
            val layoutParams = holder.rootView.layoutParams
            layoutParams.height = expandedHeight
            holder.iconsLayout.visibility = View.GONE
            holder.peopleSvgaView.visibility = View.VISIBLE
            holder.ivSlideBar.setImageResource(R.drawable.j0)
            playPeopleAnimation(holder, false)
        } else {
            this.expanded = false
            val layoutParams = holder.rootView.layoutParams
            layoutParams.height = collapsedHeight
            holder.iconsLayout.visibility = View.VISIBLE
            holder.peopleSvgaView.visibility = View.GONE
            holder.ivSlideBar.setImageResource(R.drawable.i0)
            playIconsAnimation(holder, false)
        }
    }

    /**
     * stopAnimation(true) clears the player, and dropping the drawable means the next play builds
     * a fresh SVGADrawable.
     */
    private fun stopIconsAnimation(holder: ViewHolder) {
        if (holder.iconsSvgaView != null) {
            holder.iconsSvgaView.stopAnimation(true)
            holder.iconsSvgaView.setImageDrawable(null)
        }
    }

    private fun stopPeopleAnimation(holder: ViewHolder) {
        if (holder.peopleSvgaView != null) {
            holder.peopleSvgaView.stopAnimation(true)
            holder.peopleSvgaView.setImageDrawable(null)
        }
    }

    /**
     * With replay true, the icons SVGA keeps running, because fadeOutIcons is still showing it
     * while the people animation starts.
     */
    private fun playPeopleAnimation(holder: ViewHolder, replay: Boolean) {
        stopPeopleAnimation(holder)
        if (!replay) {
            stopIconsAnimation(holder)
        }
        peopleVideo?.let {
            holder.peopleSvgaView.clearsAfterStop = true
            holder.peopleSvgaView.loops = -1
            holder.peopleSvgaView.setImageDrawable(SVGADrawable(it, SVGADynamicEntity()))
            holder.peopleSvgaView.startAnimation()
        }
    }

    /**
     * Mirror of playPeopleAnimation: replay true is used when animateCollapse starts and the
     * people view is still fading out.
     */
    private fun playIconsAnimation(holder: ViewHolder, replay: Boolean) {
        stopIconsAnimation(holder)
        if (!replay) {
            stopPeopleAnimation(holder)
        }
        iconsVideo?.let {
            holder.iconsSvgaView.clearsAfterStop = true
            holder.iconsSvgaView.loops = -1
            holder.iconsSvgaView.setImageDrawable(SVGADrawable(it, SVGADynamicEntity()))
            holder.iconsSvgaView.startAnimation()
        }
    }

    /**
     * Listeners are removed before cancel() because ValueAnimator.cancel() fires onAnimationEnd;
     * otherwise cancelling a collapse would still run fadeInIcons, and cancelling a fade-out would
     * still start animateExpand.
     */
    private fun cancelAnimators() {
        collapseAnimator?.removeAllListeners()
        collapseAnimator?.removeAllUpdateListeners()
        collapseAnimator?.cancel()

        iconsFadeInAnimator?.removeAllListeners()
        iconsFadeInAnimator?.removeAllUpdateListeners()
        iconsFadeInAnimator?.cancel()

        iconsFadeOutAnimator?.removeAllListeners()
        iconsFadeOutAnimator?.removeAllUpdateListeners()
        iconsFadeOutAnimator?.cancel()

        expandAnimator?.removeAllListeners()
        expandAnimator?.removeAllUpdateListeners()
        expandAnimator?.cancel()
    }

    /**
     * Cancels only its own animator, since it runs from the fade-out's end callback. With
     * collapsedHeight = 102 and expandedHeight = 1258, progress 0.5 gives 102 + 1156 * 0.5 = 680.
     */
    private fun animateExpand(holder: ViewHolder) {
        expandAnimator?.removeAllListeners()
        expandAnimator?.removeAllUpdateListeners()
        expandAnimator?.cancel()
        expandAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val layoutParams = holder.rootView.layoutParams
                val height = (collapsedHeight + (expandedHeight - collapsedHeight) * progress).toInt()
                layoutParams.height = height
                // Reassigning the params requests a new layout, so the new height takes effect on
                // this frame.
                holder.rootView.layoutParams = layoutParams
                setContentAlpha(progress, holder)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    holder.peopleSvgaView.visibility = View.VISIBLE
                }

                // The state flag and the clickable bar change only here, so a tap during the
                // animation cannot reverse it halfway.
                override fun onAnimationEnd(animation: Animator) {
                    expanded = true
                    holder.ivSlideBar.setImageResource(R.drawable.j0)
                    holder.slideBarLayout.isClickable = true
                }
            })
        }
        expandAnimator?.start()
    }

    /**
     * Last step of a collapse: the icons SVGA and the close title fade from 0 to 1 over 100 ms,
     * and the toggle becomes clickable again only when the fade ends.
     */
    private fun fadeInIcons(holder: ViewHolder) {
        iconsFadeInAnimator?.removeAllListeners()
        iconsFadeInAnimator?.removeAllUpdateListeners()
        iconsFadeInAnimator?.cancel()
        iconsFadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = fadeDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                holder.iconsSvgaView.alpha = progress
                holder.tvGuideClose.alpha = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    holder.iconsLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    holder.slideBarLayout.isClickable = true
                }
            })
        }
        iconsFadeInAnimator?.start()
    }

    /**
     * First step of an expand: cancelling every animator stops an unfinished collapse from later
     * fading the icons back in.
     */
    private fun fadeOutIcons(holder: ViewHolder) {
        cancelAnimators()
        iconsFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = fadeDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                holder.iconsSvgaView.alpha = progress
                holder.tvGuideClose.alpha = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    playPeopleAnimation(holder, true)
                    holder.slideBarLayout.isClickable = false
                }

                // The icon row is hidden before the height starts to grow, so both rows never
                // share the growing space.
                override fun onAnimationEnd(animation: Animator) {
                    holder.iconsLayout.visibility = View.GONE
                    animateExpand(holder)
                }
            })
        }
        iconsFadeOutAnimator?.start()
    }

    /**
     * Height is expandedHeight * progress, not an interpolation from collapsedHeight, and writes
     * stop once the value would reach collapsedHeight. With 1258 and 102, that happens below
     * progress 102 / 1258, about 0.081, while alpha keeps falling to 0.
     */
    private fun animateCollapse(holder: ViewHolder) {
        cancelAnimators()
        collapseAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = animationDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val layoutParams = holder.rootView.layoutParams
                val height = (expandedHeight * progress).toInt()
                if (height > collapsedHeight) {
                    layoutParams.height = height
                    holder.rootView.layoutParams = layoutParams
                }
                setContentAlpha(progress, holder)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    playIconsAnimation(holder, true)
                    holder.slideBarLayout.isClickable = false
                }

                // Pins the exact collapsed height, since the clamped per-frame writes stop short
                // of it.
                override fun onAnimationEnd(animation: Animator) {
                    expanded = false
                    val layoutParams = holder.rootView.layoutParams
                    layoutParams.height = collapsedHeight
                    holder.rootView.layoutParams = layoutParams
                    holder.peopleSvgaView.visibility = View.GONE
                    holder.ivSlideBar.setImageResource(R.drawable.i0)
                    // Records the time of this collapse, which bindGuide compares with a 24-hour
                    // gap to decide whether to open the card expanded.
                    AppPreferences.familyHomeGuideLastShowTime = System.currentTimeMillis()
                    fadeInIcons(holder)
                }
            })
        }
        collapseAnimator?.start()
    }

    /**
     * Each LegoComponent override, d, f, g and i, only forwards to the named public method below
     * that matches its holder argument.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun f(holder: ViewHolder?) {
        recycleHolder(holder)
    }

    override fun g(holder: ViewHolder, model: Model) {
        bindGuide(holder, model)
    }

    override fun i(holder: ViewHolder?) {
        detachHolder(holder)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_B0, parent, false)
        return ViewHolder(view)
    }

    /**
     * All three link areas open the same deeplink and then notify interaction, with the deeplink
     * opened first.
     */
    fun bindGuide(holder: ViewHolder, model: Model) {
        holder.tvGuide.text = model.title
        holder.tvGuideClose.text = model.title
        holder.topLinear.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.deeplink)
            interaction.onGuideCardClick(model)
        }
        holder.bottomLinear.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.deeplink)
            interaction.onGuideCardClick(model)
        }
        holder.seeAllLayout.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.deeplink)
            interaction.onGuideCardClick(model)
        }
        // The 24-hour window below is 24 * 60 * 60 * 1000 = 86,400,000 ms; a refresh rebind skips
        // this so an open or collapsed card keeps its current look.
        if (!model.fromRefresh) {
            // Start expanded while shown fewer than 4 times and at least a day after the last collapse
            applyExpandedState(holder, AppPreferences.familyGuideShowCount(curPage) < 4 && System.currentTimeMillis() - AppPreferences.familyHomeGuideLastShowTime >= 24 * 60 * 60 * 1000)
        }
        // Returns early when ThrottleGate reports a throttled tap; otherwise the shared expanded
        // flag, which only the end callbacks update, picks the direction.
        holder.slideBarLayout.setOnClickListener {
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            if (expanded) {
                animateCollapse(holder)
            } else {
                fadeOutIcons(holder)
            }
        }
    }

    /**
     * After super.f, restarts the looping SVGA for the current expanded flag with replay false,
     * which also stops the other one.
     */
    fun recycleHolder(holder: ViewHolder?) {
        super.f(holder)
        holder?.let { viewHolder ->
            if (expanded) {
                playPeopleAnimation(viewHolder, false)
            } else {
                playIconsAnimation(viewHolder, false)
            }
        }
    }

    /**
     * cancelAnimators acts on the component-wide animators, so it also stops any transition
     * started for another holder of this component.
     */
    fun detachHolder(holder: ViewHolder?) {
        super.i(holder)
        holder?.let {
            stopPeopleAnimation(it)
            stopIconsAnimation(it)
            cancelAnimators()
        }
    }

    fun getInteraction() = interaction
}
