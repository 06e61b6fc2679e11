/*
 * Shows a pair of users, the model's user and friend, in one list row. It inflates layout ab5 into
 * a ViewHolder, then fills both avatars and names, a formatted starlight count and the bottom
 * divider from a CpRankItemModel. The overrides d and g only forward to createViewHolder and
 * bindItem. g casts the holder to this class's ViewHolder, so it must come from d. Each bind
 * attaches click listeners that send avatar taps to profile pages and star taps to the starlight
 * link.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.trend.bean.CpRankItemModel

class MomentCPChildItemConponent : LegoComponent<RecyclerView.ViewHolder, CpRankItemModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32644)
        // Paired AppMethodBeat.i/o calls with the same id bracket the method for Matrix tracing;
        // also records the exit after the holder is built but before it is returned.
        return createViewHolder(parent).also {
            AppMethodBeat.o(32644)
        }
    }

    override fun g(holder: RecyclerView.ViewHolder, data: CpRankItemModel) {
        AppMethodBeat.i(32637)
        bindItem(holder as ViewHolder, data)
        AppMethodBeat.o(32637)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(32642)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ab5, parent, false)
        return ViewHolder(view)
                .also {
                    AppMethodBeat.o(32642)
                }
    }


    fun bindItem(holder: ViewHolder, item: CpRankItemModel) {
        AppMethodBeat.i(32633)
        holder.meCover.setAvatarUrl(item.user?.avatar)
        holder.otherCover.setAvatarUrl(item.friend?.avatar)
        with(holder) {
            // New listeners replace the old ones on every bind, so a recycled holder never opens
            // links for the item it showed before.
            meCover.setOnClickListener(MeCoverClickListener(holder, item))
            otherCover.setOnClickListener(OtherCoverClickListener(holder, item))
            // A missing starlight value is shown as a formatted 0.
            starValue.text = StringUtils.formatNumber(item.starlight ?: 0L)
            ivStar.setOnClickListener(StarlightClickListener(holder, item))
            meName.text = item.user?.stageName
            otherName.text = item.friend?.stageName
            bottomLine.visibility = if (item.hideBottomLine) View.GONE else View.VISIBLE
        }
        AppMethodBeat.o(32633)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val bottomLine: View by ViewDelegateUtils.bindView(this, R.id.ki)
        val meCover: AvatarView by ViewDelegateUtils.bindView(this, R.id.bzl)
        val otherCover: AvatarView by ViewDelegateUtils.bindView(this, R.id.c75)
        val ivStar: ImageView by ViewDelegateUtils.bindView(this, R.id.b8n)
        val starValue: TextView by ViewDelegateUtils.bindView(this, R.id.d1c)

        val meName: TextView by ViewDelegateUtils.bindView(this, R.id.bzn)
        val otherName: TextView by ViewDelegateUtils.bindView(this, R.id.c76)
    }
}
