/*
 * Shows a family task card list in a RecyclerView driven by a LegoAdapter, acting as the view for
 * a TaskListPresenter. The presenter is built from the fragment arguments, which newInstance
 * fills. The presenter then pushes results back through showTaskCards, refreshList and the dialog
 * and progress callbacks. initList registers every binder during onViewCreated, before any data is
 * committed, and gives each binder one shared ExchangeInteraction. That interaction sends item
 * actions on to the presenter, the host's OnTaskClickListener or dialogs. The host listener is
 * resolved in onAttach and cleared in onDetach.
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
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.FamilyTaskActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBaseBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.component.ExchangeInteraction
import com.lorrenia.quasato.familylib.component.FamilyTaskCheckInComponent
import com.lorrenia.quasato.familylib.component.FamilyTaskDailyAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskDoubleRewardsAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyReceiveAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyRechargeAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskHeadBinder
import com.lorrenia.quasato.familylib.component.FamilyTaskRegularBinder
import com.lorrenia.quasato.familylib.presenter.FamilyTaskCardPresenter
import com.lorrenia.quasato.familylib.view2.TaskListPresenter
import com.lorrenia.quasato.familylib.view2.TaskListView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.RefreshListener
import com.lorrenia.quasato.general.view.recyclerview.WrappingLinearLayoutManager
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment
import java.util.HashMap

class FamilyTaskCardFragment : MVPFragment<TaskListPresenter, TaskListView>(), TaskListView, RefreshListener {

    companion object {
        /**
         * Stores the id under the key "id". createPresenter copies these arguments into Intent
         * extras, so the presenter sees the id as an extra.
         */
        fun newInstance(id: String): FamilyTaskCardFragment {
            val fragment = FamilyTaskCardFragment()

            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }

    }



    /**
     * Set in onAttach and cleared in onDetach, so the fragment keeps no host reference once it is
     * detached. It stays null when neither the activity nor the parent fragment implements the
     * interface, and then deep-link clicks are dropped.
     */
    private var listener: OnTaskClickListener? = null
    /**
     * Built lazily on the first showProgressDialog or dismissProgressDialog call, using the
     * fragment's context at that moment.
     */
    private val mSTProgress: OptionDialogController by lazy {
        val controller = OptionDialogController(this.getContext())
        return@lazy controller
    }
    private val rvList by bindView<RecyclerView>(R.id.y4)
    private val llContent by bindView<LinearLayout>(R.id.K2)


    /**
     * A single adapter serves every registered binder. refreshList and showTaskCards both update
     * it.
     */
    val legoAdapter by lazy {
        val adapter = LegoAdapter()
        return@lazy adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity is checked first. The parent fragment is used only when the
        // activity does not implement OnTaskClickListener.
        listener = context as? OnTaskClickListener ?: parentFragment as? OnTaskClickListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_Y, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    /**
     * isIndicatorVisible is ignored, and every refresh asks the presenter to reload the tasks.
     */
    override fun onRefresh(isIndicatorVisible: Boolean) {
        presenter().refreshTasks()
    }

    private fun initList() {
        // Falls back to an empty page name when the host is not an SMBaseActivity.
        val pageName = (activity as? SMBaseActivity)?.getCurrentPageName() ?: ""
        val interaction = getInteraction()
        // Every binder receives the same page name and interaction. Registration finishes before
        // the adapter is attached and before showTaskCards commits data.
        legoAdapter.register(FamilyTaskCheckInComponent(pageName, interaction))
        legoAdapter.register(FamilyTaskDailyAdapter(pageName, interaction))
        legoAdapter.register(FamilyTaskDoubleRewardsAdapter(pageName, interaction,false))
        legoAdapter.register(FamilyTaskFamilyReceiveAdapter(pageName, interaction))
        legoAdapter.register(FamilyTaskFamilyRechargeAdapter(pageName, interaction))
        legoAdapter.register(FamilyTaskRegularBinder(pageName, interaction))
        legoAdapter.register(FamilyTaskHeadBinder())
        rvList.adapter = legoAdapter
        val layoutManager = WrappingLinearLayoutManager(rvList.context)
        // Auto-measure is switched off and fixed size is not claimed, so the list's height is left
        // to WrappingLinearLayoutManager.
        layoutManager.setAutoMeasureEnabled(false)
        rvList.setHasFixedSize(false)
        rvList.layoutManager = layoutManager
        // The content container stays hidden until showTaskCards receives a non-empty list.
        llContent.visibility = View.GONE
    }

    /**
     * Each callback reads presenter(), activity, context and listener when it is invoked, not when
     * the object is created. It therefore always reflects the fragment's current state.
     */
    private fun getInteraction(): ExchangeInteraction {
        val interaction = object : ExchangeInteraction {
            override fun onItemClicked() {
                context?.let {
                    // When the fragment has no context, for example after it is detached, the
                    // click is ignored.
                    FamilyTaskActivity.start(it)
                }
            }

            override fun openDeepLink(link: String) {
                if (isLoggedIn()) {
                    showLoginDialog()
                } else {
                    // The Boolean the host returns is not used, and a null listener means nothing
                    // happens.
                    listener?.onTaskClick(link)
                }
            }

            override fun showToast(title: String) {
            }

            override fun refreshData() {
            }

            override fun receiveReward(
                type: String?,
                bean: FamilyTaskListBean,
                isMicPosition: Boolean,
                taskBean: FamilyTaskBean
            ) {
                if (isLoggedIn()) {
                    showLoginDialog()
                } else {
                    presenter().requestPresent(type, bean, isMicPosition, taskBean)
                }
            }

            override fun trackEvent(trackParams: HashMap<String, Any?>) {
                // The reward dialog is shown only while the activity is alive, so no fragment
                // dialog is attached to a finishing activity.
                if (ActivityStateUtils.isAlive(activity)) {
                    DialogRewardFragment.show(activity, "multi_task", params = trackParams)
                }
            }

            override fun isLoggedIn(): Boolean {
                return presenter().hasPendingTask()
            }

            fun showLoginDialog() {
                // Builds a message dialog with an empty title. The first button opens
                // AppConfig.starmeDownloadLink through an ACTION_VIEW intent, and the second only
                // dismisses. The result is handled as nullable, so a null dialog is simply not
                // shown.
                val dialog = DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.k1),
                    ResourceUtils.getString(R.string.family_s), { dialogInterface, _ ->
                        activity?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(AppConfig.starmeDownloadLink)
                            )
                        )
                        // Dismissed after the view intent is started, so the dialog does not
                        // remain once the user comes back.
                        dialogInterface?.dismiss()
                    }, ResourceUtils.getString(R.string.family_a), DismissClickListener)
                dialog?.show()
            }

            override fun hideLoading() {
                val ctx = activity
                if (ctx != null) {
                    showUnlockTipDialog(ctx)
                }
            }

            override fun showLoading() {
            }
        }
        return interaction
    }


    /**
     * The negative button only dismisses. The positive button opens the family entry through
     * FamilyServiceLocator and then dismisses, and tapping outside cancels the dialog.
     */
    private fun showUnlockTipDialog(context: Context) {
        var dialog: SMAlertDialog? = SMAlertDialog.Builder(context).apply {
            setMessageFromRes(R.string.family_p1)
            setIconResId(R.drawable.c0)
            setNegativeButtonWithListener(R.string.family_a, DismissOnClickListener)
            setPositiveButtonWithListener(R.string.O1, InviteDialogClickListener(context))
        }.create()
        dialog?.setCanceledOnTouchOutside(true)
        // Clears the local reference once the dialog is dismissed.
        dialog?.setOnDismissListener { dialog = null }
        dialog?.show()
    }

    override fun refreshList() {
        // Redraws the current items without changing the adapter's data.
        legoAdapter.notifyDataSetChanged()
    }

    override fun showTaskCards(data: List<FamilyTaskBaseBean>) {
        // Copies the items into a new list, so the adapter gets a list separate from the one the
        // presenter passed in.
        val list = mutableListOf<Any>()
        list.addAll(data)
        // For example, an empty data list hides llContent and still commits an empty list, which
        // clears any earlier cards.
        if (list.isNotEmpty()) {
            llContent.visibility = View.VISIBLE
        } else {
            llContent.visibility = View.GONE
        }
        legoAdapter.commitData(list)
    }

    override fun showFamilyTaskExchangeDialog(
        data: FamilyTaskCheckInDialogDataBean,
        bean: FamilyTaskListBean,
        taskBean: FamilyTaskBean?
    ) {
        FamilyTaskDialogExchangeFragment.show(activity, data, null)
    }

    override fun showFamilyTaskCollectDialog(
        data: FamilyTaskCheckInDialogDataBean,
        bean: FamilyTaskListBean,
        taskBean: FamilyTaskBean?
    ) {
        FamilyTaskDialogCollectFragment.show(activity, data, null)
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }


    private object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Keeps the dialog's context so that the positive click can open the family entry from it.
     */
    private class InviteDialogClickListener(private val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            FamilyServiceLocator.openFamilyEntry(context)
            dialog?.dismiss()
        }
    }

    /**
     * The first call creates the progress controller through the lazy delegate.
     */
    override fun showProgressDialog() {
        mSTProgress.showDialog()
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    /**
     * 根据家族信息设置列表的显示
     */
    fun onRuleChange(info: FamilyInfoBean?) {
        //不在家族内时隐藏列表
        if (info != null && !info.isInFamily()) {
            // Only a non-null info that reports not being in a family hides the list. A null info,
            // or one that is in a family, leaves the list visible.
            rvList.visibility = View.GONE
        } else {
            rvList.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The arguments from newInstance are wrapped in an Intent for the presenter. A fragment with
     * no arguments passes a null intent.
     */
    override fun createPresenter(): TaskListPresenter {
        val presenter = FamilyTaskCardPresenter().apply {
            val bundle = arguments
            setIntent(if (bundle != null) Intent().putExtras(bundle) else null)
        }
        return presenter
    }

    /**
     * Implemented by the hosting activity or the parent fragment, and looked up in that order in
     * onAttach.
     */
    interface OnTaskClickListener {
        /**
         * 打开落地页的回调
         * @param pagePostData String
         */
        fun onTaskClick(pagePostData: String): Boolean

    }

}
