/*
 * Renders each PictureItemBean as a ranked picture tile in a multitype RecyclerView list and
 * reports taps to an optional OnItemClickListener. createViewHolder delegates to buildViewHolder,
 * which inflates the tile and attaches one click handler per holder. bindView fills the holder
 * each time it is reused and stores the bean on it, so that handler reads the most recently bound
 * item. Each bind also logs a show event through AppEventLogger, using page and source names from
 * StateManager.
 */
package com.lorrenia.quasato.discover.binder

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.discover.bean.PictureItemBean
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import java.util.HashMap
import java.util.Locale

class PictureChartDetailBinder(context: Context, listener: OnItemClickListener?) : ItemViewBinder<PictureItemBean, PictureChartDetailBinder.ViewHolder>() {
    private val context: Context

    /**
     * 点击 Item 的回调
     */
    private val listener: OnItemClickListener?

    /**
     * 点击 Item 回调
     */
    interface OnItemClickListener {
        /**
         * 点击 Item 触发的方法
         *
         * @param position 点击 Item 等位置
         */
        fun OnClick(pictureItemBean: PictureItemBean?, position: Int)
    }

    /**
     * 构造器
     *
     * @param context Context
     */
    init {
        this.listener = listener
        this.context = context
    }

    /**
     * 负责为这个 ItemViewBinder 提供 View , 这里一般只需要提供 resId
     *
     * @param inflater LayoutInflater
     * @param parent   RecyclerView
     * @return 被这 Binder 绑定的 ViewHolder
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return buildViewHolder(inflater, parent)
    }

    /**
     * 创建 [ViewHolder]
     *
     * @param inflater LayoutInflater
     * @param parent   RecyclerView
     * @return ViewHolder
     */
    private fun buildViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.a16, parent, false)
        val viewHolder: ViewHolder = ViewHolder(view)
        // The handler is attached once per holder, not once per bind, which is why it reads
        // viewHolder.bean instead of capturing a bean.
        viewHolder.itemView.setOnClickListener {
            if (listener != null) {
                //回调的位置向前移一个
                val position: Int = viewHolder.getAdapterPosition() - 1
                listener.OnClick(viewHolder.bean, position)
            }
        }
        return viewHolder
    }

    /**
     * ItemViewBinder 负责绑定数据
     *
     * @param holder ViewHolder
     * @param bean   包含数据的 JavaBean
     */
    override fun bindView(holder: ViewHolder, bean: PictureItemBean) {
        holder.bean = bean
        // Recycled holders can carry state from an earlier bind, so every bind hides the video tag
        // and clears the stage name.
        holder.videotag.setVisibility(View.INVISIBLE)
        holder.title.text = bean.user?.stageName
        holder.stagename.setText("")
        var rankstr: String
        val rank = holder.adapterPosition
        // The rank shown is the unshifted adapter position, so the tile at position 3 displays "3"
        // while its click reports 2; formatting with the default locale lets the digits follow the
        // device locale.
        rankstr = String.format(Locale.getDefault(), "%1\$d", rank)
        val normalStageNameFontSize = context.resources.getDimension(R.dimen.a0g)
        val normalSingerNameFontSize = context.resources.getDimension(R.dimen.a0e)
        val titleFontsize = context.resources.getDimension(R.dimen.a0i)
        val stagenameFontsizse = context.resources.getDimension(R.dimen.a0g)
        // A missing image or URL falls back to an empty string rather than passing null to Glide.
        val pictureUrl = bean.image?.pictureUrl ?: ""
        GlideApp.with(context).load(pictureUrl).into(holder.cover)
        holder.root.setRatio(1.0f)
        holder.rank.text = rankstr
        holder.rank.visibility = View.VISIBLE
        holder.rank.setBackgroundResource(R.drawable.auk)
        // getDimension already returns pixels, so the sizes are applied in COMPLEX_UNIT_PX to
        // avoid scaling them a second time.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontsize)
        holder.stagename.setTextSize(TypedValue.COMPLEX_UNIT_PX, stagenameFontsizse)
        //埋点
        val showparams: MutableMap<String, Any?> = HashMap()
        showparams["index"] = holder.adapterPosition
        showparams["image_id"] = bean.image?.id
        // This runs on every bind with no once-only guard, so a tile scrolled back into view is
        // logged again.
        AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), "", StateManager.getInstance().getCurrentSourceName(), showparams)
    }

    /**
     * [ItemViewBinder] 绑定的 Item 所使用的 [RecyclerView.ViewHolder]
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView by bindView(R.id.aoa)
        val root: EnhancedRelativeLayout by bindView(R.id.bxw)
        val rank: TextView by bindView(R.id.e4a)
        val videotag: ImageView by bindView(R.id.as_)
        val title: TextView by bindView(R.id.e76)
        val stagename: TextView by bindView(R.id.e6d)
        /**
         * Set in bindView and read by the click handler from buildViewHolder; null until the first
         * bind.
         */
        var bean: PictureItemBean? = null
    }
}
