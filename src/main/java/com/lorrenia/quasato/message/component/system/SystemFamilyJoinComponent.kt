package com.lorrenia.quasato.message.component.system

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.message.activity.FamilyApplyMessageActivity
import com.lorrenia.quasato.message.holder.SystemFamilyJoinHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.user.model.UserModel
import java.util.ArrayList

/**
 * Shows a family join-request summary: up to three applicant avatars, a count label and an unread
 * badge. Tapping the row opens the apply screen for the model's roleId.
 */
class SystemFamilyJoinComponent() : com.quavarex.lego.LegoComponent<SystemFamilyJoinHolder, SystemFamilyJoinComponent.FamilyJoinModel>() {
    override fun d(group: ViewGroup): SystemFamilyJoinHolder {
        AppMethodBeat.i(39271)
        val viewHolder = createFamilyJoinHolder(group)
        AppMethodBeat.o(39271)
        return viewHolder
    }

    override fun g(holder: SystemFamilyJoinHolder, item: SystemFamilyJoinComponent.FamilyJoinModel) {
        AppMethodBeat.i(39279)
        bindFamilyJoin(holder as SystemFamilyJoinHolder, item as FamilyJoinModel)
        AppMethodBeat.o(39279)
    }

    fun createFamilyJoinHolder(group: ViewGroup): SystemFamilyJoinHolder {
        AppMethodBeat.i(39268)
        // With a null parent, the layout_* attributes on the layout's root are ignored.
        var itemView = LayoutInflater.from(group.context).inflate(R.layout.aab, null, false)
        var holder = SystemFamilyJoinHolder(itemView)
        AppMethodBeat.o(39268)
        return holder
    }

    fun bindFamilyJoin(holder: SystemFamilyJoinHolder, model: FamilyJoinModel) {
        AppMethodBeat.i(39278)
        var avatarImgs: ArrayList<AvatarView> = ArrayList()
        avatarImgs.add(holder.joinUser1)
        avatarImgs.add(holder.joinUser2)
        avatarImgs.add(holder.joinUser3)

        // Every slot is hidden first because holders are reused. Without this, avatars from an
        // earlier bind would stay visible.
        holder.joinUser1?.visibility = View.GONE
        holder.joinUser2?.visibility = View.GONE
        holder.joinUser3?.visibility = View.GONE
        holder.imageMore?.visibility = View.GONE
        if (model.joinRequests != null && model.joinRequests!!.isNotEmpty()) {
            holder.itemView.visibility = View.VISIBLE

            val size = model.joinRequests!!.size
            // take(size) caps the avatars at the three slots. Five requests show three avatars,
            // and two requests leave the third slot hidden.
            avatarImgs.take(size).forEachIndexed { index, avatarView ->
                val user = model.joinRequests!![index]
                // A user without an avatar leaves its own slot hidden. The later users still fill
                // their own slots.
                if (user?.avatar != null) {
                    avatarView.apply {
                        this.visibility = View.VISIBLE
                        val borderColor = R.color.ek
                        val borderWidth = 1f
                        setBorder(borderColor, borderWidth)
                        this.setAvatarUrl(user?.avatar)
                    }
                }
            }

            model.applicationNum?.let { num ->
                if (model.useUnreadStyle == true) {
                    holder.joinUserNum?.text = ResourceUtils.getQuantityString(R.plurals.family_apply_want_join, num)
                } else {
                    holder.joinUserNum?.text = ResourceUtils.getQuantityString(R.plurals.family_apply_members, num)
                }
                // The more icon depends on applicationNum, not on the list size. For example, a
                // count of 4 shows it even if only two requests were sent.
                if (num > 3) {
                    holder.imageMore?.setDrawableWithBorder(ResourceUtils.getDrawable(R.drawable.b3s))
                    holder.imageMore?.visibility = View.VISIBLE
                }
            }

        } else {
            // An empty or null list hides the whole row. The click listener and badge below are
            // still set.
            holder.itemView.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(39276)
                openFamilyApply(view, model.roleId)
                AppMethodBeat.o(39276)
            }


        })

        // The badge is capped at 99, and a null count shows 0.
        holder.tvUnread.maxNum = 99
        holder.tvUnread.setUnReadNum(model.applicationNum ?: 0)
        AppMethodBeat.o(39278)
    }

    fun openFamilyApply(view: View, roleId: Int?) {
        AppMethodBeat.i(39282)
        FamilyApplyMessageActivity.start(view.context, FamilyApplyMessageActivity.TAB_JOIN, roleId)
        AppMethodBeat.o(39282)
    }

    /**
     * Always reports type 108. Fields are filled by Gson or by create().
     */
    class FamilyJoinModel : BaseModel() {

        override val type: Int
            get() = 108

        @SerializedName("join_req")
        var joinRequests: ArrayList<UserModel>? = null
        @SerializedName("application_num")
        var applicationNum: Int? = 0
        @SerializedName("role_id")
        var roleId: Int? = 0

        @SerializedName("useUnreadStyle")
        var useUnreadStyle: Boolean? = false

        var key: String

        init {
            AppMethodBeat.i(39272)
            // Runs at construction, before create() assigns any field, so the key never reflects
            // the model's contents.
            key = this.hashCode().toString()
            AppMethodBeat.o(39272)
        }


        override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
            AppMethodBeat.i(39267)
            // A null count gives the text "null", because toString() on a null Int? returns that
            // string.
            val messageExtract = SpannableStringBuilder(applicationNum.toString())
            AppMethodBeat.o(39267)
            return messageExtract
        }


        companion object factory {
            fun create(joinRequests: ArrayList<UserModel>?, applicationNum: Int?, roleId: Int?, useUnreadStyle : Boolean?): FamilyJoinModel {
                AppMethodBeat.i(39277)
                var model = FamilyJoinModel()
                model.joinRequests = joinRequests
                model.applicationNum = applicationNum
                model.roleId = roleId
                model.useUnreadStyle = useUnreadStyle
                AppMethodBeat.o(39277)
                return model
            }
        }
    }
}
