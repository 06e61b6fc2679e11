/*
 * Renders one song row in a RecyclerView list built on LegoComponent: d and g hand off to
 * createViewHolder and bindViewHolder, which inflate the row layout and fill it from the SongBean
 * carried in Model. Binding reads the player singletons to pick the play-state icon for the first
 * ranked recording. It also installs click listeners that report the Model and the holder's
 * current adapter position to the optional SongClickListener. ViewHolder finds its child views
 * only when they are first read, and each AppMethodBeat.i call is paired with an o call carrying
 * the same number before the method returns.
 */
package com.lorrenia.quasato.sing.component

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.sing.bean.SongBean

/**
 * listener may be null; every click handler then does nothing, because each call goes through the
 * safe-call operator.
 */
class SingSongComponent(private val listener: SongClickListener?) : LegoComponent<SingSongComponent.ViewHolder, SingSongComponent.Model>() {

    /**
     * Creation hook used by the base class; it only delegates to createViewHolder.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(29433)
        val onCreateViewHolder = createViewHolder(parent)
        AppMethodBeat.o(29433)
        return onCreateViewHolder
    }

    /**
     * Binding hook used by the base class; it only delegates to bindViewHolder.
     */
    override fun g(viewHolder: ViewHolder, model: Model) {
        AppMethodBeat.i(29447)
        bindViewHolder(viewHolder, model)
        AppMethodBeat.o(29447)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(29431)
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a_b, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(29431)
        return viewHolder
    }

    /**
     * Sets every view state it touches on each call, because holders are recycled and a value left
     * by an earlier song would otherwise stay on screen.
     */
    fun bindViewHolder(viewHolder: ViewHolder, model: Model) {
        AppMethodBeat.i(29444)
        val songBean = model.song

        // The same placeholder drawable is shown while the cover loads and when loading fails.
        GlideHelper.withView(viewHolder.cover).load(songBean.cover_image).placeholder(R.drawable.cny).error(R.drawable.cny).into(viewHolder.cover)

        viewHolder.title.setText(songBean.title)
        viewHolder.title.setTypeFace(Typeface.DEFAULT)
        TagStyler.applyTags(viewHolder.title, songBean.is_vip, songBean.token_price, songBean.hd, songBean.showScore, songBean.isSupoortCorrectAudio(), songBean.isLimitFree);
        viewHolder.artist.text = songBean.artist
        viewHolder.normal.visibility = View.VISIBLE
        viewHolder.record.visibility = View.GONE
        viewHolder.summary.setClickable(false)

        // Padding is reset to zero first because only showType 1 sets padding; without this reset,
        // a recycled row would keep 4dp/2dp insets for other show types.
        viewHolder.uploader.setPadding(0, 0, 0, 0)
        // Example: showType 1 gives a badge-style label with background t5, color jj, 4dp
        // left/right and 2dp top/bottom padding, and no side icon. Type 3 shows showDesc with icon
        // bki on the start side. Any other value, including 0, shows a fixed string resource with
        // icon c2n. A null showDesc is formatted as an empty string.
        when (songBean.showType) {
            1 -> {
                viewHolder.uploader.background = ResourceUtils.getDrawable(R.drawable.t5)
                viewHolder.uploader.setTextColor(ResourceUtils.getColor(R.color.jj))
                viewHolder.uploader.text = ResourceUtils.formatText(songBean.showDesc ?: "")
                viewHolder.uploader.setPadding(ResourceUtils.dp2px(4), ResourceUtils.dp2px(2), ResourceUtils.dp2px(4), ResourceUtils.dp2px(2))
                viewHolder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            }
            3 -> {
                viewHolder.uploader.background = null
                viewHolder.uploader.setTextColor(ResourceUtils.getColor(R.color.a1r))
                viewHolder.uploader.text = ResourceUtils.formatText(songBean.showDesc?:"")
                viewHolder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bki, 0, 0, 0)
            }
            else -> {
                viewHolder.uploader.background = null
                viewHolder.uploader.setTextColor(ResourceUtils.getColor(R.color.a1r))
                viewHolder.uploader.setText(com.huawei.hms.stats.R.string.app_name)
                viewHolder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0)

            }
        }

        // Both null and empty recommenDesc hide the follow-sing row, so its click listener below
        // cannot fire in that case.
        if (songBean.recommenDesc.isNullOrEmpty()) {
            viewHolder.llFollowingSing.visibility = View.GONE
        } else {
            viewHolder.llFollowingSing.visibility = View.VISIBLE
            viewHolder.tvFollowingSing.text = songBean.recommenDesc
        }

        if (songBean.isUnlockVipSongPlayad) {
            viewHolder.ivFree.visibility = View.VISIBLE
        } else {
            viewHolder.ivFree.visibility = View.GONE
        }

        // The icon is hidden when rankList is null or has no entries.
        if (songBean.rankList == null || songBean.rankList!!.isEmpty()) {
            viewHolder.ivPlayState.visibility = View.GONE
        } else {
            viewHolder.ivPlayState.visibility = View.VISIBLE

            // The play-state icon depends on whether the first ranked recording is the current one
            val recording = songBean.rankList?.get(0)
            if (recording != null) {
                // Only rankList[0] is checked. If the current player matches its recording id and
                // PlayerController reports paused, the icon is bxi. If it reports playing or
                // preparing, the icon is bx_. Any other state, a different recording or no current
                // player gives bxi. The == true comparison treats a null current player as no
                // match.
                if (PlayerFacade.currentPlayer()?.matchesRecordingId(recording.recording.id) == true) {
                    if (PlayerController.get().isPaused()) {
                        viewHolder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                    } else if (PlayerController.get().isPlaying()) {
                        viewHolder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                    } else if (PlayerController.get().isPreparing()) {
                        viewHolder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                    } else {
                        viewHolder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                    }
                } else {
                    viewHolder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                }
            } else {
                viewHolder.ivPlayState.setBackgroundResource(R.drawable.bxi)
            }
        }

        // Listeners are replaced on every bind so they capture this bind's model. adapterPosition
        // is read when the click happens, not at bind time, so it follows later moves of the row
        // and can be RecyclerView.NO_POSITION while the row is being removed.
        viewHolder.itemView.setOnClickListener {
            AppMethodBeat.i(30669)
            listener?.clickItem(model, viewHolder.adapterPosition)
            AppMethodBeat.o(30669)
        }
        viewHolder.flSingBt.setOnClickListener {
            AppMethodBeat.i(29487)
            listener?.clickSing(model, viewHolder.adapterPosition)
            AppMethodBeat.o(29487)
        }
        viewHolder.llFollowingSing.setOnClickListener {
            AppMethodBeat.i(29491)
            listener?.clickFollowSing(model, viewHolder.adapterPosition)
            AppMethodBeat.o(29491)

        }
        viewHolder.ivPlayState.setOnClickListener {
            AppMethodBeat.i(29490)
            listener?.clickPlayButton(model, viewHolder.adapterPosition)
            AppMethodBeat.o(29490)
        }

        AppMethodBeat.o(29444)
    }

    /**
     * Each view is looked up the first time it is read through a lazy delegate; flSingBt is the
     * exception and uses ViewFinder.bindView instead.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val cover: ImageView by lazy { view.findViewById<ImageView>(R.id.aoa) }
        internal val title: MultiTagTextView by lazy { view.findViewById<MultiTagTextView>(R.id.e76) }
        internal val artist: TextView by lazy { view.findViewById<TextView>(R.id.e0f) }
        internal val sing: TextView by lazy { view.findViewById<TextView>(R.id.o_) }
        val flSingBt: FrameLayout by ViewFinder.bindView(this, R.id.bpt)
        internal val summary: View by lazy { view.findViewById<View>(R.id.byk) }
        internal val normal: View by lazy { view.findViewById<View>(R.id.bwl) }
        internal val uploader: TextView by lazy { view.findViewById<TextView>(R.id.e7n) }
        internal val count: TextView by lazy { view.findViewById<TextView>(R.id.e16) }
        internal val record: View by lazy { view.findViewById<View>(R.id.bxa) }
        internal val stage: TextView by lazy { view.findViewById<TextView>(R.id.e4f) }
        internal val llFollowingSing: View by lazy { view.findViewById<View>(R.id.bnn) }
        internal val ivPlayState: View by lazy { view.findViewById<View>(R.id.b5v) }
        internal val tvFollowingSing: TextView by lazy { view.findViewById<TextView>(R.id.dgy) }
        internal val ivFree: View by lazy { view.findViewById<View>(R.id.b1w) }

        /**
         * Reading title here forces its lookup at construction. Size 15 and color m4 are set once
         * per holder, because bindViewHolder does not set either of them.
         */
        init {
            AppMethodBeat.i(29471)
            title.setTextSize(15f)
            title.setTextColor(ResourceUtils.getColor(R.color.m4))
            AppMethodBeat.o(29471)

        }
    }

    /**
     * Each callback receives the bound Model and the adapter position as read at click time.
     */
    interface SongClickListener {
        fun clickItem(model: Model, position: Int)
        fun clickSing(model: Model, position: Int)
        fun clickPlayButton(model: Model, position: Int)
        fun clickFollowSing(model: Model, position: Int)
    }

    /**
     * song and position are mutable properties; this class only reads song, and pageSize, position
     * and songListName are not used here.
     */
    data class Model(
        var song: SongBean,
        val pageSize: Int,
        var position: Int,
        val songListName: String?)
}
