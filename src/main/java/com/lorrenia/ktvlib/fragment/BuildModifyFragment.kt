/*
 * Shows and edits a party room's settings screen from a RoomExtraBean held in mRoomExtra, which
 * arrives either through the fragment arguments or later from the presenter via showChangedData.
 * refreshLayout redraws the rows from that bean. onClick sends each row to an editor: a child
 * fragment placed in one shared container, a list or message dialog, an image crop flow, or an
 * outside link. Edits go out through presenter() update calls, and the presenter callbacks write
 * the bean back and redraw. RxEventBus subscriptions made in onCreate patch the bean or views when
 * role, language, announcement or background events arrive.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViews
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.KtvStageModeActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomExtraPresenter
import com.lorrenia.ktvlib.contract.RoomExtraView
import com.lorrenia.ktvlib.event.KtvBgImgEvent
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.presenter.PartyPermissionPresenterImpl
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageChangeKtvEvent
import com.lorrenia.quasato.general.contentlanguage.showKtvContentLanguageDialog
import com.lorrenia.quasato.general.fragment.EdittextFragment
import com.lorrenia.quasato.general.publish.ClipImageActivity
import com.lorrenia.quasato.ktv.bean.LocalContentLanguageBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.min

/**
 * Acts as the presenter's RoomExtraView, as the click listener for every row, and as the
 * UserInfoActionListener handed to the owner's profile sheet, so all three roles read the same
 * mRoomExtra.
 */
class BuildModifyFragment : MVPFragment<RoomExtraPresenter, RoomExtraView>(), PageSourceProvider,
    RoomExtraView, View.OnClickListener,
    UserInfoAdvanceFragment.UserInfoActionListener {

    companion object {
        private const val MIC_SW_TIME_TYPES = 4

        /**
         * Stores the bean under "ktv_room_extra_bean", which onCreate reads back into mRoomExtra,
         * so onViewCreated can draw the screen at once.
         */
        fun newInstance(bean: RoomExtraBean): BuildModifyFragment {
            AppMethodBeat.i(150974)
            val bundle = Bundle()
            bundle.putParcelable("ktv_room_extra_bean", bean)
            val frg = BuildModifyFragment()
            frg.arguments = bundle
            AppMethodBeat.o(150974)
            return frg
        }

        /**
         * Stores only the room id under "roomId". mRoomExtra stays null until showChangedData
         * delivers data; the presenter gets these arguments through createPresenter.
         */
        fun newInstanceByRoomId(roomId: Long): BuildModifyFragment {
            AppMethodBeat.i(150976)
            val bundle = Bundle()
            bundle.putLong("roomId", roomId)
            val frg = BuildModifyFragment()
            frg.arguments = bundle
            AppMethodBeat.o(150976)
            return frg
        }
    }

    /**
     * Set INVISIBLE in onViewCreated when a sub_page extra is present and made visible again in
     * showChangedData, so the summary stays hidden until the requested sub-page opens over it.
     */
    private val lytSummary: ViewGroup by bindView(R.id.P9)
    private val imgBackward: ImageView by bindView(R.id.L)
    private val imgSearch: ImageView by bindView(R.id.ge)
    private val txtTitle: TextView by bindView(R.id.jf)
    private val lytName: View by bindView(R.id.n9)
    private val txtName: TextView by bindView(R.id.di)
    private val txtRoomID: TextView by bindView(R.id.Hi)
    private val lytLevel: View by bindView(R.id.k9)
    private val imgLevel: ImageView by bindView(R.id.U4)
    private val lytCover: View by bindView(R.id.O8)
    private val imgCover: ImageView by bindView(R.id.H4)
    private val lytAlbum: View by bindView(R.id.B8)
    /**
     * These three album rows and the three images in imgAlbums are parallel by index, so
     * refreshLayout can show at most three albums.
     */
    private val lytAlbums: List<View> by bindViews(
        R.id.C8, R.id.D8, R.id.E8
    )
    private val imgAlbums: List<ImageView> by bindViews(
        R.id.n4, R.id.o4, R.id.p4
    )

    private val lytBgImg: View by bindView(R.id.H8)
    private val imgBg: ImageView by bindView(R.id.u4)
    private val lytFamily: View by bindView(R.id.V8)
    private val lytAnnounce: View by bindView(R.id.F8)
    private val lytOwner: View by bindView(R.id.p9)
    private val imgOwner: ImageView by bindView(R.id.a5)
    private val lytCoOwner: View by bindView(R.id.M8)
    /**
     * The co-owner, admin and broadcaster strips each hold three avatar views, which caps how many
     * members of each role are previewed.
     */
    private val imgCoOwners: List<ImageView> by bindViews(
        R.id.E4, R.id.F4, R.id.G4
    )

    private val lytAdmin: View by bindView(R.id.A8)
    private val imgAdmins: List<ImageView> by bindViews(
        R.id.j4, R.id.k4, R.id.l4
    )

    private val lytBroad: View by bindView(R.id.J8)
    private val imgBroads: List<ImageView> by bindViews(
        R.id.v4, R.id.w4, R.id.x4
    )

    private val lytBlock: View by bindView(R.id.I8)
    private val txtSongsList: View by bindView(R.id.Si)

    private val lytLanguage: View by bindView(R.id.j9)
    private val txtLanguage: TextView by bindView(R.id.ai)
    private val lytJoinRule: View by bindView(R.id.i9)
    /**
     * Internal, like txtSingRule and txtSeatRule, so code outside this class in the module can
     * write the rule text after a choice is made.
     */
    internal val txtJoinRule: TextView by bindView(R.id.Zh)
    private val lytSingRule: View by bindView(R.id.M9)
    internal val txtSingRule: TextView by bindView(R.id.Pi)
    private val lytSeatRule: View by bindView(R.id.G9)
    internal val txtSeatRule: TextView by bindView(R.id.Ji)
    private val lytRecommendations: View by bindView(R.id.u9)
    private val lytCutsing: View by bindView(R.id.P8)

    private val lytRoomMode: View by bindView(R.id.z9)
    private val txtRoomMode: TextView by bindView(R.id.li)
    private val lytStageMode: View by bindView(R.id.N9)

    /**
     * The text editor child that is open now. show2EditAnnounce and show2EditRomeName set it,
     * ConfirmCallback.checkAndApply reads it, and exitEdittextFragment clears it after removal.
     */
    @JvmField
    internal var edittextFragment: EdittextFragment? = null
    /**
     * Shared state for the whole screen. It is null when the fragment is created by room id until
     * showChangedData runs, which is why most handlers return early on null.
     */
    @JvmField
    internal var mRoomExtra: RoomExtraBean? = null
    /**
     * Path returned by camera capture in onThirdOption. It is read back when request code 2
     * returns RESULT_OK, because that result brings no data of its own.
     */
    private var pathTemp: String? = null
    /**
     * Turns room.languageCode into the display text shown in refreshLayout.
     */
    private val languageBean = LocalContentLanguageBean()

    /**
     * Redraws every row from mRoomExtra. Only the songs-list visibility is set without data;
     * nothing else runs unless the bean, its room and the fragment's attachment are all present.
     * Each album or avatar strip first hides all its slots and then shows the first min(list size,
     * slot count), so a list that shrinks leaves no old images behind.
     */
    private fun refreshLayout() {
        AppMethodBeat.i(151350)
        val isMainFlavor = AppConfig.isMainFlavor()
        txtSongsList.visibility = if (isMainFlavor) View.VISIBLE else View.GONE
        mRoomExtra?.let {
            it.room?.let { room ->
                if (isAdded) {
                    txtName.text = room.name
                    txtRoomID.text = ResourceUtils.getFormattedString(R.string.q5, room.index)
                    GlideHelper.withFragment(this)
                        .loadString(room.levelImage)
                        .into(imgLevel)
                    GlideHelper.withFragment(this)
                        .loadString(room.coverImage)
                        .placeholder(R.drawable.o2)
                        .into(imgCover)
                    //清空房间封面列表
                    lytAlbums.forEach { view ->
                        view.visibility = View.GONE
                    }
                    room.albums?.let { albums ->
                        for (i in 0 until min(albums.size, lytAlbums.size)) {
                            lytAlbums[i].visibility = View.VISIBLE
                            val album = albums[i]
                            GlideHelper.withFragment(this)
                                .loadString(album.cloudUrl)
                                .into(imgAlbums[i])
                        }
                    }

                    // The background row appears only when isShowBgImg is true and roomMode is 1.
                    // Inside the row, the image itself is hidden when bgImg is null or empty.
                    if (it.isShowBgImg && room.roomMode == 1) {
                        lytBgImg.visibility = View.VISIBLE
                        if (room.bgImg.isNullOrEmpty()){
                            imgBg.visibility = View.GONE
                        }else{
                            imgBg.visibility = View.VISIBLE
                            GlideHelper.withFragment(this)
                                .loadString(room.bgImg)
                                .placeholder(R.color.ktv_s)
                                .error(R.color.ktv_s)
                                .into(imgBg)
                        }

                    } else {
                        lytBgImg.visibility = View.GONE
                    }
                    if (it.familyInfo?.familyEntrance == true) {
                        lytFamily.visibility = View.VISIBLE
                    } else {
                        lytFamily.visibility = View.GONE
                    }
                    // The announcement text is kept in the view tag, not in a field.
                    // show2EditAnnounce reads it and the RoomInfoChangedEvent handler updates it.
                    lytAnnounce.tag = room.announcement

                    GlideHelper.withFragment(this)
                        .loadString(room.owner?.avatar)
                        .placeholder(R.drawable.B2)
                        .circleCrop()
                        .into(imgOwner)

                    // Co-owners are shown only for room level above 1. At level 0 or 1 the whole
                    // row is hidden and the avatars are not touched.
                    if (room.level <= 1) {
                        lytCoOwner.visibility = View.GONE
                    } else {
                        lytCoOwner.visibility = View.VISIBLE
                        imgCoOwners.forEach { view ->
                            view.visibility = View.GONE
                        }
                        room.coOwners?.let { coOwners ->
                            for (i in 0 until min(coOwners.size, imgCoOwners.size)) {
                                imgCoOwners[i].visibility = View.VISIBLE
                                GlideHelper.withFragment(this)
                                    .loadString(coOwners[i].avatar)
                                    .into(imgCoOwners[i])
                            }
                        }

                    }

                    imgAdmins.forEach { view ->
                        view.visibility = View.GONE
                    }
                    room.admins?.let { admins ->
                        for (i in 0 until min(admins.size, imgAdmins.size)) {
                            imgAdmins[i].visibility = View.VISIBLE
                            GlideHelper.withFragment(this)
                                .loadString(admins[i].avatar)
                                .into(imgAdmins[i])
                        }

                    }

                    imgBroads.forEach { view ->
                        view.visibility = View.GONE
                    }
                    room.broads?.let { broads ->
                        for (i in 0 until min(broads.size, imgBroads.size)) {
                            imgBroads[i].visibility = View.VISIBLE
                            GlideHelper.withFragment(this)
                                .loadString(broads[i].avatar)
                                .into(imgBroads[i])
                        }
                    }

                    // The block-list row follows canEditRoomFunction, the same flag that gates the
                    // background-image click and the cut-sing editor's editable state.
                    if (mRoomExtra?.canEditRoomFunction == true) {
                        lytBlock.visibility = View.VISIBLE
                    } else {
                        lytBlock.visibility = View.GONE
                    }
                    txtLanguage.text = languageBean.getLanguageFromCode(room.languageCode) ?: ""

                    // Both title and url must be non-empty. If either is null or empty, the row is
                    // hidden.
                    if (!it.recommendations?.title.isNullOrEmpty() && !it.recommendations?.url.isNullOrEmpty()) {
                        lytRecommendations.visibility = View.VISIBLE
                    } else {
                        lytRecommendations.visibility = View.GONE
                    }

                    // roomMode 0 shows the album and cut-sing rows, and the stage-mode row when
                    // isShowCoolStage is set. Any other mode hides all three.
                    val isKtvRoom = room.roomMode == 0
                    txtRoomMode.setText(if (isKtvRoom) R.string.i9 else R.string.h9)
                    lytAlbum.visibility = if (isKtvRoom) View.VISIBLE else View.GONE
                    lytCutsing.visibility = if (isKtvRoom) View.VISIBLE else View.GONE
                    lytStageMode.visibility =
                        if (isKtvRoom && it.isShowCoolStage) View.VISIBLE else View.GONE

                    // Without roomConfigOption, the three rule rows keep whatever visibility and
                    // text they had before.
                    it.roomConfigOption?.let { roomConfigOption ->

                        lytJoinRule.visibility =
                            if (roomConfigOption.whoCanJoinOptions.isNullOrEmpty()) View.GONE else View.VISIBLE
                        // Shows the name of the first option whose optionId equals
                        // room.whoCanJoin. With no match the text is set to null, which a TextView
                        // shows as empty.
                        txtJoinRule.text =
                            roomConfigOption.whoCanJoinOptions?.firstOrNull { item -> item.optionId == room.whoCanJoin }?.optionName

                        // Worked case: roomMode 1 with all three option lists filled shows the
                        // join and seat rules and hides the sing rule. roomMode 0 shows join and
                        // sing and hides seat.
                        lytSingRule.visibility =
                            if (roomConfigOption.whoCanSingOptions.isNullOrEmpty() || !isKtvRoom) View.GONE else View.VISIBLE
                        txtSingRule.text =
                            roomConfigOption.whoCanSingOptions?.firstOrNull { item -> item.optionId == room.whoCanSing }?.optionName

                        lytSeatRule.visibility =
                            if (roomConfigOption.whoCanSeatOptions.isNullOrEmpty() || isKtvRoom) View.GONE else View.VISIBLE
                        txtSeatRule.text =
                            roomConfigOption.whoCanSeatOptions?.firstOrNull { item -> item.optionId == room.whoCanSeat }?.optionName
                    }
                }
            }
        }
        AppMethodBeat.o(151350)
    }

    /**
     * Registers four bus subscriptions. Each one is passed to addDispose so it is bound to the
     * fragment's disposal. Called from onCreate, before any view exists.
     */
    private fun registerEventBus() {
        AppMethodBeat.i(151319)
        this.addDispose(RxEventBus.getInstance().observe(MemberRoleChangedEvent::class.java)
            .subscribe { (userModel) ->
                AppMethodBeat.i(151003)
                // An event that arrives before data has loaded is dropped, since there are no
                // lists to patch.
                if (mRoomExtra == null) {
                    AppMethodBeat.o(151003)
                    return@subscribe
                }
                // 检查房主变动
                if (TextUtils.equals(userModel.userID, mRoomExtra?.room?.creatorId.toString())) {
                    mRoomExtra?.room?.owner = userModel
                }
                // 更新副房主列表
                var coOwners = mRoomExtra?.room?.coOwners
                if (coOwners == null) {
                    coOwners = ArrayList()
                    mRoomExtra?.room?.coOwners = coOwners
                }
                if (userModel.isCoOwner) {
                    if (!coOwners.contains(userModel)) {
                        coOwners.add(userModel)
                    }
                } else {
                    coOwners.remove(userModel)
                }
                // 更新房管列表
                var admins = mRoomExtra?.room?.admins
                if (admins == null) {
                    admins = ArrayList()
                    mRoomExtra?.room?.admins = admins
                }
                if (userModel.isAdmin) {
                    if (!admins.contains(userModel)) {
                        admins.add(userModel)
                    }
                } else {
                    admins.remove(userModel)
                }
                // 更新播报员列表
                var broads = mRoomExtra?.room?.broads
                if (broads == null) {
                    broads = java.util.ArrayList()
                    mRoomExtra?.room?.broads = broads
                }
                if (userModel.isBroad) {
                    if (!broads.contains(userModel)) {
                        broads.add(userModel)
                    }
                } else {
                    broads.remove(userModel)
                }
                // Runs after all three lists have changed and before the redraw, so refreshLayout
                // sees the adjusted roles.
                mRoomExtra?.room?.fixRoleManual()
                // 刷新界面
                refreshLayout()
                AppMethodBeat.o(151003)
            })
        // Moves to the main thread. A null language code is ignored; any other code is sent to the
        // presenter through updateExtraDesc.
        this.addDispose(RxEventBus.getInstance().observe(ContentLanguageChangeKtvEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (languageCode) ->
                AppMethodBeat.i(151007)
                if (languageCode != null) {
                    presenter().updateExtraDesc(languageCode)
                }
                AppMethodBeat.o(151007)
            })
        this.addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (_, room, changeType) ->
                AppMethodBeat.i(151015)
                // Only change type 9 is handled here. It refreshes the announcement tag so the
                // editor opens with current text; other types are ignored.
                when (changeType) {
                    9 -> {
                        lytAnnounce.tag = room?.announcement
                    }
                }
                AppMethodBeat.o(151015)
            })
        this.addDispose(RxEventBus.getInstance().observe(KtvBgImgEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                AppMethodBeat.i(151020)
                // Loads the event's icon straight into imgBg with a color placeholder and error
                // image. room.bgImg in the bean is left unchanged.
                GlideHelper.withFragment(this)
                    .loadString(event.bgImgBean.icon)
                    .placeholder(R.color.ktv_s)
                    .error(R.color.ktv_s)
                    .into(imgBg)
                AppMethodBeat.o(151020)
            })
        AppMethodBeat.o(151319)
    }

    /**
     * Opens the sub-page named by the activity's sub_page extra, without animation. Called from
     * showChangedData so the page opens with loaded data. Example: sub_page "admins" opens the
     * admin list directly. An unknown name does nothing.
     */
    private fun jump2SubPage() {
        AppMethodBeat.i(151352)
        val page = activity?.intent?.getStringExtra("sub_page")
        if (page != null) {
            when (page) {
                "admins" -> {
                    jump2Admin(false)
                }
                "broads" -> {
                    jump2Broad(false)
                }
                "co_owner" -> {
                    jump2CoOwner(false)
                }
                "album" -> {
                    jump2Album(false)
                }
                "level" -> {
                    jump2Level(false)
                }
                "songs" -> {
                    jump2Songs(false)
                }
                "cutsing" -> {
                    show2CutSing(false)
                }
            }
        }
        AppMethodBeat.o(151352)
    }

    private fun jump2Level(animated: Boolean) {
        AppMethodBeat.i(151356)
        val extra = mRoomExtra ?: run {
            AppMethodBeat.o(151356)
            return
        }

        // Official rooms open no level page.
        if (extra.room?.isOfficial() == true) {
            AppMethodBeat.o(151356)
            return
        }
        // animated picks the enter animation R.anim.D, or 0 for none. Every sub-page uses the same
        // container id, so each one replaces the previous, and the tag names it.
        val frg = BuildRoomLevelFragment.newInstance(extra)
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (animated) R.anim.D else 0, 0)
            .replace(R.id.Oe, frg, "level")
            .commitAllowingStateLoss()
        AppMethodBeat.o(151356)
    }

    private fun route2Family() {
        AppMethodBeat.i(151397)
        // The family page opens only when KtvRoomUtils.isRoomPlaying reports false for
        // KtvRoomManager.roomState; otherwise the click does nothing.
        if (!KtvRoomUtils.isRoomPlaying(KtvRoomManager.roomState)) {
            LinkRouter.openWithDefault(
                context,
                DeepLinkUtils.getFamilyHomeUrl(
                    mRoomExtra?.familyInfo?.familyId.toString()
                )
            )
        }
        AppMethodBeat.o(151397)
    }

    /**
     * With no data, or when canEditRoomInfo is false, the announcement opens read-only. The
     * room-name editor refuses to open in the same case.
     */
    private fun show2EditAnnounce() {
        AppMethodBeat.i(151387)
        val frg = EdittextFragment.newInstance(
            ResourceUtils.getString(R.string.M8),
            lytAnnounce.tag as? String ?: "",
            ResourceUtils.getString(R.string.C9),
            ResourceUtils.getInteger(R.integer.b),
            editable = mRoomExtra?.canEditRoomInfo ?: false
        ).apply {
            // The editor's listener gets this fragment as host. The reference stored below lets
            // exitEdittextFragment remove the editor later.
            onEdittextListener = AnnouncementEditor(this@BuildModifyFragment)
        }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.D, 0)
            .replace(R.id.Oe, frg, "announce")
            .commit()
        edittextFragment = frg
        AppMethodBeat.o(151387)
    }

    private fun show2CutSing(animated: Boolean) {
        AppMethodBeat.i(151392)
        // Without data the editor starts with time 0, limit 0 and editing turned off.
        val frg = BuildCutSingFragment.newInstance(
            mRoomExtra?.room?.cutsingTime ?: 0,
            mRoomExtra?.room?.cutsingLimit ?: 0,
            mRoomExtra?.canEditRoomFunction ?: false
        ).apply {
            // Cut time is saved through updateExtraLevel and the limit through updateExtraFlag,
            // using those presenter names as they stand.
            onCutTimeChanged = { item ->
                presenter().updateExtraLevel(item)
            }
            onCutLimitChanged = { item ->
                presenter().updateExtraFlag(item)
            }
        }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (animated) R.anim.D else 0, 0)
            .replace(R.id.Oe, frg, "CutSing")
            .commit()
        AppMethodBeat.o(151392)
    }

    private fun jump2Songs(animated: Boolean) {
        AppMethodBeat.i(151379)
        val frg = BuildJukeboxFragment.newInstance(mRoomExtra)
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (animated) R.anim.D else 0, 0)
            .replace(R.id.Oe, frg, "songs")
            .commitAllowingStateLoss()
        AppMethodBeat.o(151379)
    }

    /**
     * Refuses to open without data or without canEditRoomInfo. The starting text comes from
     * txtName, not from the bean, and the hint is empty.
     */
    private fun show2EditRomeName() {
        AppMethodBeat.i(151381)
        val extra = mRoomExtra ?: run {
            AppMethodBeat.o(151381)
            return
        }
        if (!extra.canEditRoomInfo) {
            AppMethodBeat.o(151381)
            return
        }
        val frg = EdittextFragment.newInstance(
            ResourceUtils.getString(R.string.j9),
            txtName.text.toString(),
            "",
            ResourceUtils.getInteger(R.integer.c)
        ).apply {
            onEdittextListener = RoomNameEditor(this@BuildModifyFragment)
        }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.D, 0)
            .replace(R.id.Oe, frg, "romename")
            .commit()
        edittextFragment = frg
        AppMethodBeat.o(151381)
    }

    private fun jump2Block(animated: Boolean) {
        AppMethodBeat.i(151377)
        val frg = BuildBlockListFragment.newInstance(mRoomExtra)
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (animated) R.anim.D else 0, 0)
            .replace(R.id.Oe, frg, "blockList")
            .commitAllowingStateLoss()
        AppMethodBeat.o(151377)
    }

    private fun jump2Broad(animated: Boolean) {
        AppMethodBeat.i(151372)
        // Needs data. With no broadcaster list, an empty list is passed so the member page still
        // opens.
        mRoomExtra?.let { extra ->
            val broads = extra.room?.broads ?: ArrayList()
            val frg = BuildMemberFragment.newInstance(
                ResourceUtils.getString(R.string.V8),
                extra,
                broads
            )
            childFragmentManager.beginTransaction()
                .setCustomAnimations(if (animated) R.anim.D else 0, 0)
                .replace(R.id.Oe, frg, "broads")
                .commitAllowingStateLoss()
        }
        AppMethodBeat.o(151372)
    }

    private fun jump2Album(animated: Boolean) {
        AppMethodBeat.i(151361)
        val frg = BuildAlbumFragment.newInstance(mRoomExtra)
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (animated) R.anim.D else 0, 0)
            .replace(R.id.Oe, frg, "album")
            .commitAllowingStateLoss()
        AppMethodBeat.o(151361)
    }

    private fun jump2Admin(animated: Boolean) {
        AppMethodBeat.i(151368)
        // Same pattern for admins: nothing opens without data, and an empty list is passed when
        // there is no admin list.
        mRoomExtra?.let { extra ->
            val admins = extra.room?.admins ?: ArrayList()
            val frg = BuildMemberFragment.newInstance(
                ResourceUtils.getString(R.string.J8),
                extra,
                admins
            )
            childFragmentManager.beginTransaction()
                .setCustomAnimations(if (animated) R.anim.D else 0, 0)
                .replace(R.id.Oe, frg, "admins")
                .commitAllowingStateLoss()
        }
        AppMethodBeat.o(151368)
    }

    private fun jump2CoOwner(animated: Boolean) {
        AppMethodBeat.i(151366)
        // Same pattern for co-owners, titled with R.string.X8.
        mRoomExtra?.let { extra ->
            val coOwners = extra.room?.coOwners ?: ArrayList()
            val frg = BuildMemberFragment.newInstance(
                ResourceUtils.getString(R.string.X8),
                extra,
                coOwners
            )
            childFragmentManager.beginTransaction()
                .setCustomAnimations(if (animated) R.anim.D else 0, 0)
                .replace(R.id.Oe, frg, "coOwners")
                .commitAllowingStateLoss()
        }
        AppMethodBeat.o(151366)
    }

    private fun finish() {
        AppMethodBeat.i(151321)
        // Closes the host activity; the back arrow uses this.
        activity?.finish()
        AppMethodBeat.o(151321)
    }

    private fun showSelectLanguageDialog() {
        AppMethodBeat.i(151413)
        // Opens only when the bean allows language edits. The ContentLanguageChangeKtvEvent
        // subscription in registerEventBus sends a chosen code on to the presenter.
        context?.let {
            if (mRoomExtra != null && mRoomExtra?.canEditRoomLanguage == true) {
                showKtvContentLanguageDialog(
                    it,
                    mRoomExtra?.room?.languageCode ?: ""
                )
            }
        }
        AppMethodBeat.o(151413)
    }

    private fun showSelectPictureDialog() {
        AppMethodBeat.i(151409)
        // Blocked without data or when canEditRoomInfo is false. Only the third and fourth options
        // act: they start camera capture or a gallery pick, and both come back through
        // onActivityResult.
        if (mRoomExtra == null || mRoomExtra?.canEditRoomInfo == false) {
            AppMethodBeat.o(151409)
            return
        }
        BottomSheetMenu(
            activity,
            ResourceUtils.getString(R.string.ktv_q),
            object : BottomSheetMenu.ActionListener {
                override fun onFirstOption() {
                    // empty
                }

                override fun onSecondOption() {
                    // empty
                }

                override fun onThirdOption() {
                    AppMethodBeat.i(151069)
                    // The path is kept because request code 2 in onActivityResult crops from this
                    // stored file, not from the result intent.
                    pathTemp = MediaFileUtils.captureImageFromFragment(this@BuildModifyFragment)
                    AppMethodBeat.o(151069)
                }

                override fun onFourthOption() {
                    AppMethodBeat.i(151072)
                    MediaFileUtils.pickImageFromGalleryFragment(this@BuildModifyFragment)
                    AppMethodBeat.o(151072)
                }

                override fun onExtraAction() {
                }
            }
        )
        AppMethodBeat.o(151409)
    }

    private fun route2Recommend() {
        AppMethodBeat.i(151402)
        // Needs canEditRoomBasic. It opens the recommendations url and logs a click with this
        // page's name and source name.
        if (mRoomExtra?.canEditRoomBasic == true) {
            LinkRouter.openWithDefault(
                context,
                mRoomExtra?.recommendations?.url
            )
            AppEventLogger.getInstance()
                .trackClick(getCurrentPageName(), "recommend", getSourceName(), null)
        }
        AppMethodBeat.o(151402)
    }

    internal fun showConfirmTextDialog(listener: DialogInterface.OnClickListener) {
        AppMethodBeat.i(151406)
        val ctx = context
        // Passes the same listener for both buttons, so the listener tells them apart by which, as
        // ConfirmCallback does.
        val dialog: SMAlertDialog? = DialogUtils.createMessageDialogWithCancel(
            ctx,
            null,
            ResourceUtils.getString(R.string.o7),
            ResourceUtils.getString(R.string.Ja),
            listener,
            ResourceUtils.getString(R.string.ktv_I),
            listener, null
        )
        // Shown only while the context is still alive.
        if (dialog != null && ActivityStateUtils.isContextAlive(ctx)) {
            dialog.show()
        }
        AppMethodBeat.o(151406)
    }

    private fun showJoinRuleDialog() {
        AppMethodBeat.i(151421)
        val extra =
            mRoomExtra ?: run {
                AppMethodBeat.o(151421)
                return
            }
        // Needs canEditRoomAccess. A null option list shows nothing.
        if (!extra.canEditRoomAccess) {
            AppMethodBeat.o(151421)
            return
        }
        val options = extra.roomConfigOption?.whoCanJoinOptions
        if (options != null) {
            // Null names become empty strings, so list positions stay aligned with options for
            // JoinRuleSelectListener.
            val dialog: SMAlertDialog? = DialogUtils.createListDialog(
                activity,
                null,
                options.map { item -> item.optionName ?: "" }.toTypedArray(),
                JoinRuleSelectListener(options, this),
                null
            )
            // Shown only while the activity is alive. The custom title pairs a rule-specific title
            // with the shared subtitle R.string.k9.
            if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                dialog.setCustomTitle(
                    createDialogCustomTitleView(
                        R.string.n9,
                        R.string.k9
                    )
                )
                dialog.show()
            }
        }
        AppMethodBeat.o(151421)
    }


    private fun showSingRuleDialog() {
        AppMethodBeat.i(151424)
        val extra =
            mRoomExtra ?: run {
                AppMethodBeat.o(151424)
                return
            }
        // Same flow as showJoinRuleDialog, over the sing options.
        if (!extra.canEditRoomAccess) {
            AppMethodBeat.o(151424)
            return
        }
        val options = extra.roomConfigOption?.whoCanSingOptions
        if (options != null) {
            val dialog: SMAlertDialog? = DialogUtils.createListDialog(
                activity,
                null,
                options.map { item -> item.optionName ?: "" }.toTypedArray(),
                SingRuleSelectListener(options, this),
                null
            )
            if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                dialog.setCustomTitle(createDialogCustomTitleView(R.string.o9, R.string.k9))
                dialog.show()
            }
        }
        AppMethodBeat.o(151424)
    }

    private fun showSeatRuleDialog() {
        AppMethodBeat.i(151429)
        val extra =
            mRoomExtra ?: run {
                AppMethodBeat.o(151429)
                return
            }
        // Same flow again, over the seat options.
        if (!extra.canEditRoomAccess) {
            AppMethodBeat.o(151429)
            return
        }
        val options = extra.roomConfigOption?.whoCanSeatOptions
        if (options != null) {
            val dialog: SMAlertDialog? = DialogUtils.createListDialog(
                activity,
                null,
                options.map { item -> item.optionName ?: "" }.toTypedArray(),
                SeatRuleSelectListener(options, this),
                null
            )
            if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                dialog.setCustomTitle(createDialogCustomTitleView(R.string.m9, R.string.k9))
                dialog.show()
            }
        }
        AppMethodBeat.o(151429)
    }

    private fun showRoomModeSelectDialog() {
        AppMethodBeat.i(151434)
        // Stops only when data is loaded and canEditRoomBasic is false. With no data at all, it
        // goes on to the preference check.
        if (mRoomExtra != null && mRoomExtra?.canEditRoomBasic == false) {
            AppMethodBeat.o(151434)
            return
        }
        // The ktv_room_mode preference, false by default, must be true; otherwise a long toast is
        // shown instead of the sheet.
        if (!AppPreferences.getPreferences().getBoolean("ktv_room_mode", false)) {
            ToastUtils.showLongRes(R.string.X6)
            AppMethodBeat.o(151434)
            return
        }
        // The bottom sheet wires a confirm target, a mode-option target and a dismiss target. Each
        // listener receives the sheet itself.
        context?.let { content ->
            val dialog = BottomSheetDialog(content, R.style.ktv_a).apply {
                setContentView(R.layout.ktv_C)
                findViewById<View>(R.id.vg)?.setOnClickListener(
                    ConfirmModeClickListener(content, this, this@BuildModifyFragment)
                )
                findViewById<View>(R.id.ug)?.setOnClickListener(
                    ModeOptionClickListener(this, this@BuildModifyFragment)
                )
                findViewById<View>(R.id.Bf)?.setOnClickListener(
                    DismissClickListener(this)
                )
            }
            dialog.show()
        }
        AppMethodBeat.o(151434)
    }

    /**
     * Asks for confirmation before switching the room mode; R.string.confirm_mode_option selects mode 1, anything else mode 0.
     */
    internal fun confirmModeSelectDialog(@StringRes mode: Int) {
        AppMethodBeat.i(151440)
        val act = activity ?: run {
            AppMethodBeat.o(151440)
            return
        }
        val value = if (mode == R.string.confirm_mode_option) 1 else 0
        // Example: a room in mode 0 with confirm_mode_option chosen gives 1, so the dialog
        // appears. Any other string gives 0, which equals the current mode, so the method returns
        // with no dialog.
        if (getPartyRoomType() == value) {
            AppMethodBeat.o(151440)
            return
        }
        val dialog: SMAlertDialog? = DialogUtils.createMessageDialog(
            act,
            ResourceUtils.getString(R.string.ktv_g9),
            ResourceUtils.getString(mode),
            ResourceUtils.getString(R.string.ktv_g),
            DialogInterface.OnClickListener { dlg, _ ->
                AppMethodBeat.i(150984)
                // Sends the chosen mode and R.string.m7 to the presenter, then cancels the dialog.
                presenter().updateExtraSize(value, R.string.m7)
                dlg.cancel()
                AppMethodBeat.o(150984)
            },
            ResourceUtils.getString(R.string.ktv_b),
            CancelDialogListener
        )
        dialog?.show()
        AppMethodBeat.o(151440)
    }

    private fun createDialogCustomTitleView(
        @StringRes titleRes: Int,
        @StringRes subTitleRes: Int
    ): View {
        AppMethodBeat.i(151443)
        // Inflated with no parent, so the title view takes no layout params from a container.
        val title = layoutInflater.inflate(R.layout.ktv_N, null, false)
        val txtTitle = title.findViewById<TextView>(R.id.aj)
        txtTitle.text = ResourceUtils.getString(titleRes)
        val txtSubTitle = title.findViewById<TextView>(R.id.Wi)
        txtSubTitle.text = ResourceUtils.getString(subTitleRes)
        AppMethodBeat.o(151443)
        return title
    }

    //<editor-fold desc="onCreate" >

    override fun createPresenter(): RoomExtraPresenter {
        AppMethodBeat.i(151235)
        val presenter = PartyPermissionPresenterImpl()
        val intent = Intent()
        // Copies the fragment arguments into a new Intent, so the presenter sees
        // ktv_room_extra_bean or roomId as intent extras.
        arguments?.let { args -> intent.putExtras(args) }
        presenter.setIntent(intent)
        AppMethodBeat.o(151235)
        return presenter
    }

    override fun onCreate(state: Bundle?) {
        AppMethodBeat.i(151245)
        super.onCreate(state)
        // Subscriptions start before mRoomExtra is read from the arguments. The role handler drops
        // events while the bean is still null.
        registerEventBus()
        mRoomExtra = arguments?.getParcelable("ktv_room_extra_bean")
        AppMethodBeat.o(151245)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        AppMethodBeat.i(151250)
        val root = inflater.inflate(R.layout.ktv_g0, container, false)
        AppMethodBeat.o(151250)
        return root
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        AppMethodBeat.i(151259)
        super.onViewCreated(view, state)
        val sub = activity?.intent?.getStringExtra("sub_page")
        // INVISIBLE rather than GONE keeps the summary's space in the layout while a sub-page is
        // about to open.
        lytSummary.visibility = if (sub == null) View.VISIBLE else View.INVISIBLE
        imgSearch.visibility = View.INVISIBLE
        txtTitle.setText(R.string.la)
        imgBackward.setOnClickListener(this)
        lytName.setOnClickListener(this)
        lytLevel.setOnClickListener(this)
        lytCover.setOnClickListener(this)
        lytAlbum.setOnClickListener(this)
        lytBgImg.setOnClickListener(this)
        lytFamily.setOnClickListener(this)
        lytAnnounce.setOnClickListener(this)
        lytOwner.setOnClickListener(this)
        lytCoOwner.setOnClickListener(this)
        lytAdmin.setOnClickListener(this)
        lytBroad.setOnClickListener(this)
        lytBlock.setOnClickListener(this)
        txtSongsList.setOnClickListener(this)
        lytLanguage.setOnClickListener(this)
        lytJoinRule.setOnClickListener(this)
        lytSingRule.setOnClickListener(this)
        lytSeatRule.setOnClickListener(this)
        lytRecommendations.setOnClickListener(this)
        lytCutsing.setOnClickListener(this)
        lytRoomMode.setOnClickListener(this)
        lytStageMode.setOnClickListener(this)
        // Draws from the argument bean if one was given. After creation by room id, only the songs
        // row is set here.
        refreshLayout()
        AppMethodBeat.o(151259)
    }
    //</editor-fold>

    //<editor-fold desc="OnClickListener" >

    override fun onClick(v: View) {
        AppMethodBeat.i(151289)
        when (v.id) {
            R.id.L -> finish()
            R.id.n9 -> show2EditRomeName()
            R.id.k9 -> jump2Level(true)
            R.id.O8 -> showSelectPictureDialog()
            R.id.B8 -> jump2Album(true)
            R.id.H8 -> {
                // The background list opens only with canEditRoomFunction, passing getRoomId,
                // which is 0 without data.
                if (mRoomExtra?.canEditRoomFunction == true) {
                    KtvActivityJumper.openBgImageList(
                        context,
                        getRoomId()
                    )
                }
            }
            R.id.V8 -> route2Family()
            R.id.F8 -> show2EditAnnounce()
            R.id.p9 -> {
                // With an owner present, opens the owner's profile sheet with this fragment as its
                // UserInfoActionListener and "roominfo" as the source.
                val owner = mRoomExtra?.room?.owner
                if (owner != null) {
                    UserInfoAdvanceFragment.show(
                        this.childFragmentManager,
                        this,
                        owner,
                        this.getCurrentPageName(),
                        "roominfo"
                    )
                }
            }
            R.id.M8 -> jump2CoOwner(true)
            R.id.A8 -> jump2Admin(true)
            R.id.J8 -> jump2Broad(true)
            R.id.I8 -> jump2Block(true)
            R.id.Si -> jump2Songs(true)
            R.id.j9 -> showSelectLanguageDialog()
            R.id.M9 -> showSingRuleDialog()
            R.id.i9 -> showJoinRuleDialog()
            R.id.G9 -> showSeatRuleDialog()
            R.id.u9 -> route2Recommend()
            R.id.P8 -> show2CutSing(true)
            R.id.z9 -> showRoomModeSelectDialog()
            // Starts stage mode with room id 0 when there is no data.
            R.id.N9 -> KtvStageModeActivity.start(context, mRoomExtra?.room?.id ?: 0L)
        }
        AppMethodBeat.o(151289)
    }

    //</editor-fold>

    //<editor-fold desc="onActivityResult" >

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(151265)
        // The outer switch is on resultCode. Only RESULT_OK looks at requestCode; resultCode 204
        // shows an error toast whatever the request was.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Request 1 crops the URI from the returned intent. A null intent is ignored.
                1 -> if (data != null) {
                    startCropImage(data.data)
                }
                // Request 2 crops the file at pathTemp. A null or empty path is skipped.
                2 -> pathTemp?.let { path -> if (TextUtils.isEmpty(path)) return@let; startCropImage(FileUtils.getFileUri(path)) }
                203 -> {
                    // The crop result's local path becomes the cover at once, in the bean and in
                    // imgCover, before presenter().updateExtraTitle gets it. A null path returns
                    // early.
                    val result = CropImage.getActivityResult(data)
                    val imageUrl = result.uri.path ?: run {
                        AppMethodBeat.o(151265)
                        return
                    }
                    mRoomExtra?.room?.coverImage = imageUrl
                    GlideHelper.withFragment(this)
                        .loadString(imageUrl)
                        .into(imgCover)
                    presenter().updateExtraTitle(imageUrl)
                }
            }
            204 -> ToastUtils.showShortRes(R.string.ktv_r)
        }
        AppMethodBeat.o(151265)
    }

    override fun onPrimary(isFirst: Boolean) {
    }
    //</editor-fold>

    //<editor-fold desc="Presenter Callback" >

    override fun showLoadSuccess() {
        AppMethodBeat.i(151269)
        // When the presenter reports success, any open text editor is closed.
        exitEdittextFragment()
        AppMethodBeat.o(151269)
    }

    override fun showLoadFailure(resId: Int) {
        AppMethodBeat.i(151272)
        ToastUtils.showShortRes(resId)
        AppMethodBeat.o(151272)
    }

    override fun showChangedData(bean: RoomExtraBean) {
        AppMethodBeat.i(151275)
        // Replaces the bean, opens any requested sub-page, shows the summary hidden in
        // onViewCreated, then redraws.
        mRoomExtra = bean
        jump2SubPage()
        lytSummary.visibility = View.VISIBLE
        refreshLayout()
        AppMethodBeat.o(151275)
    }

    override fun showChangedAlbums(albums: List<UserAlbum.UserAlbumPhoto>?) {
        AppMethodBeat.i(151279)
        // Only the album list changes, but refreshLayout redraws every row from the bean.
        mRoomExtra?.room?.albums = albums
        refreshLayout()
        AppMethodBeat.o(151279)
    }
    //</editor-fold>

    //<editor-fold desc="UserInfoActionListener" >

    override fun isFounder(): Boolean {
        AppMethodBeat.i(151294)
        // Compares the current user id with creatorId as a string.
        val isCreator = TextUtils.equals(
            UserManager2.getCurrentUserId(),
            mRoomExtra?.room?.creatorId.toString()
        )
        AppMethodBeat.o(151294)
        return isCreator
    }

    override fun isCoFounder(): Boolean {
        AppMethodBeat.i(151299)
        val currentUserId = UserManager2.getCurrentUserId()
        // False when there is no current user id or no co-owner list. Otherwise true if any
        // co-owner has the same userID.
        val isCoFounder = currentUserId != null && mRoomExtra?.room?.coOwners?.any { userModel ->
            userModel.userID == currentUserId
        } == true
        AppMethodBeat.o(151299)
        return isCoFounder
    }

    override fun isAdmin(): Boolean {
        AppMethodBeat.i(151304)
        val currentUserId = UserManager2.getCurrentUserId()
        // Same test over the admin list.
        val isAdmin = currentUserId != null && mRoomExtra?.room?.admins?.any { userModel ->
            userModel.userID == currentUserId
        } == true
        AppMethodBeat.o(151304)
        return isAdmin
    }

    override fun kickOutRoom(userID: String, kickMode: Int) {
        AppMethodBeat.i(151309)
        AppMethodBeat.o(151309)
    }

    /**
     * Defaults to 0 without data. confirmModeSelectDialog compares against this value.
     */
    override fun getPartyRoomType(): Int = mRoomExtra?.room?.roomMode ?: 0

    override fun getRoomId(): Long = mRoomExtra?.room?.id ?: 0L

    /**
     * The room's integer level widened to Long, or 0 without data.
     */
    override fun getRoomLevel(): Long = mRoomExtra?.room?.level?.toLong() ?: 0L

    //</editor-fold>

    //<editor-fold desc="PageSourceProvider" >

    override fun getCurrentPageName() = "modify_room"

    override fun getSourceName() = "party_room"

    override fun notInPartyRoom(): Boolean {
        return true
    }

    //</editor-fold>

    internal fun exitEdittextFragment() {
        AppMethodBeat.i(151447)
        // Returns quietly when no editor is open.
        val frg = edittextFragment ?: run {
            AppMethodBeat.o(151447)
            return
        }
        // Removes the editor with the exit animation R.anim.F only if it is added, then clears its
        // listener and the reference. If it is not added, the reference is kept for a later call.
        if (frg.isAdded) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(0, R.anim.F)
                .remove(frg)
                .commit()
            frg.onEdittextListener = null
            edittextFragment = null
        }
        AppMethodBeat.o(151447)
    }

    private fun startCropImage(imageUri: Uri?) {
        AppMethodBeat.i(151325)
        // A null URI or a missing context does nothing. The crop is 1:1 with a requested 640 by
        // 640 output, runs in ClipImageActivity, and its result comes back to onActivityResult.
        if (imageUri != null) {
            context?.let {
                CropImage.activity(imageUri).apply {
                    setAspectRatio(1, 1)
                    setRequestedSize(640, 640)
                    start(it, this@BuildModifyFragment, ClipImageActivity::class.java)
                }
            }
        }
        AppMethodBeat.o(151325)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151489)
        super.onDestroyView()
        AppMethodBeat.o(151489)
    }

    /**
     * Shared base for editor listeners. Subclasses decide whether leaving needs confirmation and
     * how to apply the text. It listens to both the editor and the confirmation dialog it opens
     * through showConfirmTextDialog.
     */
    abstract class ConfirmCallback(private val host: BuildModifyFragment) : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {

        abstract fun needsConfirm(): Boolean
        abstract fun applyChange()

        override fun onClick(frg: EdittextFragment, which: Int) {
            when (which) {
                // Which 0 asks for confirmation when needsConfirm is true and otherwise closes the
                // editor. Which 1 checks the length and applies.
                0 -> if (needsConfirm()) {
                    host.showConfirmTextDialog(this)
                } else {
                    host.exitEdittextFragment()
                }
                1 -> checkAndApply()
            }
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                // In the dialog, negative closes the editor and positive takes the same
                // check-and-apply path as editor button 1.
                DialogInterface.BUTTON_NEGATIVE -> host.exitEdittextFragment()
                DialogInterface.BUTTON_POSITIVE -> checkAndApply()
            }
        }

        private fun checkAndApply() {
            // Does nothing once the editor reference has been cleared.
            val frg = host.edittextFragment ?: return
            // A maximum of 0 means the length is not limited
            if (frg.maximum == 0 || frg.content.length <= frg.maximum) {
                // Example: maximum 20 with 25 characters skips applyChange and leaves the editor
                // open. 20 characters, or maximum 0, applies.
                applyChange()
            }
        }
    }
}
