/*
 * Renders one ranking-list message row: d inflates the row and attaches its click handler once,
 * and g binds a RecordingOnTheListModel into it. Binding stores the model as a view tag under
 * R.id.bal, and the click handler reads that tag back, so a click acts on whichever model was
 * bound to the recycled row most recently. A click passes the model's redirect URL to the adapter
 * callback and logs the recording id and the first tag's description. The cover is loaded through
 * Glide, which is skipped while the host activity is finishing or destroyed.
 */
package com.lorrenia.quasato.message.component.rank

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.general.bean.RecordingRankTagBean
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class RecordingOnTheListComponent(val callback: MessageLegoAdapter.Listener?) :
    com.quavarex.lego.LegoComponent<RecordingOnTheListComponent.ViewHolder, RecordingOnTheListModel>() {

    /**
     * Each view is found through bindView, which resolves its id against itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.dwc)

        val ivCover: ImageView by bindView(R.id.az_)

        val tvSongName: TextView by bindView(R.id.dug)

        val tvRankTag: TextView by bindView(R.id.dpt)

    }

    /**
     * The liveness check applies only when the view's context is an Activity; any other context
     * loads directly.
     */
    private fun loadCover(view: ImageView, url: String?) {
        AppMethodBeat.i(39496)
        val context = view.context
        if (context is Activity) {
            if (!context.isActivityFinishingOrDestroyed) {
                loadCoverImage(context, url, view)
            }
        } else {
            loadCoverImage(context, url, view)
        }
        AppMethodBeat.o(39496)
    }

    private fun loadCoverImage(context: Context, url: String?, view: ImageView) {
        AppMethodBeat.i(39502)
        val cornersSize = 2
        // The placeholder and error drawables are the same, so a null or failing url shows that
        // drawable. Only the left corners are rounded, with radius 2 and margin 0, and dontAnimate
        // shows the result without a crossfade.
        GlideHelper.withContext(context).load(url).placeholder(R.drawable.cn3).error(R.drawable.cn3).transform(
                RoundedCornersTransformation(cornersSize, 0, RoundedCornersTransformation.CornerType.LEFT)).dontAnimate().into(view)
        AppMethodBeat.o(39502)
    }

    override fun d(parent: ViewGroup): RecordingOnTheListComponent.ViewHolder {
        AppMethodBeat.i(39480)
        val createRecordingHolder = createRecordingHolder(parent)
        AppMethodBeat.o(39480)
        return createRecordingHolder
    }

    override fun g(holder: RecordingOnTheListComponent.ViewHolder, model: RecordingOnTheListModel) {
        AppMethodBeat.i(39492)
        bindRecordingHolder(holder as ViewHolder, model as RecordingOnTheListModel)
        AppMethodBeat.o(39492)
    }

    fun createRecordingHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(39477)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a9_, parent, false)
        val holder = ViewHolder(view)
        //item点击
        holder.itemView.setOnClickListener { clickedView ->
            AppMethodBeat.i(39488)
            // The tag is written by bindRecordingHolder. If the row has not been bound yet, or the
            // tag holds another type, the click does nothing.
            val model = clickedView.getTag(R.id.bal)
            if (model is RecordingOnTheListModel) {
                // openTopic runs only when redirectUrl is non-null, but the tracking below still
                // runs either way.
                model.redirectUrl?.let { redirectUrl ->
                    callback?.openTopic(redirectUrl)
                }
                //跟踪数据
                val args = ArrayMap<String, String>()
                // A missing id or tag becomes an empty string, so both keys are always present in
                // the tracking map.
                args["recording_id"] = model.recordingId ?: ""
                val title =
                    (model.recordingTagList?.let { ListUtils.getOrNull(it, 0) } as? RecordingRankTagBean)?.desc
                        ?: ""
                args["title"] = title
                NotificationTracker.trackMessageItemMap(args)
            }
            AppMethodBeat.o(39488)
        }
        AppMethodBeat.o(39477)
        return holder
    }

    fun bindRecordingHolder(holder: ViewHolder, model: RecordingOnTheListModel) {
        AppMethodBeat.i(39487)
        // The tag is overwritten on every bind so the shared click listener sees this model and
        // not one left over from an earlier position.
        holder.itemView.setTag(R.id.bal, model)
        //消息标题
        holder.tvTitle.text = model.buildMessageContent(holder.tvTitle.context)
        //歌曲封面
        loadCover(holder.ivCover, model.recordingCover)
        //歌曲名
        holder.tvSongName.text = ResourceUtils.nullToEmpty(model.songName)
        //标签，只显示第一个
        val rankType = (model.recordingTagList?.let { ListUtils.getOrNull(it, 0) } as? RecordingRankTagBean)
        // Only element 0 counts. A null or empty list, or a first element that is not a
        // RecordingRankTagBean, hides the tag. Visibility is set in both branches because recycled
        // rows keep their last state.
        if (rankType == null) {
            holder.tvRankTag.visibility = View.GONE
        } else {
            holder.tvRankTag.visibility = View.VISIBLE
            holder.tvRankTag.background =
                RecordingRankTagBean.getTagBackground(rankType.rankType)
            holder.tvRankTag.text = ResourceUtils.nullToEmpty(rankType.desc)
        }
        AppMethodBeat.o(39487)
    }

}
