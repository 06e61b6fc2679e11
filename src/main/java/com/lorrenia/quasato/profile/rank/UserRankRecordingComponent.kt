/*
 * A list component that renders one ranked recording row: a cover image, a title followed by a
 * small colored date, and a tag layout limited to three rows that can expand. d() inflates a row
 * and attaches one click listener per view holder. g() binds a Model on every bind and stores the
 * recording id in the item tag, so that shared listener reads the current row's id at click time.
 * A click records tracking, sets PlayMode.trendLog from sourceId and the row's position, then
 * opens the play-recording deep link. The expanded state of the tags lives in the Model, so it
 * comes back when a holder is rebound.
 */
package com.lorrenia.quasato.profile.rank

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.RecordingRankTagBean
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.profile.trackRankingRecording
import com.lorrenia.quasato.profile.trackRankingRecordingImpression
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import java.util.concurrent.TimeUnit

/**
 * sourceId is fixed per component and copied into every click's trend log.
 */
class UserRankRecordingComponent(val sourceId: String?) :
    LegoComponent<UserRankRecordingComponent.ViewHolder, UserRankRecordingComponent.Model>() {

    /**
     * The listener is installed once per holder, not per bind, so all row data must come from the
     * view tag when the click happens.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.aco, parent, false).let {
            ViewHolder(it).apply {
                itemView.setOnClickListener {
                    // The item tag carries the recording id set when binding
                    val link = run v@{
                        // Any tag that is not a String yields null and the click does nothing.
                        // That includes a null tag bound from a null recordingId.
                        val value = it.tag
                        if (value !is String) {
                            return@v null
                        }
                        return@v value
                    }
                    if (link != null) {
                        trackRankingRecording()
                        // layoutPosition is read when the click happens, so it reflects the row's
                        // current position as a string.
                        PlayMode.trendLog = TweetTrendLogBean(sourceId, layoutPosition.toString(), null, null, null)
                        LinkRouter.openRoute(it.context, DeepLinkUtils.getPlayRecordingUrl(link))
                    }
                }
                tagContainer.setMaxRow(3)
            }
        }
    }

    /**
     * The expand listener is cleared first and reattached last. Any callback fired while
     * setExpanded and setModels restore state therefore cannot reach the previous bind's listener,
     * which still writes to the old Model.
     */
    override fun g(holder: ViewHolder, model: Model) {
        holder.itemView.tag = model.recordingId
        holder.tagContainer.setExpandListener(null)
        holder.tagContainer.setExpanded(model.isTagExpanded)
        // A null tag list binds as empty.
        holder.tagContainer.setModels(model.tagList ?: emptyList<RecordingRankTagBean>())
        // Remember the expanded state so it survives rebinding
        holder.tagContainer.setExpandListener(object : UserRankRecordingTagLayout.ExpandListener {
            override fun onExpandChanged(isExpanded: Boolean) {
                model.isTagExpanded = isExpanded
            }
        })
        bindTitle(holder.tvTitle, model.title, model.timestamp)
        loadCover(holder.ivCover, model.cover)
        // Called on every bind, so a row that is scrolled back into view counts again.
        trackRankingRecordingImpression()
    }

    /**
     * A null URL leaves the ImageView untouched. An Activity context that is finishing or
     * destroyed starts no load. Otherwise the request is tied to the Activity, or to the plain
     * context when it is not one. The same drawable serves as placeholder and error image.
     */
    private fun loadCover(view: ImageView, url: String?) {
        url ?: return
        view.context?.run {
            if (this is Activity) {
                if (isActivityFinishingOrDestroyed) {
                    return
                }
                GlideHelper.withActivity(this).load(url).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(view)
            } else {
                GlideHelper.withContext(this).load(url).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(view)
            }
        }
    }

    private fun bindTitle(view: TextView, title: String?, timestamp: String?) {
        // The timestamp is read as seconds. A null or non-numeric value falls back to
        // the current time in seconds, with the NumberFormatException caught here.
        val dateString = " · " + try {
            ServerClock.formatTime((timestamp?.toLong() ?: TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())), TimeUnit.SECONDS, "dd/MM/yyyy")
        } catch (e: NumberFormatException) {
            ServerClock.formatTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), TimeUnit.SECONDS, "dd/MM/yyyy")
        }
        // The date part is sized and colored separately from the title. Title "Song" with
        // timestamp 0 becomes "Song · " plus the formatted date.
        val dateStringSize = 12
        val dateStringColor = R.color.a49
        val result = SpannableStringBuilder(title)
            .append(dateString)
            .also {
                StringUtils.setSpanSize(it, dateString, dateStringSize)
                StringUtils.setSpanColor(it, dateString, dateStringColor)
                // The title style is applied after the append and targets only the title text.
                StringUtils.setSpanStyle(it, title, 1)
            }
        view.text = ResourceUtils.toDisplayText(result)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView by bindView(R.id.az_)
        val tvTitle: TextView by bindView(R.id.dwc)
        val tagContainer: UserRankRecordingTagLayout by bindView(R.id.d4o)
    }

    /**
     * The id, cover and title default to empty strings rather than null. isTagExpanded is the only
     * mutable field: the bound expand listener writes it so the instance carries the state.
     * Because this is a data class, that field also takes part in equality.
     */
    data class Model(
        val recordingId: String? = "",
        val cover: String? = "",
        val title: String? = "",
        val tagList: List<RecordingRankTagBean>? = null,
        val timestamp: String? = null,
        var isTagExpanded: Boolean = false
    )
}
