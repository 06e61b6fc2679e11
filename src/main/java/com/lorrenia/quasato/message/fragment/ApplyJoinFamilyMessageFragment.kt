/*
 * Shows the list of requests to join a family and lets the user accept or reject them in batches
 * through FamilyMessagePresenter. The batch icon switches batch mode on every FamilyMemberItem and
 * shows the bottom bar. Each change to the checked items calls updateAgreeButton, which rebuilds
 * selectedUserIds and maxReached. The agree and reject buttons then read those two fields. The
 * member limits sit in the companion object, so every instance shares them, and they must be set
 * before a selection is judged against capacity.
 */
package com.lorrenia.quasato.message.fragment

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quavarex.lego.d
import com.lorrenia.framework.network.kit.ApiCallback
import com.lorrenia.framework.network.model.BaseResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.CollectionUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.base.BaseListFragment
import com.lorrenia.quasato.general.dialog.DialogUtils
import com.lorrenia.quasato.message.component.family.FamilyMessageFactory
import com.lorrenia.quasato.message.component.family.FamilyMessageFactory.FamilyMemberItem
import com.lorrenia.quasato.message.component.family.FamilyMessageFactory.FamilyMessageView
import com.lorrenia.quasato.message.presenter.FamilyMessagePresenter
import com.lorrenia.quasato.message.view.FamilyApplyView
import com.lorrenia.quasato.user.UserStore
import com.lorrenia.quasato.user.login.phone.COUtils

class ApplyJoinFamilyMessageFragment : BaseListFragment(), FamilyMessageView, FamilyApplyView {

    /**
     * Toggled by the batch icon and copied into batchMode on each FamilyMemberItem, including
     * items that arrive later through onDataLoaded.
     */
    var selectAll: Boolean = false
    /**
     * Holds the user IDs of the checked items. It is null while batch mode is off and after a
     * refresh or reset, and it is rebuilt on every updateAgreeButton call.
     */
    private var selectedUserIds: ArrayList<String>? = null
    /**
     * Taken from the first FamilyMemberItem of a loaded list and passed to handleApply. It stays
     * null until such an item has loaded.
     */
    private var familyId: Int? = null
    /**
     * Set by updateAgreeButton when accepting the current selection would exceed maxMemberCount.
     * The agree button checks it before sending.
     */
    private var maxReached: Boolean = false

    val mToolbar: Toolbar by bindView(R.id.toolbar)
    val bottomLayout: LinearLayout by bindView(R.id.bottom_layout)
    val icBatch: ImageView by bindView(R.id.ic_batch)
    val agree: TextView by bindView(R.id.agree)
    val reject: TextView by bindView(R.id.reject)

    /**
     * Each access builds a new d with a FamilyMessageFactory bound to this fragment.
     */
    override val adapter: d
        get() {
            val adapter = d()
            adapter.f(FamilyMessageFactory(this))
            return adapter
        }

    override fun createPresenter(): FamilyMessagePresenter {
        return FamilyMessagePresenter()
    }

    override fun requestMembers(familyName: String?, familyId: Int?, callback: ApiCallback<BaseResponse>, loadMore: Boolean) {
        (presenter() as FamilyMessagePresenter).requestMembers(familyName, familyId, callback, loadMore)
    }

    override fun refreshData() {
        (presenter() as FamilyMessagePresenter).loadData(true)
    }

    override fun onDescriptionClick() {
        showDescDialog()
    }

    /**
     * For example, with currentMemberCount 48, maxMemberCount 50 and three checked items, the
     * label gets " 3" appended. Since 48 + 3 = 51 > 50, the button is dimmed and maxReached
     * becomes true.
     */
    override fun updateAgreeButton() {
        val selectItems = ArrayList<String>()
        for (item in mAdapter.a()) {
            if (item is FamilyMemberItem) {
                if (item.checked) {
                    item.user?.userID?.let {
                        selectItems.add(it)
                    }
                }
            }
        }
        selectedUserIds = selectItems
        if (selectItems.size > 0) {
            agree.text = ResourceUtils.getString(R.string.join_family_agree) + " " + selectItems.size;
        } else {
            agree.text = ResourceUtils.getString(R.string.join_family_agree);
        }

        // accepting more applicants than the family can still take is blocked
        if (currentMemberCount + selectItems.size > maxMemberCount) {
            agree.alpha = 0.5f
            maxReached = true
        } else {
            agree.alpha = 1f
            maxReached = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        mToolbar.title = getString(R.string.tab_name_family_application)
        icBatch.setOnClickListener {
            // Rapid repeated taps are ignored, so a double tap cannot flip batch mode on and
            // straight back off.
            if (COUtils.isFastClick()) return@setOnClickListener
            selectAll = !selectAll
            mAdapter.a().forEach {
                if (it is FamilyMemberItem) {
                    it.batchMode = selectAll
                    // Leaving batch mode clears every check, so old selections never come back
                    // when batch mode is turned on again.
                    if (!it.batchMode) {
                        it.checked = false
                    }
                }
            }
            mAdapter.e()
            if (selectAll) {
                bottomLayout.visibility = View.VISIBLE
            } else {
                // Leaving batch mode also resets the selection and the agree label, and hides the
                // bottom bar.
                selectedUserIds = null
                agree.text = ResourceUtils.getString(R.string.join_family_agree)
                agree.alpha = 1f
                bottomLayout.visibility = View.GONE
            }
        }
        agree.setOnClickListener {
            // The checks run in order: no selection, then more than 10 IDs, then capacity. Only
            // the first check that fails shows its toast.
            if (CollectionUtils.isEmpty(selectedUserIds)) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.join_family_empty_user_tip))
            } else if (selectedUserIds?.size ?: 0 > 10) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.select_members_too_many))
            } else {
                if (maxReached) {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.message_family_members_num_over_max))
                } else {
                    (presenter() as FamilyMessagePresenter).handleApply(selectedUserIds!!, familyId, FamilyMessagePresenter.agreeType())
                }
            }
        }
        reject.setOnClickListener {
            if (CollectionUtils.isEmpty(selectedUserIds)) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.join_family_empty_user_tip))
            } else if (selectedUserIds?.size ?: 0 > 10) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.select_members_too_many))
            } else {
                // Rejecting skips the capacity check because it adds no members. It asks for
                // confirmation first.
                showRejectDialog(selectedUserIds!!)
            }
        }

        emptyView.setEmptyViewMsg(ResourceUtils.getString(R.string.content_family_message_empty_tip))
        (presenter() as FamilyMessagePresenter).start()
        // A pull to refresh clears the selection but leaves selectAll and the bottom bar as they
        // are. The reloaded items therefore get batch mode back through onDataLoaded.
        swipeRefreshLayout.setOnRefreshListener {
            selectedUserIds = null
            agree.text = ResourceUtils.getString(R.string.join_family_agree)
            agree.alpha = 1f
            (presenter() as FamilyMessagePresenter).loadData(true)
        }
    }

    /**
     * After a request has been handled, the list reloads and batch mode is fully turned off.
     */
    override fun resetState() {
        (presenter() as FamilyMessagePresenter).loadData(true)
        agree.text = ResourceUtils.getString(R.string.join_family_agree)
        selectAll = false
        selectedUserIds = null
        bottomLayout.visibility = View.GONE
    }

    override fun onDataLoaded(dataList: List<Any>, loadMore: Boolean) {
        // apply changes the items in place, so each new page follows the current batch mode before
        // the base class handles it.
        val processedDataList = dataList.apply {
            forEach {
                if (it is FamilyMemberItem) {
                    it.batchMode = selectAll
                }
            }
        }
        super.onDataLoaded(processedDataList, loadMore)
        // Only the first entry is checked. If it is not a FamilyMemberItem, the previous familyId
        // is kept.
        if (!CollectionUtils.isEmpty(dataList)) {
            val item = dataList[0]
            if (item is FamilyMemberItem) {
                familyId = item.familyId
            }
        }
    }

    companion object {
        /**
         * Both counts start at 0. If they are never set, checking one item gives 0 + 1 > 0, so
         * maxReached is true and every accept is blocked.
         */
        private var maxMemberCount = 0
        private var currentMemberCount = 0

        fun setCurrentMemberCount(count: Int) {
            currentMemberCount = count
        }

        fun getMaxMemberCount(): Int {
            return maxMemberCount
        }

        fun setMaxMemberCount(max: Int) {
            maxMemberCount = max
        }
    }

    /**
     * The message shows how many IDs were selected. Cancel only closes the dialog, and confirm
     * sends a reject for the same list.
     */
    private fun showRejectDialog(selectIds: ArrayList<String>) {
        val dialog = DialogUtils.createMessageDialog(context!!, "", ResourceUtils.getString(R.string.message_family_batch_reject_tip, selectIds.size),
                ResourceUtils.getString(R.string.CANCEL), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }, ResourceUtils.getString(R.string.txt_confirm), DialogInterface.OnClickListener { _, _ ->
            context?.let {
                (presenter() as FamilyMessagePresenter).handleApply(selectIds, familyId, FamilyMessagePresenter.rejectType())
            }
        })
        dialog?.show()
    }

    override fun showDescDialog() {
        // The description is marked as shown before the dialog opens, even if creating the dialog
        // returns null.
        UserStore.setApplyDescShown(true)
        val dialog = DialogUtils.createViewDialog(context, LayoutInflater.from(context).inflate(R.layout.dialog_apply_new_desc, null), false)
        dialog?.let {
            it.show()
            // A transparent background lets the inflated layout draw its own shape.
            it.window?.setBackgroundDrawable(ColorDrawable(0))
            it.findViewById<View>(R.id.iv_close)?.apply {
                // pad the close button's grandparent container
                (parent as? View)?.parent.apply {
                    (this as? View)?.setPadding(ResourceUtils.dpToPx(50), 0, ResourceUtils.dpToPx(50), 0)
                }
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            // The close icon and the button both just dismiss the dialog.
            it.findViewById<View>(R.id.button)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_apply_join_family_message
    }
}
