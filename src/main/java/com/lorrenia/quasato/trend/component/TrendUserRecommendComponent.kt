/*
 * Binds a recommended family user into a list row and passes taps, follows and exposure logging to
 * an ItemActionListener. onCreateViewHolder inflates the row. onBindViewHolder fills the avatar,
 * the name, the follow state, and either a reason text or a family role and title, and it rewires
 * the click handlers on every bind. bindItem schedules a one-shot "shown" report on the main
 * thread. The ViewHolder keeps that pending timer so a later bind can cancel it, and the model's
 * isShow flag stops the report from firing twice.
 */
package com.lorrenia.quasato.trend.component

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TrendUserRecommendComponent :
    TraceBindComponent<TrendUserRecommendComponent.ViewHolder, FamilyRecommendUser>() {
    /**
     * Every callback goes through a safe call, so when no listener is set, taps and log events are
     * dropped silently.
     */
    var listener: ItemActionListener? = null

    interface ItemActionListener {
        fun onAvatarClick(userId: String?)
        fun onFollow(userId: String?)
        fun onDelete(userId: String?)
        fun onAvatarExposed(logMap: MutableMap<String, Any>)

        fun onFollowTracked(logMap: MutableMap<String, Any>)

        fun onItemShown(logMap: MutableMap<String, Any>)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.abe, viewGroup, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, model: FamilyRecommendUser) {
        holder.mImgAvatar.setVerifiedType(model.familyMember?.user?.verifiedInfo?.verifiedType)
        holder.mImgAvatar.setAvatarUrl(model.familyMember?.user?.avatar)
        holder.mTvName.text = model.familyMember?.user?.stageName
        holder.mTvName.setOnClickListener { listener?.onAvatarClick(model.familyMember?.user?.userID) }
        holder.mImgDelete.setOnClickListener { listener?.onDelete(model.familyMember?.user?.userID) }
        holder.mBtnFollow.setOnClickListener {
            // An anonymous user gets a login request instead, and neither onFollow nor
            // onFollowTracked fires.
            if (UserManager.instance.isAnonymous) {
                RxTempUserHelper(it.context).requestLoginStatus(true, "")
                return@setOnClickListener
            }
            listener?.onFollow(model.familyMember?.user?.userID)
            listener?.onFollowTracked(createLogMap(holder, model))
        }
        // Category 30 shows the role row and hides the reason; any other category shows desc. Rows
        // are recycled, so each branch sets both views' visibility explicitly.
        if (model.category != 30) {
            holder.mTvReason.visibility = View.VISIBLE
            holder.llRole.visibility = View.GONE
            holder.mTvReason.text = model.desc
        } else {
            holder.llRole.visibility = View.VISIBLE
            holder.mTvReason.visibility = View.GONE
            //显示身族职位
            val role = model.familyMember?.role
            // Only owner, admin and elder roles get a position label; a null role or any other
            // role hides it.
            if (role?.isOwner() == true || role?.isAdmin() == true || role?.isElder() == true) {
                holder.tvPosition.text = role?.name
                holder.tvPosition.visibility = View.VISIBLE
            } else {
                holder.tvPosition.visibility = View.GONE
            }
            //成员身份
            if (!model.familyMember?.title?.titleName.isNullOrEmpty()) {
                // A titleId of 0 hides the title even when titleName is non-empty.
                if (model.familyMember?.title?.titleId == 0) {
                    holder.txtTitle.visibility = View.GONE
                } else {
                    holder.txtTitle.visibility = View.VISIBLE
                    holder.txtTitle.text = model.familyMember?.title?.titleName
                }
            } else {
                holder.txtTitle.visibility = View.GONE
            }
        }
        holder.mImgAvatar.setOnClickListener {
            listener?.onAvatarClick(model.familyMember?.user?.userID)
            listener?.onAvatarExposed(createLogMap(holder, model))
        }
        val followState = model.familyMember?.user?.isFollowed
        // When isFollowed is null, the user is shown as not followed.
        if (followState == true) {
            // A followed user gets the followed icon and a disabled button, so the follow click
            // cannot fire again.
            holder.mBtnFollow.updateFollowIcon(false, true)
            holder.mBtnFollow.isEnabled = false
        } else {
            holder.mBtnFollow.updateFollowIcon(false, false)
            holder.mBtnFollow.isEnabled = true
        }
    }


    override fun bindItem(holder: ViewHolder, model: FamilyRecommendUser) {
        // Items that have already been reported return without scheduling another timer.
        if (model.isShow) {
            return
        }
        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val itemHeight = holder.itemView.height
        // The row is skipped when its top is at or below the visible height and its bottom reaches
        // the screen height. For example, with a visible height of 1800 and a screen height of
        // 1920, a top of 1850 and a height of 200 give a bottom of 2050, so the row is skipped; a
        // top of 1700 passes the check.
        if (loc[1] >= DeviceInfoUtils.getVisibleScreenHeight() && loc[1] + itemHeight >= DeviceInfoUtils.getScreenHeight()) {
            return
        }
        // Cancels any timer left from an earlier bind, so each holder has at most one report
        // pending.
        disposeShowTimer(holder, "onViewVisible")
        // Report the item as shown only if it is still attached after the delay
        holder.logShowTimeDown = AndroidSchedulers.mainThread().scheduleDirect({
            // An adapterPosition of -1 means the holder no longer maps to an adapter item.
            if (isAttached(holder) && holder.adapterPosition != -1) {
                model.isShow = true
                listener?.onItemShown(createLogMap(holder, model))
            }
        }, AppPreferences.showLogDelay, TimeUnit.MILLISECONDS)
    }


    private fun disposeShowTimer(holder: ViewHolder, tag: String) {
        // Returns when the timer is null (the comparison with false covers null) or already
        // disposed.
        if (holder.logShowTimeDown?.isDisposed != false) {
            return
        }
        holder.logShowTimeDown?.dispose()
        holder.logShowTimeDown = null
    }


    /**
     * Both keys hold the same adapter position, which is -1 if the holder is detached from the
     * adapter.
     */
    private fun createLogMap(holder: ViewHolder, model: FamilyRecommendUser): MutableMap<String, Any> {
        val logMap = ArrayMap<String, Any>()
        logMap["index"] = holder.adapterPosition
        logMap["data_source_index"] = holder.adapterPosition
        return logMap
    }

    private fun isAttached(holder: ViewHolder): Boolean {
        // Below KitKat, having a parent view counts as being attached.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.itemView.isAttachedToWindow
        } else {
            holder.itemView.parent != null
        }
    }


    /**
     * Each view is resolved lazily by bindView on first access to its property.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImgAvatar: AvatarView by bindView(R.id.avl)
        val mImgDelete: AppCompatImageView by bindView(R.id.avm)
        val mBtnFollow: FollowButton by bindView(R.id.avn)
        val mTvReason: AppCompatTextView by bindView(R.id.avo)
        val mTvName: AppCompatTextView by bindView(R.id.avp)
        val tvPosition: TextView by bindView(R.id.e44)
        val txtTitle: TextView by bindView(R.id.e76)
        val llRole: View by bindView(R.id.bpd)

        /**
         * Pending show-report timer; it is null when no report is pending or after
         * disposeShowTimer has run.
         */
        var logShowTimeDown: Disposable? = null
    }
}
