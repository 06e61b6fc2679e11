/*
 * Hosts a member-picking list for one of three modes chosen by the page_type extra: 3 invites to a
 * group, 2 removes from it, and any other value creates a family group. The mode string from
 * getSubPageName drives the title, button text, empty message, analytics names and which
 * FamilyGroupActionPresenter call the bottom button makes. onCreate reads the intent extras, and
 * createPresenter then wires a FamilyMemberListSource into the presenter. Each loaded list arrives
 * through showList, which rebuilds selectMemberList and allMemberList. Checkbox clicks and the
 * select-all toggle then keep selectMemberList in step with the adapter items' selectState.
 */
package com.lorrenia.chatlib.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent
import com.lorrenia.chatlib.chat.group.GroupLoadingView
import com.lorrenia.chatlib.chat.presenter.FamilyGroupActionPresenter
import com.lorrenia.chatlib.chat.presenter.FamilyMemberListSource
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.base.BasePageFragment

class FamilyGroupMembersAggregateFragment : BasePageFragment<Any, GroupLoadingView, FamilyGroupActionPresenter>(),
    GroupLoadingView, SmallFamilyGroupMemberItemComponent.CheckBoxClickListener, FamilyMemberListSource.GetListListener {

    companion object {
        /**
         * Mode codes for createFamilyGroup2: SELECT_ALL_MODEL sends the members left out,
         * NOT_SELECT_ALL_MODEL sends the members picked.
         */
        const val SELECT_ALL_MODEL = 1
        const val NOT_SELECT_ALL_MODEL = 2
    }

    private var pageType: Int? = null
    private var groupType: Int? = null
    private var targetId: String? = null
    private var familyId: String? = null
    private var dataSource: FamilyMemberListSource? = null
    /**
     * User IDs currently chosen; each update rebuilds it from the adapter items rather than
     * patching it.
     */
    private var selectMemberList = arrayListOf<String>()
    /**
     * User IDs of every loaded member item that has one; its size is compared with
     * selectMemberList to decide the toggle state.
     */
    private var allMemberList = arrayListOf<String>()
    /**
     * Set on the first checkbox click and never cleared here; from then on the toggle stops
     * updating dataSource.selectEnabled.
     */
    private var isClickItem = false

    /**
     * Counts every member item, including those without a user ID, so it can exceed
     * allMemberList.size.
     */
    private var allAdapterMembersCount = 0

    private val toolBar by bindView<Toolbar>(R.id.toolbar)
    private val selectAllLayout by bindView<LinearLayout>(R.id.select_all_layout)
    private val ivSelectAll by bindView<ImageView>(R.id.iv_select_all)
    private val btnBottom by bindView<TextView>(R.id.btn_bottom)

    private val mProgressBar: OptionDialogController by lazy { OptionDialogController(context) }
    /**
     * Chooses which createFamilyGroup2 mode the create button sends. It starts true, is reset to
     * true on the first load and is set from isAllSelect on each toggle click, while checkbox
     * clicks leave it as it is.
     */
    private var isSelectAllReport = true

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(SmallFamilyGroupMemberItemComponent(this@FamilyGroupMembersAggregateFragment))
        }
    }

    override fun getSubPageName(): String {
        // pageType 3 picks invite and 2 picks remove; anything else, including the default 0 or
        // null when there is no activity, falls to create.
        return if (pageType != null && pageType == 3) {
            "chat_page_family_group_invite_list"
        } else if (pageType != null && pageType == 2) {
            "chat_page_family_group_remove_list"
        } else {
            "chat_page_family_group_create_list"
        }
    }

    override fun onCreate(state: Bundle?) {
        // Extras are read before super.onCreate so they are already set if the base class builds
        // the presenter during its own onCreate; a missing int extra becomes 0.
        pageType = activity?.intent?.getIntExtra("page_type", 0)
        groupType = activity?.intent?.getIntExtra("group_type", 0)
        targetId = activity?.intent?.getStringExtra("targetId")
        familyId = activity?.intent?.getStringExtra("familyId")

        super.onCreate(state)
        AppEventLogger.getInstance()
                .trackVisit(getSubPageName(), null, source, null)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_family_group_members_aggregate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        if (getSubPageName() == "chat_page_family_group_invite_list") {
            toolBar.setTitle(ResourceUtils.getString(R.string.select_members_title))
            btnBottom.setText(ResourceUtils.getString(R.string.invite_members))
        } else if(getSubPageName() == "chat_page_family_group_remove_list") {
            toolBar.setTitle(ResourceUtils.getString(R.string.remove_members_title))
            btnBottom.setText(ResourceUtils.getString(R.string.remove_members))
        } else {
            toolBar.setTitle(ResourceUtils.getString(R.string.select_members_title))
            btnBottom.setText(ResourceUtils.getString(R.string.create_group))
        }

        toolBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        //按钮点击
        btnBottom.setOnClickListener {
            if (getSubPageName() == "chat_page_family_group_invite_list") { //群邀请
                targetId?.let {
                    presenter().inviteMembers(it, selectMemberList)
                }
            } else if (getSubPageName() == "chat_page_family_group_remove_list") { //群移除
                targetId?.let {
                    presenter().removeMembers(it, selectMemberList)
                }
            } else { //群创建
                groupType?.let {
                    // With all members [a, b, c] and a and c selected, SELECT_ALL_MODEL sends [b]
                    // as an exclusion list; otherwise the selected IDs themselves are sent.
                    if(isSelectAllReport) {

                        val selectNotMembers = arrayListOf<String>()

                        allMemberList.forEach { item ->
                            if (!selectMemberList.contains(item)) {
                                selectNotMembers.add(item)
                            }
                        }
                        presenter().createFamilyGroup2(SELECT_ALL_MODEL, selectNotMembers, groupType!!)

                    } else {
                        presenter().createFamilyGroup2(NOT_SELECT_ALL_MODEL, selectMemberList, groupType!!)
                    }
                }

                //埋点上报
                if (groupType == null || groupType != 1) {
                    AppEventLogger.getInstance().trackClick(getSubPageName(), "create_chat", null, null)
                } else {
                    AppEventLogger.getInstance().trackClick(getSubPageName(), "create_admin", null, null)
                }
            }
        }

        //toggle 点击
        ivSelectAll.setOnClickListener {

            // If any member is unselected, every toggleable item goes to 1, otherwise to 0. The
            // icon and the report flag then follow the recomputed list.
            setAllListState(if (!isAllSelect()) 1 else 0)
            setSelectAllState(isAllSelect())
            isSelectAllReport = isAllSelect()

            if(!isClickItem) {
                dataSource?.selectEnabled = isAllSelect()
            }
        }

    }

    private fun isAllSelect(): Boolean {
        // This counts only member items that have a user ID, since only those can enter
        // selectMemberList.
        return selectMemberList.size == allMemberList.size
    }

    /**
     * Only states 0 and 1 are overwritten; other states keep their value. Items left in 1 or 2
     * that have a user ID end up in selectMemberList, so with one state-2 member, passing 0 still
     * leaves that ID selected.
     */
    private fun setAllListState(state: Int) {
        selectMemberList.clear()
        mAdapter.data?.forEach { item ->
            if(item is SmallFamilyGroupMemberItemComponent.MemberItem) {
                if(item.member.selectState == 0 || item.member.selectState == 1) {
                    item.member.selectState = state
                }
                if(item.member.selectState == 1 || item.member.selectState == 2) {
                    item.member.user?.userID?.let {
                        selectMemberList.add(it)
                    }
                }
            }
        }

        // The whole list is redrawn because any item's state may have changed.
        mAdapter.notifyDataSetChanged()

    }

    private fun setSelectAllState(selected: Boolean) {
        if (selected) {
            ivSelectAll.setImageResource(R.drawable.ic_select_all_checked)
        } else {
            ivSelectAll.setImageResource(R.drawable.ic_select_all_unchecked)
        }
    }


    /**
     * Called by the list source after a load; only the first load resets the report flag, so a
     * fresh list starts in select-all mode.
     */
    override fun onGetList(isFirstLoad: Boolean) {
        if(isFirstLoad) {
            isSelectAllReport = true //点击toggle上报select_all

        }
    }


    override fun showProgressBar() {
        mProgressBar.showDialogWithCancel(false, false)
    }

    override fun hideProgressBar() {
        mProgressBar.dismissDialog()
    }

    override fun showList(list: List<Any>, hasMore: Boolean) {
        super.showList(list, hasMore)

        // Both lists are rebuilt from the delivered items, so any earlier selection not recorded
        // in an item's selectState is dropped.
        selectMemberList.clear()
        allMemberList.clear()
        allAdapterMembersCount = 0

        list.forEach { item ->
            if (item is SmallFamilyGroupMemberItemComponent.MemberItem) {

                // Only the create page preselects members from their incoming state; invite and
                // remove start with nothing selected.
                if (getSubPageName() == "chat_page_family_group_create_list") {


                    if (item.member.user?.userID?.isNotEmpty() == true && ((item.member.selectState == 1 || item.member.selectState == 2))) { //显示selected/all
                        selectMemberList.add(item.member.user?.userID!!)
                    }
                }

                allAdapterMembersCount += 1

                item.member.user?.userID?.let {
                    allMemberList.add(it)
                }
            }
        }


        // The select-all row shows only on the create page with groupType 2. Its initial icon
        // compares against list.size, which counts every item, not just member items.
        if (getSubPageName() == "chat_page_family_group_create_list" && groupType != null && groupType!! == 2) {
            selectAllLayout.visibility = View.VISIBLE
            setSelectAllState(selectMemberList.size == list.size)
        } else {
            selectAllLayout.visibility = View.GONE
        }
        btnBottom.visibility = View.VISIBLE
    }

    /**
     * On error the button and toggle are hidden, so no action can run without a loaded list.
     */
    override fun showApiError(msg: String) {
        super.showApiError(msg)
        btnBottom.visibility = View.GONE
        selectAllLayout.visibility = View.GONE
    }

    override fun showNetError() {
        super.showNetError()
        btnBottom.visibility = View.GONE
        selectAllLayout.visibility = View.GONE
    }

    override fun showNoContent() {
        super.showNoContent()

        val desc =
                when (getSubPageName()) {
                    "chat_page_family_group_invite_list" -> ResourceUtils.getString(R.string.invite_members_empty)
                    "chat_page_family_group_remove_list" -> ResourceUtils.getString(R.string.remove_members_empty)
                    else -> ResourceUtils.getString(R.string.members_empty)
                }
        // The empty view is shown explicitly and given the mode-specific message chosen above.
        mContentContainer.showEmpty()
        mContentContainer.setEmptyViewMsg(desc)

        btnBottom.visibility = View.GONE
        selectAllLayout.visibility = View.GONE
    }


    /**
     * Closes the host activity, not just this fragment.
     */
    override fun finish() {
        activity?.finish()
    }


    override fun createPresenter(): FamilyGroupActionPresenter {
        // groupType falls back to 2 when it is absent. The same source instance is kept in
        // dataSource so the toggle can set selectEnabled on it.
        dataSource = FamilyMemberListSource(
                getSubPageName(),
                groupType ?: 2,
                familyId,
                targetId,
                this
        )

        return FamilyGroupActionPresenter(
                context,
                getSubPageName(),
                familyId, dataSource!!
        )
    }

    /**
     * Rebuilds selectMemberList from all adapter items rather than only the clicked one: state 1
     * counts, and state 2 counts only with a non-empty user ID.
     */
    override fun onCheckBoxClick(model: SmallFamilyGroupMemberItemComponent.MemberItem) {
        isClickItem = true
        mAdapter.notifyModelChanged(model)

        selectMemberList.clear()
        mAdapter.data?.forEach { item ->
            if(item is SmallFamilyGroupMemberItemComponent.MemberItem) {
                if(item.member.selectState == 1 || (item.member.selectState == 2 && item.member.user?.userID?.isNotEmpty() == true)) { //显示selected/all
                    item.member.user?.userID?.let {
                        selectMemberList.add(it)
                    }
                }
            }
        }

        setSelectAllState(isAllSelect())

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
