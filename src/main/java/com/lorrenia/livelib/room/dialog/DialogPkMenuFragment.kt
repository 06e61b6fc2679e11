/*
 * Shows a bottom-sheet menu of PK entry points whose visibility, click handling, icons and
 * gradient backgrounds come from LiveRoomState.liveModel. Choosing an entry reports the click and
 * posts PkMenuJumpEvent and PkSourceEvent with the entry index rather than navigating itself.
 * onViewCreated wires everything: it sets a countdown listener on RandomPkManager (swapped for a
 * no-op in onDestroyView), listens for LiveStateEvent to dim the random entry, and seeds the
 * accept-PK toggle. The toggle redraws at once while changeConfig sends one request at a time, and
 * onFinished re-sends while the user's latest choice differs from the confirmed one.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.lorrenia.common.view.PartRoundCornerImageView
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.event.LiveStateEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.pk.RandomPkManager
import com.lorrenia.livelib.room.pk.PkCountdownHandler.CountdownCallback
import com.lorrenia.livelib.room.pk.event.PkMenuJumpEvent
import com.lorrenia.livelib.room.pk.event.PkSourceEvent
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 *@Description:  pk 入口菜单弹窗
 */
class DialogPkMenuFragment : BaseDialogFragment() {
    private lateinit var pkRootLay: View
    private lateinit var pkMenuLay: View
    private lateinit var pkEnterContentLay: View
    private lateinit var pkAllEnterLay: View
    private lateinit var pkAllEnterIcon: PartRoundCornerImageView
    private lateinit var pkFriendEnterLay: View
    private lateinit var pkFriendEnterIcon: PartRoundCornerImageView
    private lateinit var pkRandomEnterLay: View
    private lateinit var pkRandomEnterIcon: PartRoundCornerImageView
    private lateinit var pkTipView: View
    private lateinit var pkAllUnreadCountTv: TextView
    private lateinit var pkFriendUnreadCountTv: TextView
    private lateinit var pkRandomCountdownTv: TextView
    private lateinit var pkIngoreSelectV: View
    private lateinit var pkIngoreLay: View


    // 防止重复切换状态配置
    private var cruAcceptStatus = false
    /**
     * The user's latest toggle choice; it can run ahead of cruAcceptStatus, which only changes
     * when a request succeeds.
     */
    private var newAcceptStatus = false
    /**
     * True while a changePkConfig2 request is pending, so changeConfig will not start a second
     * one.
     */
    private var isChangeConfiging = false
    /**
     * Holds the most recent rules dialog so dismiss and dismissAllowingStateLoss can close it
     * along with this one.
     */
    private var tipDialog: Dialog? = null
    /**
     * Set only when this fragment installed a RandomPkManager listener, so onDestroyView replaces
     * the listener only in that case.
     */
    private var isRandomPkListening = false

    /**
     * Sets the window to full width, content height, anchored to the bottom with a slide animation
     * and a transparent background.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                window.attributes = this
            }
            window.setWindowAnimations(R.style.DialogBottomAnimation)
            window.setBackgroundDrawableResource(android.R.color.transparent)

        }
        // Every back key event is consumed, so back never cancels the dialog here; it only pops a
        // child fragment when one is on the back stack.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popBackStack()
                return@OnKeyListener true
            }
            false
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pk_menu, container, false)
    }

    /**
     * Removes the dim behind the dialog and sets the width to the screen width in pixels, keeping
     * the current height.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes?.apply {
                dimAmount = 0f
            }
            setLayout(DisplayUtils.getScreenWidth(), attributes.height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            pkRootLay = findViewById(R.id.root_lay)
            pkMenuLay = findViewById(R.id.live_pk_menu_lay)
            pkEnterContentLay = findViewById(R.id.pk_enter_content)
            pkAllEnterLay = findViewById(R.id.live_pk_all_enter)
            pkAllEnterIcon = findViewById(R.id.all_enter_icon)
            pkFriendEnterLay = findViewById(R.id.live_pk_friend_enter)
            pkFriendEnterIcon = findViewById(R.id.friend_enter_icon)
            pkRandomEnterLay = findViewById(R.id.live_pk_random_enter)
            pkRandomEnterIcon = findViewById(R.id.random_enter_icon)
            pkTipView = findViewById(R.id.live_pk_menu_tip)
            pkAllUnreadCountTv = findViewById(R.id.all_pk_unread_count)
            pkFriendUnreadCountTv = findViewById(R.id.friend_pk_unread_count)
            pkRandomCountdownTv = findViewById(R.id.random_countdown_tip)
            pkIngoreSelectV = findViewById(R.id.live_pk_ingore_confirm)
            pkIngoreLay = findViewById(R.id.live_pk_ingore_lay)
        }
        // 没有权限当前跨厅pk时隐藏入口
        if (LiveRoomState.liveModel?.pkmenu != 2
                && LiveRoomState.liveModel?.pkmenu != 3) {
            // A null liveModel fails both checks, so the entry stays hidden; pkmenu 3 passes here
            // and in the friend check below, so it shows both entries.
            pkAllEnterLay.visibility = View.GONE
        } else {
            pkAllEnterLay.setOnClickListener {
                // Index 2 is what PkSourceEvent carries; jumpFragment maps it to the "all_btn"
                // label.
                jumpFragment(2)
            }
            pkAllEnterLay.visibility = View.VISIBLE
        }
        // 没有权限当前同厅pk时隐藏入口
        if (LiveRoomState.liveModel?.pkmenu != 1
                && LiveRoomState.liveModel?.pkmenu != 3) {
            pkFriendEnterLay.visibility = View.GONE
        } else {
            pkFriendEnterLay.setOnClickListener {
                jumpFragment(0)
            }
            pkFriendEnterLay.visibility = View.VISIBLE
        }
        // 随机pk入口
        if (LiveRoomState.liveModel?.randomPkOpenStatus == 1) {
            pkRandomEnterLay.visibility = View.VISIBLE

            // 随机PK倒计时
            if (RandomPkManager.isPkFinished()) {
                // The finished text uses the regular face; the listener switches to bold on the
                // first tick.
                pkRandomCountdownTv.typeface = Typeface.DEFAULT
                pkRandomCountdownTv.text = ResourceUtils.getString(R.string.random_pk_finished)
            } else {
                // Draws the current remaining seconds right away instead of waiting for the next
                // tick.
                showRandomCountdownTip(RandomPkManager.tickTime)
            }
            // Half opacity marks an inactive round; the entry still takes clicks but then only
            // shows a toast.
            pkRandomEnterLay.alpha = if (RandomPkManager.isRoundActive()) 1f else 0.5f
            pkRandomEnterLay.setOnClickListener {
                if (RandomPkManager.isRoundActive()) {
                    jumpFragment(1)
                } else {
                    ToastUtils.showShortRes(R.string.random_pk_not_active)
                }
            }
            isRandomPkListening = true
            RandomPkManager.apply {
                // This callback writes to pkRandomCountdownTv, so it must not outlive the view;
                // onDestroyView replaces it.
                setListener(object : CountdownCallback {
                    override fun onRemainingTime(seconds: Long) {
                        // Assigns the bold face only when it differs, so repeated ticks don't
                        // reset it.
                        if (pkRandomCountdownTv.typeface != Typeface.DEFAULT_BOLD) {
                            pkRandomCountdownTv.typeface = Typeface.DEFAULT_BOLD
                        }
                        showRandomCountdownTip(seconds)
                    }

                    override fun onFinish2() {
                        // The text changes only when the whole PK is finished; otherwise the last
                        // countdown text stays.
                        if (RandomPkManager.isPkFinished()) {
                            if (pkRandomCountdownTv.typeface == Typeface.DEFAULT_BOLD) {
                                pkRandomCountdownTv.typeface = Typeface.DEFAULT
                            }
                            pkRandomCountdownTv.text = ResourceUtils.getString(R.string.random_pk_finished)
                        }
                    }
                })
            }
        } else {
            pkRandomEnterLay.visibility = View.GONE
        }

        // 刷新接受pk选项状态
        cruAcceptStatus = LiveRoomState.liveModel?.isReceviePk() ?: false
        // Both start equal, so changeConfig does nothing until the user taps the toggle.
        newAcceptStatus = cruAcceptStatus
        refIngoreSelectStatus()


        pkIngoreLay.setOnClickListener {
            LiveRoomState.liveModel?.let {
                // The new value is the inverse of the last choice. The checkbox flips before
                // the request returns, and a failure redraws it from the model.
                newAcceptStatus = !newAcceptStatus
                // 视觉立即变化
                pkIngoreSelectV.visibility = if (newAcceptStatus) View.INVISIBLE else View.VISIBLE
                // Every tap is reported, even when changeConfig then sends nothing because a
                // request is pending or the value is back at the confirmed one.
                recordClick(if (newAcceptStatus) "accept_btn" else "refuse_btn")
                // 去接口设置
                changeConfig(newAcceptStatus)
            }
        }

        // Nothing happens when liveModel or its pkRule is null.
        pkTipView.setOnClickListener {
           LiveRoomState.liveModel?.pkRule?.let { rule->
               showTipDialog(rule)
           }
        }

        // Room state only changes the opacity here; the click handler checks
        // RandomPkManager.isRoundActive on its own.
        val roomStateChangeDisposable = RxEventBus.getInstance().observe(LiveStateEvent::class.java).subscribe { event: LiveStateEvent ->
            if (event.isActive) {
                pkRandomEnterLay.alpha = 1f
            } else {
                pkRandomEnterLay.alpha = 0.5f
            }
        }
        addDispose(roomStateChangeDisposable)
        // Server-configured icons and colors replace the layout defaults; without livePkMenuBg the
        // layout's own look stays.
        LiveRoomState.liveModel?.livePkMenuBg?.let {
            showMenuIcon(pkAllEnterIcon, it.pkAllMenuIcon, R.drawable.ic_pk_menu_all)
            pkAllEnterLay.background = getMenuDrawable(it.pkAllBgColors)
            showMenuIcon(pkFriendEnterIcon, it.pkFriendMenuIcon, R.drawable.ic_pk_menu_friend)
            pkFriendEnterLay.background = getMenuDrawable(it.pkFriendBgColors)
            showMenuIcon(pkRandomEnterIcon, it.pkRandomMenuIcon, R.drawable.ic_pk_menu_random)
            pkRandomEnterLay.background = getMenuDrawable(it.pkRandomBgColors)
        }
    }

    /**
     * Builds a left-to-right gradient from the first two colors, swapped under RTL so the first
     * color sits at the reading start: [A, B] gives A to B in LTR and B to A in RTL. colorArray
     * needs at least two entries or the indexing throws. On Lollipop and up the gradient is
     * wrapped in a ripple with no mask, so the ripple stays within the gradient's rounded shape.
     */
    private fun getMenuDrawable(colorArray:IntArray): Drawable {
        val colors = intArrayOf(
            if (ResourceUtils.isRtl()) colorArray[1] else colorArray[0],
            if (ResourceUtils.isRtl()) colorArray[0] else colorArray[1]
        )
        val bg = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        bg.cornerRadius = DensityUtils.dpToPx(10f).toFloat()
        var drawable: Drawable = bg
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = RippleDrawable(
                ColorStateList.valueOf(Color.parseColor("#abffffff")),
                bg, null
            )
        }
        return drawable
    }

    /**
     * Maps index 0, 1 and 2 to the friend, random and all labels for reporting; any other index
     * reports an empty label. The index itself travels in PkSourceEvent, and PkMenuJumpEvent
     * carries no data, so listeners elsewhere do the actual switch.
     */
    private fun jumpFragment(index: Int) {
        var targetFromLabel = ""
        when (index) {
            0 -> targetFromLabel = "fri_btn"
            1 -> targetFromLabel = "random"
            2 -> targetFromLabel = "all_btn"
        }
        recordClick(targetFromLabel)
        RxEventBus.getInstance().post(PkMenuJumpEvent())
        RxEventBus.getInstance().post(PkSourceEvent("source_dialog_menu",
                index))
    }


    /**
     * Acts only on the child fragment manager and only when it has entries; with none, back does
     * nothing.
     */
    private fun popBackStack() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Every click goes under the same event and page names and differs only by btnName.
     */
    private fun recordClick(btnName: String) {
        LiveReporter.instance.reportEvent("live_entertainment", btnName, null, "live_room")
    }

    /**
     * 更新接受非好友pk选项状态
     */
    private fun refIngoreSelectStatus() {
        // Skipped when the fragment is detached or being removed, since request callbacks can
        // arrive after that.
        if (isDetached ||isRemoving) {
            return
        }
        // Redraws from the model, not from newAcceptStatus, so after a failure the check returns
        // to the stored setting; a visible check means refusing, which is also the case with no
        // model.
        pkIngoreSelectV.visibility = if (LiveRoomState.liveModel?.isReceviePk()==true) View.INVISIBLE else View.VISIBLE
    }

    // 同厅不好友pk未读数红点
    private fun setPkFriendUnreadCount(unreadCount: Int) {
        // Zero or negative counts hide the badge but keep its space; the text is capped, so 150
        // shows "99+" and 5 shows "5".
        if (unreadCount <= 0) {
            pkFriendUnreadCountTv.visibility = View.INVISIBLE
        } else {
            pkFriendUnreadCountTv.visibility = View.VISIBLE
        }
        pkFriendUnreadCountTv.text = if (unreadCount > 99) "99+" else unreadCount.toString()
    }

    // 跨厅pk未读数红点
    private fun setPkAllUnreadCount(unreadCount: Int) {
        // Same rules as the friend badge: hidden at zero or below, "99+" above 99.
        if (unreadCount <= 0) {
            pkAllUnreadCountTv.visibility = View.INVISIBLE
        } else {
            pkAllUnreadCountTv.visibility = View.VISIBLE
        }
        pkAllUnreadCountTv.text = if (unreadCount > 99) "99+" else unreadCount.toString()
    }

    // icon路径没有配置时，用默认
    private fun showMenuIcon(img: PartRoundCornerImageView, data: String, defaultImgResId:Int) {
        // Returns early unless isContextAlive holds, so Glide is not started on a gone context.
        if (!context.isContextAlive) {
            return
        }
        // An empty data string loads the default resource instead, and the same resource is also
        // the placeholder and error image.
        var url: Any? = data
        if (TextUtils.isEmpty(data)) {
            url = defaultImgResId
        }
        GlideHelper.withContext(context!!)
                .asBitmap()
                .load(url)
                .placeholder(defaultImgResId)
                .error(defaultImgResId)
                .dontAnimate()
                .centerInside()
                .into(img)
    }

    // 随机pk匹配倒计时
    private fun showRandomCountdownTip(tickTime: Long) {
        // The label depends on whether the round is active; seconds become milliseconds for
        // formatDuration, so 90 is passed as 90000.
        pkRandomCountdownTv.text = if (RandomPkManager.isRoundActive()) ResourceUtils.getString(R.string.random_pk_active_countdown) + " " + DateUtils2.formatDuration(tickTime * 1000)
        else ResourceUtils.getString(R.string.random_pk_inactive_countdown) + " " + DateUtils2.formatDuration(tickTime * 1000)
    }

    override fun dismiss() {
        // Closes the rules dialog first so it is not left on screen after the menu goes.
        tipDialog?.dismiss()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        // Same as dismiss: the rules dialog is closed before the state-loss dismiss.
        tipDialog?.dismiss()
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isRandomPkListening) {
            isRandomPkListening = false
            // A no-op listener replaces this fragment's one, so later ticks do not write to views
            // from the destroyed view tree.
            RandomPkManager.setListener(object : CountdownCallback {
                override fun onRemainingTime(seconds: Long) {}

                override fun onFinish2() {}
            })
        }
    }

    private fun showTipDialog(pkrules: String) {
        // Shown only while the activity is alive; each call creates a new dialog with an empty
        // title and keeps the latest one in tipDialog.
        if (ActivityStateUtils.isAlive(activity)) {
            tipDialog = DialogUtils.createTextDialog(
                    activity, "", pkrules, ResourceUtils.getString(R.string.dialog_confirm), DismissClickListener)
            tipDialog?.apply {
                show()
            }
        }
    }

    // 发请求更新pk设置
    private fun changeConfig(newAcceptStatus: Boolean) {
        // Returns when the value equals the confirmed one or a request is pending; onFinished then
        // picks up the latest choice. Example from false: tap to true sends a request, a second
        // tap to false returns since it equals cruAcceptStatus, a third tap to true returns as
        // busy; on success cruAcceptStatus becomes true and onFinished sends nothing.
        if (newAcceptStatus == cruAcceptStatus || isChangeConfiging) {
            return
        }
        isChangeConfiging = true
        LiveApiRepository.changePkConfig2(newAcceptStatus).compose(CacheTransformers.defaultTransformer()).subscribe(
                object : ApiSubscriber<EmptyResponse>() {
                    // Stores 1 or 0 into the model's pkReceviePkStatus and sets cruAcceptStatus
                    // from it; the check already shows this value from the tap.
                    override fun onData(data: EmptyResponse) {
                        LiveRoomState.liveModel?.let {
                            val status = if (newAcceptStatus) 1 else 0
                            it.pkReceviePkStatus = status
                            cruAcceptStatus = status != 0
                        }
                    }

                    override fun onNetworkError(throwable: Throwable) {
                        // Drops the pending choice back to the confirmed value so the re-send
                        // check in onFinished finds nothing, then redraws the check from the
                        // model.
                        this@DialogPkMenuFragment.newAcceptStatus = cruAcceptStatus
                        refIngoreSelectStatus()
                        ToastUtils.showShortRes(R.string.livelib_network_error_tip)
                    }

                    override fun onServerError(code: Int, message: String) {
                        // Same rollback as the network error, with the server error toast.
                        this@DialogPkMenuFragment.newAcceptStatus = cruAcceptStatus
                        refIngoreSelectStatus()
                        ToastUtils.showShortRes(R.string.livelib_server_error_tip)
                    }

                    override fun onFinished() {
                        // Cleared before the recheck so the recursive changeConfig call is not
                        // rejected as busy; a toggle made during the request is then sent.
                        isChangeConfiging = false
                        // 有状态变化，再次请求接口更新
                        if (this@DialogPkMenuFragment.newAcceptStatus != cruAcceptStatus) {
                            changeConfig(this@DialogPkMenuFragment.newAcceptStatus)
                        }
                    }
                }
        )
    }

}
