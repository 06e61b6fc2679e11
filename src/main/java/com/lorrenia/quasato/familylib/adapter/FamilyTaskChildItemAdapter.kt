/*
 * Binds a list of family task rows, each with a title, a progress label, a strip of reward chips
 * and an action button. The button's look and click behaviour depend on the task's status, its
 * num/total counters and the parent task type. Reward claims, deep links, hiding the loading state
 * and reward tracking are all passed to the ExchangeInteraction given to the constructor, so the
 * adapter only decides which of these to call. Rows with isRewardAd == 1 keep a rewarded
 * AdProvider on their holder: binding creates and preloads it, a tap shows it, and one shared
 * LoadingDialog2 covers the wait while it is still loading. Show events are logged once per list
 * bean through a flag on the bean, while click events are logged on every tap.
 */
package com.lorrenia.quasato.familylib.adapter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.ad.SimpleAdListener
import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCompleteBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.component.ExchangeInteraction
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskRewardHolder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.user.UserManager2

/**
 * page and bean.type go into every show and click log, and bean is also passed to each reward
 * claim. listBeans is kept as the same list reference and read directly by getItemCount and
 * binding. isShowCompleteView turns on the completed-users strip, and a null value counts as off.
 */
class FamilyTaskChildItemAdapter(val page: String, private val listBeans: ArrayList<FamilyTaskListBean>,
                                 private val bean: FamilyTaskBean, private val mExchangeInteraction: ExchangeInteraction,
                                 val isShowCompleteView: Boolean? = false) : RecyclerView.Adapter<FamilyTaskChildItemAdapter.FamilyTaskItemHolder>() {

    /**
     * A single loading dialog shared by all rows. Its dismiss listener sets it back to null, so
     * the next slow ad load creates a new dialog.
     */
    private var stLoading: LoadingDialog2? = null

    /**
     * Returns the same list instance the adapter binds from, so a caller that changes it must also
     * notify the adapter.
     */
    val data: ArrayList<FamilyTaskListBean>
        get() = listBeans

    /**
     * Builds a one-character string whose space is covered by a 24dp drawable through
     * PaddedImageSpan; it becomes the button label for status -1.
     */
    private fun getImageSpan(context: Context): SpannableString {
        val spannable = SpannableString(" ")

        val drawable = context.resources.getDrawable(R.drawable.O)
        drawable.setBounds(0, 0, ResourceUtils.dpToPx(24), ResourceUtils.dpToPx(24))
        val span = PaddedImageSpan(drawable, 2)
        spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return spannable
    }

    /**
     * Each task gets its own callback, and listBean is captured so the reward event reports that
     * task's total.
     */
    private fun getRewardAdCallback(listBean: FamilyTaskListBean): AdListener2 = object : SimpleAdListener(){
        override fun onLoadFailed(errorCode: Int) {
            // A failure is only reported while the loading dialog is showing, that is after a tap.
            // Failures of the background preload started during binding produce no toast.
            if (stLoading?.isShowing == true) {
                stLoading?.dismiss()
                ToastUtils.showShort(AdvHelper.formatAdText(errorCode))
            }
        }

        override fun onAdShown() {
            // Posts IndexEvent(0) on the shared RxEventBus each time an ad is displayed.
            RxEventBus.getInstance().post(IndexEvent(0))
        }

        override fun onAdLoaded(advProvider: AdProvider, success: Boolean) {
            // Any successful load ends here, including the preload started in onBindViewHolder.
            // Dismissing the dialog first runs its listener from showAdLoadDialog. The ad is then
            // shown on the current top activity, but only if that activity is still alive.
            stLoading?.dismiss()
            if (success) {
                StateManager.getInstance().topActivity?.run {
                    if (ActivityStateUtils.isAlive(this)) {
                        advProvider.show(this)
                    }
                }
            }
        }

        override fun onShowFailed(errorCode: Int) {
            ToastUtils.showShort(AdvHelper.formatAdText(errorCode))
        }

        // No reward is granted here. Only a tracking map with the ad unit id and the task's total
        // count is handed to trackEvent.
        override fun onRewardEarned(advProvider: AdProvider) {
            val trackData = hashMapOf<String, Any?>()
            trackData["key"] = advProvider.adConfig?.adUnitId
            trackData["times"] = listBean.total
            mExchangeInteraction.trackEvent(trackData)
        }
    }

    /**
     * A null activity shows nothing. An existing dialog is reused rather than created again. It
     * can be dismissed by the user or by onAdLoaded/onLoadFailed, and in every case the dismiss
     * listener cancels a provider that is still loading and clears stLoading.
     */
    private fun showAdLoadDialog(activity: Activity?, provider: AdProvider) {
        if (activity != null) {
            if (stLoading == null) {
                stLoading = LoadingDialog2(activity)
            }
            stLoading?.run {
                // The listener is set again on every call, so it always refers to the provider of
                // the row tapped most recently.
                setOnDismissListener {
                    if (provider.isLoading()) {
                        provider.cancel()
                    }
                    stLoading = null
                }
                show()
            }
        }
    }

    override fun getItemCount() = listBeans.size

    /**
     * Binding runs in stages: the one-time show log, the title and progress text, reusing the
     * reward chip views, keeping the ad provider, the button state table, and finally the optional
     * completed strip. Because holders are recycled, each stage has to set or reset whatever a
     * previous task left on the views.
     */
    override fun onBindViewHolder(holder: FamilyTaskItemHolder, position: Int) {
        val listBean = listBeans[position]
        val type = bean.type
        // Every claim path below, whether direct or after confirmation, goes through this one
        // runnable, using the parent task's type and bean.
        val rewardRunnable = Runnable { mExchangeInteraction.receiveReward(bean.type, listBean, false, bean) }

        // The flag is stored on the data bean, not on the holder. Scrolling a row out and back in
        // does not log a second show, but a new list of beans logs again.
        if (!listBean.hasLogShow) {
            listBean.hasLogShow = true
            holder.logShow(page, type, listBean.key)
        }
        // Example: a reward-ad task with value "Watch ad", total 1 and num 3 gets a two-line
        // title, "Watch ad" above "(1/3)". With num 0, only the value is shown.
        if (listBean.isRewardAd == 1 && listBean.num != 0) {
            holder.tvItemTitle.text = "${listBean.value}\n(${listBean.total}/${listBean.num})"
        } else {
            holder.tvItemTitle.text = listBean.value
        }
        // The separate progress label is only used for non-ad tasks with a nonzero num; for
        // example, total 2 and num 5 shows "2/5". Ad tasks show their progress in the title
        // instead.
        if (listBean.num == 0 || listBean.isRewardAd == 1) {
            holder.tvDesc.visibility = View.GONE
        } else {
            holder.tvDesc.visibility = View.VISIBLE
            holder.tvDesc.text = "${listBean.total}/${listBean.num}"
        }

        val reward = listBean.reward

        // trimChildTo receives the reward count, or 0 when reward is null. The loop below then
        // reuses existing child views and inflates only the ones that are missing.
        holder.llMoney.trimChildTo(reward?.size ?: 0)

        reward?.forEachIndexed { index, familyTaskRewardBean ->
            if (holder.llMoney.childCount <= index) {
                LayoutInflater.from(holder.itemView.context).inflate(R.layout.family_e1, holder.llMoney, false).apply {
                    setTag(R.id.f1, FamilyTaskRewardHolder(this))

                    holder.llMoney.addView(this)
                }
            }
            // This cast relies on every child having been created by the branch above, which
            // stores its FamilyTaskRewardHolder in tag f1.
            val tag = holder.llMoney.getChildAt(index).getTag(R.id.f1)
            (tag as FamilyTaskRewardHolder).run {
                bindData(familyTaskRewardBean, false)
                // Ad tasks also pass the task to bindRewardAdInfo, after the plain bindData.
                if (listBean.isRewardAd == 1){
                    bindRewardAdInfo(listBean, familyTaskRewardBean)
                }
            }
        }

        // This is an identity check. When a recycled holder now shows a different bean, the old
        // provider reference is dropped and the new task gets its own. Rebinding the same bean
        // keeps the provider and any load already running.
        if (holder.mRewardedAdvListBean !== listBean) {
            holder.mRewardedAdvProvider = null
            holder.mRewardedAdvListBean = listBean
        }
        // A provider is only set up for ad tasks that are not in status 2 and that have an ad
        // config.
        if (listBean.isRewardAd == 1 && listBean.status != 2 && listBean.adConfigBean != null) {
            listBean.adConfigBean?.run {
                // The provider is created once per holder and task, and only for a non-empty adType.
                // customData and userId are written into the config before creation.
                if (holder.mRewardedAdvProvider == null && !TextUtils.isEmpty(adType)) {
                    customData = "multi_task"
                    userId = UserManager2.getCurrentUserId()
                    holder.mRewardedAdvProvider = AdvHelper.createAdProvider(this, getRewardAdCallback(listBean))
                }
                // Preloading needs a non-empty adPlace and a provider that is neither loading nor
                // ready, so rebinding the same row does not start a second load. Nothing loads if
                // no activity can be found from the item's context.
                if (holder.mRewardedAdvProvider != null && !TextUtils.isEmpty(listBean.adPlace)
                        && !holder.mRewardedAdvProvider!!.isLoading()
                        && !holder.mRewardedAdvProvider!!.isReady()) {

                    val avtivity = holder.itemView.context.findActivity()

                    if (avtivity != null) {
                        holder.mRewardedAdvProvider!!.load(avtivity)
                        AdvHelper.logAdShow(holder.mRewardedAdvProvider!!, "multi_task")
                    }
                }
            }
        }

        // statusDes and color z are the defaults; the status branches below override the label,
        // color and background case by case.
        holder.btnGo.text = listBean.statusDes
        holder.btnGo.setTextColorID(R.color.z)
        when (listBean.status) {
            -1 -> {
                holder.btnGo.text = getImageSpan(holder.btnGo.context)
                holder.btnGo.setBackgroundResource(R.drawable.u)
                holder.btnGo.setOnClickListener {
                    mExchangeInteraction.hideLoading()
                }
            }
            else -> {
                // This is the general listener: ad tasks try to show their ad, and other tasks
                // open a non-empty deepLinkUrl. It stays in place wherever a later branch sets no
                // listener of its own, which covers status 0, status values with no case below,
                // and progress-based tasks whose total is still below num.
                holder.btnGo.setOnClickListener {
                    if (listBean.isRewardAd == 1){
                        holder.logClick(page, type, listBean.key)

                        // Without a provider (no config, an empty adType, or status 2), a tap only
                        // logs the click.
                        if (holder.mRewardedAdvProvider != null) {
                            val avtivity = holder.itemView.context.findActivity()
                            if (avtivity != null) {
                                // If the ad is neither ready nor loading, a load is started here.
                                // While it is loading, the dialog covers the wait, and onAdLoaded
                                // later dismisses the dialog and shows the ad. show and the click
                                // log are called on every tap, whatever the provider's state.
                                if (!holder.mRewardedAdvProvider!!.isReady() && !holder.mRewardedAdvProvider!!.isLoading()) {
                                    holder.mRewardedAdvProvider!!.load(avtivity)
                                    AdvHelper.logAdShow(holder.mRewardedAdvProvider!!, "multi_task")
                                }
                                if (holder.mRewardedAdvProvider!!.isLoading()){
                                    showAdLoadDialog(avtivity, holder.mRewardedAdvProvider!!)
                                }
                                holder.mRewardedAdvProvider!!.show(avtivity)
                                AdvHelper.logAdClick(holder.mRewardedAdvProvider!!, "multi_task")
                            }
                        }
                    }else{
                        val deepLinkUrl = listBean.deepLinkUrl
                        if (!deepLinkUrl.isNullOrEmpty()){
                            holder.logClick(page, type, listBean.key)
                            mExchangeInteraction.openDeepLink(deepLinkUrl)
                        }
                    }
                }

                // Tasks with a nonzero num depend on the parent type. daily_family_task and
                // captain_exclusive_task use the status table, while every other type compares
                // total against num.
                if (listBean.num != 0) {
                    if (type == "daily_family_task" || type == "captain_exclusive_task") {
                        // Status table: 0 keeps the general listener with the w style, 1 claims
                        // the reward, 2 disables the button, 3 shows the j1 toast, and 4 shows the
                        // family_m1 toast.
                        when (listBean.status) {
                            0 -> {
                                holder.btnGo.setBackgroundResource(R.drawable.w)
                                holder.btnGo.setTextColorID(R.color.z)
                            }
                            1 -> {
                                holder.btnGo.setBackgroundResource(R.drawable.v)
                                holder.btnGo.setTextColorID(R.color.A)
                                holder.btnGo.setOnClickListener {
                                    holder.logClick(page, type, listBean.key)
                                    rewardRunnable.run()
                                }
                            }
                            // Status 2 is the only case that removes the click listener
                            // completely.
                            2 -> {
                                holder.btnGo.setOnClickListener(null)
                                holder.btnGo.setBackgroundResource(R.drawable.t)
                                holder.btnGo.setTextColorID(R.color.k)
                            }
                            3 -> {
                                holder.btnGo.setBackgroundResource(R.drawable.v)
                                holder.btnGo.setTextColorID(R.color.A)
                                holder.btnGo.setOnClickListener {
                                    holder.logClick(page, type, listBean.key)
                                    // j1 is formatted with the task's num; for example, num 5 puts
                                    // 5 into the format.
                                    ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.j1, listBean.num))
                                }
                            }
                            4 -> {
                                holder.btnGo.setBackgroundResource(R.drawable.t)
                                holder.btnGo.setTextColorID(R.color.k)
                                holder.btnGo.setOnClickListener {
                                    holder.logClick(page, type, listBean.key)
                                    ToastUtils.showShortRes(R.string.family_m1)
                                }
                            }
                        }
                    } else {
                        // Example: with num 5 and total 3, the button keeps the t style and the
                        // general listener. Once total reaches 5 or more, it switches to the v
                        // style and a tap claims the reward.
                        if (listBean.num > listBean.total) {
                            holder.btnGo.setBackgroundResource(R.drawable.t)
                            holder.btnGo.setTextColorID(R.color.k)
                        } else {
                            holder.btnGo.setTextColorID(R.color.A)
                            holder.btnGo.setBackgroundResource(R.drawable.v)
                            holder.btnGo.setOnClickListener {
                                // needConfirm returns false here, so the claim runs directly. If
                                // it returned true, a message dialog would ask first: its positive
                                // button dismisses the dialog and claims, and its negative button
                                // uses DismissClickListener. The click is logged either way, after
                                // the dialog is shown or after the claim runs.
                                if (needConfirm()) {
                                    //弹框
                                    DialogUtils.createMessageDialog(
                                            it.context,
                                            null,
                                            ResourceUtils.getString(R.string.family_U),
                                            ResourceUtils.getString(R.string.family_c),
                                            DialogInterface.OnClickListener { dialog, _ ->
                                                dialog?.dismiss()
                                                // 领取奖励
                                                rewardRunnable.run()
                                            },
                                            ResourceUtils.getString(R.string.family_j),
                                            DismissClickListener)?.show()
                                } else {
                                    // 领取奖励
                                    rewardRunnable.run()
                                }
                                holder.logClick(page, type, listBean.key)
                            }
                        }
                    }
                } else {
                    // A num of 0 uses the same status table as the daily branch, whatever the task
                    // type.
                    when (listBean.status) {
                        0 -> {
                            holder.btnGo.setBackgroundResource(R.drawable.w)
                            holder.btnGo.setTextColorID(R.color.z)
                        }
                        1 -> {
                            holder.btnGo.setBackgroundResource(R.drawable.v)
                            holder.btnGo.setTextColorID(R.color.A)
                            holder.btnGo.setOnClickListener {
                                holder.logClick(page, type, listBean.key)
                                rewardRunnable.run()
                            }
                        }
                        2 -> {
                            holder.btnGo.setOnClickListener(null)
                            holder.btnGo.setBackgroundResource(R.drawable.t)
                            holder.btnGo.setTextColorID(R.color.k)
                        }
                        3 -> {
                            holder.btnGo.setBackgroundResource(R.drawable.v)
                            holder.btnGo.setTextColorID(R.color.A)
                            holder.btnGo.setOnClickListener {
                                holder.logClick(page, type, listBean.key)
                                ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.j1, listBean.num))
                            }
                        }
                        4 -> {
                            holder.btnGo.setBackgroundResource(R.drawable.t)
                            holder.btnGo.setTextColorID(R.color.k)
                            holder.btnGo.setOnClickListener {
                                holder.logClick(page, type, listBean.key)
                                ToastUtils.showShortRes(R.string.family_m1)
                            }
                        }
                    }
                }
            }
        }

        // The completed strip is bound only when isShowCompleteView is true.
        if (isShowCompleteView == true) {
            holder.bindComplete(listBean.completed)
        }

    }

    /**
     * The view's f1 tag holds its own FamilyTaskItemHolder instance, separate from the one
     * returned to RecyclerView. Only the returned instance is passed to onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyTaskItemHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.family_b1, parent, false).apply {
            setTag(R.id.f1, FamilyTaskItemHolder(this))

            return FamilyTaskItemHolder(this)
        }
    }

    /**
     * An item's id equals its position; for example, row 3 gets id 3. The id therefore follows the
     * position, not the task.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Decides whether a progress-based claim asks for confirmation first; it returns false here.
     */
    protected open fun needConfirm() = false

    /**
     * The ad provider belongs to the holder and the task it was bound to, and is dropped when
     * RecyclerView rebinds the holder to another task.
     */
    class FamilyTaskItemHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemTitle: TextView by bindView(R.id.z5)
        val llMoney: LinearLayout by bindView(R.id.M2)
        val btnGo: TextView by bindView(R.id.J)
        val tvDesc: TextView by bindView(R.id.n5)
        val line: View by bindView(R.id.F2)
        private val vsComplete: ViewStub by bindView(R.id.a7)
        /**
         * The completion strip is inflated from the ViewStub the first time it is needed and then
         * cached here; it stays null until then.
         */
        private var llComplete: RelativeLayout? = null

        /**
         * The ad provider for the bean in mRewardedAdvListBean. The adapter sets it to null when
         * the holder is bound to a different bean.
         */
        var mRewardedAdvProvider: AdProvider? = null

        /**
         * Used only as the identity key that decides whether mRewardedAdvProvider still belongs to
         * the bound task.
         */
        var mRewardedAdvListBean: FamilyTaskListBean? = null

        /**
         * Example: five profile images show only the first three avatars, and one image shows only
         * avatar 1. A null completion or an empty image list hides the strip, if it was ever
         * inflated.
         */
        fun bindComplete(completed: FamilyTaskCompleteBean?) {
            var complete = llComplete
            if ((completed?.profileImage ?: emptyList<String>()).isNotEmpty()) {

                if (complete == null) {
                    // ViewStub.inflate can run only once, so the inflated layout is cached in
                    // llComplete, and its lookup holder is stored in the view's plain tag for
                    // later binds.
                    complete = vsComplete.inflate() as RelativeLayout
                    llComplete = complete
                    llComplete?.setTag(FamilyTaskDoubleRewardsCompleteHolder(complete))
                }

                complete.setVisibility(View.VISIBLE)
                complete.tag.let {
                    it as FamilyTaskDoubleRewardsCompleteHolder
                    val userList = arrayListOf(it.ivCompletedUsers1, it.ivCompletedUsers2, it.ivCompletedUsers3)
                    // All avatars are hidden first, so a rebind with fewer images does not leave
                    // old avatars visible.
                    userList.forEach {
                        it.visibility = View.GONE
                    }
                    it.ivCompletedUsers1.setVisibility(View.GONE)
                    completed?.profileImage?.forEachIndexed { index, pic ->
                        if (index < userList.size) {
                            userList[index].setVisibility(View.VISIBLE)

                            userList[index].setAvatarBadgeData(pic)
                        }
                    }
                    // The progress text is set as given, and a null value leaves the text empty.
                    it.tvCompletedNum.text = completed?.progress

                }
            } else {
                complete?.setVisibility(View.GONE)
            }
        }

        /**
         * Both log methods send the task key as task_id, together with page and task type, to
         * AppEventLogger.
         */
        fun logClick(page: String, type: String?, key: String?) {
            val map = HashMap<String, Any?>()
            map["task_id"] = key
            AppEventLogger.getInstance().trackClick(page, type, null, map)
        }

        fun logShow(page: String, type: String?, key: String?) {
            val map = HashMap<String, Any?>()
            map["task_id"] = key
            AppEventLogger.getInstance().trackShow(page, type, null, map)
        }
    }

    /**
     * Used only to look up the views of the completion strip. It is stored in that view's tag and
     * never handed to a RecyclerView.
     */
    class FamilyTaskDoubleRewardsCompleteHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val ivCompletedUsers1: BadgeAvatarView by bindView(R.id.Q1)
        val ivCompletedUsers2: BadgeAvatarView by bindView(R.id.R1)
        val ivCompletedUsers3: BadgeAvatarView by bindView(R.id.S1)
        val tvCompletedNum: TextView by bindView(R.id.k5)
    }
}
