/*
 * Shows a bottom sheet offering to follow the UserModel given to newInstance, with avatar, name
 * and a follow button styled by follow state. onCreate reads the model, onCreateView finds the
 * views, and onViewCreated wires clicks, fills the views and hands the presenter 5 seconds. A
 * follow tap calls followListener and the presenter's loadData, and later updateFollowView calls
 * pass 3 seconds. The presenter can close the sheet through dismissDialog, and each dismissal
 * notifies dialogListener.
 */
package com.lorrenia.quasato.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.profile.presenter.CountdownDismissPresenter
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView

class ProfileFollowTipDialogFragment : MVPDialogFragment<ProfileMvpPresenter, ProfileView>(), ProfileView, View.OnClickListener {

    interface DialogListener {
        fun onShow3()
        fun onDismiss3()
    }

    interface FollowListener {
        fun onFollowClick()
    }

    /**
     * Filled from arguments in onCreate; the null-tolerant reads below mean a missing model leaves
     * avatar and name empty and the button in its not-followed style.
     */
    var userModel: UserModel? = null
    var bavAvatar: BadgeAvatarView? = null
    var unvName: UserNameView? = null
    var tvFollow: TextView? = null
    var tvClose: ImageView? = null
    var dialogListener : DialogListener? = null
    var followListener : FollowListener ?= null

    override fun createPresenter(): ProfileMvpPresenter {
        return CountdownDismissPresenter()
    }

    private fun initView() {
        bavAvatar?.setAvatarBadgeData(
            userModel?.avatar,
            userModel?.verifiedInfo?.verifiedType,
            BaseUserModel.getPendantUrl(userModel),
            BaseUserModel.getPendantType(userModel),
            BaseUserModel.getPendantWebpUrl(userModel, true)
        )
        unvName?.setUserInfo(userModel?.name, 0, 0)
        updateFollowView(userModel?.isFollowed ?: false, true)
        // Comes after updateFollowView with isInit true, which skips its own presenter call, so
        // the first show passes only the 5-second value.
        presenter().loadUserData(COMMON_COUNT_DOWN_TIME_SECONDS)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dgn -> {
                // Logged only when the user is not yet followed, so a tap that unfollows sends no
                // event; the listener and presenter run either way.
                if (userModel?.isFollowed != true) {
                    AppEventLogger.getInstance().trackClick("profile_follow_guide","follow", null, null)
                }
                followListener?.onFollowClick()
                presenter().loadData()
            }
            R.id.ayn -> {
                dismiss()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.sb)
        // If the argument is missing, the dialog is dismissed at once.
        userModel = arguments?.getParcelable(EXTRA_USER_MODEL)
        if (userModel == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, theme).apply {
            setCanceledOnTouchOutside(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
            setOnShowListener {
                dialogListener?.onShow3()
            }
            // The show event is logged when the dialog object is built, before it is actually
            // displayed.
            AppEventLogger.getInstance().trackShow("profile_follow_guide", null, null, null)
            setNavBarColor(this)
        }.also {
            // The attributes object is changed in place and then assigned back, since the window
            // applies new attributes only through the setter.
            it.window?.attributes?.apply {
                windowAnimations = R.style.fo
            }?.let { at ->
                it.window?.attributes = at
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.qf, container, false).also {
            bavAvatar = it.findViewById(R.id.je)
            unvName = it.findViewById(R.id.e8x)
            tvFollow = it.findViewById(R.id.dgn)
            tvClose = it.findViewById(R.id.ayn)
        }
    }


    /**
     * Runs for every dismissal, whether from the close button, the presenter or the user, so a
     * close event is logged whatever the cause.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dialogListener?.onDismiss3()
        AppEventLogger.getInstance().trackClick("profile_follow_guide","close", null, null)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvFollow?.setOnClickListener(this)
        tvClose?.setOnClickListener(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * With isInit true this only restyles the button; any other call also calls loadUserData with
     * 3 seconds, for example after the follow state changes.
     */
    fun updateFollowView(isFollow: Boolean, isInit: Boolean = false) {
        when (isFollow) {
            true -> {
                tvFollow?.let {
                    it.setBackgroundResource(R.drawable.je)
                    it.setTextColor(ResourceUtils.getColor(R.color.a63))
                    it.setText(R.string.ahf)
                }
            }
            false -> {
                tvFollow?.let {
                    it.setBackgroundResource(R.drawable.qr)
                    it.setTextColor(ResourceUtils.getColor(R.color.a5w))
                    it.setText(R.string.ah7)
                }

            }
        }
        if (!isInit) {
            presenter().loadUserData(OPERATION_COUNT_DOWN_TIME_SECONDS)
        }

    }

    private fun setNavBarColor(bottomSheetDialog: BottomSheetDialog?) {
        // Only when a navigation bar exists are its color (API 21+) and divider color (API 28+)
        // set; any throwable is caught so dialog creation goes on.
        val hasNavigationBar = DisplayUtils.hasNavigationBar(context)
        if (hasNavigationBar) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bottomSheetDialog?.window?.navigationBarColor = ResourceUtils.getColor(R.color.cw)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bottomSheetDialog?.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.cw)
                }
            } catch (throwable: Throwable) {

            }
        }
    }

    /**
     * ProfileView callback that lets the presenter close the dialog.
     */
    override fun dismissDialog() {
        dismiss()
    }

    companion object {
        private const val COMMON_COUNT_DOWN_TIME_SECONDS: Long = 5
        private const val EXTRA_USER_MODEL = "user_model"
        private const val OPERATION_COUNT_DOWN_TIME_SECONDS : Long = 3

        @JvmStatic
        fun newInstance(userModel: UserModel): ProfileFollowTipDialogFragment {
            return ProfileFollowTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_USER_MODEL, userModel)
                }
            }
        }
    }
}
