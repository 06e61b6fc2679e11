/*
 * Shows a party room's permission screen: the owner, co-owner, admin and broads avatars, plus the
 * join, sing and seat rules, all read from a RoomExtraBean. The presenter built in createPresenter
 * receives the roomId argument and delivers data through showChangedData, which caches the bean
 * and refreshes every section. Clicks on a row either open a sub-page or profile sheet for that
 * bean, or open a list dialog whose listener writes the chosen option's label and id back. Every
 * method brackets its body with AppMethodBeat.i and AppMethodBeat.o, and each early return calls o
 * first so the pair stays balanced.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomExtraPresenter
import com.lorrenia.ktvlib.contract.RoomExtraView
import com.lorrenia.ktvlib.presenter.PartyPermissionPresenterImpl
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.ktv.bean.RoomConfigOptionItem
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.user.UserManager2

class PartyPermissionManageFragment : MVPFragment<RoomExtraPresenter, RoomExtraView>(), RoomExtraView, View.OnClickListener, UserInfoAdvanceFragment.UserInfoActionListener, PageSourceProvider {
    companion object {
        /**
         * Stores roomId in the fragment arguments under "roomId"; createPresenter later copies
         * those arguments into an Intent, so this key is how the room id reaches the presenter.
         */
        fun newInstance(roomId: Long): PartyPermissionManageFragment {
            AppMethodBeat.i(152999)
            val ret = PartyPermissionManageFragment()
            val args = bundleOf("roomId" to roomId)
            ret.arguments = args
            AppMethodBeat.o(152999)
            return ret
        }
    }

    /**
     * Null until the first showChangedData call. The role checks, room getters, click handlers and
     * dialogs all read it, so before data arrives they return defaults or do nothing.
     */
    private var roomExtraBean: RoomExtraBean? = null
    /**
     * Inflates with a null parent and attachToRoot false because the view becomes a dialog's
     * custom title. Each rule dialog passes its own title string and shares the k9 subtitle.
     */
    private fun createDialogCustomTitleView(@StringRes titleRes: Int, @StringRes subTitleRes: Int): View {
        AppMethodBeat.i(153214)
        val dialogCustomTitleView = layoutInflater.inflate(R.layout.ktv_N, null, false)
        dialogCustomTitleView.findViewById<TextView>(R.id.aj).text = ResourceUtils.getString(titleRes)
        dialogCustomTitleView.findViewById<TextView>(R.id.Wi).text = ResourceUtils.getString(subTitleRes)
        AppMethodBeat.o(153214)
        return dialogCustomTitleView
    }

    /**
     * The which index points into the same options list the dialog labels were built from, so
     * position N is always options[N]. The label is set right away, without waiting for the
     * presenter call to report back.
     */
    private class JoinRuleClickListener internal constructor(private val options: List<RoomConfigOptionItem>, private val fragment: PartyPermissionManageFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(153010)
            fragment.txtJoinRule.text = options[which].optionName
            fragment.presenter().updateExtraType(options[which].optionId)
            AppMethodBeat.o(153010)
        }
    }

    /**
     * Same index-to-option mapping as the join listener, but it writes txtSingRule and calls
     * updateExtraMode.
     */
    private class SingRuleClickListener internal constructor(private val options: List<RoomConfigOptionItem>, private val fragment: PartyPermissionManageFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(153014)
            fragment.txtSingRule.text = options[which].optionName
            fragment.presenter().updateExtraMode(options[which].optionId)
            AppMethodBeat.o(153014)
        }
    }

    /**
     * Same index-to-option mapping as the join listener, but it writes txtSeatRule and calls
     * updateExtraStatus.
     */
    private class SeatRuleClickListener internal constructor(private val options: List<RoomConfigOptionItem>, private val fragment: PartyPermissionManageFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(153005)
            fragment.txtSeatRule.text = options[which].optionName
            fragment.presenter().updateExtraStatus(options[which].optionId)
            AppMethodBeat.o(153005)
        }
    }

    /**
     * All view fields are ViewFinder delegates bound to this fragment. They are used from
     * onViewCreated onward and by the dialog listeners.
     */
    private val imgBackward: ImageView by ViewFinder.findView(this, R.id.L)
    private val imgSearch: ImageView by ViewFinder.findView(this, R.id.ge)
    private val txtTitle: TextView by ViewFinder.findView(this, R.id.jf)

    private val imgOwner: ImageView by ViewFinder.findView(this, R.id.a5)
    /**
     * Each list has three fixed slots, so showChangedData shows at most three co-owner, admin or
     * broads avatars.
     */
    private val imgCoOwners: List<ImageView>  by ViewFinder.findViews(this, R.id.E4, R.id.F4, R.id.G4)
    private val imgAdmins: List<ImageView>  by ViewFinder.findViews(this, R.id.j4, R.id.k4, R.id.l4)
    private val imgBroads: List<ImageView>  by ViewFinder.findViews(this, R.id.D5, R.id.E5, R.id.F5)

    private val txtJoinRule: TextView by ViewFinder.findView(this, R.id.Xh)
    private val txtSingRule: TextView by ViewFinder.findView(this, R.id.Ni)
    private val txtSeatRule: TextView by ViewFinder.findView(this, R.id.Ji)

    private val txtCoOwnerTitle: TextView by ViewFinder.findView(this, R.id.Dh)
    private val txtSingRuleTitle: TextView by ViewFinder.findView(this, R.id.Oi)
    private val txtSeatRuleTitle: TextView by ViewFinder.findView(this, R.id.Ki)

    private val lytOwner: View by ViewFinder.findView(this, R.id.p9)
    private val lytCoOwner: View by ViewFinder.findView(this, R.id.M8)
    private val lytAdmin: View by ViewFinder.findView(this, R.id.A8)
    private val lytSinger: View by ViewFinder.findView(this, R.id.K9)
    private val lytJoinRule: View by ViewFinder.findView(this, R.id.h9)
    private val lytSingRule: View by ViewFinder.findView(this, R.id.J9)
    private val lytSeatRule: View by ViewFinder.findView(this, R.id.G9)
    private val lytCutsing: View by ViewFinder.findView(this, R.id.P8)

    /**
     * These getters return 0 until roomExtraBean and its room are set. getRoomLevel widens the Int
     * level to Long.
     */
    override fun getPartyRoomType(): Int = roomExtraBean?.room?.roomMode ?: 0

    override fun getRoomId(): Long = roomExtraBean?.room?.id ?: 0

    override fun getRoomLevel(): Long = (roomExtraBean?.room?.level ?: 0).toLong()

    /**
     * With no current user this returns false. Otherwise it matches the user id against the
     * admins' userID values. A null bean, room or admins list also yields false, e.g. user "42"
     * with admins ["7","42"] gives true.
     */
    override fun isAdmin(): Boolean {
        AppMethodBeat.i(153179)
        val userId = UserManager2.getCurrentUserId() ?: run {
            AppMethodBeat.o(153179)
            return false
        }
        val ret = roomExtraBean?.room?.admins?.any { it.userID == userId } ?: false
        AppMethodBeat.o(153179)
        return ret
    }

    /**
     * Same rule as isAdmin, but checked against the coOwners list.
     */
    override fun isCoFounder(): Boolean {
        AppMethodBeat.i(153172)
        val userId = UserManager2.getCurrentUserId() ?: run {
            AppMethodBeat.o(153172)
            return false
        }
        val ret = roomExtraBean?.room?.coOwners?.any { it.userID == userId } ?: false
        AppMethodBeat.o(153172)
        return ret
    }

    /**
     * creatorId is turned into its string form so it can be compared with the string user id.
     * TextUtils.equals accepts a null user id without throwing.
     */
    override fun isFounder(): Boolean {
        AppMethodBeat.i(153166)
        val userId = UserManager2.getCurrentUserId()
        val ret = TextUtils.equals(userId, roomExtraBean?.room?.creatorId.toString())
        AppMethodBeat.o(153166)
        return ret
    }

    override fun notInPartyRoom(): Boolean = true

    override fun kickOutRoom(userID: String, kickMode: Int) {
        AppMethodBeat.i(153185)
        AppMethodBeat.o(153185)
    }

    /**
     * The back arrow finishes the host activity and search is hidden. All eight rows share this
     * fragment as their click listener, so onClick tells them apart by view identity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(153122)
        super.onViewCreated(view, savedInstanceState)
        imgBackward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                AppMethodBeat.i(152996)
                activity?.finish()
                AppMethodBeat.o(152996)
            }
        })
        imgSearch.visibility = View.GONE

        txtTitle.text = ResourceUtils.getString(R.string.ktv_q0)

        lytOwner.setOnClickListener(this)
        lytCoOwner.setOnClickListener(this)
        lytAdmin.setOnClickListener(this)
        lytSinger.setOnClickListener(this)
        lytJoinRule.setOnClickListener(this)
        lytSingRule.setOnClickListener(this)
        lytSeatRule.setOnClickListener(this)
        lytCutsing.setOnClickListener(this)
        AppMethodBeat.o(153122)
    }

    override fun showChangedAlbums(albums: List<UserAlbum.UserAlbumPhoto>?) {
        AppMethodBeat.i(153158)

        AppMethodBeat.o(153158)
    }

    /**
     * The bean is cached before the room check, so clicks and role checks see the latest data even
     * when room is null. In that case no view is changed.
     */
    override fun showChangedData(bean: RoomExtraBean) {
        AppMethodBeat.i(153154)
        roomExtraBean = bean
        bean.room?.let { room ->
            room.owner.let { owner ->
                GlideHelper.withFragment(this).loadString(owner?.avatar).placeholder(R.drawable.B2).circleCrop().into(imgOwner)
            }

            // Level 1 or lower hides the whole co-owner section. Level 2 shows the row and title,
            // and the avatars then depend on the coOwners list.
            if (room.level <= 1) {
                lytCoOwner.visibility = View.GONE
                txtCoOwnerTitle.visibility = View.GONE
                imgCoOwners.forEach { img ->
                    img.visibility = View.GONE
                }
            } else {
                lytCoOwner.visibility = View.VISIBLE
                txtCoOwnerTitle.visibility = View.VISIBLE
                // Every slot is hidden first so a shorter list than last time leaves no stale
                // avatars. For example, going from 3 co-owners to 1 leaves slots 2 and 3 hidden.
                imgCoOwners.forEach { img ->
                    img.visibility = View.GONE
                }
                room.coOwners?.let { owners ->
                    for (i in 0 until Math.min(owners.size, imgCoOwners.size)) {
                        imgCoOwners[i].visibility = View.VISIBLE
                        GlideHelper.withFragment(this).loadString(owners[i].avatar).into(imgCoOwners[i])
                    }
                }
            }

            // Admins and broads use the same hide-then-fill pattern, but without a level gate.
            imgAdmins.forEach { img ->
                img.visibility = View.GONE
            }
            room.admins?.let { admins ->
                for (i in 0 until Math.min(admins.size, imgAdmins.size)) {
                    imgAdmins[i].visibility = View.VISIBLE
                    GlideHelper.withFragment(this).loadString(admins[i].avatar).into(imgAdmins[i])
                }
            }

            imgBroads.forEach { img ->
                img.visibility = View.GONE
            }
            room.broads?.let { broads ->
                for (i in 0 until Math.min(broads.size, imgBroads.size)) {
                    imgBroads[i].visibility = View.VISIBLE
                    GlideHelper.withFragment(this).loadString(broads[i].avatar).into(imgBroads[i])
                }
            }

            // Room mode 0 shows the sing rule, any other mode shows the seat rule
            val isVideo = room.roomMode == 0
            // When roomConfigOption is null, the rule rows keep whatever visibility and text they
            // had before.
            bean.roomConfigOption?.let { roomConfigOption ->
                lytJoinRule.visibility = if (roomConfigOption.whoCanJoinOptions.isNullOrEmpty()) View.GONE else View.VISIBLE
                // find returns null when no option's id equals the room's current whoCanJoin,
                // which leaves the label empty.
                txtJoinRule.text = roomConfigOption.whoCanJoinOptions?.find { it.optionId == room.whoCanJoin }?.optionName
                // Each sing view hides if its option list is null or empty, or the room mode is
                // not 0. For example, mode 0 with non-empty sing options shows the sing row and
                // hides the seat row, and any other mode does the reverse.
                lytSingRule.visibility = if (roomConfigOption.whoCanSingOptions.isNullOrEmpty() || !isVideo) View.GONE else View.VISIBLE
                txtSingRuleTitle.visibility = if (roomConfigOption.whoCanSingOptions.isNullOrEmpty() || !isVideo) View.GONE else View.VISIBLE
                txtSingRule.visibility = if (roomConfigOption.whoCanSingOptions.isNullOrEmpty() || !isVideo) View.GONE else View.VISIBLE
                txtSingRule.text = roomConfigOption.whoCanSingOptions?.find { it.optionId == room.whoCanSing }?.optionName
                lytSeatRule.visibility = if (roomConfigOption.whoCanSeatOptions.isNullOrEmpty() || isVideo) View.GONE else View.VISIBLE
                txtSeatRuleTitle.visibility = if (roomConfigOption.whoCanSeatOptions.isNullOrEmpty() || isVideo) View.GONE else View.VISIBLE
                txtSeatRule.visibility = if (roomConfigOption.whoCanSeatOptions.isNullOrEmpty() || isVideo) View.GONE else View.VISIBLE
                txtSeatRule.text = roomConfigOption.whoCanSeatOptions?.find { it.optionId == room.whoCanSeat }?.optionName
            }
        }
        AppMethodBeat.o(153154)
    }

    override fun showLoadFailure(resId: Int) {
        AppMethodBeat.i(153134)
        ToastUtils.showShortRes(resId)
        AppMethodBeat.o(153134)
    }

    override fun showLoadSuccess() {}

    /**
     * Each call builds a new Intent carrying the fragment arguments and hands it to a fresh
     * presenter. Without arguments the Intent has no extras.
     */
    override fun createPresenter(): RoomExtraPresenter {
        AppMethodBeat.i(153125)
        val ret = PartyPermissionPresenterImpl()
        val intent = Intent()
        arguments?.let { args ->
            intent.putExtras(args)
        }
        ret.setIntent(intent)
        AppMethodBeat.o(153125)
        return ret
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(153117)
        val ret = inflater.inflate(R.layout.Y0, container, false)
        AppMethodBeat.o(153117)
        return ret
    }

    /**
     * The owner row opens a profile sheet in the child fragment manager, passing this page's name
     * and "roominfo". The co-owner, admin, singer and cutsing rows open a room-extra sub-page
     * keyed by a string. Every row except the rule rows does nothing while roomExtraBean is null.
     * The rule rows apply their own checks.
     */
    override fun onClick(v: View?) {
        AppMethodBeat.i(153164)
        when (v) {
            lytOwner -> {
                roomExtraBean?.room?.owner?.let {
                    UserInfoAdvanceFragment.show(childFragmentManager, this, it, getCurrentPageName(), "roominfo")
                }
            }
            lytCoOwner -> {
                roomExtraBean?.let {
                    KtvActivityJumper.openRoomExtraWithSubPage(activity, it, "co_owner")
                }
            }
            lytAdmin -> {
                roomExtraBean?.let {
                    KtvActivityJumper.openRoomExtraWithSubPage(activity, it, "admins")
                }
            }
            lytSinger -> {
                roomExtraBean?.let {
                    KtvActivityJumper.openRoomExtraWithSubPage(activity, it, "broads")
                }
            }
            lytJoinRule -> {
                showJoinRuleDialog()
            }
            lytSingRule -> {
                showSingRuleDialog()
            }
            lytSeatRule -> {
                showSeatRuleDialog()
            }
            lytCutsing -> {
                roomExtraBean?.let {
                    KtvActivityJumper.openRoomExtraWithSubPage(activity, it, "cutsing")
                }
            }
        }
        AppMethodBeat.o(153164)
    }

    /**
     * The dialog opens only when canEditRoomAccess is exactly true, so a null bean or flag ends
     * the call. A null options list also ends it. Null option names become "" so the label array
     * keeps the same length and order as options. The dialog is shown only if it was created and
     * the activity is alive.
     */
    private fun showJoinRuleDialog() {
        AppMethodBeat.i(153200)
        if (roomExtraBean?.canEditRoomAccess != true) {
            AppMethodBeat.o(153200)
            return
        }
        val options = roomExtraBean?.roomConfigOption?.whoCanJoinOptions ?: run {
            AppMethodBeat.o(153200)
            return
        }
        val dialog = DialogUtils.createListDialog(activity, null, options.map { it.optionName ?: "" }.toTypedArray(), JoinRuleClickListener(options, this), null)
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.setCustomTitle(createDialogCustomTitleView(R.string.n9, R.string.k9))
            dialog.show()
        }
        AppMethodBeat.o(153200)
    }

    /**
     * Same checks as the join dialog, using whoCanSingOptions and the o9 title.
     */
    private fun showSingRuleDialog() {
        AppMethodBeat.i(153207)
        if (roomExtraBean?.canEditRoomAccess != true) {
            AppMethodBeat.o(153207)
            return
        }
        val options = roomExtraBean?.roomConfigOption?.whoCanSingOptions ?: run {
            AppMethodBeat.o(153207)
            return
        }
        val dialog = DialogUtils.createListDialog(activity, null, options.map { it.optionName ?: "" }.toTypedArray(), SingRuleClickListener(options, this), null)
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.setCustomTitle(createDialogCustomTitleView(R.string.o9, R.string.k9))
            dialog.show()
        }
        AppMethodBeat.o(153207)
    }

    /**
     * Same checks as the join dialog, using whoCanSeatOptions and the m9 title.
     */
    private fun showSeatRuleDialog() {
        AppMethodBeat.i(153212)
        if (roomExtraBean?.canEditRoomAccess != true) {
            AppMethodBeat.o(153212)
            return
        }
        val options = roomExtraBean?.roomConfigOption?.whoCanSeatOptions ?: run {
            AppMethodBeat.o(153212)
            return
        }
        val dialog = DialogUtils.createListDialog(activity, null, options.map { it.optionName ?: "" }.toTypedArray(), SeatRuleClickListener(options, this), null)
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.setCustomTitle(createDialogCustomTitleView(R.string.m9, R.string.k9))
            dialog.show()
        }
        AppMethodBeat.o(153212)
    }

    /**
     * This name is also passed to the owner's profile sheet in onClick.
     */
    override fun getCurrentPageName(): String = "permission_management"

    override fun getSourceName(): String = "party_room"

    override fun onDestroyView() {
        AppMethodBeat.i(153236)
        super.onDestroyView()
        AppMethodBeat.o(153236)
    }
}
