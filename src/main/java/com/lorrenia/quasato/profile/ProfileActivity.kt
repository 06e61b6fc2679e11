/*
 * Shows another user's profile: a ProfileFragment does the main content, and this activity adds
 * the back and menu buttons, a row of linked social-account icons and the block and report
 * actions. In onCreate the intent extras are read, the fragment is created, the window is set to
 * draw behind the status bar, and setContentView runs onContentChanged, which attaches the
 * fragment and wires the buttons. The fragment calls onProfileDataUpdate to rebuild the icon row.
 * The menu dialog passes the chosen item to MenuItemClickListener, which checks login, shows the
 * block dialog and sends the toggle to the BlockUserPresenter. The presenter then updates the
 * block state through showUnBlock.
 */
package com.lorrenia.quasato.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.familyinterface.bean.SocialMediaBoundAccount
import com.lorrenia.quasato.familyinterface.bean.SocialMediaInfo
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.view.dialog.DialogItem
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.profile.bean.ReqBindMedia
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.edit.ProfilePresenterContract
import com.lorrenia.quasato.profile.edit.ProfileView
import com.lorrenia.quasato.profile.extras.FlagPair
import com.lorrenia.quasato.profile.presenter.BlockUserPresenter
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.share.ShareRecordActivityHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 用户详情Activity
 */
class ProfileActivity : MVPActivity<ProfilePresenterContract, ProfileView>(), View.OnClickListener,
    ProfileView, ProfileFragment.ProfileDataListener {

    /**
     * Tags that are stored as the third DialogItem argument and read back as DialogItem.position,
     * so menu clicks are handled by tag and not by list index.
     */
    companion object {
        const val MENU_DIALOG_TAG_BLOCK = 1
        const val MENU_DIALOG_TAG_REPORT = 2
        const val MENU_DIALOG_TAG_CANCEL = 3
    }

    /**
     * Kept so MenuItemClickListener can dismiss the menu after any item is handled.
     */
    var mMenuDialog: AlertDialog? = null

    /**
     * Must be assigned before setContentView, because onContentChanged reads it; onCreate assigns
     * it on every path that reaches setContentView.
     */
    lateinit var profileFragment: ProfileFragment
    private var imbBackward: ImageButton? = null
    val mIvMenu: ImageView by bindView(R.id.b4l)

    private var mShareRecordActivityHelper: ShareRecordActivityHelper? = null

    /**
     * Returns null until onCreate has created the share helper.
     */
    val shareRecordActivityInterface: ShareCallbackProvider?
        get() {
            return mShareRecordActivityHelper
        }

    private var userID: String? = null
    private var cardKey: String? = null
    /**
     * Holds the raw "is_collab" extra; collab mode is on only when it equals collabMode exactly.
     */
    private var isCollab: String? = null
    private val collabMode = "collab"


    private var logRecord: LogRecordBean? = null
    private var rInfo: String? = null


    /**
     * Container for the social-account icons; it is looked up after setContentView, so it stays
     * null if the activity finished early.
     */
    private var layoutBind: ViewGroup? = null

    /**
     * Builds a confirm dialog whose text matches the current block state: a blocked user gets the
     * unblock texts, an unblocked user gets the block texts.
     */
    fun createBlockDialog(userModel: UserModel): SMAlertDialog {
        val dialog = SMAlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.adp, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val ivClose = view.findViewById<TextView>(R.id.m6)
        val tvAction = view.findViewById<TextView>(R.id.m4)
        val tvContent = view.findViewById<TextView>(R.id.content)
        if (userModel.isBlocked) {
            tvTitle.text = ResourceUtils.getFormatString(R.string.gr, userModel.stageName)
            tvContent.text = ResourceUtils.getString(R.string.d2n)
            tvAction.text = ResourceUtils.getString(R.string.cya)
        } else {
            tvTitle.text = ResourceUtils.getFormatString(R.string.gl, userModel.stageName)
            tvContent.text = ResourceUtils.getString(R.string.gj)
            tvAction.text = ResourceUtils.getString(R.string.cy8)
        }
        ivClose.setOnClickListener(DismissOnClickListener(dialog))
        // The action asks for the opposite state, so a user with isBlocked true gives
        // toggleBlock(id, false). With no userID, the dialog closes without a request.
        tvAction.setOnClickListener {
            dialog.dismiss()
            userModel.userID?.let { userId ->
                presenter().toggleBlock(userId, !userModel.isBlocked)
            }
        }
        dialog.setView(view)
        return dialog
    }

    /**
     * Swaps the back and menu icons between two drawable pairs; onCreate starts with the false
     * pair.
     */
    private fun setNavigationBarState(isBlack: Boolean) {
        if (isBlack) {
            imbBackward?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.a2t))
            mIvMenu.setImageDrawable(ResourceUtils.getDrawable(R.drawable.a9o))
        } else {
            imbBackward?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.a2u))
            mIvMenu.setImageDrawable(ResourceUtils.getDrawable(R.drawable.a9p))
        }
    }

    /**
     * The block label follows isBlocked at the time the menu opens, so it stays correct only as
     * long as showUnBlock keeps the fragment's userInfo up to date.
     */
    private fun showMenuDialog(userBean: UserModel) {
        // 拉黑，举报，取消
        val itemList: ArrayList<DialogItem> =
            ArrayList<DialogItem>().apply {
                add(
                    DialogItem(
                        getString(
                            if (userBean.isBlocked) {
                                R.string.cya
                            } else {
                                R.string.cy8
                            }
                        ), 0, MENU_DIALOG_TAG_BLOCK
                    )
                )

                add(
                    DialogItem(
                        getString(R.string.cy7),
                        0,
                        MENU_DIALOG_TAG_REPORT
                    )
                )

                add(DialogItem(getString(R.string.profile_d), 0, MENU_DIALOG_TAG_CANCEL))
            }
        val builder = STBaseDialogView.Builder(this)
        builder.setTitleEnable(false)
        builder.setListAdapter(DialogItemAdapter(itemList, this))
        builder.setOnItemClickListener(
            MenuItemClickListener(
                this,
                itemList,
                userBean
            )
        )
        // The dialog is stored before it is shown, and it is shown only if it was created and the
        // activity is still alive.
        mMenuDialog = DialogUtils.createViewDialog(this, builder.build(), true)
        if (mMenuDialog != null) {
            if (isActivityAlive) {
                mMenuDialog?.show()
            }
        }
    }

    override fun createPresenter(): ProfilePresenterContract {
        return BlockUserPresenter()
    }

    /**
     * Null, zero and negative ids are ignored, so callers can pass "no message" without a check.
     */
    override fun showToast(strRes: Int?) {
        if (strRes != null && strRes > 0) {
            showToast(ResourceUtils.getString(strRes))
        }
    }

    override fun showToast(toastContent: String?) {
        toastContent?.let { ToastUtils.showShort(toastContent) }

    }

    /**
     * Writes the new state into the fragment's user model, which the menu and block dialog read
     * the next time they open.
     */
    override fun showUnBlock(isBlock: Boolean) {
        profileFragment.userInfo?.isBlocked = isBlock
    }

    /**
     * Falls back to "other" while logRecord is null, including any call made before onCreate reads
     * the "logBean" extra.
     */
    override fun getSourceName(): String {
        return logRecord?.page ?: "other"
    }

    override fun getCurrentPageName(): String {
        return "profile"
    }

    /**
     * Forwards results to the share helper's callback manager so share flows started from this
     * screen get their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareRecordActivityHelper?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.am1 -> finish()
            R.id.ca2 -> PlayManagerActivity.launch(this)
        }
    }

    /**
     * Called by the framework while setContentView runs, so the views and fragment container used
     * here already exist.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.d23, profileFragment)
        fragmentTransaction.commit()
        if (collabMode == isCollab) {
            profileFragment.setCollabMode(true)
        }
        // The back button is the am1 view, and onClick finishes the activity for that id.
        imbBackward = findViewById<View>(R.id.am1) as ImageButton
        if (imbBackward != null) {
            imbBackward!!.setOnClickListener(this)
        }
        // The menu is hidden when nobody is logged in or when the profile is the viewer's own, so
        // block and report only apply to other users.
        val userId = UserManager2.getCurrentUserId()
        if (userId == null || userId == userID) {
            mIvMenu.visibility = View.GONE
        } else {
            mIvMenu.visibility = View.VISIBLE
            mIvMenu.setOnClickListener {
                // Nothing happens on a tap before the fragment has loaded userInfo.
                profileFragment.userInfo?.let { userBean ->
                    showMenuDialog(userBean)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(state: Bundle?) {
        // The wakeup info is read from the intent before super.onCreate.
        rInfo = WakeupHelper.getWakeupInfo(intent)
        super.onCreate(state)
        QuasaToApplication.getComponent().inject(this)
        userID = intent.getStringExtra("userId")
        cardKey = intent.getStringExtra("cardKey")
        isCollab = intent.getStringExtra("is_collab")
        // A missing or empty userId closes the screen before setContentView, so onContentChanged
        // never runs with an unassigned fragment.
        if (userID.isNullOrEmpty()) {
            finish()
            return
        }
        profileFragment = ProfileFragment.newInstance(userID!!, getSourceName(), "profile", cardKey)
        profileFragment.setProfileCallback(this)
        logRecord = intent.getParcelableExtra<LogRecordBean?>("logBean")
        AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, getSourceName(), null)

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Draw the layout behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)
        }
        setContentView(R.layout.e6)
        // Only events with enabled false change the icons; their visible flag picks the icon pair.
        addDispose(EventBusHolder.getInstance()
            .observe(FlagPair::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                if (!pair.enabled) {
                    setNavigationBarState(pair.visible)
                }
            })
        setNavigationBarState(false)
        layoutBind = findViewById<ViewGroup>(R.id.bbo)
        // Added as a lifecycle observer so the helper follows this activity's lifecycle.
        mShareRecordActivityHelper = ShareRecordActivityHelper(this)
        lifecycle.addObserver(mShareRecordActivityHelper!!)

    }

    /**
     * Used for the multi-icon layout: a tap opens the account's deep link and logs a click named
     * after the channel key, for example channelKey plus "_btn".
     */
    private class SocialMediaClickListener(
        private val account: SocialMediaBoundAccount,
        private val group: ViewGroup,
        private val channelKey: String,
        private val activity: ProfileActivity,
        showType: Int,
        info: SocialMediaInfo?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val context = group.context
            account.deepLink(context)
            AppEventLogger.getInstance()
                .trackClick(activity.getCurrentPageName(), channelKey + "_btn", activity.getSourceName(), null)

        }
    }

    /**
     * Clears the container first, so repeated updates replace the icons rather than add to them. A
     * null mediaInfo or no bound accounts leaves the row empty.
     */
    private fun updateBindMediaViews(mediaInfo: SocialMediaInfo?) {
        val showType = mediaInfo?.showType ?: 0
        val boundAccounts = mediaInfo?.boundAccounts.orEmpty()
        layoutBind?.let { view ->
            view.removeAllViews()
            if (boundAccounts.isNotEmpty()) {
                if (showType == 0) { // 只显示一个账户
                    // Single mode shows the first bound account in SORT_CHANNEL order, and tapping
                    // it opens BindMediaPopup with the full media info.
                    mediaInfo?.getFirstBind(ReqBindMedia.SORT_CHANNEL)?.let { bindAccount ->
                        val ivChannel = ImageView(view.context).apply {
                            setImageResource(ReqBindMedia.getIconId(bindAccount.channel))
                            setOnClickListener { view ->
                                AppEventLogger.getInstance().trackClick(
                                    this@ProfileActivity.getCurrentPageName(),
                                    "social_account_btn",
                                    this@ProfileActivity.getSourceName(),
                                    null
                                )
                                BindMediaPopup.showAt(view, mediaInfo)
                            }
                        }
                        view.addView(ivChannel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).also { lp ->
                            lp.marginEnd = ResourceUtils.dpToPx(8)
                        })
                        AppEventLogger.getInstance()
                            .trackShow(getCurrentPageName(), bindAccount.channel + "_btn", getSourceName(), null)
                    }
                } else {
                    // In any other show type, one icon is added per bound channel, in SORT_CHANNEL
                    // order, each with an 8 dp end margin.
                    ReqBindMedia.SORT_CHANNEL.forEach { channelKey ->
                        if (mediaInfo?.isBind(channelKey) == true) {
                            mediaInfo.getBindChannel(channelKey)?.let { account ->
                                val imageView = ImageView(view.context).apply {
                                    setImageResource(ReqBindMedia.getIconId(account.channel))
                                    setOnClickListener(
                                        ProfileActivity.SocialMediaClickListener(
                                            account,
                                            view,
                                            channelKey,
                                            this@ProfileActivity,
                                            showType,
                                            mediaInfo
                                        )
                                    )
                                }
                                view.addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).also { lp ->
                                    lp.marginEnd = ResourceUtils.dpToPx(8)
                                })
                                AppEventLogger.getInstance()
                                    .trackShow(getCurrentPageName(), channelKey + "_btn", getSourceName(), null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback from the fragment; each profile load rebuilds the icon row from its socialMedia
     * field.
     */
    override fun onProfileDataUpdate(userProfileBean: UserProfileFamilyBean?) {
        updateBindMediaViews(userProfileBean?.socialMedia)
    }

    /**
     * With ratio above 0.1 only the first icon stays visible; at 0.1 or below all icons are shown
     * again. For example, 0.3 hides children 1 onward and 0.05 restores them. Rows with zero or
     * one child are left unchanged.
     */
    fun onScrollContent(ratio: Float) {
        layoutBind?.let { layout ->
            val count = layout.childCount
            if (count > 1) {
                if (ratio > .1f) {
                    for (i in 1 until count) {
                        layout.getChildAt(i)?.visibility = View.GONE
                    }
                } else {
                    for (i in 0 until count) {
                        layout.getChildAt(i)?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Receives the login-status result; the block dialog opens only when it is true, and a false
     * result does nothing.
     */
    private class BlockResultConsumer(private val listener: MenuItemClickListener) : Consumer<Boolean> {
        override fun accept(loggedIn: Boolean) {
            if (loggedIn) {
                listener.run {
                    activity.createBlockDialog(userModel).show()
                }

            }
        }
    }

    /**
     * Holds the activity and user model so BlockResultConsumer can build the block dialog after
     * the login check.
     */
    private class MenuItemClickListener(
        val activity: ProfileActivity,
        private val items: ArrayList<DialogItem>,
        val userModel: UserModel
    ) :
        AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The cancel tag matches no branch and falls through to the dismiss below.
            when (items[position].position) {
                ProfileActivity.MENU_DIALOG_TAG_BLOCK -> {
                    if (!activity.isActivityDestroyed()) {
                        // requestLoginStatus(false) is awaited before the block dialog, so
                        // blocking goes through the login check first.
                        RxTempUserHelper(activity).requestLoginStatus(false).subscribe(BlockResultConsumer(this))
                    }
                }
                ProfileActivity.MENU_DIALOG_TAG_REPORT -> {
                    val fragment = this@MenuItemClickListener.activity.profileFragment
                    // The report uses the fragment's current userInfo rather than the model
                    // captured when the menu was built, and it is skipped when that id is null.
                    val currentUserId = fragment.userInfo?.userID
                    if (currentUserId != null && !activity.isActivityDestroyed()) {
                        ReportHelper.startReport(activity, 2, currentUserId)
                    }
                }
            }
            // Runs for every tag, so the menu closes after block, report or cancel.
            activity.mMenuDialog?.dismiss()
        }
    }

    /**
     * Closes the block dialog from its close view without any other action.
     */
    private class DismissOnClickListener(private val dialog: SMAlertDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Clears the wakeup source each time the screen leaves the foreground.
     */
    override fun onPause() {
        WakeupHelper.clearWakeupSource()
        super.onPause()
    }

    override fun onResume() {
        // The login guide check runs before super.onResume, on every resume.
        LoginGuide.maybeShowContentBootstrap(this)
        super.onResume()
    }

    /**
     * Only calls the default handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
