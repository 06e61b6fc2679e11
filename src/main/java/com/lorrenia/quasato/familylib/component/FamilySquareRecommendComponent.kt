/*
 * Renders a recommended-family card inside a RecyclerView through a Lego component. d inflates the
 * card layout into a ViewHolder, and g casts the holder and model and passes them to bind.
 * FamilyCardModel flattens a FamilyInfoBean and derives a join state once, when it is built. bind
 * fills the cover, level, title, member row, a two-child remark area and the join button from the
 * model. Clicks and a one-time exposure per model go to AppEventLogger, tagged with page and
 * source names from the PageSourceProvider, and clicks are also forwarded to ItemActionListener.
 */
package com.lorrenia.quasato.familylib.component

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViews
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.view.AvatarListView
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView

class FamilySquareRecommendComponent(
    private val logParams: PageSourceProvider,
    private val interaction: ItemActionListener,
    currentPage: String
) :
    LegoComponent<RecyclerView.ViewHolder, FamilySquareRecommendComponent.FamilyCardModel>() {

    /**
     * maxCount is a plain constructor parameter and is not kept as a property. joinState and
     * exposureReported are vars, so the exposure flag lives on the model rather than the recycled
     * holder, and rebinding the same model does not log again.
     */
    class FamilyCardModel(
        val familyId: String?,
        val coverUrl: String?,
        val levelIcon: String?,
        val name: String?,
        val onlineCount: Int,
        val totalCount: Int,
        maxCount: Int,
        val onlineAvatars: List<String?>?,
        val memberAvatars: List<String>?,
        val reason: Pair<String?, String?>?,
        var joinState: Int,
        val relationUsers: List<UserModel>?,
        val familyLabel: FamilyInfoBean.FamilyLabel?, //家族分类
        var exposureReported: Boolean = false
    ) {
        /**
         * Null member avatars become empty strings, while null online avatars stay null. reason is
         * always a non-null Pair, holding two nulls when the bean has no reason.
         */
        constructor(familyInfo: FamilyInfoBean) : this(
            familyInfo.id,
            familyInfo.coverUrl,
            familyInfo.level?.icon,
            familyInfo.name,
            familyInfo.onlineCount,
            familyInfo.totalCount,
            familyInfo.maxCount,
            familyInfo.onLineUsers?.map { it.avatar },
            familyInfo.memberUsers?.map { it.avatar ?: "" },
            Pair(familyInfo.reason?.icon, familyInfo.reason?.text),
            when {
                // The branches are checked in order. For example, a family that is neither joined
                // nor applying, with totalCount 50 and maxCount 50, is FULL even if its joinType
                // would otherwise select INVITE.
                familyInfo.isInFamily() -> JOIN_STATE_JOINED
                familyInfo.isApplying() -> JOIN_STATE_APPLING
                familyInfo.totalCount == familyInfo.maxCount -> JOIN_STATE_FULL
                familyInfo.joinType == 2 -> JOIN_STATE_INVITE
                else -> JOIN_STATE_JOIN
            },
            familyInfo.reason?.relationUsers,
            familyInfo.familyLabel
        )
    }

    interface ItemActionListener {
        fun onJoinClick(familyId: String?)
        fun onItemClick(familyId: String?)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(parent)

    /**
     * Both casts throw if the holder was not made by d or the model is null.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: FamilyCardModel?) {
        bind(holder as ViewHolder, model as FamilyCardModel)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.family_D0, parent, false))

    fun bind(holder: ViewHolder, model: FamilyCardModel) {
        // The cover and its placeholder share these transformations, so both are center-cropped
        // with 4dp rounded corners.
        val transformations = arrayOf(
            CenterCrop(),
            RoundedCorners(DensityUtils.dpToPx(4F))
        )

        // The same colour-resource request is used both as the thumbnail while the cover loads and
        // as the error request if it fails.
        val placeHolderRequest = GlideApp.with(holder.imgCover)
            .loadResourceId(R.color.o)
            .transforms(*transformations)

        GlideApp.with(holder.imgCover)
            .loadString(model.coverUrl)
            .withErrorResource(R.color.o)
            .withErrorRequest(placeHolderRequest)
            .withThumbnail(placeHolderRequest)
            .transforms(*transformations)
            .into(holder.imgCover)

        GlideApp.with(holder.imgLevel)
            .loadString(model.levelIcon)
            .into(holder.imgLevel)

        holder.txtTitle.setName(model.name)
        holder.txtTitle.setFamilyTopic(
            model.familyLabel?.type,
            model.familyLabel?.icon,
            model.familyLabel?.deeplink
        )

        bindMemberInfo(holder, model)

        // Up to two avatars, the count is the list size. For example, 2 avatars with onlineCount
        // 10 shows 2. With 3 or more avatars, model.onlineCount is shown, and a null list gives 0.
        var onlineCount = model.onlineAvatars?.size ?: 0
        if (onlineCount >= 3)
            onlineCount = model.onlineCount

        // Non-empty reason text takes priority over online avatars. With neither, the remark area
        // is hidden.
        if (!model.reason?.second.isNullOrEmpty())
            bindReason(model, holder)
        else if (onlineCount > 0)
            bindOnlineAvatars(holder, onlineCount, model)
        else
            holder.lytRemark.visibility = View.GONE

        // JOIN and INVITE give the same label and the same click path; INVITE also forces the
        // button visible.
        when (model.joinState) {
            JOIN_STATE_JOIN -> {
                holder.btJoin.isEnabled = true
                holder.btJoin.setText(R.string.family_G)
                holder.btJoin.setOnClickListener {
                    logClickEvent(model.familyId, LOG_CLICK_TYPE_JOIN)
                    interaction.onJoinClick(model.familyId)
                }
            }

            JOIN_STATE_JOINED -> {
                holder.btJoin.setText(R.string.c1)
                holder.btJoin.isEnabled = true
                // The button stays enabled so it keeps its active look, while isClickable false
                // stops it handling taps.
                holder.btJoin.isClickable = false
            }

            JOIN_STATE_APPLING -> {
                holder.btJoin.setText(R.string.family_d0)
                // Applying and full states show a disabled button with their own label.
                holder.btJoin.isEnabled = false
                holder.btJoin.visibility = View.VISIBLE
            }

            JOIN_STATE_FULL -> {
                holder.btJoin.setText(R.string.family_e0)
                holder.btJoin.isEnabled = false
                holder.btJoin.visibility = View.VISIBLE
            }
            JOIN_STATE_INVITE -> {
                holder.btJoin.visibility = View.VISIBLE
                holder.btJoin.isEnabled = true
                holder.btJoin.setText(R.string.family_G)
                holder.btJoin.setOnClickListener {
                    logClickEvent(model.familyId, LOG_CLICK_TYPE_JOIN)
                    interaction.onJoinClick(model.familyId)
                }
            }
        }

        // A tap anywhere on the card logs click type ITEM, separate from the JOIN type used by the
        // button.
        holder.itemView.setOnClickListener {
            logClickEvent(model.familyId, LOG_CLICK_TYPE_ITEM)
            interaction.onItemClick(model.familyId)
        }

        // The flag is set before logging, so each model instance reports exposure once.
        if (!model.exposureReported) {
            model.exposureReported = true
            logExposure(model.familyId)
        }
    }

    private fun bindMemberInfo(holder: ViewHolder, model: FamilyCardModel) {
        // The member text shows totalCount, and the avatar strip is hidden when the list is null
        // or empty.
        holder.txtMember.text = ResourceUtils.getString(R.string.L0, model.totalCount)

        val avatars = model.memberAvatars

        if (avatars.isNullOrEmpty()) {
            holder.alvFamilyMembers.visibility = View.GONE
        } else {
            holder.alvFamilyMembers.visibility = View.VISIBLE
            holder.alvFamilyMembers.setItemList(avatars)
        }
    }

    private fun bindOnlineAvatars(holder: ViewHolder, onlineCount: Int, model: FamilyCardModel) {
        holder.lytRemark.visibility = View.VISIBLE

        // displayedChild is changed only when it differs, so a child already on screen is left as
        // it is.
        if (holder.lytRemark.displayedChild != CHILD_ONLINE)
            holder.lytRemark.displayedChild = CHILD_ONLINE

        holder.txtOnline.text = StringUtils.formatNumber(onlineCount)

        // Slot i shows onlineAvatars[i]. Missing, null or empty entries hide that slot, so 2
        // avatars leaves the third slot gone.
        repeat(MAX_AVT_ONLINE) {
            val userAvatar = model.onlineAvatars?.getOrNull(it)
            if (userAvatar.isNullOrEmpty())
                holder.avtAvatars[it].visibility = View.GONE
            else {
                holder.avtAvatars[it].visibility = View.VISIBLE
                holder.avtAvatars[it].setAvatarUrl(userAvatar)
            }
        }
    }

    private fun bindReason(
        model: FamilyCardModel,
        holder: ViewHolder
    ) {
        holder.lytRemark.visibility = View.VISIBLE

        if (holder.lytRemark.displayedChild != CHILD_REASON)
            holder.lytRemark.displayedChild = CHILD_REASON

        // avtReason and relationShipAvatars[0] are bound to the same view id. In this branch that
        // first slot shows the reason icon, and only the second slot is hidden.
        if (model.relationUsers.isNullOrEmpty()) {
            holder.relationShipAvatars[1].visibility = View.GONE
            val icon = model.reason?.first
            if (icon.isNullOrEmpty()) {
                holder.avtReason.visibility = View.GONE
            } else {
                holder.avtReason.visibility = View.VISIBLE
                holder.avtReason.setAvatarUrl(icon)
            }
            // The raw reason text is parsed as HTML, with an empty string used when it is null.
            holder.txtReason.text = Html.fromHtml(model.reason?.second ?: "")
        } else {
            val relationShipUsers = model.relationUsers
            // This loop fills only index 0, the view shared with avtReason, from the first
            // relation user.
            repeat(1) {
                val userAvatar = relationShipUsers.getOrNull(it)?.avatar
                if (userAvatar.isNullOrEmpty())
                    holder.relationShipAvatars[it].visibility = View.GONE
                else {
                    holder.relationShipAvatars[it].visibility = View.VISIBLE
                    holder.relationShipAvatars[it].setAvatarUrl(userAvatar)
                }
            }
            // The first relation user's stage name is shortened by StringUtils.cutString against
            // the R.dimen.c size and a 100dp width. It is then placed with the reason text into
            // the R.string.H1 template and parsed as HTML.
            val firstUserName = relationShipUsers.getOrNull(0)?.stageName ?: ""
            val name = StringUtils.cutString(
                firstUserName, ResourceUtils.getDimension(R.dimen.c),
                ResourceUtils.dip2px(100), 20
            )
            holder.txtReason.text =
                ResourceUtils.fromHtml(
                    ResourceUtils.getString(
                        R.string.H1,
                        name,
                        model.reason?.second
                    )
                )
        }
    }

    private fun logExposure(familyId: String?) {
        val params: Map<String, Any?> = mapOf(
            "family_id" to familyId
        )

        // Exposure is sent as a show event carrying only family_id, with the page and source names
        // taken from logParams at call time.
        AppEventLogger.getInstance().trackShow(
            logParams.getCurrentPageName(),
            null,
            logParams.sourceName,
            params
        )
    }

    private fun logClickEvent(familyId: String?, clickType: Int) {
        // click_type is LOG_CLICK_TYPE_JOIN (1) for the button or LOG_CLICK_TYPE_ITEM (2) for the
        // card.
        val params: Map<String, Any?> = mapOf(
            "family_id" to familyId,
            "click_type" to clickType
        )

        AppEventLogger.getInstance().trackClick(
            logParams.getCurrentPageName(),
            null,
            logParams.sourceName,
            params
        )
    }

    /**
     * Holds the card's child views, looked up by id through the bindView and bindViews delegates.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover: ImageView by bindView(R.id.z1)
        val imgLevel: ImageView by bindView(R.id.C1)
        val txtTitle: UserNameView by bindView(R.id.L6)
        val txtMember: TextView by bindView(R.id.y6)
        val alvFamilyMembers: AvatarListView by bindView(R.id.h)

        val lytRemark: ViewAnimator by bindView(R.id.m3)
        /**
         * The three ids map to indices 0 to 2, which matches the MAX_AVT_ONLINE slots
         * bindOnlineAvatars walks.
         */
        val avtAvatars: List<AvatarView> by bindViews(R.id.m, R.id.n, R.id.o)
        val txtOnline: TextView by bindView(R.id.B6)
        val avtReason: AvatarView by bindView(R.id.p)
        val txtReason: TextView by bindView(R.id.H6)
        val btJoin: Button by bindView(R.id.L)
        val relationShipAvatars: List<AvatarView> by bindViews(
            R.id.p,
            R.id.q
        )

        init {
            // Every online and relation avatar gets a 2F border in colour B. Because
            // relationShipAvatars[0] is the avtReason view, the reason icon is bordered too.
            avtAvatars.forEach { it.setBorder(R.color.B, 2F) }
            relationShipAvatars.forEach { it.setBorder(R.color.B, 2F) }
        }
    }

    companion object {
        /**
         * These indices select the remark ViewAnimator's children: the reason view is child 0 and
         * the online view is child 1.
         */
        const val CHILD_ONLINE = 1
        const val CHILD_REASON = 0

        const val MAX_AVT_ONLINE = 3

        /**
         * The join states are computed once in FamilyCardModel's secondary constructor and
         * switched on in bind.
         */
        const val JOIN_STATE_JOINED = 0
        const val JOIN_STATE_JOIN = 1
        const val JOIN_STATE_APPLING = 2
        const val JOIN_STATE_FULL = 3
        const val JOIN_STATE_INVITE = 4
        const val LOG_CLICK_TYPE_JOIN = 1
        const val LOG_CLICK_TYPE_ITEM = 2
    }
}
