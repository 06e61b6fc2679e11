/*
 * Shows a paged list of family join or exit applications, picked by the "page_type" argument, and
 * lets the user act on them one at a time or in batches. In join mode, batch editing puts
 * checkboxes on each ApplyItem, and onCheckBoxClick rebuilds the selected user IDs, the agree
 * label and a member-limit flag from the companion's num and limit. The agree and reject buttons
 * check that selection before the presenter sends batchJoinApply; reject asks for confirmation
 * first. Refreshing clears the selection and reloads. showList copies the batch flag onto new
 * items and records familyId for later batch calls.
 */
package com.lorrenia.quasato.message.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent
import com.lorrenia.quasato.message.component.system.FamilyGroupTitleMessageComponent
import com.lorrenia.quasato.message.component.system.FamilyTipMessageComponent
import com.lorrenia.quasato.messagefeed.contract.MessageHomeView
import com.lorrenia.quasato.message.list.FamilyApplyMessagePresenter
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.phone.ThrottleGate

class FamilyApplyMessageFragment : BasePageFragment<Any, MessageHomeView, FamilyApplyMessagePresenter>(), ApplyJoinFamilyComponent.ApplyJoinFamilyListener, MessageHomeView {

    /**
     * Taken from the first ApplyItem in showList and passed to batchJoinApply; it stays null until
     * a list containing an ApplyItem arrives.
     */
    private var familyId: Int? = null
    /**
     * User IDs of the checked rows, rebuilt on every checkbox click; null or empty means nothing
     * is selected, and refreshes or closing batch mode set it back to null.
     */
    private var selectList: ArrayList<String>? = null
    /**
     * Set by onCheckBoxClick when accepting the selection would pass the member limit; while true,
     * agree only shows a toast.
     */
    private var showMembersThresholdToast = false
    /**
     * Batch edit mode on or off; setOnBatchClick toggles it and showList copies it onto every
     * newly loaded ApplyItem.
     */
    var curEditIsOpen: Boolean = false
    val bottomLayout: LinearLayout by ViewFinder.bindView(this, R.id.kh)
    val agree: TextView by ViewFinder.bindView(this, R.id.f8)
    val reject: TextView by ViewFinder.bindView(this, R.id.cii)
    /**
     * Read by createPresenter, createAdapter and every join/exit branch below.
     */
    private var applyType = TYPE_JOIN

    companion object {
        /**
         * The type is stored under "page_type" for onCreate; any value other than "join" takes the
         * exit branches.
         */
        fun newInstance(page: String?, source: String?, applyType: String): FamilyApplyMessageFragment {
            val fragment = FamilyApplyMessageFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            bundle.putString("page_type", applyType)
            fragment.arguments = bundle
            return fragment
        }

        const val TYPE_JOIN = "join"
        const val TYPE_EXIT = "exit"
        /**
         * Kept in the companion, so every instance shares them; the checkbox logic compares num +
         * selected with limit. Both start at 0, so before setLimit is called, selecting a single
         * row (0 + 1 > 0) already trips the limit.
         */
        private var limit: Int = 0
        private var num: Int = 0
        fun getLimit(): Int = limit
        fun setLimit(value: Int) {
            limit = value
        }

        fun setNum(value: Int) {
            num = value
        }
    }

    override fun getSubPageName(): String = "family_apply_message"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to join mode.
        applyType = arguments?.getString("page_type") ?: TYPE_JOIN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The batch buttons and the new-user check are wired only in join mode.
        if (applyType == TYPE_JOIN) {
            agree.setOnClickListener {
                if (ListUtils.isEmpty(selectList)) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.amb))
                    return@setOnClickListener
                }
                // A batch holds at most 10 IDs; this is checked before the member-limit flag, so
                // it gets its own toast.
                if ((selectList?.size ?: 0) > 10) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.cla))
                    return@setOnClickListener
                }
                // Agree is only dimmed when over the limit, not disabled, so this check is what
                // stops the request.
                if (showMembersThresholdToast) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.bbb))
                    return@setOnClickListener
                }
                (this.presenter() as FamilyApplyMessagePresenter).batchJoinApply(selectList!!, familyId, FamilyApplyMessagePresenter.ACTION_AGREE)
            }

            reject.setOnClickListener {
                if (ListUtils.isEmpty(selectList)) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.amb))
                    return@setOnClickListener
                }
                if ((selectList?.size ?: 0) > 10) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.cla))
                    return@setOnClickListener
                }
                // Reject ignores the member-limit flag and goes through a confirmation dialog
                // instead.
                showRejectDialog(selectList!!)
            }
            (presenter() as FamilyApplyMessagePresenter).checkNewUserDialog()
        }
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.zq))
        // Pull-to-refresh clears the selection and resets the agree label before reloading, but it
        // leaves batch mode and the bottom bar as they are.
        mLytRefresh.setOnRefreshListener {
            if (applyType == TYPE_JOIN) {
                selectList = null
                agree.text = ResourceUtils.getString(R.string.am_)
                agree.alpha = 1f
            }
            (this.presenter() as FamilyApplyMessagePresenter).loadData(true)
        }
    }

    private fun showRejectDialog(ids: ArrayList<String>) {
        // The message shows the number of IDs. The negative button only dismisses. The positive
        // button rejects the IDs captured when the dialog was built, and skips the call if the
        // fragment no longer has a context.
        val dialog = DialogUtils.createMessageDialog(context!!, "",
                ResourceUtils.formatString(R.string.bba, ids.size),
                ResourceUtils.getString(R.string.message_d), DismissDialogClickListener,
                ResourceUtils.getString(R.string.message_d22), DialogInterface.OnClickListener { di, i ->
            context?.let {
                (this.presenter() as FamilyApplyMessagePresenter).batchJoinApply(ids, familyId, FamilyApplyMessagePresenter.ACTION_REJECT)
            }
        })
        dialog?.show()
    }

    /**
     * Reloads and also leaves batch mode completely: it resets the label, the mode flag and the
     * selection, and hides the bottom bar.
     */
    override fun refreshListView() {
        (this.presenter() as FamilyApplyMessagePresenter).loadData(true)
        if (applyType == TYPE_JOIN) {
            agree.text = ResourceUtils.getString(R.string.am_)
            curEditIsOpen = false
            selectList = null
            bottomLayout.visibility = View.GONE
        }
    }

    override fun setLayoutResId(): Int = R.layout.rj

    override fun createPresenter(): FamilyApplyMessagePresenter = FamilyApplyMessagePresenter(applyType)

    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.register(ApplyJoinFamilyComponent(this, applyType))
        adapter.register(FamilyTipMessageComponent())
        adapter.register(FamilyGroupTitleMessageComponent())
        return adapter
    }

    override fun refreshMessages() {
        (this.presenter() as FamilyApplyMessagePresenter).loadData(true)
    }

    fun setOnBatchClick() {
        if (applyType != TYPE_JOIN) return
        // Rapid repeated taps are dropped so the mode does not flip back and forth.
        if (ThrottleGate.isThrottled()) return
        curEditIsOpen = !curEditIsOpen
        mAdapter.data.forEach {
            if (it is ApplyJoinFamilyComponent.ApplyItem) {
                it.isBatch = curEditIsOpen
                // Closing batch mode unchecks every row so that no hidden selection survives.
                if (!it.isBatch) {
                    it.isSelect = false
                }
            }
        }
        // A full rebind is needed because every row's checkbox visibility changes.
        mAdapter.notifyDataSetChanged()
        if (curEditIsOpen) {
            bottomLayout.visibility = View.VISIBLE
        } else {
            selectList = null
            agree.text = ResourceUtils.getString(R.string.am_)
            agree.alpha = 1f
            bottomLayout.visibility = View.GONE
        }
    }

    /**
     * Rebuilt from scratch on each click by scanning all adapter data; checked rows with no user
     * ID are left out. For example, 3 checked rows give the label "<agree text> 3", and 0 rows
     * give the plain text.
     */
    @SuppressLint("SetTextI18n")
    override fun onCheckBoxClick() {
        if (applyType == TYPE_JOIN) {
            val ids = ArrayList<String>()
            mAdapter.data.forEach {
                if (it is ApplyJoinFamilyComponent.ApplyItem && it.isSelect) {
                    it.user?.userID?.run { ids.add(this) }
                }
            }
            selectList = ids
            if (ids.size > 0) {
                agree.text = "${ResourceUtils.getString(R.string.am_)} ${ids.size}"
            } else {
                agree.text = ResourceUtils.getString(R.string.am_)
            }
            // Accepting the selection would exceed the family's member limit
            if (num + ids.size > limit) {
                agree.alpha = 0.5f
                showMembersThresholdToast = true
            } else {
                agree.alpha = 1f
                showMembersThresholdToast = false
            }
        }
    }

    override fun onNewUserClick() {
        showNewUserDialog()
    }

    override fun showNewUserDialog() {
        // The shown flag is set before the dialog is built, so it is set even if no dialog is
        // created.
        UserPrefs.hasShowFamilyNewUserDialog = true
        val dialog = DialogUtils.createViewDialog(context, LayoutInflater.from(context).inflate(R.layout.ny, null), false)
        if (dialog != null) {
            dialog.show()
            // Both of these views just close the dialog.
            dialog.findViewById<View>(R.id.ayi)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.ot)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        // Items loaded while batch mode is open get their checkboxes straight away.
        if (applyType == TYPE_JOIN) {
            items.forEach {
                if (it is ApplyJoinFamilyComponent.ApplyItem) {
                    it.isBatch = curEditIsOpen
                }
            }
        }
        super.showList(items, hasMore)
        // familyId is taken from the first ApplyItem (titles come first); without one the
        // earlier value, possibly null, is kept for batch calls.
        if (!ListUtils.isEmpty(items)) {
            (items.firstOrNull { it is ApplyJoinFamilyComponent.ApplyItem } as? ApplyJoinFamilyComponent.ApplyItem)?.let {
                familyId = it.familyId
            }
        }
    }

    /**
     * Join pages accept the application, and any other type calls exitFamily3; the callback and
     * autoRefrsh flag are passed through unchanged.
     */
    override fun acceptFamily(userId: String?, familyId: Int?, callback: ApiSubscriber<EmptyResponse>, autoRefrsh: Boolean) {
        if (applyType == TYPE_JOIN) {
            (this.presenter() as FamilyApplyMessagePresenter).acceptApply(userId, familyId, callback, autoRefrsh)
        } else {
            (this.presenter() as FamilyApplyMessagePresenter).exitFamily3(userId, familyId, callback, autoRefrsh)
        }
    }

    /**
     * A shared, stateless listener whose only action is to dismiss the dialog.
     */
    private object DismissDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
