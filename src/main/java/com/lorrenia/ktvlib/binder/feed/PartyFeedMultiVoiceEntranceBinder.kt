/*
 * Renders a party-feed card with a description and an SVGA animation whose three image slots are
 * filled from avatar sets supplied by EffectResourceManager. Binding sets the text and click
 * handler and logs an impression once per bean; a click posts a MutableCountFlag event and logs a
 * click. Attaching a holder makes its SVGA view the tracked one and starts playback; each finished
 * run calls startSvgaAnimation again, so the loop rotates through avatar sets while attached.
 * Detaching the tracked holder stops and clears the animation, while pauseSvga and
 * restartIfStopped let callers pause and resume it.
 */
package com.lorrenia.ktvlib.binder.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMultiVoiceEntrance
import com.lorrenia.quasato.online.model.MutableCountFlag
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import java.util.HashMap

/**
 * Multi-voice entrance card in the party-feed stream, shown with an
 * animated SVGA tile.
 */
class PartyFeedMultiVoiceEntranceBinder(
    val roomPage: String
) : ItemViewBinder<Any, PartyFeedMultiVoiceEntranceBinder.ViewHolder>(),
    SVGACallback {

    /**
     * Shared by the impression and click log maps so both events carry the same container type.
     */
    private val containerType = "multi_deeplink_card"

    /**
     * Holds only the SVGA view of the last attached holder; only that holder's detach clears it.
     */
    private var svgaImageView: SVGAImageView? = null
    /**
     * Gates startSvgaAnimation and restartIfStopped; set on attach, cleared only when the tracked
     * holder detaches.
     */
    private var attached = false

    /** Logs the card impression only once per bean. */
    private fun logCardExposure(bean: BasePartyFeedBean) {
        // The flag lives on the bean, so rebinding the same bean while scrolling does not log
        // again, but a new bean instance does.
        if (bean.logged) return
        bean.logged = true
        val map = HashMap<String, Any?>()
        map["container_type"] = containerType
        map["index"] = bean.posInList
        // Passes the same map to fillMap together with the bean's rInfo before tracking.
        LogBypassBean(bean.rInfo, "card").fillMap(map)
        AppEventLogger.getInstance().trackShow(roomPage, "card", "", map)
    }

    /** Click posts a [MutableCountFlag] event and tracks the card click. */
    private fun bindEntranceClick(holder: ViewHolder, deeplink: PartyFeedDeeplinkBean) {
        // Replaced on every bind, so the logged index is always the currently bound bean's
        // posInList.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                RxEventBus.getInstance().post(MutableCountFlag(2, true))
                val map = HashMap<String, Any?>()
                map["container_type"] = containerType
                map["index"] = deeplink.posInList
                AppEventLogger.getInstance().trackClick(roomPage, "card", "", map)
            }
        })
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ViewHolder = inflateViewHolder(layoutInflater, viewGroup)

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        bean: Any
    ) = bindEntrance(viewHolder, bean as PartyFeedMultiVoiceEntrance)

    override fun onViewAttachedToWindow(holder: ViewHolder?) = attachHolder(holder)
    override fun onViewDetachedFromWindow(holder: ViewHolder?) = detachHolder(holder)

    /**
     * Because this binder is set as the callback at the end of startSvgaAnimation, each finished
     * run starts another with the next avatar set.
     */
    override fun onFinished() = startSvgaAnimation()
    override fun onPause() = Unit
    override fun onRepeat() = Unit
    override fun onStep(
        frame: Int,
        percentage: Double
    ) = Unit

    /** Stops the SVGA animation and clears its callback and drawable. */
    fun releaseSvga() {
        // The callback is cleared first so any callback fired during stopping does not reach
        // onFinished and restart the loop.
        svgaImageView?.callback = null
        svgaImageView?.stopAnimation()
        svgaImageView?.setImageDrawable(null)
    }

    /** Wires the click, the description text and the exposure logging for the card. */
    protected open fun bindEntrance(
        viewHolder: ViewHolder,
        partyFeedPropBeans: PartyFeedMultiVoiceEntrance
    ) {
        bindEntranceClick(viewHolder, partyFeedPropBeans)
        viewHolder.desc.text = partyFeedPropBeans.desc
        logCardExposure(partyFeedPropBeans)
    }

    protected open fun inflateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ViewHolder {
        val view = layoutInflater.inflate(
            R.layout.p2,
            viewGroup,
            false
        )
        return ViewHolder(view)
    }

    /** Holds the description text and the SVGA animation view of the card. */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val desc: TextView by bindView(R.id.M1)
        val svgaView: SVGAImageView by bindView(R.id.Na)
    }

    /** Restarts the SVGA animation while attached if it is not playing. */
    fun restartIfStopped() {
        // A null tracked view counts as not animating, but startSvgaAnimation then has no view to
        // play on.
        val animating = svgaImageView?.isAnimating ?: false
        if (attached && !animating) {
            startSvgaAnimation()
        }
    }

    protected open fun attachHolder(holder: ViewHolder?) {
        super.onViewAttachedToWindow(holder)
        attached = true
        // The newest attached holder becomes the tracked one; an earlier tracked view is not
        // stopped here.
        svgaImageView = holder?.svgaView
        startSvgaAnimation()
    }

    protected open fun detachHolder(holder: ViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        // A holder that is no longer the tracked one only stops its own view.
        if (holder != null && holder.svgaView !== svgaImageView) {
            holder.svgaView.callback = null
            holder.svgaView.stopAnimation()
            holder.svgaView.setImageDrawable(null)
            return
        }
        attached = false
        releaseSvga()
        svgaImageView = null
    }

    /** Pauses the SVGA animation. */
    fun pauseSvga() {
        svgaImageView?.pauseAnimation()
    }

    fun startSvgaAnimation() {
        val videoItem = EffectResourceManager.multiVoiceVideo
        // Without an attached holder or a loaded video item nothing changes, including any
        // animation already playing.
        if (!attached || videoItem == null) return
        val sVGADynamicEntity = SVGADynamicEntity()
        EffectResourceManager.nextMultiVoiceAvatar()?.let {
            // This return exits startSvgaAnimation itself, because let is inline, so the current
            // animation keeps playing when avatars are not all available.
            if (!it.isAllAvailable()) {
                return
            }
            // Relies on isAllAvailable meaning bitmaps has at least three non-null entries,
            // filling the img_01 to img_03 slots in order.
            val bgList = it.bitmaps!!
            sVGADynamicEntity.setDynamicImage(bgList[0]!!, "img_01")
            sVGADynamicEntity.setDynamicImage(bgList[1]!!, "img_02")
            sVGADynamicEntity.setDynamicImage(bgList[2]!!, "img_03")
            releaseSvga()
            svgaImageView?.callback = null
            svgaImageView?.setVideoItem(videoItem, sVGADynamicEntity)
            svgaImageView?.startAnimation()
            // Set last, after the new video item is started, so only runs of this animation reach
            // onFinished.
            svgaImageView?.callback = this
        }
    }
}
