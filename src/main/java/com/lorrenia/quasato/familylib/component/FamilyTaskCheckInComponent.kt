/*
 * Binds a family-task check-in card: a header with the sign-in days text, a VIP tip, an optional
 * prize-wheel entry, a row of check-in day cards and an arrow that collapses or expands that row.
 * The host calls d to build a FamilyTaskCheckInHolder and g to fill it, and g hands off to
 * bindTask, which logs a show event once per bean, styles each day card from its status and
 * isToday values, and routes taps to the ExchangeInteraction passed in. Collapse state lives in
 * this component rather than in the bean or holder, so every holder it binds shares expanded and
 * collapseApplied. Only updateCheckInLayout switches the row and tip between zero height and
 * WRAP_CONTENT.
 */
package com.lorrenia.quasato.familylib.component

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.WeekDay
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskCheckInHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

/**
 * page is sent with each show event in logEvent, and mExchangeInteraction receives every tap
 * handled here: prize wheel, day cards, title row and arrow.
 */
class FamilyTaskCheckInComponent(private val page: String, val mExchangeInteraction: ExchangeInteraction) :
    com.quavarex.lego.LegoComponent<FamilyTaskCheckInHolder, FamilyTaskCheckInComponent.ExposedTaskBean>() {
    // Whether the check-in cards and the VIP tip are currently shown.
    private var expanded = true
    /**
     * False until the first bind that passes the login check at the end of bindTask. On that first
     * bind, expanded stays true, so the toggle collapses the row; from then on it tells bindTask
     * to flip expanded before toggling.
     */
    private var collapseApplied = false

    /**
     * Adds a mutable exposure flag to the task bean; the fields bindTask reads come from the
     * FamilyTaskBean passed to the superclass constructor.
     */
    class ExposedTaskBean(task: FamilyTaskBean) : FamilyTaskBean(task) {
        /**
         * The flag stays with the bean object, so rebinding the same instance never logs again,
         * but a newly built ExposedTaskBean logs once more.
         */
        var exposed = false
    }

    /**
     * Forwards to createHolder.
     */
    override fun d(parent: ViewGroup): FamilyTaskCheckInHolder {
        return createHolder(parent)
    }

    /**
     * Forwards to bindTask.
     */
    override fun g(holder: FamilyTaskCheckInHolder, bean: ExposedTaskBean) {
        bindTask(holder, bean)
    }

    fun createHolder(parent: ViewGroup) = FamilyTaskCheckInHolder(parent)

    fun bindTask(holder: FamilyTaskCheckInHolder, bean: ExposedTaskBean) {
        // Setting the flag before logging keeps the show event to one per bean, however often the
        // row is rebound.
        if (!bean.exposed) {
            bean.exposed = true
            logEvent(bean.type)
        }
        holder.tvTitle.text = bean.signDays
        holder.tvVipTip.text = bean.vipTips

        // Holders are reused, so the VIP branch must undo everything the other branch sets:
        // background, start drawable, text colour, margins and click listener.
        if (UserManager2.isVip()) {
            holder.tvVipTip.setBackgroundColor(0)
            holder.tvVipTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            holder.tvVipTip.setTextColor(ResourceUtils.getColor(R.color.c))
            holder.tvVipTip.setMargin(0, ResourceUtils.dpToPx(9), 0, ResourceUtils.dpToPx(8))
            holder.tvVipTip.setOnClickListener(null)
        } else {
            holder.tvVipTip.setBackgroundResource(R.drawable.X)
            val drawable = holder.itemView.context.resources.getDrawable(R.drawable.W)
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so without this
            // 16dp box the icon would have no size.
            drawable.setBounds(0, 0, ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(16))
            holder.tvVipTip.setCompoundDrawablesRelative(drawable, null, null, null)
            holder.tvVipTip.setTextColor(ResourceUtils.getColor(R.color.b))
            holder.tvVipTip.setMargin(0, ResourceUtils.dpToPx(8), 0, ResourceUtils.dpToPx(5))
            holder.tvVipTip.setOnClickListener {
                LinkRouter.openUrl(it.context, DeepLinkUtils.getHomeUrl())
            }
        }

        // Only popupStyle 1 shows the prize wheel, whose tap asks the host to refresh; any other
        // value hides it.
        when (bean.popupStyle) {
            1 -> {
                holder.tvPrizeWheel.visibility = View.VISIBLE
                holder.tvPrizeWheel.setOnClickListener {
                    mExchangeInteraction.refreshData()
                }
            }
            else -> holder.tvPrizeWheel.visibility = View.GONE
        }

        bean.list?.forEachIndexed { index, item ->
            val exposedTaskBean = item as FamilyTaskListBean
            // Card views are reused across binds; a new one is added only when the container has
            // fewer children than this index. Width 0 with WRAP_CONTENT height lets the
            // weights set below share out the row width.
            if (holder.llCheckInCardContainer.childCount <= index) {
                holder.llCheckInCardContainer.addView(FamilyTaskCheckInCardView(holder.itemView.context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            val checkInCardView = holder.llCheckInCardContainer.getChildAt(index) as FamilyTaskCheckInCardView

            // Only a card with non-zero status that is not today gets background J and half alpha
            // on its number; today's card is always full strength.
            if (exposedTaskBean.status != 0 && exposedTaskBean.isToday != 1) {
                checkInCardView.llCard.setBackgroundResource(R.drawable.J)
                checkInCardView.tvNumber.alpha = 0.5f
                checkInCardView.ivNumber.alpha = 0.5f
            } else {
                checkInCardView.llCard.setBackgroundResource(R.drawable.K)
                checkInCardView.tvNumber.alpha = 1f
                checkInCardView.ivNumber.alpha = 1f
            }
            // One index, taken from the item's type, picks from three parallel arrays: the icon,
            // the Got icon and the colour.
            val positionByType = FamilyTaskListBean.getPositionByType(exposedTaskBean.type)
            // Status 0 and not today uses the plain icon; any non-zero status, or today, uses the
            // Got icon.
            if (exposedTaskBean.status == 0 && exposedTaskBean.isToday != 1) {
                checkInCardView.ivNumber.setImageResource(FamilyTaskListBean.getMoneyIcon()[positionByType])
            } else {
                checkInCardView.ivNumber.setImageResource(FamilyTaskListBean.getMoneyIconGot()[positionByType])
            }

            // The date is fully opaque only for today's card with status 0.
            if (exposedTaskBean.status == 0 && exposedTaskBean.isToday == 1) {
                checkInCardView.tvDate.alpha = 1f
            } else {
                checkInCardView.tvDate.alpha = 0.5f
            }

            if (exposedTaskBean.isToday == 1) {
                checkInCardView.tvNumber.setTextColorID(FamilyTaskListBean.getMoneyColor()[positionByType])
            } else {
                checkInCardView.tvNumber.setTextColorID(R.color.c)
            }

            checkInCardView.tvNumber.text = exposedTaskBean.num.toString()
            // Copies the number's colour list, so it must come after the setTextColorID call
            // above, or the date would show the previous bind's colour.
            checkInCardView.tvDate.setTextColor(checkInCardView.tvNumber.textColors)
            checkInCardView.tvDate.text = exposedTaskBean.value

            if (exposedTaskBean.isToday == 1) {
                // Today's card is enlarged, and the seventh card (index 6) always takes weight
                // 1.6. With today at index 2 in a seven-card row, weights sum to 5 + 1.1 + 1.6 =
                // 7.7, giving today about 14% of the row.
                if (index == 6) {
                    (checkInCardView.layoutParams as LinearLayout.LayoutParams).weight = 1.6f
                } else {
                    (checkInCardView.layoutParams as LinearLayout.LayoutParams).weight = 1.1f
                }
                // Padding goes on the inflated child, not on the FrameLayout holding it.
                checkInCardView.itemView.setPadding(0, 0, 0, 0)
                checkInCardView.tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                checkInCardView.ivNumber.layoutParams.width = ResourceUtils.dpToPx(30)
                checkInCardView.ivNumber.layoutParams.height = ResourceUtils.dpToPx(30)
                checkInCardView.tvNumber.paint.isFakeBoldText = true
            } else {
                if (index == 6) {
                    (checkInCardView.layoutParams as LinearLayout.LayoutParams).weight = 1.6f
                } else {
                    (checkInCardView.layoutParams as LinearLayout.LayoutParams).weight = 1f
                }
                checkInCardView.itemView.setPadding(0, ResourceUtils.dpToPx(6), 0, 0)
                checkInCardView.tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                checkInCardView.ivNumber.layoutParams.width = ResourceUtils.dpToPx(24)
                checkInCardView.ivNumber.layoutParams.height = ResourceUtils.dpToPx(24)
                checkInCardView.tvNumber.paint.isFakeBoldText = false
            }

            // Clears any listener left from an earlier bind; only the seventh card under
            // popupStyle 1 and today's card get a new one below.
            checkInCardView.setOnClickListener(null)
            // The seventh card shows a gift image in place of its number and icon.
            if (index == 6) {
                when (bean.popupStyle) {
                    1 -> {
                        checkInCardView.ivGift.setImageResource(R.drawable.N)
                        checkInCardView.setOnClickListener {
                            mExchangeInteraction.showToast(WeekDay.SUNDAY.number.toString())
                        }
                    }
                    else -> {
                        if (exposedTaskBean.isToday == 1) {
                            checkInCardView.ivGift.setImageResource(R.drawable.M)
                        } else {
                            checkInCardView.ivGift.setImageResource(R.drawable.L)
                        }
                    }
                }
                checkInCardView.ivGift.visibility = View.VISIBLE
                checkInCardView.ivNumber.visibility = View.GONE
                checkInCardView.tvNumber.visibility = View.GONE
            } else {
                checkInCardView.ivGift.visibility = View.GONE
                checkInCardView.ivNumber.visibility = View.VISIBLE
                checkInCardView.tvNumber.visibility = View.VISIBLE
            }

            checkInCardView.ivVipMark.setImageResource(R.drawable.d0)
            // Must follow the visibility switch above: the VIP mark appears only on VIP accounts
            // and on cards whose gift is hidden, which means every card except the seventh.
            if (UserManager2.isVip() && checkInCardView.ivGift.visibility == View.GONE) {
                checkInCardView.ivVipMark.visibility = View.VISIBLE
            } else {
                checkInCardView.ivVipMark.visibility = View.GONE
            }
            if (exposedTaskBean.isToday == 1) {
                // Set last, so on today's card it replaces the gift listener. The toast counts the
                // day from one and stops at seven: index 2 shows "3", and index 6 or higher shows
                // "7".
                checkInCardView.setOnClickListener {
                    mExchangeInteraction.showToast(7.coerceAtMost(index + 1).toString())
                }
            }
        }

        // updateCheckInLayout toggles expanded rather than setting it, so the outcome depends on
        // the current state. Starting from expanded = true, the first such bind collapses the
        // layout. Later binds flip expanded first, so the toggle re-applies the current state.
        if (UserPrefs.isLoggedIn() && !UserPrefs.isExpired() && !UserPrefs.isNewlyShown()) {
            if (collapseApplied) expanded = !expanded
            collapseApplied = true
            updateCheckInLayout(holder)
        } else {
            // Outside the login branch, a tip collapsed earlier would get back the margins set
            // near the top of this method; this zeroes them again while its height is still 0.
            if (holder.tvVipTip.layoutParams.height == 0) {
                holder.tvVipTip.setMargin(0, 0, 0, 0)
            }
        }

        // Cleared only after the check above has read it, so the flag affects this one bind and no
        // later one.
        if (UserPrefs.isNewlyShown()) {
            UserPrefs.setNewlyShown(false)
        }

        // The card's title row opens the task centre as the other task cards do (a no-op on that page).
        holder.llCardClick.setOnClickListener {
            mExchangeInteraction.onItemClicked()
        }

        // The toggle runs even when the context is no longer alive; only showLoading is skipped.
        holder.ivArrow.setOnClickListener {
            if (ActivityStateUtils.isContextAlive(holder.itemView.context)) {
                mExchangeInteraction.showLoading()
            }
            updateCheckInLayout(holder)
        }
    }

    // Toggles between the collapsed and the expanded check-in layout.
    private fun updateCheckInLayout(holder: FamilyTaskCheckInHolder) {
        val linearLayoutParams = holder.llCheckInCardContainer.layoutParams as ViewGroup.LayoutParams
        val vipTipParams = holder.tvVipTip.layoutParams as ViewGroup.LayoutParams

        if (expanded) {

            expanded = false
            // Height 0 keeps the views in the layout but takes up no space, and the container
            // keeps an 8dp top margin.
            linearLayoutParams.height = ResourceUtils.dpToPx(0)
            vipTipParams.height = ResourceUtils.dpToPx(0)
            holder.tvVipTip.setMargin(0, 0, 0, 0)
            holder.llCheckInCardContainer.setMargin(0, ResourceUtils.dpToPx(8), 0, 0)

        } else {
            expanded = true
            if (UserManager2.isVip()) {
                holder.tvVipTip.setMargin(0, ResourceUtils.dpToPx(9), 0, ResourceUtils.dpToPx(8))
            } else {
                holder.tvVipTip.setMargin(0, ResourceUtils.dpToPx(6), 0, ResourceUtils.dpToPx(5))
            }
            holder.llCheckInCardContainer.setMargin(0, ResourceUtils.dpToPx(10), 0, 0)
            // WRAP_CONTENT restores the natural height.
            vipTipParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // k0 marks the expanded state and m0 the collapsed one.
        holder.ivArrow.setImageResource(if (expanded) R.drawable.k0 else R.drawable.m0)
        // Reassigning the params makes the container request a new layout; the tip's new height is
        // written straight into its existing params object.
        holder.llCheckInCardContainer.layoutParams = linearLayoutParams
    }

    /**
     * Sends a show event for this page and task type, with is_vip set to 1 or 0 from the current
     * account.
     */
    private fun logEvent(type: String?) {
        val param = HashMap<String, Any?>()
        param["is_vip"] = if (UserManager2.isVip()) 1 else 0
        AppEventLogger.getInstance().trackShow(page, type, null, param)
    }

    /**
     * A single day card: it inflates family_I0 without attaching it, then adds it as its only
     * child.
     */
    class FamilyTaskCheckInCardView(context: Context) : FrameLayout(context) {
        val llCard: LinearLayout by findView(R.id.H2)
        val tvNumber: TextView by findView(R.id.L5)
        val ivNumber: ImageView by findView(R.id.r2)
        val ivVipMark: ImageView by findView(R.id.B2)
        val ivGift: ImageView by findView(R.id.Y1)
        val tvDate: TextView by findView(R.id.m5)

        /**
         * The inflated root; bindTask pads this view rather than the frame.
         */
        var itemView: ViewGroup

        init {
            itemView = LayoutInflater.from(context).inflate(R.layout.family_I0, this, false) as ViewGroup
            addView(itemView)
        }
    }
}
