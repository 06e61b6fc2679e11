/*
 * Renders a chat line for a seat-song operation: the singer's name as a clickable span, a phrase
 * chosen from the bean's op code, and the quoted song title. Binding stores the resolved UserInfo
 * as the text view's tag. The long-click handler later reads that tag and may post a StatusInfo
 * event on the RxEventBus.
 */
package com.lorrenia.ktvlib.binder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.utils.SeatUserNameSpan
import com.lorrenia.ktvlib.utils.UserNameSpan
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.online.announcement.SpanClickHelper
import com.lorrenia.quasato.online.bean.MessageSeatSongOpBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.model.StatusInfo
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class MessageSeatSongOpViewBinder : ItemViewBinder<MessageSeatSongOpBean, MessageSeatSongOpViewBinder.ViewHolder>, View.OnLongClickListener {

    private val partyBaseFragment: PartyBaseFragment

    constructor(partyBaseFragment: PartyBaseFragment) {
        this.partyBaseFragment = partyBaseFragment
    }

    /**
     * Only op values 3, 5 and 6 have a phrase. Any other value gives an empty string, so the line
     * becomes the name, two spaces and the quoted title.
     */
    private fun getOperationText(bean: MessageSeatSongOpBean): String = when (bean.op) {
        3 -> ResourceUtils.getString(R.string.party_room_play_queued_up)
        5 -> ResourceUtils.getString(R.string.party_room_singing_finish)
        6 -> ResourceUtils.getString(R.string.party_room_give_up_sing)
        else -> ""
    }

    override fun onBindViewHolder(holder: MessageSeatSongOpViewBinder.ViewHolder, t: MessageSeatSongOpBean) {
        bindSeatSongItem(holder, t)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSeatSongOpViewBinder.ViewHolder = inflateViewHolder(inflater, parent)

    protected fun bindSeatSongItem(holder: ViewHolder, bean: MessageSeatSongOpBean) {
        val seatSongItem = bean.seatSongItem
        // Items without a seatSongItem are hidden rather than skipped. Visibility is set back to
        // VISIBLE below because holders are recycled.
        if (seatSongItem == null) {
            holder.itemView.visibility = View.GONE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // The cache returns an existing entry or creates one from the item's id and name. This
        // same object becomes the tag that onLongClick reads.
        val info = UserInfoCache.getInstance().getOrCreateUserInfo(seatSongItem.userId, seatSongItem.userName)
        val sb = SpannableStringBuilder()
        // A MultiVoiceBottomFragment gets a SeatUserNameSpan built from the fragment itself. Every
        // other fragment gets a UserNameSpan from its child fragment manager and action delegate.
        val span = if (partyBaseFragment is MultiVoiceBottomFragment) {
            SeatUserNameSpan(partyBaseFragment, info)
        } else {
            UserNameSpan(partyBaseFragment.childFragmentManager, partyBaseFragment.actionUserDelegate, info)
        }
        val nameLen = if (seatSongItem.userName == null) 0 else seatSongItem.userName!!.length
        sb.append(seatSongItem.userName ?: "")
        // The builder is empty before the name is appended, so the span runs from 0 to nameLen;
        // for the name Mia that is 0 to 3. A null name gives a zero-length span at 0.
        sb.setSpan(span, sb.length - nameLen, nameLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.append(" ")
        sb.append(getOperationText(bean))
        sb.append(" \"")
        sb.append(seatSongItem.songName)
        sb.append("\"")
        holder.tvText.text = sb
        holder.tvText.setTag(info)
        holder.tvText.setOnLongClickListener(this)
    }

    override fun onLongClick(v: View?): Boolean {
        if (v == null) {
            return false
        }
        try {
            val tag = v.tag
            // The event is posted only when the tag is a UserInfo and ensureLogin returns false.
            // Exceptions are printed, and the method returns true in every non-null case,
            // consuming the long click.
            if (tag is UserInfo && !KtvRoomUtils.ensureLogin(v.context)) {
                val option = StatusInfo(tag.uid, tag.nickName)
                RxEventBus.getInstance().post(option)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    protected fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_message_seat_song_op, parent, false)
        val holder = ViewHolder(view)
        // The span click helper is set once at inflation so the name span inside the text receives
        // touches.
        holder.tvText.setMovementMethod(SpanClickHelper.getInstance())
        return holder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView by ViewFinder.findView(this, R.id.tv_text)
        val vAvatar: CircleImageView by ViewFinder.findView(this, R.id.v_avatar)
    }
}
