/*
 * Binds a Recordings item into a hot-charts row: the rank, the author's avatar and name styling,
 * an optional block with the recording's grade and play count, and two click handlers.
 * createViewHolder inflates the row through createHolder; bindView casts the holder and data and
 * hands them to bindItem. Both click handlers read the listener field when clicked, not when
 * bound, so a listener set with setListener after binding still gets clicks from rows already on
 * screen. Every method wraps its body in AppMethodBeat.i/o calls with a matching id.
 */
package com.lorrenia.quasato.sing.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.view.viewHolder.NewSongDetailHotChartsViewHolder
import com.lorrenia.framework.utils.CountFormatter

class HotChartsBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    private var listener: OnItemInteractionListener? = null
    /**
     * The holder must come from createHolder and the data must be a Recordings, or the casts here
     * and in bindItem throw ClassCastException.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, data: Any) {
        AppMethodBeat.i(29245)
        bindItem(holder as NewSongDetailHotChartsViewHolder, data)
        AppMethodBeat.o(29245)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(29238)
        val holder = createHolder(inflater, parent)
        AppMethodBeat.o(29238)
        return holder
    }

    protected fun bindItem(holder: NewSongDetailHotChartsViewHolder, data: Any) {
        AppMethodBeat.i(29243)
        val recordings = data as Recordings
        // The rank number is passed through CountFormatter and then placed into a string resource.
        holder.itemHotChartsRankTv.text = ResourceUtils.getString(R.string.c7g, CountFormatter.format(recordings.singSongRank))
        val user = recordings.user
        // The avatar and its badge, pendant and verification data are only updated when the
        // recording has a user.
        if (user != null) {
            holder.itemHotChartsHeadIv.setAvatarBadgeData(user.avatar, BaseUserModel.CREATOR.getVerifiedType(user), BaseUserModel.CREATOR.getPendantUrl(user), BaseUserModel.CREATOR.getPendantType(user))
        }
        // With no user the name is set to an empty string.
        holder.itemHotChartsAuthorTv.setName(if (recordings.user == null) "" else recordings.user.stageName)
        if (user != null) {
            holder.itemHotChartsAuthorTv.setVipLevel(recordings.user.vipLevel)
            holder.itemHotChartsAuthorTv.setTextColor(if (recordings.user.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))
            holder.itemHotChartsAuthorTv.setFamilySlogan(recordings.user.family)
        }
        // Noble styling needs both isNoble and isNobleVisiable. The else branch clears the noble
        // image and stops the colour animation, so a recycled row does not keep another user's
        // styling.
        if (user != null && user.isNoble && user.isNobleVisiable) {
            holder.itemHotChartsAuthorTv.setNobleUserImg(user.nobleUserModel?.nobleImage)
            // The name colour animation starts only when both the base and the light colour are
            // non-empty. Otherwise it is switched off.
            if (!StringUtils.isEmpty(recordings.user.userNameColorModel?.baseColor) && !StringUtils.isEmpty(recordings.user.userNameColorModel?.lightColor)) {
                holder.itemHotChartsAuthorTv.setNameColors(recordings.user.userNameColorModel?.baseColor, recordings.user.userNameColorModel?.lightColor)
                holder.itemHotChartsAuthorTv.setColorAnimationStart(true)
            } else {
                holder.itemHotChartsAuthorTv.setColorAnimationStart(false)
            }
        } else {
            holder.itemHotChartsAuthorTv.setNobleUserImg("")
            holder.itemHotChartsAuthorTv.setColorAnimationStart(false)
        }
        // When getRecording() is null the whole recording block is hidden, and grade and play
        // count are not touched.
        if (recordings.getRecording() != null) {
            holder.llRecording.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(recordings.getRecording().grade)) {
                holder.txtSongGrade.text = recordings.getRecording().grade
                holder.txtSongGrade.visibility = View.VISIBLE
            } else {
                holder.txtSongGrade.visibility = View.GONE
            }
            // A views value of 0 or less hides the count. A value of 1 uses string c0o and any
            // higher value uses c0n; for example 5 views selects c0n with the formatted 5.
            if (recordings.getRecording().views > 0) {
                holder.txtPlayNum.visibility = View.VISIBLE
                holder.txtPlayNum.text = if (recordings.getRecording().views <= 1) ResourceUtils.getString(R.string.c0o, CountFormatter.format(recordings.getRecording().views)) else ResourceUtils.getString(R.string.c0n, CountFormatter.format(recordings.getRecording().views))
            } else {
                holder.txtPlayNum.visibility = View.GONE
            }
        } else {
            holder.llRecording.visibility = View.GONE
        }
        // New listeners are set on every bind, each capturing this row's recordings, so a recycled
        // holder always acts on its latest item.
        holder.itemHotChartsHeadIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(29244)
                // With no user the uid is an empty string, which still passes the null check
                // below, so onClickUser receives "". The call is skipped only when the listener or
                // userID is null.
                val uid = if (recordings.user == null) "" else recordings.user.userID
                if (listener != null && uid != null) {
                    listener?.onClickUser(uid)
                }
                AppMethodBeat.o(29244)
            }
        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(29240)
                // A row click sends a new one-item list holding just this recording, with position
                // 0, not the recording's place in the adapter.
                val list: MutableList<Recordings> = ArrayList()
                list.add(recordings)
                val songListener = listener
                songListener?.onClickPlay(list, recordings, 0)
                AppMethodBeat.o(29240)
            }
        })
        AppMethodBeat.o(29243)
    }

    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): NewSongDetailHotChartsViewHolder {
        AppMethodBeat.i(29237)
        val holder = NewSongDetailHotChartsViewHolder(inflater.inflate(R.layout.a_v, parent, false))
        AppMethodBeat.o(29237)
        return holder
    }

    fun setListener(onItemInteractionListener: OnItemInteractionListener) {
        AppMethodBeat.i(29249)
        this.listener = onItemInteractionListener
        AppMethodBeat.o(29249)
    }

    interface OnItemInteractionListener {
        fun onClickPlay(items: List<Recordings>, item: Recordings, position: Int)
        fun onClickUser(userId: String)
    }
}
