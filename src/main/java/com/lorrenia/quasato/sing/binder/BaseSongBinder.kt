/*
 * Binds song rows for a RecyclerView list and reports when each song is first seen.
 * createSongViewHolder inflates the shared row layout and routes four click targets to the
 * optional listener. bindSong fills the row from a SongBean, and trackSongShow sends a show event.
 * The holder keeps the bound bean in item, so click handlers always report the row's current song.
 * bindExtra runs partway through bindSong, so the later steps (recommendation row, button style
 * and free icon) override anything it sets on those views.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.sing.bean.SongBean

/**
 * 歌曲的公用 Binder
 * 该 Binder 包括了普遍歌曲 item 的公共部分
 * 如果需要在其基础上进行扩展, 可以继承该 Binder 而后添加自定义操作
 */
open class BaseSongBinder(context: Context, listener: SubItemBinder.OnSubItemClickListener?, private val logParamsInterface: PageSourceProvider) : SubItemBinder<SongBean, RecyclerView.ViewHolder>(context, listener) {

    /**
     * Views are looked up lazily, but init reads title, so that lookup happens at construction and
     * the others on first access.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Replaced on every bind and read only at click time, so a recycled holder reports its
         * current song; it is null until the first bind.
         */
        internal var item: SongBean? = null
        internal val cover: ImageView by lazy { view.findViewById(R.id.img_cover) }
        internal val title: MultiTagTextView by lazy { view.findViewById(R.id.txt_title) }
        internal val artist: TextView by lazy { view.findViewById(R.id.txt_artist) }
        val sing: QuasaToButton by lazy { view.findViewById(R.id.btn_sing) }
        internal val summary: View by lazy { view.findViewById(R.id.lyt_summary) }
        internal val normal: View by lazy { view.findViewById(R.id.lyt_normal) }
        internal val uploader: TextView by lazy { view.findViewById(R.id.txt_uploader) }
        internal val count: TextView by lazy { view.findViewById(R.id.txt_count) }
        internal val record: View by lazy { view.findViewById(R.id.lyt_record) }
        internal val stage: TextView by lazy { view.findViewById(R.id.txt_stage) }
        internal val llFollowingSing: View by lazy { view.findViewById(R.id.ll_following_sing) }
        val ivPlayState: View by lazy { view.findViewById(R.id.iv_play_state) }
        internal val tvFollowingSing: TextView by lazy { view.findViewById(R.id.tv_following_sing) }
        internal val ivFree: View by lazy { view.findViewById(R.id.iv_free) }

        init {
            title.setTextSize(14.0f)
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            title.setTextColor(ResourceUtils.getColor(R.color.song_title_text))
        }
    }

    protected val binderClass = this::class.java

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder = createSongViewHolder(inflater, group)

    protected open fun createSongViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the group itself.
        val holder = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.item_song_base, group, false))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap on the whole row passes itemView as the source view, so the listener can
                // tell it apart from the button, play-state and recommendation taps.
                listener?.onSubItemClick(holder.itemView, this@BaseSongBinder::class.java, holder.item)
            }
        })

        holder.sing.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                listener?.onSubItemClick(holder.sing, binderClass, holder.item)
            }
        })

        holder.ivPlayState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onSubItemClick(holder.ivPlayState, binderClass, holder.item)
            }
        })
        holder.llFollowingSing.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onSubItemClick(holder.llFollowingSing, binderClass, holder.item)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: SongBean) {
        // This cast only holds if the holder came from createSongViewHolder; any other holder type
        // throws ClassCastException.
        bindSong(holder as ViewHolder, data as SongBean)
    }

    protected open fun bindSong(holder: ViewHolder, data: SongBean) {
        holder.item = data
        // The placeholder shows while loading and also when the load fails, and corners are
        // rounded by 2 dp.
        GlideHelper.withContext(context).load(data.cover_image).withPlaceholderResource(R.drawable.song_cover_placeholder).withErrorResource(R.drawable.song_cover_placeholder).withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f))).into(holder.cover)
        holder.title.setText(data.title)
        TagStyler.applyTags(holder.title, data.is_vip, data.token_price, data.hd, data.showScore, data.isSupoortCorrectAudio, data.isLimitFree)
        holder.artist.text = data.artist
        // Resource id 0 means no drawable. Passing it clears the icon a recycled holder may still
        // show from a downloaded song.
        val compatTopAbbreviable = if (data.downloaded) R.drawable.ic_song_downloaded else 0
        holder.artist.setCompoundDrawablesRelativeWithIntrinsicBounds(compatTopAbbreviable, 0, 0, 0)

        // These defaults are restored on every bind, so a recycled holder does not keep a previous
        // row's layout state.
        holder.normal.visibility = View.VISIBLE
        holder.record.visibility = View.GONE
        holder.summary.isClickable = false

        // Padding is cleared first because only showType 1 adds padding; without this, a holder
        // reused from such a row would keep it.
        holder.uploader.setPadding(0, 0, 0, 0)
        // showType 1 shows showDesc as a padded badge with no icon, and 3 shows it as plain text
        // with an icon. Any other value, such as 0 or 2, shows the default uploader string. A null
        // showDesc becomes empty text.
        when (data.showType) {
            1 -> {
                holder.uploader.background = ResourceUtils.getDrawable(R.drawable.bg_song_show_desc)
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.song_show_desc_text))
                holder.uploader.text = ResourceUtils.formatText(data.showDesc ?: "")
                holder.uploader.setPadding(ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2))
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            3 -> {
                holder.uploader.background = null
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.song_uploader_text))
                holder.uploader.text = ResourceUtils.formatText(data.showDesc ?: "")
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_song_show_desc, 0, 0, 0)
            }
            else -> {
                holder.uploader.background = null
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.song_uploader_text))
                holder.uploader.setText(R.string.song_uploader_default)
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_song_uploader, 0, 0, 0)
            }
        }

        // Any nonzero count is shown, including a negative one. Zero uses INVISIBLE rather than
        // GONE, so the row layout keeps its space.
        if (data.sing_count != 0) {
            holder.count.visibility = View.VISIBLE
            holder.count.text = data.sing_count.toString()
        } else {
            holder.count.visibility = View.INVISIBLE
        }
        bindExtra(holder, data)
        // isEmpty treats both null and "" as empty, and this same test later sets friend_recording
        // in the show event.
        if (TextUtils.isEmpty(data.recommenDesc)){
            holder.llFollowingSing.visibility= View.GONE
        }else{
            holder.llFollowingSing.visibility= View.VISIBLE
            holder.tvFollowingSing.text = data.recommenDesc

        }
        // The style is set after bindExtra, so a style a subclass sets there is replaced.
        holder.sing.setStyle(QuasaToButton.ButtonStyle.second)
        if (data.isUnlockVipSongPlayad){
            holder.ivFree.visibility=View.VISIBLE
        }else{
            holder.ivFree.visibility=View.GONE

        }
    }

    /**
     * 额外变动 UI 或者交互方式使用
     * 如果必须操作 view 的话只能通过 ViewHolder 内的方法获取,
     * 尽量不添加新的方法
     */
    protected open fun bindExtra(holder: ViewHolder, data: SongBean) {

    }

    override fun onViewVisible(holder: RecyclerView.ViewHolder, data: SongBean) {
        trackSongShow(holder as ViewHolder, data as SongBean)
    }

    protected open fun trackSongShow(holder: ViewHolder, data: SongBean) {
        super.onViewVisible(holder, data)
        // isShow is stored on the bean, so each bean logs at most one show event, however often
        // its row is rebound or scrolled past.
        if (data.isShow) return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val visibleHeight = holder.itemView.height
        val position = location[1]
        // The row's top y in the window is checked against the visible height, or its bottom
        // against the screen height. For example, with values 1800 and 2400, a row at top 2000 and
        // 300 tall fails the first test but passes the second, because 2300 < 2400.
        if (position < DeviceInfoUtils.getVisibleScreenHeight() || position + visibleHeight < DeviceInfoUtils.getScreenHeight()) {
            data.isShow = true
            // The key/value pairs are flattened into a single list, and the adapter position is
            // sent under two keys.
            val logData = CollectionUtils.buildMap<Any>(
                    "song_id", data.id,
                    "show_song_position", getAdapterPos(holder),
                    "index", getAdapterPos(holder))
            // recommend_recording is 1 only for a non-null, non-empty rankList.
            if (data.rankList == null || data.rankList!!.isEmpty()) {
                logData["recommend_recording"] = 0
            } else {
                logData["recommend_recording"] = 1
            }
            if (TextUtils.isEmpty(data.recommenDesc)) {
                logData["friend_recording"] = 0
            } else {
                logData["friend_recording"] = 1
            }
            // This runs before trackShow, so whatever fillMap writes into logData goes out with
            // the event.
            LogBypassBean(data.rInfo,logParamsInterface.getCurrentPageName(),getAdapterPos(holder).toString()).fillMap(logData)
            AppEventLogger.getInstance().trackShow(logParamsInterface.getCurrentPageName(), "song_show", logParamsInterface.getSourceName(), logData)
        }
    }
}
