/*
 * Builds a bottom sheet of moderation actions on another room user, driven by a presenter that is
 * created lazily. The presenter is attached in getLayoutRes. onShow starts its close-event
 * observing and ban-status load, and the action list comes back through onDataLoaded, which builds
 * a list view into the content container and swaps the loading spinner for it. Each tap goes first
 * to the optional listener, which may intercept it. Otherwise it is dispatched by the item's
 * position code to a presenter call, the report screen, or a separate confirmation dialog whose
 * positive button triggers the presenter action. Dismissing the dialog disposes and detaches the
 * presenter.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.adapter.DialogListAdapter
import com.lorrenia.livelib.room.contract.DialogPresenter
import com.lorrenia.livelib.room.contract.DialogView
import com.lorrenia.livelib.room.anchortask.RoomUserManagePresenter
import com.lorrenia.livelib.utils.LiveRoleChecks
import com.lorrenia.quasato.general.view.dialog.DialogItem
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.online.bean.BanUserConfig
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager

/**
 * 管理对方的窗口.
 * 该dialog的数据由RoomUserManagePresenter提供
 */
class UserManageDialog(private val ctx: Activity, private val userInfo: UserInfo, private val listener: ManageActionListener?) : CenteredLiveDialog(ctx), DialogView {

  /**
   * Lazy, so the presenter is built only on first access (in getLayoutRes); the presenter property
   * further down delegates to it.
   */
  private val presenterLazy = lazy { createPresenter() }

  private lateinit var vLoadingContainer: View
  private lateinit var vContentContainer: ViewGroup
  private lateinit var vCancel: View
  private lateinit var vLoading: STLoadingView

  private fun handleItemClick(item: DialogItem) {
    // Returning true closes the dialog and skips the built-in handling below.
    if (listener?.interceptItemClick(item, this) == true) {
      this.close()
      return
    }
    // position holds an action code, not the row index: 100 adds an admin, 101 removes one, 102
    // kicks, 103 opens the report screen, 104 mutes, 105 asks to confirm and then calls
    // unmuteUser.
    when (item.position) {
      100 -> presenter.addAdmin()
      101 -> presenter.removeAdmin()
      102 -> {
        (item.tag as? BanUserConfig)?.let {
          // For a user that LiveRoleChecks.isFirstAngel matches, an informational alert replaces
          // the kick confirmation.
          if (LiveRoleChecks.isFirstAngel(userInfo.uid)) {
            showCannotBanSelfDialog()
          } else {
            showKickConfirm(it)
          }
        }
      }
      103 -> AppRouter.jumpToReport(getActivity(), 2, userInfo.uid.toString())
      104 -> {
        (item.tag as? BanUserConfig)?.let {
          showBanConfirm(it)
        }
      }
      105 -> showRevokeManagerConfirm()
    }
    // Runs after every branch; the confirmation and alert dialogs are separate windows that are
    // already showing by this point.
    this.close()
  }

  private fun showCannotBanSelfDialog() {
    val alertMessage = ResourceUtils.getString(R.string.cannot_kick_user_tip)
    // Uses a plain platform AlertDialog whose only button dismisses it.
    val dialog: AlertDialog = AlertDialog.Builder(getActivity())
      .setMessage(alertMessage)
      .setPositiveButton(ResourceUtils.getString(R.string.confirm), DismissOnClickListener)
      .create()
    dialog.show()
  }

  private fun showKickConfirm(config: BanUserConfig) {
    val title = if (config.isForeverKick()) {
      ResourceUtils.getFormattedString(R.string.kick_user_forever_confirm, userInfo.nickName)
    } else {
      // config.duration is multiplied by 1000 into milliseconds, so a duration of 7200 becomes
      // 7,200,000 ms and shows as "2 hours".
      ResourceUtils.getFormattedString(R.string.kick_user_duration_confirm, userInfo.nickName, formatKickDuration(config.duration * 1000L))
    }
    showConfirmDialog(title, object : SMAlertDialog.OnButtonClickListener {
      override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        presenter.kickUser(config)
      }
    })
  }

  private fun showBanConfirm(config: BanUserConfig) {
    // 禁言
    val title = ResourceUtils.getFormattedString(R.string.mute_user_confirm, userInfo.nickName)
    showConfirmDialog(title, object : SMAlertDialog.OnButtonClickListener {
      override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        presenter.muteUser(config)
      }
    })
  }

  private fun showConfirmDialog(title: String, onConfirm: SMAlertDialog.OnButtonClickListener) {
    // If the activity is no longer alive, the confirmation is silently dropped, and so is the
    // action; this check is what makes the !! below hold.
    if (!ActivityStateUtils.isAlive(getActivity())) {
      return
    }
    val builder = SMAlertDialog.Builder(this.getActivity()!!)
    builder.setMessage(title)
    builder.setNegativeButton(ResourceUtils.getString(R.string.cancel))
    builder.setPositiveButton(ResourceUtils.getString(R.string.confirm))
    // Only the positive button gets the action; the cancel button has no listener set here.
    builder.setPositiveListener(onConfirm)
    builder.show()
  }

  private fun showRevokeManagerConfirm() {
    val title = ResourceUtils.getFormattedString(R.string.revoke_manager_confirm, userInfo.nickName)
    showConfirmDialog(title, object : SMAlertDialog.OnButtonClickListener {
      override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        presenter.unmuteUser()
      }
    })
  }

  private fun createPresenter(): DialogPresenter {
    return RoomUserManagePresenter(userInfo, listener)
  }

  private fun releasePresenter() {
    // Called from onDismiss, so it runs once the dialog closes, whether from close(), the cancel
    // button or an item tap.
    this@UserManageDialog.presenter.dispose()
    this@UserManageDialog.presenter.detachView(false)
  }

  override fun close() {
    this@UserManageDialog.dismissDialog()
  }

  override fun setupWindowViews(window: Window) {
    vLoadingContainer = window.findViewById(R.id.loading_container)
    vContentContainer = window.findViewById(R.id.content_container)
    vCancel = window.findViewById(R.id.dialog_btn_negative)
    vLoading = window.findViewById(R.id.loading)
  }

  override fun getLayoutRes(): Int {
    // Attaching here is the presenter's first access, so this is where it is created and linked to
    // this view.
    presenter.attachView(this)
    return R.layout.dialog_user_manage
  }

  override fun onShow() {
    super.onShow()
    presenter.observeCloseEvent()
    // The action list is filled later through the onDataLoaded callback.
    presenter.loadBanStatus()
    // 管理对象是自己时直接关闭
    val currentId = UserManager.getCurrentUser()?.userID?.toLongOrNull()
    // The presenter calls above have already started, and closing still releases the presenter
    // through onDismiss.
    if (currentId == userInfo.uid) {
      this.close()
    }
    this.vCancel.setOnClickListener {
      this.dismissDialog()
    }
  }

  override fun onDataLoaded(list: MutableList<DialogItem>) {
    val builder = STBaseDialogView.Builder(ctx)
    builder.setTitleEnable(false)
    builder.setListDividerEnable(false)
    builder.setListAdapter(DialogListAdapter(list, ctx))
    builder.setOnItemClickListener(AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
      this@UserManageDialog.handleItemClick(list[position])
    })
    val dialogView: STBaseDialogView = builder.build()
    // Cleared first so a repeated load replaces the previous list instead of adding a second one.
    vContentContainer.removeAllViews()
    vContentContainer.addView(dialogView)
    showContent()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    this.releasePresenter()
  }

  fun showContent() {
    // The opposite of showLoading: the spinner stops, and both the cancel button and the content
    // become visible.
    vLoading.stopLoading()
    vLoadingContainer.visibility = View.GONE
    vCancel.visibility = View.VISIBLE
    vContentContainer.visibility = View.VISIBLE
  }

  override fun showLoading() {
    vLoading.startLoading()
    vLoadingContainer.visibility = View.VISIBLE
    vContentContainer.visibility = View.GONE
    vCancel.visibility = View.GONE
  }

  private val presenter: DialogPresenter by presenterLazy

  /**
   * Anchored to the bottom of the screen instead of using the base class's placement.
   */
  override fun getGravity(): Int = Gravity.BOTTOM

  interface ManageActionListener {
    /**
     * Not called anywhere in this class.
     */
    fun filterItems(items: MutableList<DialogItem>): MutableList<DialogItem>

    /**
     * @return boolean 返回true 拦截本次点击
     */
    fun interceptItemClick(item: DialogItem, dialog: UserManageDialog): Boolean
  }

  /**
   * Stateless, so one shared instance serves every alert built in showCannotBanSelfDialog.
   */
  private object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }
  }
}

/** A kick length for the confirm text: whole days, hours or minutes ("2 hours", "30 minutes"). */
private fun formatKickDuration(millis: Long): String {
  // Whole days are shown only when the minutes divide by 1440, whole hours only when they divide
  // by 60, and otherwise minutes with a floor of 1: 1440 gives "1 day", 90 gives "90 minutes", and
  // 0 gives "1 minute".
  val minutes = millis / 60_000L
  // Adds an "s" to every count except exactly 1.
  fun unit(n: Long, name: String) = if (n == 1L) "1 $name" else "$n ${name}s"
  return when {
    minutes >= 1440 && minutes % 1440 == 0L -> unit(minutes / 1440, "day")
    minutes >= 60 && minutes % 60 == 0L -> unit(minutes / 60, "hour")
    else -> unit(maxOf(minutes, 1L), "minute")
  }
}
