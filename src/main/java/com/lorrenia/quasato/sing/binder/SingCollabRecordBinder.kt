/*
 * Binds one recording list row: cover, song title, grade, join count, owner avatar and name, and
 * an optional hashtag description. It also logs a single show event once the row is on screen.
 * Creation inflates the layout and wires four click targets. bindView fills the views through
 * bindRecordings, which hands off to bindRecording and bindUser; onBindFinished then runs
 * reportExposure. The description is measured ahead of time into a StaticLayout, using a paint and
 * width shared in the companion, and is trimmed to seven lines before it reaches the
 * TrendTextView.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.framework.utils.CountFormatter

class SingCollabRecordBinder(context: android.content.Context, listener: SubItemBinder.OnSubItemClickListener?, private val pageName: String, private val sourceName: String) : SubItemBinder<Recordings,SingCollabRecordBinder.ViewHolder>(context, listener){
    /**
     * Each view is looked up on first access and then cached for the holder's life. item holds the
     * Recordings bound last and stays null until the first bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        internal val sing by lazy { view.findViewById<TextView>(R.id.djm) }
        var item: Recordings? = null
        internal val songName by lazy { view.findViewById<TextView>(R.id.e6_) }
        internal val plays by lazy { view.findViewById<TextView>(R.id.e40) }
        internal val grade by lazy { view.findViewById<TextView>(R.id.e69) }
        internal val imgUserIcon by lazy { view.findViewById<BadgeAvatarView>(R.id.as0) }
        internal val txtUserName by lazy { view.findViewById<UserNameView>(R.id.e7o) }
        internal val tvTime by lazy { view.findViewById<TextView>(R.id.dw2) }
        internal val tvDesc by lazy { view.findViewById<TrendTextView>(R.id.dea) }
        internal val cover by lazy { view.findViewById<ImageView>(R.id.aqh) }
    }

    override fun createViewHolder(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup): ViewHolder {
        return inflateHolder(inflater, parent)
    }

    override fun bindView(holder: ViewHolder, item: Recordings) {
        bindRecordings(holder, item)
    }

    override fun onBindFinished(holder: ViewHolder, item: Recordings) {
        reportExposure(holder, item)
    }

    protected open fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.a_8, parent, false)
        val holder = ViewHolder(view)
        // Listeners are attached once per holder and read holder.item only when clicked, so a
        // recycled holder reports the item bound to it most recently.
        holder.itemView.setOnClickListener {
            listener?.onSubItemClick(holder.itemView, this@SingCollabRecordBinder.javaClass, holder.item)
        }
        holder.sing.setOnClickListener {
            listener?.onSubItemClick(holder.sing, SingCollabRecordBinder::class.java, holder.item)
        }
        holder.imgUserIcon.setOnClickListener {
            listener?.onSubItemClick(holder.imgUserIcon, SingCollabRecordBinder::class.java, holder.item)
        }
        holder.txtUserName.setOnClickListener {
            listener?.onSubItemClick(holder.txtUserName, SingCollabRecordBinder::class.java, holder.item)
        }
        return holder
    }

    protected open fun bindRecordings(holder: ViewHolder, recordings: Recordings) {
        // The item is stored before the null checks, so clicks still carry it even when binding
        // stops early.
        holder.item = recordings
        // Description and time are hidden first so a recycled row does not keep the previous
        // item's values.
        holder.tvDesc.visibility = android.view.View.GONE
        holder.tvTime.visibility = android.view.View.GONE
        val recording = recordings.recording ?: return
        val song = recordings.song ?: return
        val user = recordings.user ?: return
        // A null or empty title clears the text instead of leaving an older title in place.
        if (!android.text.TextUtils.isEmpty(song.title)) {
            holder.songName.text = com.lorrenia.framework.utils.ResourceUtils.toDisplayText(song.title)
        } else {
            holder.songName.text = ""
        }
        bindRecording(holder, recording)
        bindUser(holder, user)
    }

    protected open fun reportExposure(holder: ViewHolder, recordings: Recordings) {
        // The base behaviour runs first, even when no event is logged.
        super.onBindFinished(holder, recordings)
        // The flag sits on the data item, not the holder, so rebinding an item that was already
        // logged sends nothing.
        if (recordings.isShow) {
            return
        }
        val recording = recordings.recording ?: return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height
        val tY = location[1]
        // A row is skipped only when both checks hold. Example: visible height 1900, screen height
        // 2000, row top 1950, height 200; both hold, so nothing is logged and the flag stays false
        // for a later bind.
        if (tY >= com.lorrenia.framework.utils.DeviceInfoUtils.getVisibleScreenHeight() && tY + height >= com.lorrenia.framework.utils.DeviceInfoUtils.getScreenHeight()) {
            return
        }
        recordings.isShow = true
        val extra = com.lorrenia.framework.utils.CollectionUtils.buildMap<Any>(
                "recording_id", recording.id,
                "media_type", recording.media_type)
        // A LogBypassBean built from rInfo, the page name and the adapter position is given the
        // same map through fillMap before trackShow sends it.
        com.lorrenia.framework.log.LogBypassBean(recordings.rInfo, pageName, getAdapterPos(holder).toString()).fillMap(extra)
        com.lorrenia.framework.log.AppEventLogger.getInstance().trackShow(pageName, "recording", sourceName, extra)
    }

    private fun bindRecording(holder: ViewHolder, recording: com.lorrenia.quasato.general.bean.RecordingBean) {
        // The same drawable serves as placeholder and error image, and corners are rounded by 2dp
        // converted to pixels.
        com.lorrenia.glidesdk.GlideHelper.withContext(context)
                .load(recording.cover_image)
                .placeholder(R.drawable.cny)
                .error(R.drawable.cny)
                .transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(com.lorrenia.framework.utils.DensityUtils.dpToPx(2f)))
                .into(holder.cover)

        // The view becomes visible whenever recordingDesc is non-null. An empty string still shows
        // it, with the null layout that buildDescLayout returns.
        recording.recordingDesc?.let {
            holder.tvDesc.visibility = android.view.View.VISIBLE
            holder.tvDesc.setTextLayout(buildDescLayout(context, it))
        }

        val gradeTxt = SpannableStringBuilder()
        // Grade is hidden when it is null, when it is empty, or when the formatted span has no
        // text.
        recording.grade?.takeIf { it.isNotEmpty() }?.also {
            val gradeSpan = CountFormatter.formatGrade(it, ResourceUtils.getColor(R.color.u3), 12)
            if (gradeSpan.toString().isNotEmpty() == true) {
                gradeTxt.append(gradeSpan)
                holder.grade.visibility = android.view.View.VISIBLE
                holder.grade.text = gradeTxt
            } else {
                holder.grade.visibility = android.view.View.GONE
            }
        } ?: kotlin.run {
            holder.grade.visibility = android.view.View.GONE
        }

        val ss = SpannableStringBuilder()
        // A null or non-numeric joins count shows as 0.
        ss.append(ResourceUtils.formatString(R.string.d7d, recording.joins?.toIntOrNull() ?: 0))
        holder.plays.text = ResourceUtils.toDisplayText(ss)
    }

    private fun bindUser(holder: ViewHolder, user: UserModel) {
        holder.imgUserIcon.setAvatarBadgeData(user.avatar, user.verifiedInfo?.verifiedType, user.portraitPendantInfo?.url, user.portraitPendantInfo?.type)
        holder.txtUserName.setUserInfo(com.lorrenia.framework.utils.ResourceUtils.toDisplayText(user.stageName), 0, user.vipLevel)
        holder.txtUserName.setFamilySlogan(user.family)
        holder.txtUserName.setColorAnimationStart(true)

        // The true set just above is always replaced in one of these branches. The animation stays
        // on only for a visible noble user with both a base and a light colour.
        if (user.isNoble && user.isNobleVisiable) {
            holder.txtUserName.setNobleUserImg(user.nobleUserModel?.nobleImage)
            if (com.lorrenia.framework.utils.StringUtils.isEmpty(user.userNameColorModel?.baseColor) || com.lorrenia.framework.utils.StringUtils.isEmpty(user.userNameColorModel?.lightColor)) {
                holder.txtUserName.setColorAnimationStart(false)
            } else {
                holder.txtUserName.setNameColors(user.userNameColorModel?.baseColor, user.userNameColorModel?.lightColor)
                holder.txtUserName.setColorAnimationStart(true)
            }
        } else {
            // An empty image is passed so a recycled row does not keep a previous noble image.
            holder.txtUserName.setNobleUserImg("")
            holder.txtUserName.setColorAnimationStart(false)
        }
        // Text colour depends only on the VIP flag and is applied after the noble handling.
        holder.txtUserName.setTextColor(if (user.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))
    }

    private fun buildDescLayout(context: Context, text: CharSequence?): Layout? {
        // Null or empty text gives a null layout.
        if (text.isNullOrEmpty()) {
            return null
        }
        // Hashtags are styled first and the result is then trimmed. The final layout uses a line
        // spacing multiplier of 1.2 and font padding, at the shared width.
        val descLayout = StaticLayout(ellipsizeDesc(HashTagTextUtils.buildSpannable(text, context)), measurePaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.2F, 0f, true)

        return descLayout
    }

    // Text longer than seven lines is cut inside the seventh line and ends with " .." and the highlighted label.
    private fun ellipsizeDesc(text: CharSequence?): CharSequence? {
        if (text.isNullOrEmpty()) {
            return text
        }
        // This measuring pass leaves out font padding and is used only to find line breaks.
        val layout = StaticLayout(text, measurePaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.2F, 0f, false)
        if (layout.lineCount > 7) {
            // Index 6 is the seventh line; its end is where the cut is made.
            val firstBgn = layout.getLineStart(6)
            val firstEnd = layout.getLineEnd(6)

            // append is the number of characters of the suffix that fit on one line.
            val append = StaticLayout(" .." + defaultLabel, measurePaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.2F, 0f, false)
                    .getLineEnd(0)
            // The characters removed grow with how many suffix lengths fit in the seventh line.
            // Example: a 30-character line and an 8-character suffix give 30/8 = 3, so 24
            // characters are removed. A line shorter than the suffix loses only 1 character.
            val count = when ((firstEnd - firstBgn) / append) {
                0 -> 1
                1 -> append
                2 -> append * 2
                else -> append * 3
            }
            // Example: if the seventh line ends at 300 and count is 24, characters 0 to 275 are
            // kept before the suffix.
            return SpannableStringBuilder(text, 0, firstEnd - count).append(" ..").append(defaultLabel).apply {
                // Only the label is coloured. The exclusive flags stop text inserted at either
                // edge from taking on the colour.
                setSpan(ForegroundColorSpan(HashTagTextUtils.topicColor), length - defaultLabel.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }

    /**
     * These values are shared by every binder instance. They are computed once, when the companion
     * is first initialized, so the width reflects the screen size at that moment.
     */
    companion object {
        private val measurePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = ResourceUtils.getDimension(R.dimen.q9)
        }
        /**
         * The width is the screen width minus 94dp converted to pixels, and both layout passes
         * measure against it.
         */
        private val layoutWidth = DeviceInfoUtils.getScreenWidth() - DensityUtils.dpToPx(94f)
        /**
         * The label string is read from resources on first use and cached; defaultLabel returns
         * that cached value on every read.
         */
        private val fallbackLabel: Lazy<String> = lazy { ResourceUtils.getString(R.string.a99) }
        private val defaultLabel: String
            get() = fallbackLabel.value
    }
}
