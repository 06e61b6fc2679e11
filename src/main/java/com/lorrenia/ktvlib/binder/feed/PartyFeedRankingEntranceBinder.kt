/*
 * Binds a ranking entrance card in the party feed. It shows the card's description, logs one
 * impression per bean, and on a tap posts a MutableCountFlag event and logs a click. The binder
 * also runs one SVGA animation, starting it on attach and stopping it on detach. The animation
 * view, the cached drawable and the attached flag are binder fields, so they follow the most
 * recently attached holder.
 */
package com.lorrenia.ktvlib.binder.feed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRankingEntrance
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.model.MutableCountFlag

class PartyFeedRankingEntranceBinder(var roomPage: String) : ItemViewBinder<PartyFeedRankingEntrance, PartyFeedRankingEntranceBinder.ViewHolder>() {
  private val containerType = "ranking_deeplink_card"
  private var svgaDrawable: SVGADrawable? = null
  private var svgaView: SVGAImageView? = null
  private var attached = false

  private fun logImpression(bean: BasePartyFeedBean) {
    // The logged flag lives on the bean, so binding the same bean again after scrolling does not
    // log a second impression.
    if (bean.logged) return
    bean.logged = true
    val params = HashMap<String, Any?>().apply {
      put("container_type", containerType)
      put("index", bean.posInList)
      LogBypassBean(bean.rInfo, "card").fillMap(this)
    }
    AppEventLogger.getInstance().trackShow(roomPage, "card", "", params)
  }

  private fun bindClickHandler(holder: ViewHolder, deeplink: PartyFeedDeeplinkBean) {
    holder.itemView.setOnClickListener {
      // The handler only posts this event and logs the click, using the deeplink's posInList as
      // the index.
      RxEventBus.getInstance().post(MutableCountFlag(3, true))
      val params = HashMap<String, Any?>().apply {
        put("container_type", containerType)
        put("index", deeplink.posInList)
      }
      AppEventLogger.getInstance().trackClick(roomPage, "card", "", params)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, item: PartyFeedRankingEntrance) {
    bindClickHandler(holder, item)
    holder.desc.text = item.desc
    logImpression(item)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val itemView = inflater.inflate(R.layout.q2, parent, false)
    return ViewHolder(itemView)
  }

  override fun onViewAttachedToWindow(holder: ViewHolder?) {
    super.onViewAttachedToWindow(holder)
    attached = true
    // Only one view is tracked at a time. Attaching another holder replaces it, and detaching any
    // holder stops and clears whichever view is tracked.
    svgaView = holder?.rankingSvga
    startSvga()
  }

  override fun onViewDetachedFromWindow(holder: ViewHolder?) {
    super.onViewDetachedFromWindow(holder)
    attached = false
    releaseSvga()
    svgaView = null
  }

  fun releaseSvga() {
    svgaView?.stopAnimation()
    svgaView?.setImageDrawable(null as Drawable?)
  }

  fun startSvga() {
    if (svgaDrawable == null) {
      // The drawable is cached once it is non-null. While the resource manager returns null, every
      // start reads it again and the view gets a null drawable.
      svgaDrawable = EffectResourceManager.rankingDrawable
    }
    // Stopping and clearing first means a view that is already animating restarts from a clean
    // state.
    releaseSvga()
    svgaView?.setImageDrawable(svgaDrawable)
    svgaView?.startAnimation()
  }

  fun pauseSvga() {
    // Pausing keeps the drawable on the view, unlike releaseSvga, which also clears it.
    svgaView?.pauseAnimation()
  }

  // Starts the animation if the view is attached but no drawable has been loaded yet
  fun ensureAnimation() {
    if (attached) {
      if (svgaDrawable == null) {
        startSvga()
      }
    }
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val desc: TextView by bindView(R.id.M1)

    val rankingSvga: SVGAImageView by bindView(R.id.cd)

  }
}
