/*
 * Binds a family-task section header and fills a parent container with one row per sub-task,
 * reusing row views that already exist. addItem inflates a row only when the parent has too few
 * children, caches a FamilyTaskItemHolder in that view's tag under R.id.f1, and then rebinds the
 * title, progress, reward chips and action button from a FamilyTaskListBean. The button's look and
 * click target depend on status, num and total. Clicks and first shows are reported through
 * AppEventLogger. Subclasses can override needConfirm to put a login dialog in front of the
 * action.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCompleteBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.component.ExchangeInteraction
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.PaddedImageSpan

/**
 * page is passed to every click and show log. When isShowComplete is true, addItem also binds the
 * completed-users strip for each row.
 */
open class FamilyTaskBaseHolder(
    val page: String,
    view: View,
    val isShowComplete: Boolean? = false
) : RecyclerView.ViewHolder(view) {
    val tvTitle by findView<TextView>(R.id.Z5)
    val ivTips by findView<ImageView>(R.id.A2)
    val mongoliaView by findView<View>(R.id.C3)

    /**
     * Builds a one-character string whose character is drawn as R.drawable.O at 24x24 dp, so the
     * TextView shows an icon instead of text.
     */
    private fun getImageSpan(context: Context): SpannableString {
        val spannable = SpannableString(" ")
        val drawable = context.resources.getDrawable(R.drawable.O)
        drawable.setBounds(0, 0, ResourceUtils.dp2px(24), ResourceUtils.dp2px(24))
        val span = PaddedImageSpan(drawable, 2)
        spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * idx must be at most parent.childCount, because each call appends at most one row at the end.
     * Callers therefore bind rows in order 0, 1, 2 and so on.
     */
    fun addItem(
        idx: Int,
        parent: ViewGroup,
        itemBean: FamilyTaskListBean,//子任务数据
        source: String?,
        action: Runnable,
        interaction: ExchangeInteraction,
        @LayoutRes itemView: Int = R.layout.family_b1
    ) {
        // Rows bound earlier keep their holder in the tag, so rebinding an existing index does not
        // inflate again.
        if (parent.childCount <= idx) {
            val view = LayoutInflater.from(parent.context).inflate(itemView, parent, false)
            view.setTag(R.id.f1, FamilyTaskItemHolder(view))
            parent.addView(view)
        }
        val itemHolder = parent.getChildAt(idx).getTag(R.id.f1) as FamilyTaskItemHolder

        // hasLogShow is stored on the bean, so the show event is sent once per bean object even
        // when the row is rebound.
        if (!itemBean.hasLogShow) {
            itemBean.hasLogShow = true
            itemHolder.logShow(page, source, itemBean.key)
        }

        // For reward-ad tasks with a target, progress goes into the title on a second line. For
        // example, value "Watch", total 1 and num 3 give "Watch\n(1/3)". Other tasks show their
        // progress in tvDesc.
        itemHolder.tvItemTitle.text =
            if (itemBean.isRewardAd == 1 && itemBean.num != 0) "${itemBean.value}\n(${itemBean.total}/${itemBean.num})"
            else itemBean.value

        // tvDesc shows progress only for non-reward-ad tasks with num != 0, so progress never
        // appears in both places.
        if (itemBean.num != 0 && itemBean.isRewardAd != 1) {
            itemHolder.tvDesc.visibility = View.VISIBLE
            itemHolder.tvDesc.text = "${itemBean.total}/${itemBean.num}"
        } else {
            itemHolder.tvDesc.visibility = View.GONE
        }
        // A null reward list counts as zero chips.
        itemHolder.llMoney.trimChildTo(itemBean.reward?.size ?: 0)
        var moneyViewIdx = 0
        // Reward chip views are reused by position in the same way as rows, each holding its
        // FamilyTaskRewardHolder in the tag under R.id.f1.
        itemBean.reward?.forEach {
            if (itemHolder.llMoney.childCount <= moneyViewIdx) {
                val view =
                    LayoutInflater.from(itemHolder.itemView.context).inflate(R.layout.family_e1, itemHolder.llMoney, false)
                view.setTag(R.id.f1, FamilyTaskRewardHolder(view))
                itemHolder.llMoney.addView(view)
            }
            val rewardHolder = itemHolder.llMoney.getChildAt(moneyViewIdx).getTag(R.id.f1) as FamilyTaskRewardHolder
            rewardHolder.bindData(it, false)
            // Reward-ad tasks also get ad-specific info on each chip.
            if (itemBean.isRewardAd == 1) {
                rewardHolder.bindRewardAdInfo(itemBean, it)
            }
            moneyViewIdx++
        }

        // These text and color values are defaults, and the branches below may override them.
        itemHolder.btnGo.text = itemBean.statusDes
        itemHolder.btnGo.setTextColorID(R.color.z)
        // Status -1 replaces the text with the icon span, and a click only calls
        // interaction.hideLoading.
        if (itemBean.status == -1) {
            itemHolder.btnGo.setOnClickListener(InteractionClickListener(interaction))
            itemHolder.btnGo.text = getImageSpan(itemHolder.btnGo.context)
            itemHolder.btnGo.setBackgroundResource(R.drawable.u)
        } else {
            // By default a click opens the deep link when one is set. The claimable branch below
            // replaces this listener.
            itemHolder.btnGo.setOnClickListener {
                if (!itemBean.deepLinkUrl.isNullOrEmpty()) {
                    itemHolder.logClick(page, source, itemBean.key)
                    interaction.openDeepLink(itemBean.deepLinkUrl!!)
                }
            }
            if (itemBean.num != 0) {
                // With num 3 and total 1 the target is not reached, so the button gets the greyed
                // style but keeps the deep-link click. With total 3 or more the task is claimable
                // and a click runs action.
                if (itemBean.num > itemBean.total) {
                    itemHolder.btnGo.setBackgroundResource(R.drawable.t)
                    itemHolder.btnGo.setTextColor(0xffc1c5cb.toInt())
                } else {
                    itemHolder.btnGo.setTextColorID(R.color.A)
                    itemHolder.btnGo.setBackgroundResource(R.drawable.v)
                    itemHolder.btnGo.setOnClickListener {
                        // If the subclass asks for confirmation and the user is not logged in,
                        // action runs only from the dialog's positive button. The click is logged
                        // in both paths.
                        if (needConfirm() && !interaction.isLoggedIn()) {
                            val dialog = DialogUtils.createMessageDialog(
                                it.context, null,
                                ResourceUtils.getString(R.string.family_U),
                                ResourceUtils.getString(R.string.family_c),
                                DialogInterface.OnClickListener { di, _ ->
                                    di?.dismiss()
                                    action.run()
                                },
                                ResourceUtils.getString(R.string.family_j),
                                DialogInterface.OnClickListener { di, _ -> di.dismiss() }
                            )
                            dialog?.show()
                        } else {
                            action.run()
                        }
                        itemHolder.logClick(page, source, itemBean.key)
                    }
                }
            } else {
                // Without a target count, status picks the style. Status 0 keeps the deep-link
                // click, 1 runs action, and 2 removes the listener. Any other value keeps the
                // defaults set above.
                when (itemBean.status) {
                    0 -> {
                        itemHolder.btnGo.setBackgroundResource(R.drawable.w)
                        itemHolder.btnGo.setTextColorID(R.color.z)
                    }
                    1 -> {
                        itemHolder.btnGo.setBackgroundResource(R.drawable.v)
                        itemHolder.btnGo.setTextColorID(R.color.A)
                        itemHolder.btnGo.setOnClickListener {
                            itemHolder.logClick(page, source, itemBean.key)
                            action.run()
                        }
                    }
                    2 -> {
                        itemHolder.btnGo.setOnClickListener(null)
                        itemHolder.btnGo.setBackgroundResource(R.drawable.t)
                        itemHolder.btnGo.setTextColor(0xffc1c5cb.toInt())
                    }
                }
            }
        }
        if (isShowComplete == true) {//是否需要显示完成用户
            itemHolder.bindComplete(itemBean.completed)
        }
        // The first row hides its divider, so lines appear only between rows.
        if (idx == 0) {
            itemHolder.line.visibility = View.GONE
        } else {
            itemHolder.line.visibility = View.VISIBLE
        }
    }

    /**
     * The base class returns false, so action runs directly. Subclasses return true to require the
     * login confirmation.
     */
    open protected fun needConfirm(): Boolean {
        return false
    }

    /**
     * Binds the section header. The tips icon is shown only when tips is non-empty, and clicking
     * it opens an alert with the tips text.
     */
    fun onBindData(itemBean: FamilyTaskBean) {//section
        tvTitle.text = itemBean.value
        if (itemBean.tips.isEmpty()) {
            ivTips.visibility = View.GONE
        } else {
            ivTips.visibility = View.VISIBLE
            ivTips.setOnClickListener(TipsClickListener(itemBean))
        }
    }

    /**
     * Holds the bean so the dialog shows the tips of the section that was bound when the listener
     * was set.
     */
    private class TipsClickListener(val itemBean: FamilyTaskBean) : View.OnClickListener {
        override fun onClick(v: View) {
            SMAlertDialog.Builder(v.context).setMessageText(itemBean.tips).setPositiveButtonWithListener(
                R.string.f2,
                NullSafeDismissListener
            ).create().show()
        }
    }

    /**
     * A single stateless listener shared by every tips dialog. The safe call skips dismiss when
     * the dialog is null.
     */
    private object NullSafeDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }
    }

    private class InteractionClickListener(private val interaction: ExchangeInteraction) : View.OnClickListener {
        override fun onClick(v: View?) {
            interaction.hideLoading()
        }
    }

    /**
     * Holder for one sub-task row. Its views are looked up through findView delegates.
     */
    class FamilyTaskItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemTitle by findView<TextView>(R.id.z5)
        val llMoney by findView<LinearLayout>(R.id.M2)
        val btnGo by findView<TextView>(R.id.J)
        val tvDesc by findView<TextView>(R.id.n5)
        val line by findView<View>(R.id.F2)

        /**
         * The completed strip starts as a ViewStub that is inflated on first use. llComplete
         * caches the inflated layout, and that layout's tag holds the strip's holder.
         */
        private val vsComplete by findView<ViewStub>(R.id.a7)
        private var llComplete: RelativeLayout? = null

        /**
         * Hides the strip when there is no data or no profile images. Otherwise all three avatars
         * are hidden first, then one avatar is shown per image URL in order, and the progress text
         * is set.
         */
        fun bindComplete(completed: FamilyTaskCompleteBean?) {
            val completeLayout = llComplete
            if (completed == null || completed.profileImage.isNullOrEmpty()) {
                completeLayout?.visibility = View.GONE
                return
            }
            completeLayout ?: vsComplete.inflate().let {
                llComplete = it as RelativeLayout
                llComplete?.setTag(FamilyTaskDoubleRewardsCompleteHolder(it))
            }
            llComplete?.visibility = View.VISIBLE
            val completeHolder = llComplete?.tag as FamilyTaskDoubleRewardsCompleteHolder
            val userView = mutableListOf(
                completeHolder.ivCompletedUsers1,
                completeHolder.ivCompletedUsers2,
                completeHolder.ivCompletedUsers3
            )
            userView.forEach { it.visibility = View.GONE }
            completeHolder.ivCompletedUsers1.visibility = View.GONE
            completed.profileImage?.forEachIndexed { index, url ->
                userView[index].visibility = View.VISIBLE
                userView[index].setAvatarBadgeData(url)
            }
            completeHolder.tvCompletedNum.text = completed.progress
            completeHolder.ivCompletedUsers1
        }

        /**
         * Both log methods send the task key as task_id together with page and source, passing
         * null as the third argument.
         */
        fun logClick(page: String, source: String?, key: String?) {
            val map = HashMap<String, Any?>()
            map["task_id"] = key
            AppEventLogger.getInstance().trackClick(page, source, null, map)
        }

        fun logShow(page: String, source: String?, key: String?) {
            val map = HashMap<String, Any?>()
            map["task_id"] = key
            AppEventLogger.getInstance().trackShow(page, source, null, map)
        }
    }


    /**
     * Holder for the completed-users strip, stored as the tag of the layout inflated from the
     * stub.
     */
    class FamilyTaskDoubleRewardsCompleteHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivCompletedUsers1 by findView<BadgeAvatarView>(R.id.Q1)
        val ivCompletedUsers2 by findView<BadgeAvatarView>(R.id.R1)
        val ivCompletedUsers3 by findView<BadgeAvatarView>(R.id.S1)
        val tvCompletedNum by findView<TextView>(R.id.k5)
    }
}
