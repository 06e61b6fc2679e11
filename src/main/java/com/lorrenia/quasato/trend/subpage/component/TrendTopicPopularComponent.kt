/*
 * Renders one popular-topic row in a RecyclerView list and reports taps on it. The d override
 * builds the row through createViewHolder, which also attaches the click handler once per holder.
 * The g override casts the holder and fills it through bindViewHolder. Each bind stores the model
 * on the holder, so a tap reports the model bound most recently, not the one present when the
 * holder was created.
 */
package com.lorrenia.quasato.trend.subpage.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.glidesdk.GlideHelper

/**
 * The listener receives the TopicItem of the tapped row.
 */
class TrendTopicPopularComponent(private val listener: OnTopicClickListener) : LegoComponent<RecyclerView.ViewHolder, TrendTopicPopularComponent.TopicItem>() {
    interface OnTopicClickListener {
        fun onClickItem(mode: TopicItem)
    }

    /**
     * Mutable data for one row; every field except count may be null, and bindViewHolder shows
     * nothing for a null part.
     */
    class TopicItem {
        @JvmField
        var topicId: String? = null
        @JvmField
        var name: String? = null
        @JvmField
        var count: Long = 0
        @JvmField
        var coverUrl: String? = null
        @JvmField
        var description: String? = null
        @JvmField
        var tag: String? = null
        @JvmField
        var official: Boolean? = null //是否官方推荐
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(32366)
            AppMethodBeat.o(32366)
        }

        /**
         * Set on every bind; a tap before the first bind would throw, because the property is
         * lateinit.
         */
        lateinit var model: TopicItem
        val mTopicPopularItem: LinearLayout by bindView(R.id.d97)
        val mTopicPopularIv: ImageView by bindView(R.id.d98)
        val mIvOfficialTag: ImageView by bindView(R.id.b5f)
        val mTopicPopularName: TextView by bindView(R.id.d99)
        val mTopicPopularDesc: TextView by bindView(R.id.d96)
        val mTopicPopularNum: TextView by bindView(R.id.d9_)
    }

    init {
        AppMethodBeat.i(32350)
        AppMethodBeat.o(32350)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32334)
        val createViewHolder = createViewHolder(parent)
        AppMethodBeat.o(32334)
        return createViewHolder
    }

    public override fun g(holder: RecyclerView.ViewHolder, model: TopicItem) {
        AppMethodBeat.i(32346)
        bindViewHolder(holder as ViewHolder, model as TopicItem)
        AppMethodBeat.o(32346)
    }

    /**
     * Every branch writes its view in both cases because RecyclerView reuses holders; without the
     * else branches a previous row's image, text or tag would stay visible.
     */
    fun bindViewHolder(holder: ViewHolder, model: TopicItem) {
        AppMethodBeat.i(32343)
        holder.model = model
        if (model.coverUrl != null) {
            GlideHelper.withContext(holder.mTopicPopularIv.context)
                    .load(model.coverUrl)
                    .into(holder.mTopicPopularIv)
        } else {
            holder.mTopicPopularIv.setImageDrawable(null)
        }
        if (model.name != null) {
            // A name of "food" is shown as "#food".
            holder.mTopicPopularName.text = ResourceUtils.toDisplayText("#" + model.name)
        } else {
            holder.mTopicPopularName.text = null
        }
        val description = model.description
        if (description != null) {
            holder.mTopicPopularDesc.text = ResourceUtils.toDisplayText(description)
        } else {
            holder.mTopicPopularDesc.text = null
        }
        // The count line depends on description as well as count: it is visible only when
        // description is non-null and count > 0. For example, count 0 or a null description hides
        // it.
        if (model.description != null) {
            if (model.count > 0) {
                holder.mTopicPopularNum.visibility = View.VISIBLE
                holder.mTopicPopularNum.text = ResourceUtils.toDisplayText(ResourceUtils.getString(R.string.d7g, (model.count).longToDisplayString()))
            } else {
                holder.mTopicPopularNum.visibility = View.GONE
            }
        } else {
            holder.mTopicPopularNum.visibility = View.GONE
        }

        val isOfficial = model.official
        // A null official value counts as not official.
        if (isOfficial == true) {
            holder.mIvOfficialTag.visibility = View.VISIBLE
            // Reserves 18dp of end padding on the name while the official tag icon is shown; the
            // else branch resets the padding to 0.
            holder.mTopicPopularName.setPaddingRelative(0, 0, ResourceUtils.dpToPx(18), 0)
        } else {
            holder.mIvOfficialTag.visibility = View.GONE
            holder.mTopicPopularName.setPaddingRelative(0, 0, 0, 0)
        }
        AppMethodBeat.o(32343)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(32330)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.awk, parent, false)
        val holder = ViewHolder(view)
        // The click handler is attached once here rather than in bind, so rebinding a reused
        // holder does not add handlers.
        holder.mTopicPopularItem.setOnClickListener {
            AppMethodBeat.i(32345)
            handleItemClick(holder)
            AppMethodBeat.o(32345)
        }
        AppMethodBeat.o(32330)
        return holder
    }

    private fun handleItemClick(holder: ViewHolder) {
        AppMethodBeat.i(32336)
        listener?.run {
            onClickItem(holder.model)
        }
        AppMethodBeat.o(32336)
    }
}
