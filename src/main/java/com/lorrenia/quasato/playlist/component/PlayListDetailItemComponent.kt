/*
 * Renders one recording row in a playlist's detail list. createViewHolder inflates the row and
 * attaches its click handlers once per holder. bindItem fills the row from a TweetContainerBean on
 * every bind and stores that bean as a view tag under R.id.bal on both the row and its more
 * button. The click handlers read the tag back through findBeanTag, so a reused row reports the
 * bean it was last bound to. The play-status icon compares the global current play item with the
 * playlistId passed to the constructor, and clicks go to the PlayListDetailClickListener.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class PlayListDetailItemComponent(val clickListener: PlayListDetailClickListener, private val playlistId: String) : LegoComponent<RecyclerView.ViewHolder, TweetContainerBean>() {

    fun createViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(50734)
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.aa0, group, false)
        val viewHolder = ViewHolder(itemView)
        // Listeners are attached once per holder rather than on each bind, so they capture no bean
        // and look it up from the tag at click time. If nothing is tagged yet, or the bean has no
        // tweetBean, the click does nothing.
        viewHolder.ivMore.setOnClickListener {
            AppMethodBeat.i(50744)
            val bean = findBeanTag(it, R.id.bal)
            bean?.tweetBean?.let {
                clickListener.onMoreClick(it)
            }
            AppMethodBeat.o(50744)
        }
        viewHolder.itemView.setOnClickListener {
            AppMethodBeat.i(50752)
            val bean = findBeanTag(it, R.id.bal)
            if (bean != null)
                // adapterPosition is read when the click happens, so it reflects the holder's
                // current place in the list. It can be RecyclerView.NO_POSITION (-1) while the row
                // is being removed.
                clickListener.onItemClick(bean, viewHolder.adapterPosition)
            AppMethodBeat.o(50752)
        }
        AppMethodBeat.o(50734)
        return viewHolder
    }

    fun bindItem(holder: ViewHolder, bean: TweetContainerBean) {
        AppMethodBeat.i(50742)
        // Both tags are rewritten on every bind so that a reused holder never hands the click
        // handlers a bean from an earlier position.
        holder.ivMore.setTag(R.id.bal, bean)
        holder.itemView.setTag(R.id.bal, bean)
        val requestManagerWrapper = GlideHelper.withContext(CommonUtils.getAppContext())
        val url = bean.tweetBean?.recoding?.recording?.cover_image
        // Placeholder and error share one drawable, so a missing or failed cover looks the same as
        // one that is still loading.
        requestManagerWrapper.loadString(url).placeholder(R.drawable.cn3).error(R.drawable.cn3).centerCrop().into(holder.cover)
        holder.title.text = bean.tweetBean?.recoding?.songName
        holder.author.text = bean.tweetBean?.recoding?.user?.stageName
        // Show the "playing" icon only when this recording is the one currently playing from this playlist
        val nowPlaying = PlayMode.currentItem()
        // All four checks must pass: a current item exists, it belongs to this playlistId, it
        // contains this recording's id, and its list type is a regular collection. Otherwise the
        // row gets the idle icon.
        if (nowPlaying != null && nowPlaying.playlistId == this.playlistId && nowPlaying.containsRecording(bean.tweetBean?.recoding?.recording?.id
                ?: "")
                && nowPlaying.listType == PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS) {
            val controller = PlayerController.get()
            // bx_ is set only here, when this row matches and the player is playing. A paused
            // matching row and every non-matching row get bxi.
            if (controller.isPlaying()) {
                holder.ivPlayStatus.setImageResource(R.drawable.bx_)
            } else {
                holder.ivPlayStatus.setImageResource(R.drawable.bxi)
            }
        } else {
            holder.ivPlayStatus.setImageResource(R.drawable.bxi)
        }
        // Elvis binds tighter than ==, so this reads as (isPublic ?: false) == false. The private
        // icon shows when isPublic is false or when tweetBean or isPublic is null. For example,
        // isPublic = true hides it.
        holder.ivSongPrivate.isVisible = bean.tweetBean?.isPublic ?: false == false
        AppMethodBeat.o(50742)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50737)
        val create = createViewHolder(parent)
        AppMethodBeat.o(50737)
        return create
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TweetContainerBean) {
        AppMethodBeat.i(50746)
        // The holder cast assumes the holder was built by createViewHolder of this component. A
        // holder of any other type throws ClassCastException here.
        bindItem(holder as ViewHolder, model as TweetContainerBean)
        AppMethodBeat.o(50746)
    }

    private fun findBeanTag(view: View, tagId: Int): TweetContainerBean? {
        AppMethodBeat.i(50749)
        // The cast is nullable, so an untagged view yields null, but a tag of another type would
        // throw ClassCastException.
        val bean = view.getTag(tagId) as TweetContainerBean?
        AppMethodBeat.o(50749)
        return bean
    }

    /**
     * Declared inner, so each holder keeps a reference to its component. Every view property is a
     * ViewFinder.bindView delegate keyed by a resource id in the row.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by ViewFinder.bindView(this, R.id.aoa)
        val title: TextView by ViewFinder.bindView(this, R.id.e76)
        val author: TextView by ViewFinder.bindView(this, R.id.e0g)
        val ivMore: ImageView by ViewFinder.bindView(this, R.id.b4v)
        val ivSongPrivate: ImageView by ViewFinder.bindView(this, R.id.b8k)
        val ivPlayStatus: ImageView by ViewFinder.bindView(this, R.id.b5w)

        init {
            AppMethodBeat.i(50753)
            AppMethodBeat.o(50753)
        }
    }

    /**
     * onItemClick gets the whole container bean and the adapter position. onMoreClick gets only
     * the nested tweetBean and is not called when that is null.
     */
    interface PlayListDetailClickListener {
        fun onItemClick(data: TweetContainerBean, pos: Int)
        fun onMoreClick(data: TweetBean)
    }

    init {
        AppMethodBeat.i(50754)
        AppMethodBeat.o(50754)
    }
}
