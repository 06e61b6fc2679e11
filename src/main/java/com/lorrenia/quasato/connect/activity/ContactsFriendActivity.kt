/*
 * Lists contacts-based friend suggestions on a screen that first asks for contacts access, then
 * has an InviteContactsPresenter upload the contacts. onCreate inflates the layout, wires the
 * views and adapter, and calls loadData. loadData uploads at once if READ_CONTACTS is already
 * granted, or shows a dialog whose buttons lead to the permission request or to the no-friend
 * panel. Adapter callbacks pass user actions to the presenter, which answers through showModels,
 * showModel, sendSMS, onContactsUpload and jumpToNext. A follow-event subscription updates
 * matching header items in place.
 */
package com.lorrenia.quasato.connect.activity

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.connect.adapter.ContactsFriendsAdapter
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.connect.FindFriendPresenter
import com.lorrenia.quasato.connect.FindFriendView
import com.lorrenia.quasato.findfriend.impl.InviteContactsPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.share.ShareUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.connect.bean.InsideUserModel

class ContactsFriendActivity : MVPActivity<FindFriendPresenter, FindFriendView>(), FindFriendView{

    /**
     * Each view getter calls findViewById on every access and caches nothing, so these only
     * resolve after setContentView has run in onCreate.
     */
    private val mRvList: RecyclerView
        get() = findViewById(R.id.cr9)

    private val mStickyContainer: StickyHeaderRecyclerViewContainer
        get() = findViewById(R.id.d2f)

    private val mToolbar: Toolbar
        get() = findViewById(R.id.d8c)

    private val mBtnNext: TextView
        get() = findViewById(R.id.n7)

    private val mRlNoFriend: RelativeLayout
        get() = findViewById(R.id.bd3)

    private val mTvNoFriend: TextView
        get() = findViewById(R.id.e3j)

    private val mTvFindMore: TextView
        get() = findViewById(R.id.e1z)

    private val imgHelp: ImageView
        get() = findViewById(R.id.apa)

    /**
     * Lazy creation defers construction until first use, after the activity exists; the same
     * instance serves both the grant check in loadData and the request in askForPermission.
     */
    private val mRxPermission: com.tbruyelle.rxpermissions2.RxPermissions by lazy {
        com.tbruyelle.rxpermissions2.RxPermissions(this)
    }

    private val mAdapter: ContactsFriendsAdapter by lazy {
        ContactsFriendsAdapter()
    }

    private fun askForPermission(){
        mRxPermission.request(Manifest.permission.READ_CONTACTS)
                .subscribe {
                    // A granted result starts the contacts upload, while a denial shows the
                    // no-friend panel through jumpToNext instead of leaving an empty list.
                    if (it){
                        (presenter() as FindFriendPresenter).uploadContacts()
                    }else{
                        jumpToNext()
                    }
                }
    }

    override fun getCurrentPageName(): String {
        return "contacts_friends"
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        // INVISIBLE keeps the Next button's layout space while hiding it; its click listener is
        // still attached further down.
        mBtnNext.visibility = View.INVISIBLE
        mToolbar.setNavigationOnClickListener {
            finish()
        }
        mStickyContainer.e(StickySepComponent().e())
        mRvList.adapter = mAdapter
        mRvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvList.itemAnimator = NoAlphaDefaultItemAnimator()
        mRvList.addOnScrollListener(TraceScrollListener())
        mAdapter.contactsFriendsCallback = object : ContactsFriendsAdapter.ContactsFriendsCallback {
            // Results of this load and the other presenter calls come back through showModels or
            // showModel.
            override fun onLoadMore() {
                val findFriendPresenter = presenter() as FindFriendPresenter
                findFriendPresenter.loadContacts()
            }

            override fun onFollowAll() {
                val findFriendPresenter = presenter() as FindFriendPresenter
                findFriendPresenter.loadModels()
            }

            override fun onAvatarClick(userID: String) {
                // The log record carries this page's name and the source name, with 0 as its third
                // value.
                val bean = LogRecordBean(getCurrentPageName(), getSourceName(), 0)
                ActivityJumpUtil.openProfileWithLog(this@ContactsFriendActivity, userID, bean)
            }

            override fun onFollow(userID: String) {
                val findFriendPresenter = presenter() as FindFriendPresenter
                findFriendPresenter.followUser(userID)
            }

            override fun onInvite(phone: String) {
                val findFriendPresenter = presenter() as FindFriendPresenter
                findFriendPresenter.sendSMS(phone)
            }

            override fun onChat(model: InsideUserModel?) {
                // A null model is ignored; otherwise it is converted with toUserModel and a
                // private chat is opened with the "message" tag.
                model?.let {
                    ChatServiceProxy.launchPrivateChatByUserModel(this@ContactsFriendActivity, it.toUserModel(),"message")
                }
            }
        }
        mBtnNext.setOnClickListener {
            jumpToNext()
        }
        imgHelp.setOnClickListener {
            showTipDialog()
        }
    }

    private fun loadData() {
        // When access is already granted, the upload starts with no dialog at all.
        if(mRxPermission.isGranted(Manifest.permission.READ_CONTACTS)){
            (presenter() as FindFriendPresenter).uploadContacts()
        }else{
            // Explain the contacts access before asking for the permission
            val appName = ResourceUtils.getString(R.string.app_name)
            val builder=SMAlertDialog.Builder(this@ContactsFriendActivity)
            builder.setTitleText(ResourceUtils.getFormattedString(R.string.cpx, appName ))
            builder.setMessageText(ResourceUtils.getFormattedString(R.string.cpy, appName,appName ))
            builder.setNegativeButtonWithListener(R.string.cpw, {
                    _,_ -> jumpToNext()}
            )
            // The positive button label is upper-cased before it is set, unlike the negative
            // button, which takes a resource id.
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.d9a).uppercase(), {
                    _,_ -> askForPermission()}
            )
            // The dialog cannot be dismissed by back or outside touch, so the user must pick a
            // button and either askForPermission or jumpToNext runs.
            builder.setCancelableAndTouch(false)
            builder.show2()
        }
    }


    private fun setListener() {
        addDispose(
            UserManager2.observeFollowEvent().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                // Only the first header item whose userId equals the event's userID is changed;
                // with no match nothing happens.
                val change = (presenter() as FindFriendPresenter).headerItems.find { i -> i.userId == it.userID }
                change?.apply {
                    this.followPending = it.isFollow
                    this.canChat = it.isFriend
                    // The matched item is edited in place, so showModel only has to tell the
                    // adapter that this object changed.
                    showModel(this)
                }
            }
        )
    }

    private fun showTipDialog() {
        val dialog = DialogUtils.createTextDialog(this, null,
            ResourceUtils.getString(R.string.cz3),
            ResourceUtils.getString(R.string.profile_d22), DialogInterface.OnClickListener { _, _ -> })
        // createTextDialog can return null, and show is only called when a dialog comes back.
        dialog?.show()
    }

    override fun jumpToNext() {
        // Both texts are formatted with the same bym string; the find-more line is then hidden
        // while the no-friend panel is shown.
        mTvNoFriend.text = getString(R.string.czf, getString(R.string.bym))
        mTvFindMore.text = getString(R.string.aly, getString(R.string.bym))
        mTvFindMore.visibility = View.INVISIBLE
        mRlNoFriend.visibility = View.VISIBLE
    }

    override fun createPresenter(): FindFriendPresenter {
        return InviteContactsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ax)
        initView()
        loadData()
        setListener()
    }

    override fun onContactsUpload() {
        (presenter() as FindFriendPresenter).jumpToNext()
    }

    override fun showModels(models: MutableList<Any>, isScroll: Boolean) {
        // New data replaces the adapter contents first, and the scroll to the top happens only
        // when isScroll is true.
        mAdapter.commitData(models)
        if(isScroll){
            mRvList.smoothScrollToPosition(0)
        }
        // The visible-position check waits 100 ms so it runs after the list has laid out the new
        // data.
        mRvList.postDelayed({ mRvList.checkComponentVisiblePosition() }, 100)

    }

    override fun showModel(models: Any) {
        mAdapter.notifyModelChanged(models)
    }

    override fun sendSMS(phone: String) {
        // The SMS text is the formatted invitation, built from the app name and the user's stage
        // name, then one space and the download URL.
        val template = String.format(
            "%s %s", ResourceUtils.getFormattedString(R.string.cni,
                ResourceUtils.getString(R.string.app_name), UserManager2.stageName),
            AppConfig.appConfigData.downloadUrl
        )
        // The assembled message is handed to ShareUtils together with the target phone number.
        ShareUtils.shareBySmsToPhone(this,template, phone);
    }

    /**
     * Gives the fully qualified class name of this activity on each read.
     */
    val className: String
        get() = ContactsFriendActivity::class.java.name

}
