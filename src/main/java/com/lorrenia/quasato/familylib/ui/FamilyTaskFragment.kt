/*
 * Drives a family task screen: a FamilyTaskHomePresenter pushes header bank data, task cards, an
 * optional share card and errors into this fragment through FamilyTaskHomeView callbacks. The
 * fragment renders them in a RecyclerView and a header view. Card actions come back through an
 * ExchangeInteraction object, which forwards to the presenter, opens links or shows dialogs. When
 * the collect, exchange, check-in and prize wheel dialogs finish, they rebind the header with the
 * last stored headBean, and the collect and exchange callbacks also reposition the finished card
 * or child. Two flags hold back the one-time new-user dialog until an open check-in or prize wheel
 * dialog is dismissed.
 */
package com.lorrenia.quasato.familylib.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.WeekDay
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyTaskAdapter
import com.lorrenia.quasato.familylib.bean.FamilyTaskBaseBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.bean.ShareConfigBean
import com.lorrenia.quasato.familylib.component.ShareConfigComponent
import com.lorrenia.quasato.familylib.component.ExchangeInteraction
import com.lorrenia.quasato.familylib.presenter.FamilyTaskPresenter
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelDescFragment
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelDialogFragment
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelInfo
import com.lorrenia.quasato.familylib.view.FamilyTaskHeadUserView
import com.lorrenia.quasato.familylib.view2.FamilyTaskHomePresenter
import com.lorrenia.quasato.familylib.view2.FamilyTaskHomeView
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment
import com.lorrenia.quasato.rewarded.view.RewardCallback
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

import java.util.HashMap

class FamilyTaskFragment : MVPFragment<FamilyTaskHomePresenter, FamilyTaskHomeView>(), FamilyTaskHomeView {

    /**
     * Created on first use with the fragment's context at that moment; showProgressDialog and
     * dismissProgressDialog only delegate to it.
     */
    private val progressDialog by lazy { OptionDialogController(context) }

    /**
     * True while a check-in or prize wheel dialog is open; showNewUserExtDialog checks it to
     * postpone itself.
     */
    private var checkInfoDialogShowing = false

    /**
     * Set when showNewUserExtDialog was postponed; the check-in and prize wheel dismiss callbacks
     * clear it and call showNewUserExtDialog again.
     */
    private var needShowNewUserDialog = false

    /**
     * Backing list handed to the adapter by showTaskCards and showShareConfig; it holds task cards
     * plus an inserted share config model, hence the element type Any.
     */
    private val list by lazy { arrayListOf<Any>() }

    /**
     * Card and child touched by the last collect or exchange dialog; both are set just before
     * checkIsMoveItem, which reads them.
     */
    private var gotTaskBean: FamilyTaskBean? = null

    private var gotChildTaskItemBean: FamilyTaskListBean? = null

    private val taskHeaderUserView: FamilyTaskHeadUserView by bindView(R.id.m1)

    /**
     * Last header data from showHead or the prize wheel; dialog callbacks rebind the header with
     * it, so an animated update appears only after a dialog closes.
     */
    private var headBean: FamilyUserBankBean? = null

    private val contentContainer: ContentContainer by bindView(R.id.e0)

    private val rvList: RecyclerView by bindView(R.id.g0)

    private val middleLine: TextView by bindView(R.id.A3)
    private val tvTaskStatus: TextView by bindView(R.id.U4)
    private val tvTaskShoppingMall: TextView by bindView(R.id.T4)
    private val bottomLayout: LinearLayout by bindView(R.id.y)

    /**
     * Stored by showFamilyReportEnter and read by the mall click listener, which does nothing
     * while it is null.
     */
    private var mallDeeplink: String? = null

    /**
     * Lazy, so the activity's page name is read on first use; an activity that is not an
     * SMBaseActivity yields an empty page name.
     */
    private val legoAdapter by lazy {
        val page = (activity as? SMBaseActivity)?.currentPageName ?: ""
        FamilyTaskAdapter(page, getInteraction())
    }

    /**
     * Repositions the card or child stored by the collect and exchange callbacks. With one child,
     * the card goes to the end of the adapter data. With several children, the card goes to the
     * end only when every child has status 2; otherwise the touched child moves to the last slot
     * inside the card. Nothing moves when the card is already last, is not in the data or has no
     * list.
     */
    private fun checkIsMoveItem() {
        if (gotChildTaskItemBean == null) {
            return
        }
        if (gotTaskBean?.list != null) {
            val itemSize = gotTaskBean!!.list!!.size
            // Index of the last adapter row. Example: 5 rows give 4; a one-child card at index 1
            // is removed, leaving 4 rows, then added at index 4, which appends it, and
            // notifyItemMoved(1, 4) animates the move.
            val listSize = legoAdapter.data.size - 1
            val gotTaskIndex = legoAdapter.data.indexOf(gotTaskBean)
            if (itemSize == 1 && gotTaskIndex != -1 && gotTaskIndex != listSize) {
                // 如果内部只有一个子元素，并且该元素不在队尾，则删除并置底
                // 特殊处理 引导卡和 risingstar 任务 隐藏该卡片
                if (gotTaskBean!!.type == "family_guide_card" || gotTaskBean!!.type == "risingstar_task") {
                    // These card types leave the data instead of moving, and every row is rebound
                    // because all positions after the removed row shift.
                    legoAdapter.data.remove(gotTaskBean)
                    legoAdapter.notifyDataSetChanged()
                    return
                }
                legoAdapter.data.remove(gotTaskBean)
                legoAdapter.data.add(listSize, gotTaskBean)
                legoAdapter.notifyItemMoved(gotTaskIndex, listSize)
            } else if (itemSize > 1) {
                // 如果内部为多个元素
                var itemStatus = 0
                // Counts children whose status equals 2; the destructured value is the index, so
                // each index of the list is visited once.
                for ((i) in gotTaskBean!!.list!!.indices.withIndex()) {
                    val itemBean = gotTaskBean!!.list!![i]
                    if (itemBean.status == 2) {
                        itemStatus++
                    }
                }
                // Example: 3 children all with status 2 and the card not last moves the card to
                // the end, the same way as the one-child case.
                if (itemStatus == gotTaskBean!!.list!!.size && gotTaskIndex != -1 && gotTaskIndex != listSize) {
                    // 如果所有子元素状态都为领取，并且该元素不在队尾，则将该元素置底
                    if (gotTaskBean!!.type == "risingstar_task") {
                        // risingstar 任务，直接删除
                        legoAdapter.data.remove(gotTaskBean)
                        legoAdapter.notifyDataSetChanged()
                        return
                    }
                    legoAdapter.data.remove(gotTaskBean)
                    legoAdapter.data.add(listSize, gotTaskBean)
                    legoAdapter.notifyItemMoved(gotTaskIndex, listSize)
                } else {
                    // 如果内部子item状态为有领取有进行中等，则应该将该元素作移动
                    val itemIndex = gotTaskBean!!.list!!.indexOf(gotChildTaskItemBean!!)
                    // Example: 3 children with the touched child at index 0 give lastItemIndex 2,
                    // so notifyChildItemMove moves it from 0 to 2; a child already at 2, or not
                    // found, stays put.
                    val lastItemIndex = itemSize - 1
                    if (itemIndex != -1 && itemIndex != lastItemIndex) {
                        legoAdapter.notifyChildItemMove(gotTaskBean!!, gotChildTaskItemBean!!, itemIndex, lastItemIndex)
                    }
                }
            }
        }
    }

    /**
     * Builds the callback object the adapter uses for card actions; each method's body, not its
     * name, decides what happens, e.g. refreshData opens the prize wheel description and
     * hideLoading shows the unlock tip.
     */
    private fun getInteraction(): ExchangeInteraction {
        return object : ExchangeInteraction {
            override fun refreshData() {
                val descDialog = PrizeWheelDescFragment()
                // Clicking the wheel in the description passes the SUNDAY number as text to
                // showToast, which hands it to the presenter's handleDeepLink.
                descDialog.onClickPrizeWheelListener = Runnable {
                    showToast(WeekDay.SUNDAY.number.toString())
                }
                descDialog.show(childFragmentManager, PrizeWheelDescFragment::class.java.simpleName)
            }

            override fun hideLoading() {
                // activity is null once the fragment is detached, so the tip dialog is only built
                // while attached.
                if (activity != null) {
                    showUnlockTipDialog(activity!!)
                }
            }

            override fun trackEvent(data: HashMap<String, Any?>) {
                if (ActivityStateUtils.isAlive(activity)) {
                    // Only opens the reward dialog while the activity is alive; when that dialog
                    // closes, the presenter reloads the home data via loadHome.
                    DialogRewardFragment.show(activity, "multi_task", callback = object : RewardCallback {
                        override fun onClose() {
                            (presenter() as FamilyTaskHomePresenter).loadHome()
                        }
                    }, params = data)
                }
            }

            override fun receiveReward(type: String?, bean: FamilyTaskListBean, needRefresh: Boolean, taskBean: FamilyTaskBean) {
                // isLoggedIn returns the presenter's isOwner result; when it is true the download
                // prompt is shown and no request is sent.
                if (isLoggedIn()) {
                    showLoginDialog()
                } else {
                    (presenter() as FamilyTaskHomePresenter).requestPresent(type, bean, needRefresh, taskBean)
                }
            }

            override fun showToast(link: String) {
                (presenter() as FamilyTaskHomePresenter).handleDeepLink(link)
            }

            override fun showLoading() {
                // Only scrolls the list back to the first row; no loading indicator is shown here.
                rvList.scrollToPosition(0)
            }

            override fun onItemClicked() {}

            override fun isLoggedIn(): Boolean {
                return (presenter() as FamilyTaskHomePresenter).isOwner()
            }

            override fun openDeepLink(link: String) {
                if (isLoggedIn()) {
                    showLoginDialog()
                } else {
                    // The link opens with the default router only when isLoggedIn is false;
                    // otherwise the same prompt as in receiveReward appears.
                    LinkRouter.openWithDefault(context, link)
                }
            }

            private fun showLoginDialog() {
                // The positive button opens the app download link from AppConfig in an ACTION_VIEW
                // intent, skipped when activity is null; the negative button only dismisses.
                val dialog = DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.k1), ResourceUtils.getString(R.string.family_s), { dialog, which ->
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getStarmeDownloadLink())))
                    dialog?.dismiss()
                }, ResourceUtils.getString(R.string.family_a), { dialog, which -> dialog?.dismiss() })
                dialog?.show()
            }
        }
    }

    /**
     * Called at the end of showTaskCards, so the presenter's refreshHome runs after each new set
     * of cards is committed.
     */
    private fun getShareConfigData() {
        presenter().refreshHome()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_X, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-showing flag is set here and in onStart and cleared in onStop, so it is true
        // while the fragment is started.
        UserPrefs.setFamilyTaskPageShowing(true)
        // Records the entry time in milliseconds since the epoch alongside the page flag.
        UserPrefs.setFamilyTaskEnterTime(System.currentTimeMillis())
        initList()
    }

    override fun createPresenter(): FamilyTaskHomePresenter {
        val presenter = FamilyTaskPresenter()
        // The activity's intent is handed over before the presenter is used; it is null when the
        // fragment has no activity.
        presenter.setIntent(activity?.intent)
        return presenter
    }

    override fun refreshList() {
        // Sets the refreshed flag in UserPrefs and rebinds every row, because the change is not
        // tied to one position.
        UserPrefs.setFamilyTaskListRefreshed(true)
        legoAdapter.notifyDataSetChanged()
    }

    /**
     * Lays out the bottom bar. With an empty link, the status text is the only item shown when
     * isShow is true, and otherwise the whole bar hides. With a non-empty link, the mall entry and
     * the bar always show, the status text and divider follow isShow, and a show event is logged
     * when they are visible.
     */
    override fun showFamilyReportEnter(isShow: Boolean, mallDeeplink: String?) {
        this.mallDeeplink = mallDeeplink
        if (mallDeeplink.isNullOrEmpty()) {
            if (isShow) {
                tvTaskStatus.visibility = View.VISIBLE
                middleLine.visibility = View.GONE
                tvTaskShoppingMall.visibility = View.GONE
                tvTaskStatus.text = ResourceUtils.getString(R.string.family_q1)
                bottomLayout.visibility = View.VISIBLE
            } else {
                bottomLayout.visibility = View.GONE
            }
        } else {
            if (isShow) {
                tvTaskStatus.text = ResourceUtils.getString(R.string.family_r1)
                tvTaskStatus.visibility = View.VISIBLE
                middleLine.visibility = View.VISIBLE
                AppEventLogger.getInstance().trackShow("family_task", "status_task_members", source, null)
            } else {
                tvTaskStatus.visibility = View.GONE
                middleLine.visibility = View.GONE
            }
            tvTaskShoppingMall.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
        }
    }


    /**
     * After the collect dialog's callback runs, the header rebinds with animation and the
     * collected card and child are stored for checkIsMoveItem.
     */
    override fun showFamilyTaskCollectDialog(data: FamilyTaskCheckInDialogDataBean, itemBean: FamilyTaskListBean, taskBean: FamilyTaskBean?) {
        FamilyTaskDialogCollectFragment.show(activity, data, object : ActionCallback {
            override fun invoke() {
                taskHeaderUserView.bindBankInfo(headBean, true)
                gotTaskBean = taskBean
                gotChildTaskItemBean = itemBean
                checkIsMoveItem()
            }
        })
    }

    /**
     * Same flow as the collect dialog, using the exchange dialog.
     */
    override fun showFamilyTaskExchangeDialog(data: FamilyTaskCheckInDialogDataBean, itemBean: FamilyTaskListBean, taskBean: FamilyTaskBean?) {
        FamilyTaskDialogExchangeFragment.show(activity, data, object : ActionCallback {
            override fun invoke() {
                taskHeaderUserView.bindBankInfo(headBean, true)
                gotTaskBean = taskBean
                gotChildTaskItemBean = itemBean
                checkIsMoveItem()
            }
        })
    }

    override fun showFamilyTaskExpDialog(data: FamilyTaskCheckInDialogDataBean) {
        // Marks a blocking dialog, so a new-user dialog requested meanwhile waits until this
        // dialog's callback runs.
        checkInfoDialogShowing = true
        FamilyTaskDialogCheckInFragment.show(activity, data, object : ActionCallback {
            override fun invoke() {
                checkInfoDialogShowing = false
                if (needShowNewUserDialog) {
                    needShowNewUserDialog = false
                    showNewUserExtDialog()
                }
                taskHeaderUserView.bindBankInfo(headBean, true)
            }
        })
    }

    override fun showHead(data: FamilyUserBankBean, isNeedAnim: Boolean) {
        // With animation the data is only stored, and a dialog callback binds it later with
        // animation; without animation it is bound at once.
        if (isNeedAnim) {
            headBean = data
        } else {
            headBean = data
            taskHeaderUserView.bindBankInfo(data, isNeedAnim)
        }
    }

    override fun dismissProgressDialog() {
        progressDialog.dismissDialog()
    }

    override fun showProgressDialog() {
        progressDialog.showDialog()
    }

    override fun showTaskCards(data: List<FamilyTaskBaseBean>) {
        // Replaces the backing list with the new cards and commits it; content is shown only when
        // cards exist, so an empty result leaves the container as it was.
        if (this.list.size > 0) {
            this.list.clear()
        }
        this.list.addAll(data)
        legoAdapter.commitData(this.list)
        if (this.list.size > 0) {
            contentContainer.showContent()
        }
        getShareConfigData()
    }

    override fun showShareConfig(data: ShareConfigBean?) {
        if (data != null) {
            // Inserts the share card right after the first task card; with no cards or null data
            // nothing is inserted, but the list is committed again.
            if (this.list.size >= 1) {
                val model = ShareConfigComponent.ShareConfigModel(data)
                this.list.add(1, model)
            }
        }
        legoAdapter.commitData(this.list)
    }

    override fun onApiError(message: String?) {
        // Shows the error only when the adapter is empty; when cards are already on screen the
        // error is ignored and the header stays as it is.
        if (legoAdapter.itemCount == 0) {
            contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.family_p))
            contentContainer.showWarning(message)
            taskHeaderUserView.bindBankInfo(null, false)
        }
    }

    override fun onNetError() {
        // Same empty-adapter rule as onApiError, but with a retry action; the warning click
        // listener set in initList calls loadHome.
        if (legoAdapter.itemCount == 0) {
            contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.family_p))
            contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.family_R1))
            taskHeaderUserView.bindBankInfo(null, false)
        }
    }

    override fun showNewUserExtDialog() {
        // Shows the new-user dialog at most once, because the pref is set before showing; while a
        // check-in or prize wheel dialog is open, the request is only remembered.
        if (UserPrefs.hasShowFamilyTaskNewUserDialog) {
            return
        }
        if (checkInfoDialogShowing) {
            needShowNewUserDialog = true
            return
        }
        val context = context ?: return
        UserPrefs.hasShowFamilyTaskNewUserDialog = true
        //参数1：context  2：展示的View
        val dialog = DialogUtils.createViewDialog(context, LayoutInflater.from(context).inflate(R.layout.family_A, null), false)
        if (dialog != null) {
            dialog.show()
            // Either of the two views in the layout closes the dialog; a view that is not found is
            // skipped.
            dialog.findViewById<View?>(R.id.P1)?.let {
                it.setOnClickListener { dialog.dismiss() }
            }
            dialog.findViewById<View?>(R.id.V)?.let {
                it.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    override fun showPrizeWheel(data: PrizeWheelInfo) {
        // The prize wheel counts as a blocking dialog like the check-in dialog. On dismiss it
        // releases a postponed new-user dialog and rebinds the header with headBean, which
        // onPrizeChanged may have replaced.
        checkInfoDialogShowing = true
        val dialog = PrizeWheelDialogFragment()
        dialog.data = data
        dialog.onDismissListener = DialogInterface.OnDismissListener {
            checkInfoDialogShowing = false
            if (needShowNewUserDialog) {
                needShowNewUserDialog = false
                showNewUserExtDialog()
            }
            taskHeaderUserView.bindBankInfo(headBean, true)
        }
        dialog.onPrizeChangedListener = object : PrizeWheelDialogFragment.PrizeChangedListener {
            override fun onPrizeChanged(bean: FamilyUserBankBean) {
                headBean = bean
            }
        }
        dialog.show(childFragmentManager, BaseFullScreenDialogFragment::class.java.simpleName)
    }

    /**
     * Called from onViewCreated, after the view exists, because the bound views are read here.
     */
    private fun initList() {
        rvList.adapter = legoAdapter
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.itemAnimator = DefaultItemAnimator()

        contentContainer.setWarningClickListener {
            presenter().loadHome()
        }

        // Opens the family report for the current user's family id, which is null when there is no
        // current user or family.
        tvTaskStatus.setOnClickListener {
            //跳转家族报告
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyReportUrl(UserManager2.getCurrentUser()?.family?.familyId))
            AppEventLogger.getInstance().trackClick("family_task", "status_task_members", source, null)
        }

        tvTaskShoppingMall.setOnClickListener {
            mallDeeplink?.let { link ->
                LinkRouter.openWithDefault(context, link)
                AppEventLogger.getInstance().trackClick("family_task", "family_mall", source, null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        UserPrefs.setFamilyTaskPageShowing(true)
    }

    override fun onStop() {
        super.onStop()
        UserPrefs.setFamilyTaskPageShowing(false)
    }

    /**
     * Shown by the interaction's hideLoading. The positive button opens the family entry through
     * FamilyServiceLocator, the negative button only dismisses, and touching outside cancels.
     */
    private fun showUnlockTipDialog(context: Context) {
        val builder = SMAlertDialog.Builder(context).apply {
            setMessageFromRes(R.string.family_p1)
            setIconResId(R.drawable.c0)
            setNegativeButtonWithListener(R.string.family_a, DialogInterface.OnClickListener { dialog, _ ->
                dialog?.dismiss()
            })
            setPositiveButtonWithListener(R.string.O1, DialogInterface.OnClickListener { dialog, _ ->
                FamilyServiceLocator.openFamilyEntry(context)
                dialog?.dismiss()
            })
        }
        var dialog: SMAlertDialog? = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        // Drops the dialog reference once it is dismissed.
        dialog?.setOnDismissListener { dialog = null }
        dialog?.show()
    }
}
