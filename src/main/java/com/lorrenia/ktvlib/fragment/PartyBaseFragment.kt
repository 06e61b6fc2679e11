/*
 * Serves as the base for party-room fragments. Room facts and the user's role come from the shared
 * KtvRoomManager.roomState, read on every call. In onAttach the fragment registers with the host
 * PartyBaseActivity's partyEventManage and keeps a weak reference to that activity. Every send
 * method goes through that reference, so messages are silently dropped before attach or after
 * onDestroy. When room data is missing, the room getters schedule finishAtOnce. The route path
 * they report is a static buffer filled by every instance's onCreate and onDestroy.
 */
package com.lorrenia.ktvlib.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.ktvlib.LobbyActivity
import com.lorrenia.ktvlib.PartyBaseActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.log.PartyLogExtras
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.MessageHandler
import com.lorrenia.ktvlib.utils.PartyRoomHolder
import com.lorrenia.quasato.general.event.MomentEvent
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.online.announcement.isFragmentVisible
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.online.dialog.GiftTipPopup
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.ktvlib.party.PartyPreferences
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * PageSourceProvider queries are answered by the host activity. Role and room queries are answered
 * from the room state. Subclasses override the no-op message handlers to react to events from the
 * activity's event manager.
 */
open class PartyBaseFragment : BaseUshowFragment(), PageSourceProvider,
    UserInfoAdvanceFragment.UserInfoActionListener, MessageHandler {

    /**
     * Holds at most one dialog: showLoadingDialog returns early while this is set, and
     * dismissLoadingDialog resets it to null so the next show builds a new one.
     */
    protected var progressDialog: ProgressDialog? = null
    @JvmField
    protected val mSubs = CompositeDisposable()
    /**
     * Assigned by initKtvTask; a second qualifying call overwrites it with the newer subscription.
     */
    var ktvTaskDisposable: Disposable? = null
    /**
     * Called from onViewCreated and onResume, each time after the superclass call.
     */
    var fragmentLiftListener: FragmentLifeListener? = null
    /**
     * The base returns null; subclasses may override it to supply a delegate.
     */
    open val actionUserDelegate: UserInfoAdvanceFragment.UserInfoActionListener? = null
    /**
     * Room data is read through this object on every access rather than cached, so getters always
     * reflect the current room.
     */
    val mPartyDataManager = KtvRoomManager.roomState

    /**
     * True only when a context exists, the float-window permission is granted, and the stored flag
     * still asks for the guide. A null context gives false.
     */
    private fun isNeedShowMinimizeGuide(): Boolean {
        AppMethodBeat.i(152747)
        context?.let {
            val result = FloatWindowPermission(it).isGranted2() && PartyPrefs.isNeedShowKtvMinimizeGuide
            AppMethodBeat.o(152747)
            return result
        }
        AppMethodBeat.o(152747)
        return false
    }

    /**
     * Lets an outside object follow this fragment's view creation and resume without subclassing
     * it.
     */
    interface FragmentLifeListener {
        fun onViewCreated(view: View, savedInstanceState: Bundle?)
        fun onResume()
    }

    /**
     * 获取房间级别
     */
    override fun getRoomLevel(): Long {
            // Goes through the roomBean getter, so a missing room triggers finishAtOnce and yields
            // the placeholder's level.
            AppMethodBeat.i(152724)
            val roomLevel = roomBean.level.toLong()
            AppMethodBeat.o(152724)
            return roomLevel
        }

    /**
     * 我是否是房主
     */
    override fun isFounder(): Boolean {
            AppMethodBeat.i(152703)
            // The room-state owner flag wins. Otherwise the current user ID is compared as text
            // with the creator ID: creatorId 42 matches only the user ID "42".
            if (mPartyDataManager.isRoomOwner()) {
                AppMethodBeat.o(152703)
                return true
            }
            return if (TextUtils.equals(UserManager2.getCurrentUserId(), roomBean.creatorId.toString())
            ) {
                AppMethodBeat.o(152703)
                true
            } else {
                AppMethodBeat.o(152703)
                false
            }
        }

    /**
     * 我是否是联合房主
     */
    override fun isCoFounder(): Boolean {
            AppMethodBeat.i(152707)
            // A null coOwners list makes the safe call yield null, and null == true is false, so
            // the method returns false.
            if (mPartyDataManager.isCoOwner()) {
                AppMethodBeat.o(152707)
                return true
            }
            return if (roomBean?.coOwners?.any { it.userID == UserManager2.getCurrentUserId() } == true)  {
                AppMethodBeat.o(152707)
                true
            } else {
                AppMethodBeat.o(152707)
                false
            }
        }

    /**
     * 我是否是管理员
     */
    override fun isAdmin(): Boolean {
            AppMethodBeat.i(152710)
            // Unlike the founder checks, this has no fallback to roomBean; it is whatever the room
            // state reports.
            val admin = mPartyDataManager.isAdmin()
            AppMethodBeat.o(152710)
            return admin
        }

    /**
     * 获取房间ID
     */
    override fun getRoomId(): Long {
            AppMethodBeat.i(152714)
            // Returns 0 when the room is missing, because the getter returns the placeholder.
            val id = roomBean.id
            AppMethodBeat.o(152714)
            return id
        }

    /**
     * 如果房间数据为空，就结束当前页面并返回一个ID为0的房间
     */
    protected val roomBean: RoomBean
        get() {
            // When no room is loaded, finishAtOnce is posted, an error with the call stack and
            // route path is reported, and a fresh RoomBean with id 0 is returned instead of null.
            // runOnUiThread runs the block at once when already on the UI thread, so the finish
            // can happen before this getter returns. Every access while the room is missing
            // repeats the finish and the report.
            AppMethodBeat.i(152564)
            var roomBean = mPartyDataManager.getRoom()
            if (roomBean == null) {
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(152526)
                        finishAtOnce()
                        AppMethodBeat.o(152526)
                    }
                })
                val callStack = PartyRoomHolder.getCallStack()
                val extras: MutableMap<String, String> = HashMap()
                // mRoutePath is shared by all instances, so this is the concatenated history of
                // every fragment class, e.g.
                // "AFragment:onCreateAFragment:onDestroyBFragment:onCreate" with no separators.
                extras["RoutePath"] = mRoutePath.toString()
                val error = "103006008"
                AppRouter.reportErrorWithExtras(error, callStack, extras)
                roomBean = RoomBean()
                roomBean.id = 0L
            }
            AppMethodBeat.o(152564)
            return roomBean
        }

    /**
     * Like roomBean, this schedules finishAtOnce when data is missing. It sends no report, returns
     * null, and callers must null-check it.
     */
    protected val roomExtraBean: RoomExtraBean?
        get() {
            AppMethodBeat.i(152568)
            val extraBean = mPartyDataManager.getRoomExtra()
            if (extraBean == null) {
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(152543)
                        finishAtOnce()
                        AppMethodBeat.o(152543)
                    }
                })
            }
            AppMethodBeat.o(152568)
            return extraBean
        }

    override fun getPartyRoomType(): Int {
            AppMethodBeat.i(152728)
            val roomMode = roomBean.roomMode
            AppMethodBeat.o(152728)
            return roomMode
        }

    protected val logExtras: PartyLogExtras
        get() {
            AppMethodBeat.i(152572)
            // The fallback PartyLogExtras is not stored here, so each call without stored extras
            // returns a new empty instance.
            val logExtras = mPartyDataManager.getLogExtras() ?: PartyLogExtras()
            AppMethodBeat.o(152572)
            return logExtras
        }

    /**
     * Held weakly so the fragment does not keep its activity alive. It is set only when the host
     * is a PartyBaseActivity; otherwise it stays null and every send method is a no-op.
     */
    @JvmField
    var mRefBaseActivity: WeakReference<PartyBaseActivity<*, *>>? = null


    protected fun checkRoomBeanIsNull(): Boolean {
        AppMethodBeat.i(152617)
        // Detects the id-0 placeholder. Calling it with no room loaded also triggers the roomBean
        // getter's finish and error report.
        val isNull = roomBean.id == 0L
        AppMethodBeat.o(152617)
        return isNull
    }

    override fun onAttach(context: Context) {
        AppMethodBeat.i(152597)
        super.onAttach(context)

        // If the host is not a PartyBaseActivity the chain stops and nothing is registered.
        // Registration also needs a non-null partyEventManage.
        activity
            ?.let { it as? PartyBaseActivity<*, *> }
            ?.apply { mRefBaseActivity = WeakReference(this) }
            ?.also { activity -> activity.partyEventManage?.also { it.addListener(this) } }
        AppMethodBeat.o(152597)
    }

    override fun getCurrentPageName(): String? {
        AppMethodBeat.i(152582)
        val activity = this.activity
        // Returns null when the host activity does not implement PageSourceProvider.
        val name = if (activity is PageSourceProvider) activity.getCurrentPageName() else null
        AppMethodBeat.o(152582)
        return name
    }

    override fun getSourceName(): String? {
        AppMethodBeat.i(152590)
        val activity = this.activity
        val name = if (activity is PageSourceProvider) activity.getSourceName() else null
        AppMethodBeat.o(152590)
        return name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(152600)
        super.onCreate(savedInstanceState)
        // Adds the concrete subclass name, not PartyBaseFragment, to the shared route path.
        mRoutePath.append(this::class.java.simpleName).append(":onCreate")
        AppMethodBeat.o(152600)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(152604)
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the listener sees a fully created view.
        fragmentLiftListener?.onViewCreated(view, savedInstanceState)
        AppMethodBeat.o(152604)
    }

    override fun onResume() {
        AppMethodBeat.i(152607)
        super.onResume()
        fragmentLiftListener?.onResume()
        AppMethodBeat.o(152607)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(152611)
        // Undoes the onAttach registration. Registration happens only on attach, so a view
        // recreated without reattaching gets no manager events.
        mRefBaseActivity?.get()?.partyEventManage?.apply {
            removeListener(this@PartyBaseFragment)
        }
        super.onDestroyView()
        AppMethodBeat.o(152611)
    }

    override fun onDestroy() {
        AppMethodBeat.i(152636)
        // Cancels pending subscriptions such as the delayed task tick, dismisses the dialog, then
        // drops the activity reference so later sends do nothing.
        mSubs.clear()
        dismissLoadingDialog()
        mRefBaseActivity?.clear()
        mRoutePath.append(this::class.java.simpleName).append(":onDestroy")
        super.onDestroy()
        AppMethodBeat.o(152636)
    }

    /**
     * Empty default; subclasses override it to handle dispatched messages.
     */
    override fun handleMessage(msg: Message) {}

    override fun handleMessageAsync(msg: Message) {
        AppMethodBeat.i(152643)
        AppMethodBeat.o(152643)
    }

    protected fun sendMessage2Activity(msg: Message) {
        AppMethodBeat.i(152647)
        // Passes the message to the manager's handleOnActivity. If the fragment is detached or the
        // manager is absent, nothing happens.
        mRefBaseActivity?.get()?.partyEventManage?.apply {
            handleOnActivity(msg)
        }
        AppMethodBeat.o(152647)
    }

    protected fun sendMessage2Activity(what: Int) {
        AppMethodBeat.i(152652)
        mRefBaseActivity?.get()?.partyEventManage?.apply {
            // Sends a message carrying only what through the manager's sendEmpty.
            sendEmpty(what)
        }
        AppMethodBeat.o(152652)
    }

    @JvmOverloads
    fun sendMessage(what: Int, obj: Any? = null, arg1: Int = 0, arg2: Int = 0) {
        AppMethodBeat.i(152655)
        mRefBaseActivity?.get()?.partyEventManage?.apply {
            handler?.let {
                val message = it.obtainMessage(what, arg1, arg2, obj)
                dispatchMessage(message)
            }
        }
        AppMethodBeat.o(152655)
    }

    /**
     * Base version returns false; subclasses override it.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    open fun finishAtOnce() {
        // When the activity is the task root, it opens another screen first: the home deep link if
        // logged out, LobbyActivity otherwise. It then sets BACK_CODE_PARTY_ROOM_EXIT as the
        // result and finishes. With no activity it does nothing.
        AppMethodBeat.i(152630)
        val activity = activity
        activity?.apply {
            val intent = Intent()
            if (isTaskRoot) {
                if (!UserManager2.isLoggedIn) {
                    LinkRouter.openRoute(this, DeepLinkUtils.getHomeUrl())
                } else {
                    intent.setClass(this, LobbyActivity::class.java)
                    startActivity(intent)
                }
            }
            setResult(PartyBaseActivity.BACK_CODE_PARTY_ROOM_EXIT, intent)
            finish()
        }

        AppMethodBeat.o(152630)
    }

    /**
     * No-op in the base; the runnable is not run here.
     */
    open fun finishRoomAndDo(runnable: Runnable?) {}

    override fun notInPartyRoom(): Boolean = false

    override fun kickOutRoom(userID: String, kickMode: Int) {
        AppMethodBeat.i(152719)
        // Forwards the user ID and kick mode directly to KtvRoomManager.setSeatStatus.
        KtvRoomManager.setSeatStatus(userID, kickMode)
        AppMethodBeat.o(152719)
    }


    @JvmOverloads
    fun sendMessage(fragment: PartyBaseFragment, what: Int, obj: Any? = null, arg1: Int = 0, arg2: Int = 0) {
        AppMethodBeat.i(152677)
        mRefBaseActivity?.get()?.partyEventManage?.apply {
            handler?.let {
                val message = it.obtainMessage(what, arg1, arg2, obj)
                dispatchExcept(fragment, message)
            }
        }
        AppMethodBeat.o(152677)
    }

    /**
     * Shorthand with obj null and arg2 0.
     */
    fun sendMessage(what: Int, arg1: Int) {
        AppMethodBeat.i(152673)
        sendMessage(what, null, arg1, 0)
        AppMethodBeat.o(152673)
    }

    /**
     * Shorthand with obj null and arg2 0, routed through the dispatchExcept form.
     */
    fun sendMessage(fragment: PartyBaseFragment, what: Int, arg1: Int) {
        AppMethodBeat.i(152699)
        sendMessage(fragment, what, null, arg1, 0)
        AppMethodBeat.o(152699)
    }

    protected fun isFragmentShowing(tag: String): Boolean {
        AppMethodBeat.i(152740)
        // Checks the fragment manager this fragment belongs to first, then its own child manager
        // only if the tag was not found there.
        var isShowing = isFragmentVisible(fragmentManager, tag)

        if (!isShowing) {
            isShowing = isFragmentVisible(childFragmentManager, tag)
        }

        AppMethodBeat.o(152740)
        return isShowing
    }

    protected fun isFragmentAvailable(): Boolean {
        AppMethodBeat.i(152731)
        // True only when this fragment is added and has a view, so it is false after
        // onDestroyView.
        val fragmentAvailable = isFragmentAvailable(this)
        AppMethodBeat.o(152731)
        return fragmentAvailable
    }

    protected fun isFragmentAvailable(fragment: Fragment?): Boolean {
        AppMethodBeat.i(152735)
        if (fragment != null) {
            // A null fragment counts as unavailable.
            val addFragment = fragment.isAdded && (fragment.view != null)
            AppMethodBeat.o(152735)
            return addFragment
        }
        AppMethodBeat.o(152735)
        return false
    }

    protected fun showMinimizeGuide(guideView: View) {
        AppMethodBeat.i(152743)
        context?.let {
            // Shows the guide at most once: the flag is cleared right after the popup, so later
            // calls fail isNeedShowMinimizeGuide.
            if (it.isContextAlive && isNeedShowMinimizeGuide()) {
                GiftTipPopup(it).showAnchored(guideView)
                PartyPrefs.isNeedShowKtvMinimizeGuide = false
            }
        }
        AppMethodBeat.o(152743)
    }


    protected fun initKtvTask() {
        AppMethodBeat.i(152586)
        // Runs only when the stored task status is 1 and the retry count is 0. Observable.delay
        // uses RxJava's computation scheduler, so the value 0 arrives on a background thread 30
        // seconds later unless disposed first.
        if (PartyPreferences.ktvTaskStatus == 1 && PartyPreferences.ktvTaskRetryCount == 0) {
            ktvTaskDisposable = Observable.just(0)
                .delay(30L, TimeUnit.SECONDS)
                .subscribe(TaskTickConsumer.instance)
                .also { addDispose(it) }
        }
        AppMethodBeat.o(152586)
    }

    /**
     * A single shared instance is created through the companion. accept ignores the emitted value
     * and posts a new MomentEvent as sticky on RxEventBus.
     */
    internal class TaskTickConsumer<T : Int> private constructor() :
        Consumer<T> {
        override fun accept(integer: T) {
            AppMethodBeat.i(152520)
            postTaskEvent(integer)
            AppMethodBeat.o(152520)
        }

        private fun postTaskEvent(integer: Int) {
            AppMethodBeat.i(152523)
            RxEventBus.getInstance().postSticky(MomentEvent())
            AppMethodBeat.o(152523)
        }

        companion object {
            val instance = TaskTickConsumer<Int>()
        }

    }

    /**
     * Does nothing if the activity is not alive or a dialog already exists. API 21 alone gets the
     * LoadingDialog style. If the dialog is cancelled in any way other than dismissLoadingDialog,
     * the field stays set and later calls return early.
     */
    open fun showLoadingDialog() {
        AppMethodBeat.i(152621)
        if (!activity.isActivityAlive) {
            AppMethodBeat.o(152621)
            return
        }

        if (progressDialog != null) {
            AppMethodBeat.o(152621)
            return
        }

        progressDialog = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            ProgressDialog(activity, R.style.LoadingDialog)
        } else {
            ProgressDialog(activity)
        }

        progressDialog?.setTitle("")
        progressDialog?.setMessage(ResourceUtils.getString(R.string.loading))
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
        AppMethodBeat.o(152621)
    }

    open fun dismissLoadingDialog() {
        AppMethodBeat.i(152624)
        // Any exception while dismissing is printed and swallowed. The reference is cleared
        // whether or not the dialog was showing.
        try {
            progressDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppMethodBeat.o(152624)
    }

    companion object {
        /**
         * A companion field, so it is shared by all instances for the life of the process. Nothing
         * here clears it, so it only grows.
         */
        private var mRoutePath = StringBuilder()
    }
}
