/*
 * Binds a list of topic entries to cards that show a cover image, a "#"-prefixed title with an
 * optional trailing badge for official topics, and a post-count line. SubListAdapter supplies
 * mContext and mDatas. newViewHolder inflates each card, and onBindViewHolder fills it from the
 * entry at its position. The AppMethodBeat.i/o pairs bracket each method body with a matching id
 * for Matrix method tracing.
 */
package com.lorrenia.quasato.trend.adapter

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.bean.TopicModel

class SquareTopicPopularAdapter(context: android.content.Context, listener: SubListAdapter.OnItemClickListener) : SubListAdapter<TopicModel, SquareTopicPopularAdapter.ViewHolder>(context, listener) {
    init {
        AppMethodBeat.i(33498)
        AppMethodBeat.o(33498)
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(33479)
        // attachToRoot is false, so the RecyclerView rather than the inflater adds the card, while
        // parent's layout params still apply.
        val view = LayoutInflater.from(mContext).inflate(R.layout.aa7, parent, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(33479)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        AppMethodBeat.i(33492)
        val data = mDatas[position]
        // A null entry skips all binding.
        data?.let {
            data.run {
                val cover = coverUrl
                if (cover == null || cover.isEmpty()) {
                    // Clearing the Glide request as well as the drawable stops an earlier load for
                    // this recycled holder from arriving later and showing another topic's cover.
                    GlideHelper.withContext(mContext).clear(holder.mSquareTopicBgIv)
                    holder.mSquareTopicBgIv.setImageDrawable(null)
                } else {
                    GlideHelper.withContext(mContext).load(cover).into(holder.mSquareTopicBgIv)
                }
                name?.let {
                    holder.mSquareTopicName.text = ResourceUtils.toDisplayText("#${it}")
                    // isOfficial is nullable, so only an explicit true adds the badge; null and
                    // false leave the plain title.
                    if (data.isOfficial == true) {
                        // The single space is the character the image span replaces. Because a
                        // separating space is appended first, the title reads "#name", then a gap,
                        // then the badge drawn as a square sized from dimen q7 with padding 2.
                        val span = SpannableString(" ")
                        val splitImage = ResourceUtils.getDrawable(R.drawable.bf4)
                        splitImage.setBounds(0, 0, ResourceUtils.getDimension(R.dimen.q7).toInt(), ResourceUtils.getDimension(R.dimen.q7).toInt())
                        span.setSpan(PaddedImageSpan(splitImage, 2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.mSquareTopicName.append(" ")
                        holder.mSquareTopicName.append(span)
                    }
                }
                // Zero or negative counts hide the line entirely; a positive count is formatted by
                // longToDisplayString and substituted into string d7g.
                if (smPostNum <= 0) {
                    holder.mSquareTopicJoined.visibility = View.GONE
                } else {
                    holder.mSquareTopicJoined.visibility = View.VISIBLE
                    holder.mSquareTopicJoined.text = ResourceUtils.toDisplayText(ResourceUtils.getString(R.string.d7g, smPostNum.longToDisplayString()))
                }
            }
        }
        AppMethodBeat.o(33492)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mSquareTopicName: TextView by bindView(R.id.d0x)
        val mSquareTopicJoined: TextView by bindView(R.id.d0w)
        val mSquareTopicBgIv: ImageView by bindView(R.id.d0v)

        init {
            AppMethodBeat.i(33490)
            AppMethodBeat.o(33490)
        }
    }
}
