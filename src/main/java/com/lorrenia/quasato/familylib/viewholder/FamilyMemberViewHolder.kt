/*
 * Binds one family member row: a circle-cropped avatar, the name, and a role label for owners,
 * admins and elders, then the visibility of the self marker, follow button, arrow, weekly
 * experience and title. Two constructor flags choose the mode. isFromSetTitle swaps the follow
 * button for an arrow on other members' rows, and isFromSmallFamilyGroupDetail hides weekly
 * experience. Otherwise weekly experience depends on the static
 * FamilyMembersFragment.selfFamilyRoleId, which is read each time a row is bound.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrenia.common.view.FollowButton
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyMemberAdapter
import com.lorrenia.quasato.familylib.ui.FamilyMembersFragment
import com.lorrenia.quasato.user.UserManager2

class FamilyMemberViewHolder(view: View, private val isFromSetTitle: Boolean, private val isFromSmallFamilyGroupDetail: Boolean) : RecyclerView.ViewHolder(view) {
    val imgCover: ImageView by bindView(R.id.img_cover)
    private val tvIsMe: TextView by bindView(R.id.tv_is_me)
    private val tvName: TextView by bindView(R.id.tv_name)
    private val tvPosition: TextView by bindView(R.id.tv_position)
    val txtFollow: FollowButton by bindView(R.id.txt_follow)
    val txtArrow: ImageView by bindView(R.id.txt_arrow)
    private val txtExp: TextView by bindView(R.id.txt_exp)
    private val lytExp: View by bindView(R.id.lyt_exp)
    val txtTitle: TextView by bindView(R.id.txt_title)

    private fun setMemberInfo(model: FamilyMemberAdapter.FamilyMemberModel) {
        // In title-setting mode the "me" label is always hidden, and only other members' rows get
        // the arrow.
        if (isFromSetTitle) {
            txtFollow.visibility = View.GONE
            if (model.member.user?.userID == UserManager2.getCurrentUserId()) {
                tvIsMe.visibility = View.GONE
                txtArrow.visibility = View.GONE
            } else {
                txtArrow.visibility = View.VISIBLE
                tvIsMe.visibility = View.GONE
            }
        } else {
            if (model.member.user?.userID == UserManager2.getCurrentUserId()) {
                tvIsMe.visibility = View.VISIBLE
                txtFollow.visibility = View.GONE
            } else {
                txtFollow.visibility = View.VISIBLE
                // INVISIBLE rather than GONE, so the label still takes up its space on other
                // members' rows.
                tvIsMe.visibility = View.INVISIBLE
            }
            // The follow icon is refreshed only when the member has a user object.
            model.member.user?.let {
                txtFollow.updateFollowIcon(it.isFriend, it.isFollowed)
            }
        }

        if (isFromSmallFamilyGroupDetail) {
            lytExp.visibility = View.GONE
        } else {
            // Weekly experience is shown only if the viewer's own role is in the family but is not
            // a plain member, and only when the value is above 0.
            if (!FamilyInfoBean.RoleBean.isMember(FamilyMembersFragment.selfFamilyRoleId) && FamilyInfoBean.RoleBean.isInFamily(FamilyMembersFragment.selfFamilyRoleId)) {
                lytExp.visibility = if (model.member.weekExp > 0) View.VISIBLE else View.GONE
                txtExp.text = ResourceUtils.getString(R.string.family_member_week_exp, model.member.weekExp)
            } else {
                lytExp.visibility = View.GONE
            }
        }

        // Shows the title only if it has a non-empty name and its id is not 0.
        if (!model.member.title?.titleName.isNullOrEmpty() && model.member.title?.titleId != 0) {
            txtTitle.visibility = View.VISIBLE
            txtTitle.text = model.member.title?.titleName
        } else {
            txtTitle.visibility = View.GONE
        }
    }

    /**
     * Avatar, name and position go to the holder argument, while setMemberInfo writes to this
     * holder's own views; a null holder or model leaves the row unchanged.
     */
    fun bindData(holder: FamilyMemberViewHolder?, model: FamilyMemberAdapter.FamilyMemberModel?) {
        if (model == null || holder == null) {
            return
        }
        GlideHelper.withContext(holder.itemView.context)
                .loadString(model.member.user?.avatar)
                .transform(CircleCrop())
                .into(holder.imgCover)
        holder.tvName.text = model.member.user?.name

        // Owners, admins and elders show their role name, and every other role hides the position
        // label.
        if (model.member.role?.isOwner() == true || model.member.role?.isAdmin() == true || model.member.role?.isElder() == true) {
            holder.tvPosition.text = model.member.role?.name
            holder.tvPosition.visibility = View.VISIBLE
        } else {
            holder.tvPosition.visibility = View.GONE
        }
        setMemberInfo(model)
    }
}
