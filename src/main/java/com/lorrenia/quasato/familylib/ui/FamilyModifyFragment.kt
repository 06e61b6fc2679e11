/*
 * Renders a family's profile screen and routes each edit or exit action to the presenter, gating
 * each control on the viewer's role. A first render comes from the family bean passed in the
 * activity intent during onCreate. Each later board model arrives through refreshFamilyInfo, which
 * stores the board, recomputes the slogan flag and then re-renders the header, member grid, extra
 * link rows and force-exit row. Edits to announcement, join type, name, slogan and cover first
 * pass through a presenter check whose callback then hands the value to the base fragment.
 * Event-bus subscriptions re-run presenter().saveAnnouncement() or update the slogan text while
 * the view is alive.
 */
package com.lorrenia.quasato.familylib.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.familylib.FamilyTitleActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyInfoInviteComponent
import com.lorrenia.quasato.familylib.component.FamilyInfoMemberComponent
import com.lorrenia.quasato.familylib.component.FamilyInfoRemoveComponent
import com.lorrenia.quasato.familylib.ui.modifyslogan.Slogan
import com.lorrenia.quasato.familylib.ui.modifyslogan.SloganPlaceholder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.ProvinceBean
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class FamilyModifyFragment : FamilyBaseInfoFragment(), FamilyInfoRemoveComponent.RemoveMembersListener {

    private val mTxtExit: TextView by ViewFinder.bindView(this, R.id.txt_exit)
    private val txtId: TextView by ViewFinder.bindView(this, R.id.txt_id)
    private val memberNum: TextView by ViewFinder.bindView(this, R.id.member_num)
    private val memberTitle: View by ViewFinder.bindView(this, R.id.member_title)
    private val rcyMembers: RecyclerView by ViewFinder.bindView(this, R.id.rcy_members)
    private val mFamilyTitleLayout: RelativeLayout by ViewFinder.bindView(this, R.id.family_title_layout)
    private val mRedDot: ImageView by ViewFinder.bindView(this, R.id.red_dot)
    private val mTagNewTip: TextView by ViewFinder.bindView(this, R.id.tag_new_tip)
    private val tvJoinTypeNew: TextView by ViewFinder.bindView(this, R.id.tv_join_type_new)
    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.content_container)
    private val ivAnnouncementArrow: ImageView by ViewFinder.bindView(this, R.id.iv_announcement_arrow)
    private val ivJoinTypeArrow: ImageView by ViewFinder.bindView(this, R.id.iv_join_type_arrow)
    private val mBgSlogan: View by ViewFinder.bindView(this, R.id.bg_slogan)
    private val mIvSlogan: ImageView by ViewFinder.bindView(this, R.id.iv_slogan)
    private val mIvSloganArrow: ImageView by ViewFinder.bindView(this, R.id.iv_slogan_arrow)
    private val llExtBars: LinearLayout by ViewFinder.bindView(this, R.id.ll_ext_bars)
    private val forceExitLayout: LinearLayout by ViewFinder.bindView(this, R.id.force_exit_layout)


    /**
     * Created on first use in onViewCreated, where the remove component is registered on it before
     * it is attached to the grid.
     */
    private val mAdapter by lazy {
        MemberAdapter()
    }

    /**
     * Starts as the intent's bean, may be null, and is replaced by every showFamilyInfo call;
     * every canEdit check returns false while it is null.
     */
    private var familyInfo: FamilyInfoBean? = null
    /**
     * Null until the first refreshFamilyInfo, so until then isSixLevelAnchor is false and the exit
     * dialogs have no board texts.
     */
    private var familyBoardBean: FamilyBoardBean? = null
    /**
     * Read by canEditLocation; while it is null or empty, location editing is off for every role.
     */
    private var provinceList: ArrayList<ProvinceBean>? = null
    /**
     * Used as the last list index in showMemberList, not as a count: 3 yields four member cells,
     * and 4 yields five.
     */
    private val FAMILY_MEMBER_MAXCOUNT = 3
    private val GUEST_MEMBER_MAXCOUNT = 4


    // Compares the board's slogan time with the stored one, then stores the board's time.
    private fun checkSloganHasNewStyle(): Boolean {
        // The left side is read before the also block runs, so the comparison uses the old stored
        // time; board 200 against stored 100 gives true and stores 200, and a second call then
        // gives 200 > 200, false. With no board or no time the left side is 0 and the stored time
        // becomes 0.
        return (familyBoardBean?.sloganLastTime
                ?: 0L) > UserPrefs.sloganLastTime.also { UserPrefs.sloganLastTime = familyBoardBean?.sloganLastTime ?: 0L }
    }


    /**
     * Puts the exit button into the applied state, the same label and colour showFamilyInfo uses
     * when exitApplied is true.
     */
    override fun refreshExitTextView() {
        mTxtExit.setText(ResourceUtils.getString(R.string.family_exit_applied))
        mTxtExit.setTextColor(ResourceUtils.getColor(R.color.family_exit_disabled))
    }


    /**
     * Owners get a disband dialog that falls back to string resources; everyone else gets the
     * board's exit or force-exit texts. In both dialogs click_type "1" is logged for confirm and
     * "0" for cancel, even though the button order differs.
     */
    private fun clickExit(info: FamilyInfoBean, force: Boolean) {
        if (info.isOwner() == true) {
            AppEventLogger.getInstance().trackClick("family_info", "dissolve_family", null, null)
            context?.let { context ->
                DialogUtils.createMessageDialogWithCancel(context,
                        familyBoardBean?.exitTitle ?: getString(R.string.family_info_disband_title),
                        familyBoardBean?.exitText
                                ?: getString(R.string.family_info_disband_warning),
                        getString(R.string.family_info_disband_confirm),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppEventLogger.getInstance().trackClick("family_info", "pop_dissolve_family", null, CollectionUtils.buildMap("click_type", "1"))
                            dialog.dismiss()
                            // Confirming the disband dialog only dismisses it and calls
                            // presenter().loadFamilyInfo().
                            presenter().loadFamilyInfo()
                        }, getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ ->
                    AppEventLogger.getInstance().trackClick("family_info", "pop_dissolve_family", null, CollectionUtils.buildMap("click_type", "0"))
                    dialog.dismiss()
                }, null)?.let {
                    // The dialog is built even when the host is going away, but shown only while
                    // the context is still alive.
                    if (ActivityStateUtils.isContextAlive(context))
                        it.show()
                }
            }
        } else {
            AppEventLogger.getInstance().trackClick("family_info", "exit_family", null, null)

            context?.let { context ->
                val (title, content) = if (force) {
                    Pair(familyBoardBean?.forceExitTitle, familyBoardBean?.forceExitText)
                } else {
                    Pair(familyBoardBean?.exitTitle, familyBoardBean?.exitText)
                }

                // Without both texts for the chosen mode, nothing is shown and no presenter call
                // is made. For a non-owner, a board with no exit texts makes the exit button do
                // nothing.
                if (title.isNullOrEmpty() || content.isNullOrEmpty()) return

                DialogUtils.createMessageDialogWithCancel(context,
                        title,
                        content,
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppEventLogger.getInstance().trackClick("family_info", "pop_exit_family", null, CollectionUtils.buildMap("click_type", "0"))
                            dialog.dismiss()
                        },
                        getString(R.string.confirm), DialogInterface.OnClickListener { dialog, _ ->
                    AppEventLogger.getInstance().trackClick("family_info", "pop_exit_family", null, CollectionUtils.buildMap("click_type", "1"))
                    dialog.dismiss()
                    // Three paths on confirm: force exit calls checkFamilyName; a normal exit for
                    // a non-owner whose board has force-exit texts marks exitApplied and calls
                    // selectFamilyTags; any other normal exit calls uploadFamilyCover.
                    if (force) {
                        presenter().checkFamilyName()
                    } else {
                        if (isSixLevelAnchor()) {
                            // Set before the presenter call so the mTxtExit click guard in
                            // onViewCreated ignores further taps at once, even though the label
                            // only changes on the next render or refreshExitTextView.
                            familyBoardBean?.exitApplied = true
                            presenter().selectFamilyTags()
                        } else {
                            presenter().uploadFamilyCover()
                        }
                    }
                }, null)?.let {
                    if (ActivityStateUtils.isContextAlive(context))
                        it.show()
                }
            }
        }
    }

    // True when the board provides both a force-exit title and text.
    private fun isSixLevelAnchor(): Boolean {
        return !familyBoardBean?.forceExitText.isNullOrEmpty() && !familyBoardBean?.forceExitTitle.isNullOrEmpty()
    }


    private fun setFamilyAnnouncement(info: FamilyInfoBean) {
        // A null description is passed as an empty string so the base class always receives a
        // String.
        super.saveAnnouncement(info.desc ?: "")
    }


    /**
     * Also copies name, join type, slogan, country and province into base-class fields. Those
     * fields are the baseline that saveSlogan and onJoinTypeClick compare against, so this must
     * run before any edit is judged unchanged.
     */
    private fun showFamilyInfo(info: FamilyInfoBean, openTag: Boolean? = false) {
        familyInfo = info
        GlideHelper.withFragment(this).load(info.coverUrl).into(mImgCover)

        if (canEditAnnouncement()) {
            ivAnnouncementArrow.visibility = View.VISIBLE
            mTxtAnnouncement.maxLines = 4
            mTxtAnnouncement.ellipsize = TextUtils.TruncateAt.END
        } else {
            ivAnnouncementArrow.visibility = View.GONE
        }
        // The tag row is shown whenever tags exist. With no tags it is shown only to owners or
        // elders when the board passes openTag as true, and then the new-tip label appears until
        // the tag-tip preference is set.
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

        mNewName = info.name
        mTxtName.text = info.name

        joinType = info.joinType
        mNewSlogan = info.slogan
        mLocation = info.familyCountry
        province = info.familyProvince
        mTxtLocation.text = getCurrentLocation(info.familyCountry, info.familyProvince)

        setFamilySlogan(info)
        txtId.text = info.id
        memberNum.text = getString(R.string.family_info_member_count, info.totalCount.toString(), info.maxCount.toString())
        // Set here for every case, then overwritten below for members; non-members never see it
        // because the button is hidden.
        mTxtExit.text = getString(if ((info.isOwner() == true)) R.string.family_info_disband_family else R.string.family_info_exit)

        if (info.isInFamily() == true) {
            mTxtExit.visibility = View.VISIBLE
            if (info.isOwner() == true) {
                mTxtExit.text = ResourceUtils.getString(R.string.family_info_disband_family)
                mTxtExit.setTextColor(ResourceUtils.getColor(R.color.family_exit_normal))
            } else {
                // A non-owner whose board has both force-exit texts sees an apply-to-exit label,
                // or a disabled applied label once exitApplied is true; other members see the
                // plain exit label.
                if (isSixLevelAnchor()) {
                    if (familyBoardBean?.exitApplied == true) {
                        mTxtExit.text = ResourceUtils.getString(R.string.family_exit_applied)
                        mTxtExit.setTextColor(ResourceUtils.getColor(R.color.family_exit_disabled))
                    } else {
                        mTxtExit.text = ResourceUtils.getString(R.string.family_apply_exit)
                        mTxtExit.setTextColor(ResourceUtils.getColor(R.color.family_exit_normal))
                    }
                } else {
                    mTxtExit.text = ResourceUtils.getString(R.string.family_info_exit)
                    mTxtExit.setTextColor(ResourceUtils.getColor(R.color.family_exit_normal))
                }
            }
        } else {
            mTxtExit.visibility = View.GONE
        }

        // The red dot is only changed for owners and elders; for other roles it keeps whatever
        // visibility it already had.
        if (info.isOwner() == true || info.isElder() == true) {
            if (info.hasTitle == true || UserPrefs.isFamilyTitleClicked()) {
                mRedDot.visibility = View.GONE
            } else {
                mRedDot.visibility = View.VISIBLE
            }
        }
        setFamilyAnnouncement(info)
        // Picks the board join-type entry whose positive joinType equals the board family's
        // positive joinType; if several match the last one wins, and if none match txtJoinType
        // keeps its previous text.
        familyBoardBean?.joinTypes?.forEach {
            if ((it.joinType ?: 0) > 0 && (familyBoardBean?.family?.joinType ?: 0) > 0 && it.joinType == familyBoardBean?.family?.joinType) {
                txtJoinType.text = it.joinTitle
            }
        }
        if (info.isElder() || info.isOwner()) {
            ivJoinTypeArrow.visibility = View.VISIBLE
            // Until the join-type tip has been seen, the new label shows for any join type other
            // than 2; a family already at 2 just marks the tip as seen without showing it.
            if (!AppPreferences.isFamilyJoinTypeTipShown()) {
                if (familyInfo?.joinType == null || familyInfo?.joinType != 2) {
                    tvJoinTypeNew.visibility = View.VISIBLE
                } else {
                    AppPreferences.setFamilyJoinTypeTipShown(true)
                }
            }
            // The listener is set on every render, but only for owners and elders; tapping clears
            // the tip for good and opens the dialog only once familyInfo is set.
            lytJoinType.setOnClickListener {
                tvJoinTypeNew.visibility = View.GONE
                AppPreferences.setFamilyJoinTypeTipShown(true)
                familyInfo?.let {
                    showJoinTypeDialog()
                }
            }
        } else {
            ivJoinTypeArrow.visibility = View.GONE
        }


    }


    override fun getFamilyInfo(): FamilyInfoBean? {
        return familyInfo
    }

    override fun getFamilyTagLists(): ArrayList<CreateFamilyInfo.FamilyTag>? {
        return familyInfo?.familyTags
    }

    override fun getAnnouncementHint(): String {
        return if (canEditAnnouncement()) getString(R.string.family_announcement_hint_new) else getString(R.string.family_announcement_none_new)
    }

    // Members of the family see one member less, leaving a cell for the invite item.
    private fun showMemberList(members: List<FamilyMember>, info: FamilyInfoBean?) {
        // Example: a member of a family of ten gets min(3, 9) = 3, so indices 0 to 3 give four
        // members plus the invite cell, filling the 5-column grid; a guest with two members gets
        // min(4, 1) = 1, so two cells.
        val list = arrayListOf<Any>()

        val memberNum = if (info?.isInFamily() == true) FAMILY_MEMBER_MAXCOUNT else GUEST_MEMBER_MAXCOUNT
        // With an empty list this is -1, and the range 0..-1 is empty, so no member cells are
        // added and no index is read.
        val dataIndex = Math.min(memberNum, members.size - 1)

        (0..dataIndex).forEach { index ->
            val member = members[index]
            list.add(FamilyInfoMemberComponent.MemberModel(member.user?.userID ?: null, member.user?.avatar ?: null, member.user?.stageName ?: null))
        }
        info?.let {
            if (it.isInFamily() == true)
                list.add(FamilyInfoInviteComponent.InviteModel(info))
        }
        // The adapter has diffing on, so each commit is compared with the previous list rather
        // than rebuilt.
        mAdapter.commitData(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = activity?.intent
        // Lets the first render happen from the launching intent before any board arrives; if the
        // extra is missing, familyInfo stays null and showFamilyInfo is skipped.
        familyInfo = intent?.getParcelableExtra("family_info_bean")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_family_modify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTxtTitle.text = getString(R.string.family_info_title)
        mImgBackward.setOnClickListener { activity?.finish() }
        memberTitle.setOnClickListener {
            LinkRouter.openWithDefault(activity, DeepLinkUtils.getFamilyMembersUrl(presenter().getAnnouncement()))
        }
        // The listener is set for every role but returns early when tag editing is off; the first
        // allowed tap also records that the new-tag tip was seen.
        mLyTag.setOnClickListener {
            if (!canEditTag()) return@setOnClickListener
            if (mTagNewTip.visibility == View.VISIBLE) {
                AppPreferences.setFamilyTagTipShown(true)
                mTagNewTip.visibility = View.GONE
            }
            context?.let {
                FamilyServiceLocator.createFamily(it, presenter().getAnnouncement(), getFamilyTagLists())
            }
        }
        mAdapter.register(FamilyInfoRemoveComponent(this))
        rcyMembers.adapter = mAdapter
        // Five columns match the largest row showMemberList builds: four members and an invite
        // cell, or five guest members.
        rcyMembers.layoutManager = GridLayoutManager(activity, 5)
        rcyMembers.itemAnimator = NoAlphaDefaultItemAnimator()
        familyInfo?.let { showFamilyInfo(it) }

        // For a non-owner whose board has force-exit texts, taps are ignored once exitApplied is
        // true; owners and every other case reach clickExit.
        mTxtExit.setOnClickListener {
            familyInfo?.let {
                if (it.isOwner() == true || !isSixLevelAnchor() || familyBoardBean?.exitApplied != true) {
                    clickExit(it, false)
                }
            }
        }
        forceExitLayout.setOnClickListener {
            familyInfo?.let {
                clickExit(it, true)
            }
        }

        // The retry action shows the loader and repeats the same presenter().saveAnnouncement()
        // call this method makes at its end.
        contentContainer.setWarningClickListener {
            contentContainer.showLoading()
            presenter().saveAnnouncement()
        }
        mFamilyTitleLayout.setOnClickListener {
            (context)?.let {
                // The first tap while the red dot is showing records the click in UserPrefs, so
                // later renders keep the dot hidden.
                if (mRedDot.visibility == View.VISIBLE) {
                    UserPrefs.setFamilyTitleClicked(true)
                    mRedDot.visibility = View.GONE
                }
                // The title screen opens only when the family has an id; the context null check is
                // done first.
                familyInfo?.id?.let { familyId ->
                    AppEventLogger.getInstance().trackClick("family_info", "title", "", null)
                    FamilyTitleActivity.Companion.start(it, familyId)
                }
            }
        }
        presenter().saveAnnouncement()

        addDispose(
                RxEventBus.getInstance().observe(FamilyNoteHolder::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<FamilyNoteHolder> {
                            presenter().saveAnnouncement()
                        })
        )
        // Only the displayed slogan text changes here; mNewSlogan keeps the value from the last
        // render, so saveSlogan still compares against that.
        addDispose(
                RxEventBus.getInstance().observe(Slogan::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Slogan> {
                            mTxtSlogan.text = it.text
                        })
        )
        addDispose(
                RxEventBus.getInstance().observe(SloganPlaceholder::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<SloganPlaceholder> {
                            presenter().saveAnnouncement()
                        })
        )


    }

    /**
     * The board is stored and the slogan flag computed before showFamilyInfo, because
     * setFamilySlogan reads sloganHasNewStyle and isSixLevelAnchor reads familyBoardBean.
     * Likewise, provinceList is stored before canEditLocation reads it.
     */
    override fun refreshFamilyInfo(model: FamilyBoardBean) {
        super.refreshFamilyInfo(model)
        familyBoardBean = model
        provinceList = model.provinceList
        familyNameTipStr = model.titleEditTip ?: null
        familySloganTipStr = model.sloganEditTip ?: null
        canEditNameWithTime = model.canEditTitle
        canEditSloganWithTime = model.canEditSlogan
        familyNameTimeToast = model.titleTimeToast ?: null
        familySloganTimeToast = model.sloganTimeToast ?: null
        // Called once per board: the call overwrites the stored time, so a second call on the same
        // board would return false.
        sloganHasNewStyle = checkSloganHasNewStyle()
        model.family?.let {
            showFamilyInfo(it, model.openTag)
        }
        model.members?.let {
            showMemberList(it, model.family)
        }
        contentContainer.showContent()
        // Cleared first so repeated refreshes do not stack duplicate rows; each row opens its own
        // deeplink and logs its own text.
        llExtBars.removeAllViews()
        model.extraBars?.forEach {
            val view = LayoutInflater.from(llExtBars.context)
                    .inflate(R.layout.item_family_extra_bar, llExtBars, false)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = it.text
            view.setOnClickListener { v ->
                LinkRouter.openUrl(v.context, it.deeplink)
                AppEventLogger.getInstance().trackClick("family_info", "info_btn", "", mapOf("event" to it.text as Any))
            }
            llExtBars.addView(view)
        }
        // Reads familyInfo after showFamilyInfo has replaced it, or the previous value if the
        // board had no family.
        if (isSixLevelAnchor() && familyInfo?.isOwner() != true) {
            forceExitLayout.visibility = View.VISIBLE
        } else {
            forceExitLayout.visibility = View.GONE
        }
    }

    override fun removeMembers() {

    }

    /**
     * Network errors get a retry action, wired in onViewCreated; API errors only show the message.
     */
    override fun showNetworkError(errorMsg: String) {
        contentContainer.showWarningWithRetry(errorMsg)
    }

    override fun showApiError(errorMsg: String) {
        contentContainer.showWarning(errorMsg)
    }

    /**
     * Together these checks give owners every edit, elders location, announcement and tag, and
     * admins cover and announcement; location also needs a non-empty province list.
     */
    override fun canEditCover(): Boolean {
        return familyInfo?.isAdmin() == true || familyInfo?.isOwner() == true
    }

    override fun canEditName(): Boolean {
        return familyInfo?.isOwner() ?: false
    }

    override fun canEditLocation(): Boolean {
        return (familyInfo?.isOwner() ?: false || familyInfo?.isElder() ?: false) && provinceList?.isNotEmpty() == true
    }

    override fun canEditSlogan(): Boolean {
        return familyInfo?.isOwner() ?: false
    }

    override fun canEditAnnouncement(): Boolean {
        return familyInfo?.isOwner() == true || familyInfo?.isAdmin() == true || familyInfo?.isElder() == true
    }

    override fun canEditTag(): Boolean {
        return familyInfo?.isOwner() == true || familyInfo?.isElder() == true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun saveAnnouncement(content: String) {
        // An unchanged text goes straight to the base class; a changed one first passes through
        // presenter().validateFamilyName, and only its callback shows the submitted toast and
        // saves.
        if (mNewAnnouncement == content) {
            super.saveAnnouncement(content)
        } else {
            presenter().validateFamilyName(content) {
                ToastUtils.showShortRes(R.string.family_modify_submitted)
                super.saveAnnouncement(content)
            }
        }
    }

    override fun onJoinTypeClick(joinType: Int) {
        // Compared with the joinType copied in showFamilyInfo: picking the current type skips the
        // presenter, while a new type waits for checkJoinLevel's callback.
        if (this.joinType == joinType) {
            super.onJoinTypeClick(joinType)
        } else {
            presenter().checkJoinLevel(joinType) {
                ToastUtils.showShortRes(R.string.family_modify_submitted)
                super.onJoinTypeClick(joinType)
            }
        }
    }

    override fun saveName(name: String) {
        // Every name goes through presenter().checkFamilyDescription, and the base save runs only
        // in its callback.
        presenter().checkFamilyDescription(name) {
            super.saveName(name)
        }
    }

    override fun saveSlogan(content: String) {
        // A blank slogan stops here with a toast, before any presenter call or base save.
        if (content.isBlank()) {
            ToastUtils.showShort(getString(R.string.family_slogan_empty))
            return
        }
        if (mNewSlogan == content) {
            super.saveSlogan(content)
        } else {
            presenter().checkFamilyIntro(content) {
                super.saveSlogan(content)
            }
        }
    }

    override fun saveCover(path: String) {
        // The cover path reaches the base class only from presenter().validateAnnouncement's
        // callback.
        presenter().validateAnnouncement(path) { super.saveCover(path) }
    }

    fun setFamilySlogan(family: FamilyInfoBean) {
        mBgSlogan.visibility = View.VISIBLE
        // Uses androidBackground when it is set and falls back to background, loading it as a
        // bitmap into a NinePatchTarget.
        GlideHelper.withFragment(this)
                .asBitmap()
                .load(if (TextUtils.isEmpty(family.androidBackground)) family.background else family.androidBackground)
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
        if (canEditSlogan()) {
            mIvSloganArrow.visibility = View.VISIBLE
        } else {
            mIvSloganArrow.visibility = View.GONE
        }
        // The new-style dot needs both slogan rights and the flag from checkSloganHasNewStyle;
        // tapping only hides it in the view.
        if (canEditSlogan() && sloganHasNewStyle) {
            familySloganNewRed.visibility = View.VISIBLE
        } else {
            familySloganNewRed.visibility = View.GONE
        }
        // The click listener is set only when the family has an id; canEditSlogan is checked again
        // at tap time.
        if (!TextUtils.isEmpty(family.id)) {
            mBgSlogan.setOnClickListener {
                if (canEditSlogan()) {
                    context?.run {
                        if (sloganHasNewStyle) {
                            familySloganNewRed.visibility = View.GONE
                        }
                        // Passes the slogan text currently on screen, which may already hold a
                        // value from a Slogan event rather than family.slogan.
                        LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilySloganUrl(family.id, mTxtSlogan.text.toString()))
                    }
                }
            }
        }
        TouchAreaExpander.expandTouchArea(mBgSlogan, 10, 10, 0, 0)
    }

    /**
     * The two components registered here render the MemberModel and InviteModel items that
     * showMemberList builds.
     */
    class MemberAdapter : LegoAdapter() {
        init {
            setDiffUtilEnabled(true)
            register(FamilyInfoMemberComponent())
            register(FamilyInfoInviteComponent())
        }
    }

}
