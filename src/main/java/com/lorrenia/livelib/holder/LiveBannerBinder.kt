/*
 * Shows one auto-scrolling banner row inside a multi-type RecyclerView list and reports clicks and
 * exposures for it. createViewHolder builds a rounded BannerView and wraps it in an inner holder;
 * the holder's listener opens a tapped banner's link and logs the click, and logs an exposure each
 * time a banner is selected. bindData loads the row bean's banner list into the view and keeps
 * that holder and list in fields. startAutoPlay, stopAutoPlay and the index lookups then read
 * those fields.
 */
package com.lorrenia.livelib.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.livelib.bean.LiveHomeBannerBean
import com.lorrenia.livelib.fragment.LiveHallBaseFragment
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import java.util.HashMap

/**
 * The item type is Any, so bindView casts; every item routed here must be a LiveHomeBannerBean or
 * the cast throws.
 */
class LiveBannerBinder(private var baseFragment: LiveHallBaseFragment, source: String) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * Read once from the fragment at construction; if it is null then, createBannerViewHolder
     * throws and banner clicks do nothing.
     */
    private val context: Context?

    private var viewHolder: LiveBannerViewHolder? = null

    /**
     * The list from the latest bindData; getModelRealIndex looks up a banner's position in it.
     */
    private var banners: List<BannerBean>? = null

    init {
        AppMethodBeat.i(126470)
        context = baseFragment.context
        AppMethodBeat.o(126470)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(126457)
        bindData(holder as LiveBannerViewHolder, item as LiveHomeBannerBean)
        AppMethodBeat.o(126457)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(126447)
        val viewHolder = createBannerViewHolder(inflater, group)
        AppMethodBeat.o(126447)
        return viewHolder
    }

    protected fun bindData(holder: LiveBannerViewHolder, bean: LiveHomeBannerBean) {

        AppMethodBeat.i(126454)
        // Overwritten on every bind, so startAutoPlay and stopAutoPlay act only on the holder
        // bound last.
        viewHolder = holder
        val data = bean.data
        banners = data
        // A null list skips setBanner, but banners is still cleared above, so index lookups then
        // return -1.
        if (null != data) {
            holder.mItemView.setBanner(data)
        }
        // Exposure for the whole row: with a null bean no parameter map is sent, only the source
        // and the adapter position.
        trackExposure(null, "banner_sub_item", getPosition(holder))
        AppMethodBeat.o(126454)
    }

    protected fun createBannerViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveBannerViewHolder {
        AppMethodBeat.i(126444)
        val view = BannerView(context!!)
        val height = DensityUtils.dpToPx(113f)
        // Full width, 113 dp tall, then 5 dp side margins, 3 dp top and 9 dp bottom.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.marginEnd = DensityUtils.dpToPx(5f)
        params.marginStart = DensityUtils.dpToPx(5f)
        params.topMargin = DensityUtils.dpToPx(3f)
        params.bottomMargin = DensityUtils.dpToPx(9f)

        view.layoutParams = params
        // Rounded 6 dp corners, flat (no elevation).
        val radius = DensityUtils.dpToPx(6f).toFloat()
        // The outline is rebuilt from the view's current width and height, so the rounding follows
        // any resize.
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: android.view.View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        // Without clipping, the outline would only shape a shadow and the banner content would
        // keep square corners.
        view.clipToOutline = true
        view.elevation = 0f

        val holder = LiveBannerViewHolder(view)
        AppMethodBeat.o(126444)
        return holder
    }

    fun startAutoPlay() {
        AppMethodBeat.i(126460)
        viewHolder?.start()
        AppMethodBeat.o(126460)
    }

    fun stopAutoPlay() {
        AppMethodBeat.i(126463)
        viewHolder?.stop()
        AppMethodBeat.o(126463)
    }

    private fun trackClick(bean: BannerBean?, source: String, index: Int) {
        AppMethodBeat.i(126467)
        // The parameter map is built only for a non-null bean; otherwise the event carries just
        // the source.
        AppEventLogger.getInstance().trackClick("live", source, null, if (bean != null) HashMap<String, Any?>().apply {
            put("banner_id", bean.id)
            put("container_type", "banner")
            put("index", index)
        } else null)
        AppMethodBeat.o(126467)
    }

    private fun trackExposure(bean: BannerBean?, source: String?, index: Int) {
        AppMethodBeat.i(126465)
        AppEventLogger.getInstance().trackShow("live", source, null, if (bean != null) HashMap<String, Any?>().apply {
            put("banner_id", bean.id)
            put("container_type", "banner")
            put("index", index)
        } else null)
        AppMethodBeat.o(126465)
    }

    inner class LiveBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mItemView: BannerView


        init {
            AppMethodBeat.i(126456)
            mItemView = itemView as BannerView
            mItemView.setListener(object : BannerView.BannerListener {
                override fun onBannerClick(bean: BannerBean) {
                    AppMethodBeat.i(126439)
                    if (context != null) {
                        LinkRouter.openUrl(context, bean.url)
                        // The click is logged after the link is opened, and only when a context
                        // exists.
                        trackClick(bean, "banner_sub_item", getModelRealIndex(bean))
                    }
                    AppMethodBeat.o(126439)
                }

                override fun onBannerSelected(bean: BannerBean) {
                    AppMethodBeat.i(126441)
                    // Each selection counts as an exposure with a null source and the banner's
                    // index.
                    trackExposure(bean, null, getModelRealIndex(bean))
                    AppMethodBeat.o(126441)
                }
            })
            AppMethodBeat.o(126456)
        }

        fun getModelRealIndex(model: BannerBean): Int {
            AppMethodBeat.i(126446)
            // indexOf compares with equals, so a duplicate banner maps to its first position; a
            // missing list or banner gives -1.
            val index = banners?.indexOf(model) ?: -1
            AppMethodBeat.o(126446)
            return index

        }

        fun start() {
            AppMethodBeat.i(126449)
            mItemView.start()
            AppMethodBeat.o(126449)
        }

        fun stop() {
            AppMethodBeat.i(126452)
            mItemView.stop()
            AppMethodBeat.o(126452)
        }
    }
}
