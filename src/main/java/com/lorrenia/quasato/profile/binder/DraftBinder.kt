/*
 * Binds one recording draft entry to a list row: cover image, title with an optional coloured
 * grade, a video marker, file size and recording time. createHolder inflates the row and wires its
 * listeners once, and bindEntity runs on each bind and stores the entity in the holder so those
 * listeners act on whatever item the row currently shows. The entity's isSelected flag switches
 * the row into a selection mode, and isExpanded holds that row's checked state. Clicks are
 * forwarded to the listeners passed to the constructor.
 */
package com.lorrenia.quasato.profile.binder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.profile.entity.ProfileItem as DraftEntity
import com.lorrenia.framework.utils.CountFormatter

/**
 * 录音草稿单个item中间内容
 */
class DraftBinder(
    mItemClickListener: BaseItemBinder.OnItemClickListener,
    onItemLongClickListener: BaseItemBinder.OnItemLongClickListener?,
    onItemSelectListener: BaseItemBinder.OnItemSelectListener?) : BaseItemBinder<DraftEntity, DraftBinder.ViewHolder>(mItemClickListener, onItemLongClickListener, onItemSelectListener) {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createHolder(inflater, parent)
    }

    override fun bindView(holder: ViewHolder, item: DraftEntity) {
        bindEntity(holder, item)
    }

    /**
     * The holder must get the entity first, because the click listeners from createHolder read
     * holder.entity instead of capturing an item.
     */
    protected fun bindEntity(holder: ViewHolder, myDraftRecordings: DraftEntity) {
        holder.entity = myDraftRecordings

        // In selection mode the check frame appears and its icon mirrors isExpanded; a null
        // isSelected counts as not in selection mode.
        if (myDraftRecordings.isSelected == true) {
            holder.flSelectDelete.visibility = View.VISIBLE
            holder.ivSelectDelete.isSelected = myDraftRecordings.isExpanded == true
        } else {
            holder.flSelectDelete.visibility = View.GONE
        }
        // Long press is disabled in selection mode, and the action button is hidden there too.
        holder.itemView.setLongClickable(!(myDraftRecordings.isSelected == true))
        holder.action.visibility = if (myDraftRecordings.isSelected == true) View.GONE else View.VISIBLE

        // 显示数据
        val recording = myDraftRecordings.data
        GlideHelper.withContext(CommonUtils.getAppContext())
                .loadString(recording.coverPath)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .centerCrop().into(holder.cover)
        // A null song name becomes empty and surrounding whitespace is trimmed, so the grade, if
        // any, is appended directly after the name.
        var songname = recording.songName ?: ""
        songname = songname.trim()
        val sb = SpannableStringBuilder(songname)
        if (!TextUtils.isEmpty(recording.grade)) {
            val gradecolor = ResourceUtils.getColor(R.color.uh)
            sb.append(CountFormatter.colorText(recording.grade, gradecolor, 17))
        }
        holder.title.text = sb

        if (recording.isVideoRecording) {
            holder.type.visibility = View.VISIBLE
            holder.type.setImageResource(R.drawable.btk)
        } else {
            holder.type.visibility = View.GONE
        }
        // If recordingFileSize is null, the !! throws, the catch hides the size view, and the row
        // still binds.
        try {
            holder.filesize.text = CountFormatter.formatFileSize(recording.recordingFileSize!!)
            holder.filesize.visibility = View.VISIBLE
        } catch (e: Exception) {
            holder.filesize.visibility = View.GONE
        }
        holder.timestamp.text = DateUtils2.formatLocal(recording.recordingTime, "yyyy-MM-dd HH:mm")
    }

    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.a8r, parent, false)
        val holder = ViewHolder(itemView)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // In selection mode a row click is routed to the check frame, so tapping anywhere
                // toggles the check instead of opening the item.
                if (holder.entity?.isSelected == true) {
                    holder.flSelectDelete.callOnClick()
                } else {
                    itemClickListener.onItemClick(itemView, holder.entity?.data)
                }
            }
        })
        itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                itemLongClickListener?.onItemLongClick(v, holder.entity)
                // Returning true consumes the long press, so no click event follows it.
                return true
            }
        })

        holder.flSelectDelete.setOnClickListener {
            // A null isExpanded is treated as false, so the first tap sets it to true; the icon is
            // then updated to match before the select listener is told.
            holder.entity?.let { it.isExpanded = !(it.isExpanded ?: false) }
            holder.ivSelectDelete.isSelected = holder.entity?.isExpanded ?: false
            itemSelectListener?.onItemSelect(it, holder.entity)
        }

        holder.action.setOnClickListener {
            itemClickListener.onItemClick(it, holder.entity?.data)
        }

        return holder
    }

    /**
     * Each view is looked up lazily on first access and cached for the holder's lifetime, so
     * findViewById runs at most once per view per holder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var entity: DraftEntity? = null

        internal val flSelectDelete: FrameLayout by lazy { view.findViewById<View>(R.id.aa1) as FrameLayout }
        internal val ivSelectDelete: ImageView by lazy { view.findViewById<View>(R.id.b7v) as ImageView }
        internal val cover: ImageView by lazy { view.findViewById<View>(R.id.aoa) as ImageView }
        internal val title: TextView by lazy { view.findViewById<View>(R.id.e76) as TextView }
        internal val grade: TextView by lazy { view.findViewById<View>(R.id.e29) as TextView }
        internal val marker: ImageView by lazy { view.findViewById<View>(R.id.apv) as ImageView }
        internal val type: ImageView by lazy { view.findViewById<View>(R.id.ary) as ImageView }
        internal val filesize: TextView by lazy { view.findViewById<View>(R.id.e1y) as TextView }
        internal val timestamp: TextView by lazy { view.findViewById<View>(R.id.e6w) as TextView }
        internal val action: TextView by lazy { view.findViewById<View>(R.id.lx) as TextView }
    }

}
