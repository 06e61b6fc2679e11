/*
 * Shows eight seats in a RecyclerView, built once in init: positions 0-3 hold seat ids 101-104 and
 * positions 4-7 hold 201-204. updateSeatInfo maps an incoming SeatItem to a position through
 * getPositionBySeatId. It stores the cached user and the item in that SeatInfo and refreshes only
 * that row. onBindViewHolder reads the SeatInfo to choose the status icon, number, avatar and
 * background. A tap hands the position, the row's user view and its SeatInfo to the listener.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem
import org.jetbrains.anko.backgroundDrawable

class MultiVoiceChooseSeatAdapter(private var ctx: Context?, private var listener: OnSeatClickListener?) : RecyclerView.Adapter<MultiVoiceChooseSeatAdapter.MultiVoiceChooseSeatViewHolder>() {
    companion object {
        /**
         * getItemCount returns this fixed count, so the list never grows or shrinks.
         */
        private const val SEAT_NUM = 8
        private const val DOWN_FIRST_SEAT_ID = 200

        /**
         * Maps a seat id to its adapter position: ids from 100 to 200 count from position 0,
         * ids above 200 continue after the first four seats, lower ids give -100.
         */
        @JvmStatic
        fun getPositionBySeatId(seatId: Int): Int {
            return if (seatId in 100..DOWN_FIRST_SEAT_ID) {
                // For example, 101 gives 0 and 104 gives 3, while 100 gives -1, which
                // updateSeatInfo skips.
                seatId - 100 - 1
            } else if (seatId > DOWN_FIRST_SEAT_ID) {
                // For example, 201 gives 4 and 204 gives 7, the positions where init puts those
                // ids.
                seatId - DOWN_FIRST_SEAT_ID + 4 - 1
            } else {
                -100
            }
        }
    }

    private val TAG = "MultiVoiceChooseSeatAdapter"

    /**
     * Holds one SeatInfo per position, filled in init and afterwards only updated in place.
     */
    private val seatInfo: ArrayList<SeatInfo> by lazy {
        ArrayList<SeatInfo>()
    }

    init {
        // i from 1 to 4 gives ids 101-104, and i from 5 to 8 gives 201-204, so list index i-1
        // matches getPositionBySeatId.
        for (i in 1..SEAT_NUM) {
            if (i <= 4) {
                seatInfo.add(SeatInfo(i + 100))
            } else {
                seatInfo.add(SeatInfo(i + 200 - 4))
            }
        }
    }

    /**
     * Looks up each child view once per holder; the fields are nullable, so binding uses safe
     * calls and skips any view that is absent.
     */
    class MultiVoiceChooseSeatViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        var rootView: LinearLayout? = null
        var userView: RelativeLayout? = null
        var numberView: TextView? = null
        var muteIv: ImageView? = null
        var headView: BadgeAvatarView? = null
        var seatView: CircleImageView? = null
        var backgroundFl: FrameLayout? = null

        init {
            rootView = v.findViewById(R.id.multi_voice_seat_root)
            userView = v.findViewById(R.id.multi_voice_seat_user)
            numberView = v.findViewById(R.id.multi_voice_seat_number)
            muteIv = v.findViewById(R.id.multi_voice_seat_mute)
            headView = v.findViewById(R.id.multi_voice_seat_head)
            seatView = v.findViewById(R.id.multi_voice_seat_image)
            backgroundFl = v.findViewById(R.id.multi_voice_seat_background)
        }
    }

    interface OnSeatClickListener {
        /**
         * Receives the tapped position, the holder's user container and the SeatInfo stored at
         * that position.
         */
        fun onSeatClick(position: Int, userView: ViewGroup?, seatInfo: SeatInfo)
    }

    /**
     * 根据用户信息更新座位信息
     * @param seatItem 座位信息
     */
    fun updateSeatInfo(seatItem: SeatItem) {
        val positionBySeatId = getPositionBySeatId(seatItem.seatId)
        // Negative positions are dropped, so ids mapped to -1 or -100 change nothing.
        if (positionBySeatId >= 0) {
            // The user is fetched from the shared cache by id and name. It is set before the item
            // and before notifyItemChanged, so the rebind sees both.
            seatInfo[positionBySeatId].userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(seatItem.userId, seatItem.userName)
            seatInfo[positionBySeatId].updateSeatItem(seatItem)
            notifyItemChanged(positionBySeatId)
        }
    }

    /**
     * A null list does nothing, and each item triggers its own row refresh.
     */
    fun updateSeatInfos(seatItemList: ArrayList<SeatItem>?) {
        seatItemList?.forEach {
            updateSeatInfo(it)
        }
    }

    private fun getPendantType(mUserBean: UserInfoExtraBean?): Int {
        // Returns 0 when the bean or its pendant info is absent.
        return mUserBean?.portraitPendantInfo?.type ?: 0
    }

    private fun getPendantUrl(mUserBean: UserInfoExtraBean?): String {
        // Returns an empty string when no pendant is present; onBindViewHolder then keeps the
        // plain background.
        return mUserBean?.portraitPendantInfo?.url ?: ""
    }

    override fun onBindViewHolder(holder: MultiVoiceChooseSeatViewHolder, position: Int) {
        val userInfo = seatInfo[position].userInfo
        val seatItem = seatInfo[position].seatItem
        // Holders are recycled, so the mute icon, background and seat image are reset first;
        // otherwise another seat's state would show through.
        holder.muteIv?.visibility = View.GONE
        holder.backgroundFl?.backgroundDrawable = ResourceUtils.getDrawable(R.drawable.bg_multi_voice_seat)
        holder.seatView?.setImageDrawable(null)
        // Status 0 shows the choosable seat, 2 the disabled seat, and 1 the mute icon. Any other
        // value, or no seat item, leaves the seat image empty.
        when (seatItem?.seatStatus) {
            0 -> {
                holder.seatView?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_multi_voice_seat_can_choose))
            }
            2 -> {
                holder.seatView?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_multi_voice_seat_disable))
            }
            1 -> {
                holder.muteIv?.visibility = View.VISIBLE
                holder.muteIv?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_multi_voice_seat_mute))
            }
        }
        holder.numberView?.visibility = View.VISIBLE
        // The shown number is position + 1, so 1-8, regardless of seat id.
        holder.numberView?.text = ResourceUtils.getString(R.string.multi_voice_seat_number_text, position + 1)
        // Avatar and background are only changed when the seat has a user.
        userInfo?.apply {
            holder.headView?.setAvatarBadgeData(profile_image, extraBean.verifiedInfo?.verifiedType ?: 0, getPendantUrl(extraBean), getPendantType(extraBean))
            if (TextUtils.isEmpty(getPendantUrl(extraBean))) {
                holder.backgroundFl?.backgroundDrawable = ResourceUtils.getDrawable(R.drawable.bg_multi_voice_seat)
            } else {
                holder.backgroundFl?.backgroundDrawable = ResourceUtils.getDrawable(R.drawable.bg_multi_voice_seat_pendant)
            }
        }
        Logger.verboseTagged(TAG, "===onBindViewHolder$userInfo   $position")
        // The position is captured at bind time, but seatInfo[position] is read at tap time, so
        // the listener gets that slot's latest SeatInfo.
        holder.rootView?.setOnClickListener {
            listener?.onSeatClick(position, holder.userView, seatInfo[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiVoiceChooseSeatViewHolder {
        return MultiVoiceChooseSeatViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_multi_voice_choose_seat, parent, false))
    }

    override fun getItemCount(): Int {
        return SEAT_NUM
    }
}
