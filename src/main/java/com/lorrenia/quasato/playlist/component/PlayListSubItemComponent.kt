/*
 * Renders one playlist row in a RecyclerView with a name, a count or author line, a rounded cover,
 * a private badge, an optional bottom divider and a faded look for deleted playlists.
 * onCreateViewHolder inflates the nested ViewHolder, and onBindViewHolder fills it from a
 * PlayListDetailModel and attaches a PlaylistItemClickListener. The bindItem pass reaches
 * bindExtra, whose body holds only trace markers. The showBottomLine flag is fixed per component
 * instance, so every row it binds shows or hides the divider alike.
 */
package com.lorrenia.quasato.playlist.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import kotlin.properties.ReadOnlyProperty

class PlayListSubItemComponent(private val showBottomLine: Boolean = false) : TraceBindComponent<RecyclerView.ViewHolder, PlayListDetailModel>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50858)
        val viewHolder = createHolder(viewGroup)
        AppMethodBeat.o(50858)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, any: PlayListDetailModel) {
        AppMethodBeat.i(50864)
        // The cast holds because onCreateViewHolder builds this component's ViewHolder through
        // createHolder.
        bindModel(viewHolder as ViewHolder, any as PlayListDetailModel)
        AppMethodBeat.o(50864)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, any: PlayListDetailModel) {
        AppMethodBeat.i(50869)
        bindExtra(viewHolder as ViewHolder, any as PlayListDetailModel)
        AppMethodBeat.o(50869)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(50856)
        val view = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.a87,
                        parent,
                        false
                )
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(50856)
        return viewHolder
    }

    fun bindModel(viewHolder: ViewHolder, model: PlayListDetailModel) {
        AppMethodBeat.i(50862)
        viewHolder.tvName.text = model.name
        // A null isCollect counts as false, so such rows show the song count.
        val isCollect = model.isCollect ?: false
        if (isCollect) { // 显示作者
            val authorName = model.author?.stageName
            viewHolder.tvCount.text = authorName
            // TextUtils.isEmpty is also true for null, so a missing author or stage name hides the
            // line instead of leaving a blank gap.
            viewHolder.tvCount.visibility = if (TextUtils.isEmpty(authorName)) View.GONE else View.VISIBLE
        } else {
            // A null result from integerToDisplayString falls back to "0", and the text is then
            // placed into the c2e format string.
            val textIntPart =
                    model.songTotal.integerToDisplayString() ?: "0"
            viewHolder.tvCount.text = ResourceUtils.formatString(R.string.c2e, textIntPart)
            // Visibility is set back explicitly because a recycled holder may have been hidden by
            // the author branch.
            viewHolder.tvCount.visibility = View.VISIBLE
        }
        viewHolder.vBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
        // The same drawable serves as placeholder and error image, and corners are rounded by 6dp.
        // dontAnimate skips the fade, so recycled rows swap covers directly.
        GlideHelper.withContext(viewHolder.ivCover.context)
                .load(model.cover)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(RoundedCorners(ResourceUtils.dpToPx(6)))
                .dontAnimate()
                .into(viewHolder.ivCover)
        viewHolder.itemView.setOnClickListener(
                PlaylistItemClickListener(
                        model, viewHolder
                )
        )
        // The badge is written in both states, so a recycled row never keeps the previous model's
        // badge.
        viewHolder.flPrivateStatus.visibility = if (model.isPrivatePlaylist) View.VISIBLE else View.GONE
        // A null isDeleted counts as not deleted. Deleted rows are drawn at half opacity, and all
        // others are reset to full opacity.
        val deleted = model.isDeleted ?: false
        viewHolder.itemView.alpha = if (deleted) 0.5f else 1f
        AppMethodBeat.o(50862)
    }

    fun bindExtra(viewHolder: ViewHolder, model: PlayListDetailModel) {
        AppMethodBeat.i(50866)
        AppMethodBeat.o(50866)
    }

    /**
     * Exposes each view through a bindView delegate; each getter resolves through its delegate
     * with the matching property reference.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView
    ) {
        companion object {
            init {
                AppMethodBeat.i(50860)
                AppMethodBeat.o(50860)
            }
        }

        init {
            AppMethodBeat.i(50873)
            AppMethodBeat.o(50873)
        }

        private val tvNameDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, TextView> = bindView(R.id.dom)
        private val tvCountDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, TextView> = bindView(R.id.doj)
        private val ivCoverDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, ImageView> = bindView(R.id.b5s)
        private val flPrivateStatusDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, View> = bindView(R.id.a_o)
        private val vBottomLineDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, View> = bindView(R.id.e_f)

        val tvName: TextView
            get() {
                AppMethodBeat.i(50861)
                val tvName = tvNameDelegate.getValue(this, ::tvName)
                AppMethodBeat.o(50861)
                return tvName
            }
        val tvCount: TextView
            get() {
                AppMethodBeat.i(50863)
                val tvCount = tvCountDelegate.getValue(this, ::tvCount)
                AppMethodBeat.o(50863)
                return tvCount
            }
        val ivCover: ImageView
            get() {
                AppMethodBeat.i(50865)
                val ivCover = ivCoverDelegate.getValue(this, ::ivCover)
                AppMethodBeat.o(50865)
                return ivCover
            }
        val vBottomLine: View
            get() {
                AppMethodBeat.i(50871)
                val divider = vBottomLineDelegate.getValue(this, ::vBottomLine)
                AppMethodBeat.o(50871)
                return divider
            }
        val flPrivateStatus: View
            get() {
                AppMethodBeat.i(50867)
                val view = flPrivateStatusDelegate.getValue(this, ::flPrivateStatus)
                AppMethodBeat.o(50867)
                return view
            }
    }

    /**
     * Captures the model and holder of one bind; bindModel installs a new instance each time.
     */
    class PlaylistItemClickListener(
            private val model: PlayListDetailModel,
            private val viewHolder: ViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(50870)
            // Only an explicit true blocks opening: the row shows the c30 toast and logs nothing,
            // while null or false proceeds.
            if (model.isDeleted == true) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.c30))
            } else {
                val params: MutableMap<String, Any> = LinkedHashMap()
                params["playlist_id"] = model.playListId
                // adapterPosition is read at click time, so it reflects the row's current place
                // and can be RecyclerView.NO_POSITION (-1) while the adapter has pending changes.
                params["index"] = viewHolder.adapterPosition
                // Logged as the string "true" or "false", the inverse of isPrivatePlaylist.
                params["is_public"] = (!model.isPrivatePlaylist).toString()
                // Unlike the fixed playlist_square page name in the square component, the page
                // here is the current top page from StateManager.
                AppEventLogger.getInstance().trackClick(
                        StateManager.getInstance().topPageName, "playlist",
                        StateManager.getInstance().currentSourceName, params
                )
                PlayListDetailActivity.start(viewHolder.itemView.context, model.playListId)
            }
            AppMethodBeat.o(50870)
        }

    }

    init {
        AppMethodBeat.i(50874)
        AppMethodBeat.o(50874)
    }
}
