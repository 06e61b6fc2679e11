/*
 * Shows the detail screen of a family group chat and lets members act on it. A presenter loads a
 * board model, and refreshFamilyInfo spreads it over the screen: the family fields, the member
 * grid, the extra bars and the leave or force-exit rows. Clicks and checkbox changes go back to
 * the presenter, and some of its calls take a lambda that writes the new value locally once it
 * runs. familyBoardBean and familyInfo are held between refreshes, so role checks, exit dialogs
 * and join-type titles always read the latest board. Until the first board arrives, familyInfo
 * stays null and every edit permission check returns false.
 */
package com.lorrenia.chatlib.group.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent
import com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent
import com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent
import com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent
import com.lorrenia.chatlib.chat.group.FamilyManagePresenter
import com.lorrenia.chatlib.chat.intercept.GroupActionListener
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MapUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.familyinterface.model.LiveEvent
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.ProvinceBean
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Detail screen for a family group chat. It fills the base detail fragment's views (name, cover,
 * slogan, description, tags) and adds family-only parts: the member grid, the join-type picker,
 * the leave and force-exit rows and the extra link bars. It also answers GroupActionListener
 * callbacks from the member components.
 */
class FamilyChatGroupDetailFragment : FamilyChatGroupDetailBaseFragment(), GroupActionListener {

    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mIvInfo: ImageView by bindView(R.id.iv_info)
    private val mCoverArrow: ImageView by bindView(R.id.cover_arrow)
    private val mNameArrow: ImageView by bindView(R.id.name_arrow)
    private val mDescArrow: ImageView by bindView(R.id.desc_arrow)
    private val txtId: TextView by bindView(R.id.txt_id)
    private val memberNum: TextView by bindView(R.id.member_num)
    private val memberTitle: View by bindView(R.id.member_title)
    private val rcyMembers: RecyclerView by bindView(R.id.rcy_members)
    private val contentContainer: ContentContainer by bindView(R.id.content_container)
    private val mMemberStateContainer: LinearLayout by bindView(R.id.member_state_container)
    private val mFamilyTitleLayout: RelativeLayout by bindView(R.id.family_title_layout)
    private val mRedDot: ImageView by bindView(R.id.red_dot)
    private val mBgSlogan: View by bindView(R.id.bg_slogan)
    private val mIvSlogan: ImageView by bindView(R.id.iv_slogan)

    /**
     * Lazy so the adapter and the components it registers are built with this fragment only on
     * first use, in initView.
     */
    private val mAdapter by lazy { MemberAdapter(this) }
    private val mCbMuteNotification: CheckBox by bindView(R.id.cb_mute_notification)
    private val mCbPinToChat: CheckBox by bindView(R.id.cb_pin_to_chat)

    private val leaveLayout: LinearLayout by bindView(R.id.leave_layout)
    private val mTvLeave: TextView by bindView(R.id.tv_leave)
    private val mTvReport: TextView by bindView(R.id.tv_report)
    private val llExtBars: LinearLayout by bindView(R.id.ll_ext_bars)
    private val mTagNewTip: TextView by bindView(R.id.tag_new_tip)
    private val lytJoinType: View by bindView(R.id.lyt_join_type)
    private val txtJoinType: TextView by bindView(R.id.txt_join_type)
    private val tvJoinTypeNew: View by bindView(R.id.tv_join_type_new)
    private val ivJoinTypeArrow: ImageView by bindView(R.id.iv_join_type_arrow)
    private val forceExitLayout: LinearLayout by bindView(R.id.force_exit_layout)

    /**
     * Highest index, not a count: showMemberList loops 0..this inclusive, so members of the family
     * see up to 4 avatars plus the invite cell.
     */
    private val FAMILY_MEMBER_MAXCOUNT = 3
    /**
     * Highest index for viewers outside the family, giving up to 5 avatars and no invite cell.
     */
    private val GUEST_MEMBER_MAXCOUNT = 4

    /**
     * Last family shown; set only by showFamilyInfo. It stays null until the first board loads, so
     * every canEdit* check returns false until then.
     */
    private var familyInfo: FamilyInfoBean? = null
    /**
     * Last board from refreshFamilyInfo. The exit dialogs, isSixLevelAnchor and the join-type
     * titles all read it. Its exitApplied flag is also changed locally after an exit request.
     */
    private var familyBoardBean: FamilyBoardBean? = null
    /**
     * Province choices from the board; canEditLocation also needs this to be non-empty.
     */
    private var provinceList: ArrayList<ProvinceBean>? = null
    private var listMembers: List<FamilyMember>? = null
    /**
     * Title written into txtJoinType once a join-type change succeeds; it is set from outside this
     * class, before onJoinTypeClick runs.
     */
    var clickJoinTitle: String? = null

    companion object

    /**
     * Wires every listener, then starts the first load; onViewCreated calls it once per view. If
     * the fragment instance outlives its view, the cached familyInfo is drawn at once, before the
     * fresh load replaces it.
     */
    @SuppressLint("NewApi")
    private fun initView() {
        mToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        mIvInfo.setOnClickListener {
            context?.let {
                FamilyServiceLocator.openFamilyMoment(it, familyInfo?.id)
            }
        }

        memberTitle.setOnClickListener {
            skipToMemberActivity()
        }
        rcyMembers.adapter = mAdapter
        // Five columns, which matches the grid of up to 5 member avatars, or 4 avatars plus the
        // invite cell.
        rcyMembers.layoutManager = GridLayoutManager(activity, 5)
        rcyMembers.itemAnimator = NoAlphaDefaultItemAnimator()

        familyInfo?.let {
            showFamilyInfo(it)
        }

        mLyTag.setOnClickListener {
            // The tag row only reacts for owners or elders. The first tap also hides the "new"
            // badge for good through the stored flag.
            if (canEditTag()) {
                if (mTagNewTip.visibility == View.VISIBLE) {
                    AppPreferences.setFamilyTagTipShown(true)
                    mTagNewTip.visibility = View.GONE
                }
                context?.let {
                    FamilyServiceLocator.createFamily(it, presenter().getFamilyId(), familyInfo?.familyTags)
                }
            }
        }

        mTvLeave.setOnClickListener {
            familyInfo?.let {
                // Only for a non-owner when isSixLevelAnchor holds: once exitApplied is set, taps
                // do nothing, so the request can't be sent twice. Owners and other members always
                // reach leaveFamily.
                if (!it.isOwner() && isSixLevelAnchor()) {
                    // an exit request is already pending
                    if (familyBoardBean?.exitApplied == true) {
                        return@setOnClickListener
                    }
                }
                leaveFamily(it, false)
            }
        }

        forceExitLayout.setOnClickListener {
            familyInfo?.let {
                leaveFamily(it, true)
            }
        }

        mTvReport.setOnClickListener {
            presenter().requestLeave()
        }

        // Retry from the warning state: show the spinner and load again. refreshFamilyInfo or one
        // of the error callbacks then takes the container out of loading.
        contentContainer.setWarningClickListener {
            contentContainer.showLoading()
            presenter().loadFamilyInfo()
        }
        mFamilyTitleLayout.setOnClickListener {
            if (context != null) {
                // As with the tag badge, the red dot is cleared once and remembered in UserPrefs,
                // so showFamilyInfo keeps it hidden later.
                if (mRedDot.visibility == View.VISIBLE) {
                    UserPrefs.hasClickFamilyTitleRedDot = true
                    mRedDot.visibility = View.GONE
                }
                familyInfo?.let { family ->
                    family.id?.let { id ->
                        AppEventLogger.getInstance().trackClick("family_info", "title", "", null)
                        FamilyServiceLocator.openFamilyDetail(context!!, id)
                    }
                }
            }
        }

        // checkedChanges also emits when isChecked is set from code, as in updateUserMuteState and
        // updateChatTopState, not only on user taps. Debounce lets only the last state after 500
        // ms of quiet through, so quick toggling reaches the presenter once. Each subscription is
        // added to addDispose.
        addDispose(com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mCbMuteNotification)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    presenter().updateChatTop(it)
                })
        addDispose(com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mCbPinToChat)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    presenter().updateUserMute(it)
                })

        // Any LiveEvent on the bus reloads the whole board on the main thread.
        addDispose(RxEventBus.getInstance().observe(LiveEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter().loadFamilyInfo()
        })
        // First load. Its result comes back through refreshFamilyInfo, showApiError or
        // showNetworkError.
        presenter().loadFamilyInfo()
        AppEventLogger.getInstance().trackShow((activity as? SMBaseActivity)?.getCurrentPageName(), "family_join_set", null, null)
    }

    /**
     * True only when the board has both a non-empty forceExitText and a non-empty forceExitTitle.
     * A null board or a missing field gives false. It decides the leave label, the force-exit row
     * and which exit path is taken.
     */
    private fun isSixLevelAnchor(): Boolean {
        return !(familyBoardBean?.forceExitText.isNullOrEmpty() || familyBoardBean?.forceExitTitle.isNullOrEmpty())
    }

    /**
     * Shows a confirmation dialog for leaving or, for owners, disbanding. Owners get the board's
     * exit title and text, with string resources as fallbacks. Non-owners use the force-exit or
     * the normal exit texts and get no dialog at all if either text is missing. The dialog is
     * shown only while the context is still alive.
     */
    private fun leaveFamily(familyInfo: FamilyInfoBean, isForce: Boolean) {
        if (familyInfo.isOwner()) {
            AppEventLogger.getInstance().trackClick("family_info", "dissolve_family", null, null)
            context?.let {
                DialogUtils.createMessageDialogWithCancel(
                        it,
                        familyBoardBean?.exitTitle ?: getString(R.string.chatlib_info_disband_title_new),
                        familyBoardBean?.exitText ?: getString(R.string.chatlib_info_disband_msg),
                        getString(R.string.chatlib_common_cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        },
                        getString(R.string.chatlib_common_confirm),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppEventLogger.getInstance().trackClick("family_info", "pop_dissolve_family", null, MapUtils.of("click_type", "1"))
                            dialog.dismiss()
                            presenter().reportUser()
                        },
                        null)?.let { dialog ->
                    if (ActivityStateUtils.isContextAlive(it)) {
                        dialog.show()
                    }
                }
            }
        } else {
            AppEventLogger.getInstance().trackClick("family_info", "exit_family", null, null)
            context?.let {
                // Pick the text pair by isForce. If either text is null or empty, return without
                // showing anything; there are no fallbacks here, unlike the owner branch.
                val title: String?
                val content: String?
                if (isForce) {
                    title = familyBoardBean?.forceExitTitle
                    content = familyBoardBean?.forceExitText
                } else {
                    title = familyBoardBean?.exitTitle
                    content = familyBoardBean?.exitText
                }
                if (title.isNullOrEmpty() || content.isNullOrEmpty()) {
                    return
                }
                DialogUtils.createMessageDialogWithCancel(
                        it,
                        title,
                        content,
                        getString(R.string.chatlib_common_cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        },
                        getString(R.string.chatlib_family_exit_confirm),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppEventLogger.getInstance().trackClick("family_info", "pop_exit_family", null, MapUtils.of("click_type", "1"))
                            dialog.dismiss()
                            if (isForce) {
                                presenter().onFamilyCreate()
                            } else if (isSixLevelAnchor()) {
                                familyBoardBean?.exitApplied = true
                                presenter().exitFamily2()
                            } else {
                                presenter().showExitDialog()
                            }

                        },
                        null)?.let { dialog ->
                    if (ActivityStateUtils.isContextAlive(it)) {
                        dialog.show()
                    }
                }
            }
        }

    }

    /**
     * Callback from the join-type sheet. A different type goes to the presenter, and the field and
     * label change only inside its callback. Choosing the current type sends no request and resets
     * the label from the board's list.
     */
    fun onJoinTypeClick(joinType: Int) {
        if (familyInfo?.joinType != joinType) {
            (presenter() as FamilyManagePresenter).updateJoinType(joinType) {
                familyInfo?.joinType = joinType
                txtJoinType.text = clickJoinTitle
            }
        } else {
            familyInfo?.joinType = joinType
            familyBoardBean?.joinTypes?.forEach {
                // Elvis binds tighter than >, so a null type counts as 0. Only positive types
                // match, and neither side may be null.
                if (it.joinType ?: 0 > 0 && familyBoardBean?.family?.joinType ?: 0 > 0) {
                    if (it.joinType == familyBoardBean?.family?.joinType) {
                        txtJoinType.text = it.joinTitle
                    }
                }
            }
        }
    }

    private fun refreshExtraBars(model: FamilyBoardBean) {
        // Cleared first so that each refresh rebuilds the bars instead of adding to them. A null
        // extraBars list leaves the container empty.
        llExtBars.removeAllViews()
        model.extraBars?.let { extraBars ->
            extraBars.forEach { bar ->
                val bgView = LayoutInflater.from(llExtBars.context).inflate(R.layout.chatlib_item_family_extra_bar, llExtBars, false)
                val text: TextView = bgView.findViewById(R.id.tv_title)
                text.text = bar.text
                bgView.setOnClickListener {
                    LinkRouter.openWithDefault(it.context, bar.deeplink)
                }
                llExtBars.addView(bgView)
            }
        }
    }

    /**
     * Sends the announcement straight to the base class's saveDescription, passing an empty string
     * for null. This skips this class's saveDescription override, so loading data never calls the
     * presenter.
     */
    private fun setFamilyAnnouncement(info: FamilyInfoBean) {
        super.saveDescription(info.desc ?: "")
    }

    /**
     * Draws one family onto the views. It is called from initView with the cached family and from
     * each board refresh. The edit arrows, leave label, tag row, red dot and join-type controls
     * depend on the viewer's role and on familyBoardBean, which must already be set.
     */
    private fun showFamilyInfo(info: FamilyInfoBean, openTag: Boolean? = false) {
        // Stored first, because the canEdit* checks called below read familyInfo.
        familyInfo = info
        GlideHelper.withFragment(this)
                .load(info.coverUrl)
                .into(mImgCover)
        mNewName = info.name
        mTxtName.text = info.name
        txtId.text = info.id
        mLocation = info.familyCountry
        province = info.familyProvince
        mTxtLocation.text = getCurrentLocation(info.familyCountry, info.familyProvince)
        mNewSlogan = info.slogan
        setFamilySlogan(info)
        mDescription = info.desc
        mTvGroupDescription.text = info.desc
        memberNum.text = getString(R.string.chatlib_family_member_count, info.totalCount.toString(), info.maxCount.toString())
        if (canEditCover()) {
            mCoverArrow.visibility = View.VISIBLE
        } else {
            mCoverArrow.visibility = View.GONE
        }

        if (canEditDescription()) {
            // Editors see the announcement cut to 4 lines with an ellipsis; other viewers keep the
            // view's own line settings.
            mTvGroupDescription.maxLines = 4
            mTvGroupDescription.ellipsize = TextUtils.TruncateAt.END
            mDescArrow.visibility = View.VISIBLE
        } else {
            mDescArrow.visibility = View.GONE
        }

        if (canEditName()) {
            mNameArrow.visibility = View.VISIBLE
        } else {
            mNameArrow.visibility = View.GONE
        }

        // Leave row label: "disband" for the owner. For others when isSixLevelAnchor holds, it
        // shows "applied" in red once exitApplied is set, or "apply" otherwise. Everyone else gets
        // a plain "leave".
        if (info.isInFamily()) {
            leaveLayout.visibility = View.VISIBLE
            if (info.isOwner()) {
                mTvLeave.text = ResourceUtils.getString(R.string.chatlib_info_disband_title_new)
                mTvLeave.setTextColor(ResourceUtils.getColor(R.color.chatlib_text_primary))
            } else {
                if (isSixLevelAnchor()) {
                    if (familyBoardBean?.exitApplied == true) {
                        mTvLeave.text = ResourceUtils.getString(R.string.chatlib_family_exit_applied)
                        mTvLeave.setTextColor(ResourceUtils.getColor(R.color.chatlib_text_red))
                    } else {
                        mTvLeave.text = ResourceUtils.getString(R.string.chatlib_family_exit_apply)
                        mTvLeave.setTextColor(ResourceUtils.getColor(R.color.chatlib_text_primary))
                    }
                } else {
                    mTvLeave.text = ResourceUtils.getString(R.string.chatlib_family_leave)
                    mTvLeave.setTextColor(ResourceUtils.getColor(R.color.chatlib_text_primary))
                }
            }
        } else {
            leaveLayout.visibility = View.GONE
        }
        // With no tags, the row appears only for owners or elders and only when the board's
        // openTag is true; the "new" badge shows until the stored flag is set. When tags exist,
        // the row always shows, even to viewers who can't edit it.
        if (info.familyTags.isNullOrEmpty()) {
            if (canEditTag()) {
                if (openTag == true) {
                    mLyTag.visibility = View.VISIBLE
                    if (AppPreferences.isFamilyTagTipShown()) {
                        mTagNewTip.visibility = View.GONE
                    } else {
                        mTagNewTip.visibility = View.VISIBLE
                    }
                } else {
                    mLyTag.visibility = View.GONE
                }
            } else {
                mLyTag.visibility = View.GONE
            }
        } else {
            mLyTag.visibility = View.VISIBLE
        }
        saveFamilyTag(info.familyTags)
        setFamilyAnnouncement(info)

        if (info.isInFamily()) {
            mMemberStateContainer.visibility = View.VISIBLE
        } else {
            mMemberStateContainer.visibility = View.GONE
        }
        // The red dot is changed only for owners and elders. For other roles it keeps whatever
        // visibility it already had.
        if (info.isOwner() || info.isElder()) {
            if (info.hasTitle == true || UserPrefs.hasClickFamilyTitleRedDot) {
                mRedDot.visibility = View.GONE
            } else {
                mRedDot.visibility = View.VISIBLE
            }
        }
        if (info.isOwner() || info.isElder()) {
            ivJoinTypeArrow.visibility = View.VISIBLE
        } else {
            ivJoinTypeArrow.visibility = View.GONE
        }

        if (info.isElder() || info.isOwner()) {
            if (!AppPreferences.isJoinTypeNewShown()) {
                // The "new" badge is shown when the join type is not 2. If it is 2, the badge is
                // skipped and the stored flag is set at once, so it never shows later.
                if (familyInfo?.joinType != 2)
                    tvJoinTypeNew.visibility = View.VISIBLE
                else AppPreferences.setJoinTypeNewShown(true)
            }
            // The listener is set only for owners and elders, and it is never removed. If the role
            // drops on a later refresh, a listener set earlier stays attached.
            lytJoinType.setOnClickListener {
                tvJoinTypeNew.visibility = View.GONE
                AppPreferences.setJoinTypeNewShown(true)
                familyInfo?.let {
                    showJoinTypeDialog()
                }
            }
        }
        // Sets the label to the title whose type equals the board family's type. If none matches,
        // the text set earlier stays.
        familyBoardBean?.joinTypes?.forEach {
            if (it.joinType ?: 0 > 0 && familyBoardBean?.family?.joinType ?: 0 > 0) {
                if (it.joinType == familyBoardBean?.family?.joinType) {
                    txtJoinType.text = it.joinTitle
                }
            }
        }
    }

    /**
     * Bottom sheet listing the board's join types with the current one marked. A pick goes through
     * JoinTypeSelectListener, which gets the adapter, the dialog and this fragment.
     */
    private fun showJoinTypeDialog() {
        context?.let { ctx ->
            BottomSheetDialog(ctx, R.style.chatlib_bottom_sheet_dialog).let { dialog ->
                dialog.setContentView(R.layout.chatlib_dialog_family_join_type)
                val rcyTypes = dialog.findViewById<View>(R.id.rcy_join_type) as RecyclerView
                val typeAdapter = LegoAdapter()
                typeAdapter.register(FamilyJoinTypeComponent(JoinTypeSelectListener(typeAdapter, dialog, this@FamilyChatGroupDetailFragment)))
                rcyTypes.apply {
                    adapter = typeAdapter
                    layoutManager = LinearLayoutManager(ctx)
                }
                // The list grows inside the loop and is committed after each add, so the adapter
                // ends with the full list. If joinTypes is null or empty, nothing is committed.
                val modelList = ArrayList<Any>()
                familyBoardBean?.joinTypes?.forEach {
                    modelList.add(FamilyJoinTypeComponent.JoinTypeModel(it, familyInfo?.joinType))
                    typeAdapter.commitData(modelList)
                }
                dialog.findViewById<View?>(R.id.btn_close)?.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Fills the grid with the first few members and, for members of the family, an invite cell at
     * the end. The list is kept in listMembers.
     */
    private fun showMemberList(members: List<FamilyMember>, info: FamilyInfoBean?) {
        listMembers = members
        val user = ArrayList<Any>()
        // Example: a member viewing 10 members gets min(3, 9) = 3, so indices 0..3 and 4 avatars.
        // A guest viewing 2 members gets min(4, 1) = 1, so 2 avatars. An empty list gives -1, so
        // the loop does nothing.
        val maxSize = Math.min(if (info?.isInFamily() == true) FAMILY_MEMBER_MAXCOUNT else GUEST_MEMBER_MAXCOUNT, members.size - 1)
        for (i in 0..maxSize) {
            val member = members[i]
            user.add(FamilyInfoMemberComponent.MemberModel(member.user?.userID, member.user?.avatar, member.user?.stageName))
        }
        // The invite cell reads familyInfo, so refreshFamilyInfo must call showFamilyInfo before
        // this method.
        if (info?.isInFamily() == true) {
            user.add(FamilyInfoInviteComponent.InviteModel(true, familyInfo?.isAgencyFamily == true))
        }
        mAdapter.commitData(user)
    }

    /**
     * Confirming only opens the member list, where removal happens; this dialog removes no one
     * itself.
     */
    private fun showRemoveDialog() {
        context?.let {
            DialogUtils.createMessageDialogWithCancel(
                    it,
                    getString(R.string.chatlib_group_detail_remove_dialog_title),
                    getString(R.string.chatlib_group_detail_remove_dialog_msg),
                    getString(R.string.chatlib_common_cancel),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    },
                    getString(R.string.chatlib_group_remove_confirm),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        skipToMemberActivity()
                    },
                    null)?.let { dialog ->
                if (ActivityStateUtils.isContextAlive(it)) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * Does nothing until a family is loaded or while the fragment has no activity. id here is the
     * family's id, resolved through apply.
     */
    private fun skipToMemberActivity() {
        familyInfo?.apply {
            activity?.let {
                LinkRouter.openUrl(it, DeepLinkUtils.getFamilyMembersUrl(id))
            }
        }
    }

    /**
     * Grid adapter with diffing on. It registers the member, invite and remove components, each
     * given this fragment.
     */
    class MemberAdapter(fragment: FamilyChatGroupDetailFragment) : LegoAdapter() {
        init {
            setDiffUtilEnabled(true)
            register(FamilyInfoMemberComponent(fragment))
            register(FamilyInfoInviteComponent(fragment))
            register(FamilyInfoRemoveComponent(fragment))
        }
    }

    override fun shareGroup() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.chatlib_fragment_family_chat_group_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFamilyInfo(): FamilyInfoBean? {
        return familyInfo
    }

    override fun canEditName(): Boolean {
        return familyInfo?.isOwner() ?: false
    }

    override fun canEditSlogan(): Boolean {
        return familyInfo?.isOwner() ?: false
    }

    override fun canEditDescription(): Boolean {
        return familyInfo?.let { it.isAdmin() || it.isOwner() || it.isElder() } ?: false
    }

    override fun canEditCover(): Boolean {
        return familyInfo?.let { it.isAdmin() || it.isOwner() || it.isElder() } ?: false
    }

    override fun canEditLocation(): Boolean {
        // Owners and elders may edit location only once a non-empty province list has come with
        // the board.
        return if ((familyInfo?.isOwner() ?: false) || (familyInfo?.isElder() ?: false)) {
            if (provinceList?.isNotEmpty() == true) true else false
        } else false
    }

    override fun canEditTag(): Boolean {
        return (familyInfo?.isOwner() ?: false) || (familyInfo?.isElder() ?: false)
    }

    /**
     * Board result from the presenter. Fields are stored before anything is drawn because
     * showFamilyInfo and isSixLevelAnchor read familyBoardBean. The family is drawn before the
     * members because the invite cell reads familyInfo. Then the loaded content is shown.
     */
    override fun refreshFamilyInfo(model: FamilyBoardBean) {
        super.refreshFamilyInfo(model)
        familyBoardBean = model
        provinceList = model.provinceList
        familyNameTipStr = model.titleEditTip
        familySloganTipStr = model.sloganEditTip
        canEditNameWithTime = model.canEditTitle
        canEditSloganWithTime = model.canEditSlogan
        familyNameTimeToast = model.titleTimeToast
        familySloganTimeToast = model.sloganTimeToast
        model.family?.let {
            showFamilyInfo(it, model.openTag)
        }
        model.members?.let {
            showMemberList(it, model.family)
        }

        refreshExtraBars(model)
        mIvInfo.visibility = View.VISIBLE
        contentContainer.showContent()
        // The force-exit row appears only for non-owners, and only when isSixLevelAnchor holds.
        if (isSixLevelAnchor()) {
            if (familyInfo?.isOwner() ?: false) {
                forceExitLayout.visibility = View.GONE
            } else {
                forceExitLayout.visibility = View.VISIBLE
            }
        } else {
            forceExitLayout.visibility = View.GONE
        }
    }

    /**
     * Same label and red color that showFamilyInfo uses once exitApplied is true.
     */
    override fun refreshExitTextView() {
        mTvLeave.text = ResourceUtils.getString(R.string.chatlib_family_exit_applied)
        mTvLeave.setTextColor(ResourceUtils.getColor(R.color.chatlib_text_red))
    }

    override val announcementHint: String get() {
        return if (canEditDescription()) {
            ResourceUtils.getString(R.string.chatlib_family_announcement_hint_new)
        } else {
            ResourceUtils.getString(R.string.chatlib_family_announcement_none_new)
        }
    }

    /**
     * Setting isChecked here also sets off the checkedChanges stream wired in initView, which
     * after the debounce sends the value back to the presenter.
     */
    override fun updateUserMuteState(isMuted: Boolean) {
        mCbMuteNotification.isChecked = isMuted
    }

    override fun showReportDialog(groupId: String) {
        AppRouter.jumpToReportWithFlag(context, 4, groupId, true)
    }

    override fun updateChatTopState(isTop: Boolean) {
        mCbPinToChat.isChecked = isTop
    }

    override fun requestLaunchMemberViewer() {
        skipToMemberActivity()
    }

    override fun requestLaunchRemove() {
        showRemoveDialog()
    }

    /**
     * The base name is saved only when the presenter runs the lambda. If it never runs, the local
     * name stays as it was.
     */
    override fun saveName(name: String) {
        (presenter() as FamilyManagePresenter).updateName(name) {
            super.saveName(name)
        }
    }

    override fun saveCover(path: String) {
        (presenter() as FamilyManagePresenter).uploadCover(path) {
            super.saveCover(path)
        }
    }

    /**
     * A blank slogan is refused with a toast. If the slogan is unchanged, the presenter is skipped
     * and the base saves it directly.
     */
    override fun saveSlogan(content: String) {
        if (content.isBlank()) {
            ToastUtils.showShort(getString(R.string.chatlib_family_slogan_empty))
            return
        }
        if (mNewSlogan != content) {
            (presenter() as FamilyManagePresenter).updateSlogan(content) {
                super.saveSlogan(content)
            }
        } else {
            super.saveSlogan(content)
        }
    }

    /**
     * Same pattern as saveSlogan without the blank check: the presenter is called only when the
     * text differs from mDescription.
     */
    override fun saveDescription(content: String) {
        if (mDescription != content) {
            (presenter() as FamilyManagePresenter).updateDescription(content) {
                super.saveDescription(content)
            }
        } else {
            super.saveDescription(content)
        }
    }

    override fun shareFamilyGroup() {
        FamilyRouter.shareFamily(familyInfo, listOf(11))
    }

    /**
     * Every API error shows its message. For code 1100016 only, the retry button and the info icon
     * are also hidden.
     */
    override fun showApiError(errorCode: Int, errorMsg: String) {
        contentContainer.showWarning(errorMsg)
        if (errorCode == 1100016) {
            contentContainer.hideWarningButton()
            mIvInfo.visibility = View.GONE
        }
    }

    /**
     * Unlike API errors, network errors keep a retry action, which the warning listener in
     * initView handles.
     */
    override fun showNetworkError(errorMsg: String) {
        contentContainer.showWarningWithRetry(errorMsg)
    }

    /**
     * Draws the slogan bar: the background is loaded as a nine-patch bitmap, preferring
     * androidBackground and falling back to background when empty. The icon and the text are each
     * hidden when empty.
     */
    fun setFamilySlogan(family: FamilyInfoBean) {
        mBgSlogan.visibility = View.VISIBLE
        val bgUrl = if (TextUtils.isEmpty(family.androidBackground)) family.background else family.androidBackground
        GlideHelper.withFragment(this)
                .asBitmap()
                .load(bgUrl)
                .into(NinePatchTarget(mBgSlogan.context, mBgSlogan))
        if (!TextUtils.isEmpty(family.icon)) {
            GlideHelper.withContext(mIvSlogan.context)
                    .load(family.icon)
                    .into(mIvSlogan)
            mIvSlogan.visibility = View.VISIBLE
        } else {
            mIvSlogan.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(family.slogan)) {
            mTxtSlogan.text = family.slogan
            mTxtSlogan.visibility = View.VISIBLE
        } else {
            mTxtSlogan.visibility = View.GONE
        }

        // The click opens a slogan link built from the family id and slogan. With no id, no
        // listener is set here.
        if (!family.id.isNullOrEmpty()) {
            mBgSlogan.setOnClickListener {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilySloganUrl(family.id, family.slogan))
            }
        }
        // Makes the bar's touch area larger than its bounds by the given amounts, so small taps
        // near it still count.
        TouchAreaExpander.expandTouchArea(mBgSlogan, 10, 10, 0, 0)

    }
}
