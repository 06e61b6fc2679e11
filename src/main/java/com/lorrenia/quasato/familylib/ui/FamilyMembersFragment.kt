/*
 * Shows a family's member list in a paging fragment and lets the current user act on members
 * according to their own role. The launching intent's "from" extra picks a mode (title setting,
 * family report, small-group members, or the default list). That mode decides the adapter
 * components, the presenter's flags, the toolbar title, the initial sort order and which menus
 * appear. Row taps and long presses come in through FamilyMemberAdapter's listener and open
 * dialogs that call FamilyMembersPresenter, while follow changes and chosen titles arrive over
 * RxEventBus and are written into the adapter's models in place.
 */
package com.lorrenia.quasato.familylib.ui

import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.common.view.popmenu.ItemPopupWindow
import com.lorrenia.common.view.popmenu.PopupItem
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.model.FamilyStringHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyMemberSortBean
import com.lorrenia.quasato.familylib.component.FamilyMemberAdapter
import com.lorrenia.quasato.familylib.component.FamilyMemberLongClickTipsComponent
import com.lorrenia.quasato.familylib.dialog.FamilyTitleSetDialogFragment
import com.lorrenia.quasato.familylib.dialog.SortPopupWindow
import com.lorrenia.quasato.familylib.presenter.FamilyMembersPresenter
import com.lorrenia.quasato.familylib.title.FamilyTitleItem
import com.lorrenia.quasato.familylib.view2.MemberTitleView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FamilyTitle
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * Serves as the presenter's view, the member rows' listener and the sort popup's listener, so each
 * override below is called from one of those three sources.
 */
class FamilyMembersFragment : BasePageFragment<Any, MemberTitleView, FamilyMembersPresenter>(), MemberTitleView, FamilyMemberAdapter.FamilyMemberListener, SortPopupWindow.SortItemClickListener {
    companion object {
        /**
         * The "from" extra is compared against these three values; any other value, including the
         * default 0, selects the plain member list.
         */
        const val FROM_FAMILY_TITLE = 1

        const val FROM_FAMILY_REPORT = 2

        const val FROM_SMALL_FAMILY_GROUP_MEMBER = 3
        var selfFamilyRoleId: Int? = 0
    }

    /**
     * Prefers the id inside a FamilyInfoBean extra and falls back to a plain "id" string extra;
     * null when there is no activity or neither extra is present.
     */
    private val familyId: String? by lazy {
        activity?.intent?.let {
            it.getParcelableExtra<FamilyInfoBean>("family_info_bean")?.id ?: it.getStringExtra("id")
        }
    }

    /**
     * Gives an empty string rather than null when "targetId" is missing, as long as an activity
     * exists.
     */
    private val groupId: String? by lazy {
        activity?.intent?.let { it.getStringExtra("targetId") ?: "" }
    }

    /**
     * "from" may arrive as a string or an int: a string that parses wins, otherwise the int extra
     * is read with default 0. For example "1" or 1 both make this true, while "abc" falls through
     * to the int extra.
     */
    private val isFromSetTitle: Boolean by lazy {
        (activity?.intent?.getStringExtra("from")?.toIntOrNull()
            ?: activity?.intent?.getIntExtra("from", 0)) == FROM_FAMILY_TITLE
    }

    private val isFromFamilyReport: Boolean by lazy {
        (activity?.intent?.getStringExtra("from")?.toIntOrNull()
            ?: activity?.intent?.getIntExtra("from", 0)) == FROM_FAMILY_REPORT
    }

    private val isFromSmallFamilyGroupDetail: Boolean by lazy {
        (activity?.intent?.getStringExtra("from")?.toIntOrNull()
            ?: activity?.intent?.getIntExtra("from", 0)) == FROM_SMALL_FAMILY_GROUP_MEMBER
    }

    /**
     * Sent with sortOrderId inside the FamilyMemberSortBean built by loadData.
     */
    private val taskId: String? by lazy {
        activity?.intent?.run {
            getStringExtra("task_id")
        }
    }

    private val taskDt: String? by lazy {
        activity?.intent?.run {
            getStringExtra("family_dt")
        }
    }

    private val toolBar: Toolbar by bindView(R.id.d5)
    private val infoBtn: ImageView by bindView(R.id.K)
    private val sortBtn: ImageView by bindView(R.id.T)
    /**
     * Kept so a new long press can close the previous popup and onDestroyView can close it along
     * with the view.
     */
    private var mPopMenu: ItemPopupWindow? = null
    /**
     * Sort id sent to the presenter and preselected in the sort popup; 0 by default, 2 in report
     * mode, then whatever sortItemClick last received.
     */
    private var sortOrderId = 0

    override fun setLayoutResId(): Int {
        return R.layout.family_c0
    }

    /**
     * Member rows get owner mode in title-setting mode and follow mode in small-group mode; the
     * long-press tips component is registered only outside title-setting mode.
     */
    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.setDiffUtilEnabled(false)
        adapter.register(FamilyMemberAdapter(this, isOwnerMode = isFromSetTitle, isFollowMode = isFromSmallFamilyGroupDetail))
        if (!isFromSetTitle) {
            adapter.register(FamilyMemberLongClickTipsComponent())
        }
        return adapter
    }

    override fun createPresenter(): FamilyMembersPresenter {
        // The third flag is true only in the default mode, when none of the three "from" values
        // matched; familyId and groupId may be null or empty here.
        return FamilyMembersPresenter(familyId, isFromSmallFamilyGroupDetail, !isFromSetTitle && !isFromFamilyReport && !isFromSmallFamilyGroupDetail, groupId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title-setting and report modes both hide the info button; report mode also sets
        // sortOrderId to 2, so every later loadData sends that sort.
        if (isFromSetTitle) {
            toolBar.title = getString(R.string.family_y0)
            infoBtn.isVisible = false
        } else if (isFromFamilyReport) {
            sortOrderId = 2
            toolBar.title = getString(R.string.family_M0)
            infoBtn.isVisible = false
        } else {
            toolBar.title = getString(R.string.family_z0)
            infoBtn.isVisible = true
        }
        toolBar.setNavigationOnClickListener {
            activity?.finish()
        }
        infoBtn.setOnClickListener {
            showPositionInfo()
        }
        initEvent()
    }

    /**
     * The sort button is re-evaluated after each list because its visibility depends on the
     * presenter's isOwner, isAdmin and isMember answers.
     */
    override fun showList(items: List<Any>, hasMore: Boolean) {
        super.showList(items, hasMore)
        memberSortSet()
    }

    /**
     * Chooses by the cached isFollowed: a followed user gets removeFriendship, anyone else
     * followUser. The row's flags are not changed here; the FollowEvent handler in initEvent
     * updates them.
     */
    override fun onFollowClick(model: FamilyMemberAdapter.FamilyMemberModel) {
        model?.member?.user?.run {
            if (this.isFollowed) {
                presenter().removeFriendship(userID)
            } else {
                presenter().followUser(userID)
            }
        }
    }

    /**
     * Always reports the press as consumed, even when showMenuDialog shows no menu.
     */
    override fun onLongClick(model: FamilyMemberAdapter.FamilyMemberModel, fingerDownPoint: Point): Boolean {
        model?.let { showMenuDialog(it, fingerDownPoint) }
        return true
    }

    /**
     * Does nothing when familyId is null.
     */
    override fun onTitleClick() {
        familyId?.let {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyMembersUrl(it))
        }
    }

    /**
     * A plain tap opens the title dialog for any member with no role check, unlike the long-press
     * menu.
     */
    override fun onClick(model: FamilyMemberAdapter.FamilyMemberModel, fingerDownPoint: Point) {
        model?.let { showSetMemberTitleDialog(it) }
    }

    override fun onDestroyView() {
        mPopMenu?.dismiss()
        super.onDestroyView()
    }

    /**
     * These listeners only dismiss their dialog; as singleton objects they hold no reference to
     * the fragment.
     */
    private object PositionInfoDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    private object RemoveMemberDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    private object TitleSetFailedDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Set by showChangePositionDialog and cleared by dismissPositionDialog.
     */
    var mPositionDialog: AlertDialog? = null
    /**
     * Created fresh by each showLoadingDialog and cleared in hideLoadingDialog.
     */
    private var mSTLoading: LoadingDialog2? = null

    // Menu item ids: 0 change position, 1 remove member, 2 set title
    private fun addManagerTitle(menuList: ArrayList<PopupItem>) {
        menuList.add(PopupItem(2, ResourceUtils.getString(R.string.family_v)))
    }

    /**
     * Title-setting mode offers only set title; otherwise three items are added in the order
     * change position, set title, remove.
     */
    private fun addManagerItem(menuList: ArrayList<PopupItem>) {
        if (isFromSetTitle) {
            menuList.add(PopupItem(2, ResourceUtils.getString(R.string.family_v)))
        } else {
            menuList.add(PopupItem(0, ResourceUtils.getString(R.string.family_u0)))
            menuList.add(PopupItem(2, ResourceUtils.getString(R.string.family_v)))
            menuList.add(PopupItem(1, ResourceUtils.getString(R.string.family_w0)))
        }
    }

    private fun dismissPositionDialog() {
        mPositionDialog?.dismiss()
        // Clearing the reference makes a second dismiss call a no-op.
        mPositionDialog = null
    }

    private fun initEvent() {
        // Both subscriptions go through addDispose, tying their lifetime to the base fragment.
        addDispose(RxEventBus.getInstance().observe(FollowEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(Consumer { follow ->
                val item = mAdapter.data.find {
                    it is FamilyMemberAdapter.FamilyMemberModel && it.member.user?.userID == follow.userID
                }
                (item as? FamilyMemberAdapter.FamilyMemberModel)?.apply {
                    member.user?.isFollowed = follow.isFollow
                    member.user?.isFriend = follow.isFriend
                }
                mAdapter.notifyModelChanged(item)
            })
        )

        addDispose(RxEventBus.getInstance().observe(FamilyTitleItem::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(Consumer {
                // A title picked elsewhere is posted on the bus and forwarded to the presenter
                // with the member name and title.
                presenter().setMemberTitle(it.name, it.title)
            })
        )
    }

    private fun memberSortSet() {
        sortBtn.setOnClickListener {
            showSortDialog()
        }
        // && binds tighter than ||, so the button hides when the user is none of owner, admin or
        // member, or in report or small-group mode. An admin in default mode sees it; an owner in
        // report mode does not.
        sortBtn.isGone = !presenter().isOwner() && !presenter().isAdmin() && !presenter().isMember() || isFromFamilyReport || isFromSmallFamilyGroupDetail
    }

    private fun showChangePositionDialog(memberModel: FamilyMemberAdapter.FamilyMemberModel) {
        val role = memberModel.member.role
        // layoutInflater needs the fragment to be attached, so nothing is shown when it is not.
        if (isAdded) {
            val view = layoutInflater.inflate(R.layout.family_h1, null)
            val group = view.findViewById<RadioGroup>(R.id.d4)
            val familyAdministrator = view.findViewById<RadioButton>(R.id.y0)
            val familySoldier = view.findViewById<RadioButton>(R.id.P0)
            val familyMinister = view.findViewById<RadioButton>(R.id.L0)
            // Administrators never see the minister option; every other viewer does.
            if (presenter().isAdmin()) {
                familyMinister.visibility = View.GONE
            } else {
                familyMinister.visibility = View.VISIBLE
            }
            // Preselects minister for elders, administrator for admins and soldier otherwise.
            // roleId starts from the same choice, so confirming without a change resends the
            // member's current role.
            val id = when {
                role?.isElder() ?: false -> R.id.L0
                (role?.isAdmin() ?: false) -> R.id.y0
                else -> R.id.P0
            }
            group.check(id)
            // Role ids sent to the server: 20 minister, 10 administrator, 1 soldier
            var roleId = when (id) {
                R.id.L0 -> 20L
                R.id.y0 -> 10L
                else -> 1L
            }
            // Each branch sets all three buttons and roleId. The confirm click below captures
            // roleId, so it sends whichever option was chosen last.
            group.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.y0 -> {
                        familyAdministrator.isChecked = true
                        familySoldier.isChecked = false
                        familyMinister.isChecked = false
                        roleId = 10L
                    }
                    R.id.P0 -> {
                        familyAdministrator.isChecked = false
                        familySoldier.isChecked = true
                        familyMinister.isChecked = false
                        roleId = 1L
                    }
                    R.id.L0 -> {
                        familyAdministrator.isChecked = false
                        familySoldier.isChecked = false
                        familyMinister.isChecked = true
                        roleId = 20L
                    }
                }
            }
            view.findViewById<View>(R.id.F).setOnClickListener {
                dismissPositionDialog()
            }
            view.findViewById<View>(R.id.O).setOnClickListener {
                presenter().changeMemberRole(memberModel, roleId)
                dismissPositionDialog()
            }
            // The dialog is shown only when it was created and the activity is still alive.
            mPositionDialog = DialogUtils.createViewDialog(activity, view, true)
            if (mPositionDialog != null && ActivityStateUtils.isAlive(activity)) {
                mPositionDialog?.setCanceledOnTouchOutside(true)
                mPositionDialog?.show()
            }
        }
    }

    /**
     * The menu depends on the viewer's role. A member sees only set title on their own row and
     * addManagerItem's list on other rows. An admin gets addManagerItem's list on admin or member
     * rows, and set title on other rows. An owner gets nothing on their own row or in
     * title-setting mode, and remove only on member-role rows. The return statements inside let
     * leave the whole method.
     */
    private fun showMenuDialog(b: FamilyMemberAdapter.FamilyMemberModel, fingerDownPoint: Point): Boolean {
        mPopMenu?.dismiss()
        activity?.let {
            mPopMenu = ItemPopupWindow(it)
            val menuList = ArrayList<PopupItem>()
            if (presenter().isMember()) {
                if (UserManager.isCurrentUser(b.member.user?.userID)) {
                    addManagerTitle(menuList)
                } else {
                    addManagerItem(menuList)
                }
            } else if (presenter().isAdmin()) {
                if (b.member.role?.isAdmin() ?: false) {
                    addManagerItem(menuList)
                } else {
                    if (b.member.role?.isMember() ?: false) {
                        addManagerItem(menuList)
                    } else {
                        addManagerTitle(menuList)
                    }
                }
            } else if (presenter().isOwner()) {
                if (UserManager.isCurrentUser(b.member.user?.userID)) {
                    return false
                }
                if (isFromSetTitle) {
                    return false
                }
                if (b.member.role?.isMember() ?: false) {
                    menuList.add(PopupItem(1, ResourceUtils.getString(R.string.family_w0)))
                }
            }
            // With an empty list nothing is shown and false is returned, though mPopMenu already
            // holds the new unshown window.
            if (menuList.size <= 0) {
                return false
            }

            mPopMenu?.run {
                setOnItemClickListener { _, position ->
                    when (position) {
                        0 -> showChangePositionDialog(b)
                        2 -> showSetMemberTitleDialog(b)
                        1 -> showRemoveMemberDialog(b)
                    }
                }
            }
            // The popup is 200dp wide and anchored at the finger-down point.
            mPopMenu?.showItemsWithWidth(menuList, ResourceUtils.dp2px(200))
            mPopMenu?.showAt(fingerDownPoint)
            return true
        }
        return false
    }


    private fun showPositionInfo() {
        context?.let {
            val tipsContent = getString(R.string.family_v0)
            // The button text is uppercased with the device's default locale.
            val dialog = DialogUtils.createTextDialog(it, null, tipsContent, getString(R.string.f2).uppercase(Locale.getDefault()), PositionInfoDismissListener)
            if (dialog != null && ActivityStateUtils.isContextAlive(it)) {
                dialog.show()
            }
        }
    }

    private fun showRemoveMemberDialog(memberModel: FamilyMemberAdapter.FamilyMemberModel) {
        context?.let {
            val tipsContent = getString(R.string.family_x0)
            // Confirming dismisses the dialog and then calls removeMember; the cancel button only
            // dismisses.
            val dialog = DialogUtils.createMessageDialogWithCancel(it, null,
                tipsContent, getString(R.string.g2),
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    presenter().removeMember(memberModel)
                }, getString(R.string.family_j), RemoveMemberDismissListener, null)
            if (dialog != null && ActivityStateUtils.isContextAlive(it)) {
                dialog.show()
            }
        }
    }

    private fun showSetMemberTitleDialog(model: FamilyMemberAdapter.FamilyMemberModel) {
        // familyId, userId and the current titleId may each be null. The child fragment manager is
        // used with state loss allowed, so the dialog can be shown after state is saved.
        with(FamilyTitleSetDialogFragment.newInstance(familyId, model.member.user?.userID, model.member.title?.titleId)) {
            showAllowingStateLoss(this@FamilyMembersFragment.childFragmentManager, tag)
        }
    }

    private fun showSortDialog() {
        activity?.let { SortPopupWindow(it, this).show(sortBtn, sortOrderId) }
    }

    override fun loadData(first: Boolean) {
        // The sort bean carries the current sortOrderId plus the task extras from the intent.
        presenter().loadData(first, FamilyMemberSortBean(sortOrderId, taskId = taskId, dt = taskDt))
    }

    override fun showTitleSetFailed(reason: String?) {
        context?.let {
            val dialog = DialogUtils.createTextDialog(it, null, reason, getString(R.string.w1), TitleSetFailedDismissListener)
            if (dialog != null && it.isContextAlive) {
                dialog.show()
            }
        }
    }

    /**
     * Shows the refresh spinner and reloads the first page with the picked sort. Storing sortId
     * makes the next sort popup preselect it and later loadData calls use it.
     */
    override fun sortItemClick(sortId: Int) {
        mLytRefresh.isRefreshing = true
        presenter().loadData(true, FamilyMemberSortBean(sortId))
        sortOrderId = sortId
    }

    /**
     * Updates the matching row's title in place. FamilyStringHolder is posted even when no row
     * matches.
     */
    override fun updateMemberTitle(userId: String?, title: FamilyTitle) {
        mAdapter.data.find {
            it is FamilyMemberAdapter.FamilyMemberModel && it.member.user?.userID == userId
        }?.let {
            (it as FamilyMemberAdapter.FamilyMemberModel).let {
                it.member.title = title
                mAdapter.notifyModelChanged(it)
            }
        }
        RxEventBus.getInstance().post(FamilyStringHolder(userId))
    }

    override fun showNoContent() {
        // Report mode sets its own empty message before the base class shows the empty state.
        if (isFromFamilyReport) {
            mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.family_S0))
        }
        super.showNoContent()
    }

    override fun showLoadingDialog() {
        mSTLoading = LoadingDialog2(activity)
        // Not cancellable, so it stays until hideLoadingDialog dismisses it.
        mSTLoading?.setCancelable(false)
        mSTLoading?.show()
    }

    override fun hideLoadingDialog() {
        // Does nothing when no loading dialog is held.
        mSTLoading?.run {
            dismiss()
            mSTLoading = null
        }
    }
}
