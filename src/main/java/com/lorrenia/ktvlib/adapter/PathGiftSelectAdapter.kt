/*
 * Shows seated KTV members as RecyclerView rows from a mutable list of SeatInfo and reports taps
 * by position through OnItemClickListener. onCreateViewHolder inflates the row and
 * PathGiftViewHolder looks up its views. onBindViewHolder resets the reused parts of the row, then
 * fills it either as a fixed placeholder row or from the seat's user, using the two private
 * helpers for pendant defaults.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.user.view.UserNameView

class PathGiftSelectAdapter(val context: Context, val listener: OnItemClickListener? = null, var data: MutableList<SeatInfo>? = null) : RecyclerView.Adapter<PathGiftSelectAdapter.PathGiftViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Returns 0 when data is null, so an adapter built without a list shows no rows.
     */
    override fun getItemCount(): Int {
        val itemCount = data?.size ?: 0
        return itemCount
    }

    /**
     * Role labels and the name's colour, animation and text are reset first because a recycled
     * holder can still show the row it last displayed.
     */
    override fun onBindViewHolder(holder: PathGiftViewHolder, position: Int) {
        holder.tvOwner?.visibility=View.GONE
        holder.tvCoOwner?.visibility=View.GONE
        holder.tvAdmin?.visibility=View.GONE
        holder.tvLeader?.visibility=View.GONE
        holder.tvName?.setTextColor(ResourceUtils.getColor(R.color.I))
        holder.tvName?.setHasColorAnimation(false)
        holder.tvName?.text = ""
        val userInfo = data?.get(position)?.userInfo
        val seatId = data?.get(position)?.seatItem
        // A seat with id -10 and no user is drawn as a fixed entry: no seat text, a hidden label
        // row, a fixed name string and a fixed badge drawable.
        if (userInfo == null && seatId != null && seatId.seatId == -10) {
            holder.userSeat?.text = ""
            holder.labelLl?.visibility = View.GONE
            holder.tvName?.text = ResourceUtils.getString(R.string.H5)
            holder.civAvatar?.setBadgeData(ResourceUtils.getDrawable(R.drawable.w1))
        }else{
            // Shown again here because a recycled holder may have hidden it in the branch above.
            holder.labelLl?.visibility = View.VISIBLE
            if (userInfo != null) {

                // Null when the seat item or its id is missing; otherwise the index from
                // MultiVoiceSeatAdapter.seatIdToIndex.
                val seatIndex = data?.get(position)?.seatItem?.seatId?.let { MultiVoiceSeatAdapter.seatIdToIndex(it) }
                // Any index other than -1, null included, is shown one-based, so index 0 is
                // formatted with 1; -1 falls back to a fixed string.
                if (seatIndex == null || seatIndex != -1) {
                    holder.userSeat?.text = ResourceUtils.getFormattedString(R.string.A9, seatIndex?.plus(1))
                } else {
                    holder.userSeat?.text = ResourceUtils.getString(R.string.H8)
                }
                // Each role is checked on its own, so a user holding several roles shows several
                // labels; with no role list all four labels are hidden.
                if (userInfo.roles != null) {

                    // 房主，或者或者合唱团长，都需要标识出来
                    if (userInfo.roles.contains(KTVMemberRole.Founder.id)) {
                        holder.tvOwner?.visibility = View.VISIBLE
                    } else {
                        holder.tvOwner?.visibility = View.GONE
                    }
                    if (userInfo.roles.contains(KTVMemberRole.CoFounder.id)) {
                        holder.tvCoOwner?.visibility = View.VISIBLE
                    } else {
                        holder.tvCoOwner?.visibility = View.GONE
                    }
                    if (userInfo.roles.contains(KTVMemberRole.Admin.id)) {
                        holder.tvAdmin?.visibility = View.VISIBLE
                    } else {
                        holder.tvAdmin?.visibility = View.GONE
                    }
                    if (userInfo.roles.contains(KTVMemberRole.ContractSinger.id)) {
                        holder.tvLeader?.visibility = View.VISIBLE
                    } else {
                        holder.tvLeader?.visibility = View.GONE
                    }
                }else{
                    holder.tvOwner?.visibility = View.GONE
                    holder.tvCoOwner?.visibility = View.GONE
                    holder.tvAdmin?.visibility = View.GONE
                    holder.tvLeader?.visibility = View.GONE
                }
                holder.tvName?.text = userInfo.nickName
                // 显示座位上的用户等级
                holder.userNameView?.setUserInfo("", userInfo.level, userInfo.vipLevel)

                // 显示座位上的用户头像
                var verifiedType = userInfo.extraBean.verifiedInfo?.verifiedType ?: 0
                // The verified type falls back to 0 without verified info; the helpers supply an
                // empty url and type 0 when pendant data is missing.
                holder.civAvatar?.setAvatarBadgeData(
                        userInfo.profile_image,
                        verifiedType,
                        getPendantUrl(userInfo.extraBean),
                        getPendantType(userInfo.extraBean)
                )

                // The noble label shows only for a non-empty privilege id whose effect is found
                // and has an image path; every other case hides it, so a recycled row drops an
                // earlier user's label.
                if (!TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId)) {
                    val effectModel = EffectResourceManager.getInstance().findNobleEffect(userInfo.extraBean.nobelPrivilegeInfoId)
                    if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
                        // 获取图片
                        val bitmap = BitmapUtils2.decodeFileSampled(effectModel.img, 2)
                        // The image is decoded from the effect's file path with a sample argument
                        // of 2 and set as the background.
                        holder.ivNobleLabel?.background = BitmapDrawable(bitmap)
                        holder.ivNobleLabel?.visibility=View.VISIBLE
                    } else {
                        holder.ivNobleLabel?.visibility=View.GONE
                    }
                } else {
                    holder.ivNobleLabel?.visibility=View.GONE
                }
            }
        }
        // A new listener is set on each bind and reports the position given to this bind; nothing
        // happens when no listener was passed.
        holder.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathGiftViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.B3, parent, false)
        val pathGiftViewHolder = PathGiftViewHolder(inflate)
        return pathGiftViewHolder
    }

    /**
     * Returns 0 when the extra info, its pendant info or the type is null.
     */
    private fun getPendantType(mUserBean: UserInfoExtraBean?): Int {
        var pendantType = 0
        if (mUserBean?.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
            pendantType = mUserBean.portraitPendantInfo.type ?: 0
        }
        return pendantType
    }

    /**
     * Returns an empty string when the extra info, its pendant info or the url is null.
     */
    private fun getPendantUrl(mUserBean: UserInfoExtraBean?): String {
        var pendantUrl = ""
        if (mUserBean?.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
            pendantUrl = mUserBean.portraitPendantInfo.url ?: ""
        }
        return pendantUrl
    }

    /**
     * Each field is nullable and every use in onBindViewHolder goes through ?., so a view absent
     * from the layout is skipped.
     */
    class PathGiftViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        var userSeat: TextView? = v.findViewById(R.id.F2)
        var root: RelativeLayout? = v.findViewById(R.id.E2)
        var civAvatar: BadgeAvatarView? = v.findViewById(R.id.d1)
        var tvName: LinearGradientTextView? = v.findViewById(R.id.yg)
        var userNameView: UserNameView? = v.findViewById(R.id.sj)

        var tvOwner: TextView? = v.findViewById(R.id.Eg)
        var tvCoOwner: TextView? = v.findViewById(R.id.Ef)
        var tvAdmin: TextView? = v.findViewById(R.id.vf)
        var tvLeader: TextView? = v.findViewById(R.id.lg)
        var ivNobleLabel: ImageView? = v.findViewById(R.id.z6)
        var labelLl: LinearLayout?= v.findViewById(R.id.C7)
    }
}
