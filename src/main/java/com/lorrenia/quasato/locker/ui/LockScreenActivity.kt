/*
 * Shows a lock-screen activity that hosts LockScreenFragment and acts on its callbacks. start
 * passes a start reason; onCreate finishes at once when the reason is NONE_TYPE. Otherwise
 * onCreate adds the fragment, registers with LockScreenDismissObservable, logs a show event,
 * stores the show time and subscribes to StartActByAppContextEvent. Any of these events, a
 * fragment action or turning the locker off ends the activity, and the back key is ignored.
 * onDestroy unregisters the observer and disposes the subscriptions.
 */
package com.lorrenia.quasato.locker.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.framework.utils.view.setLockScreenWindowFlag
import com.lorrenia.framework.utils.view.setLockScreenWindowWithDismissFlag
import com.lorrenia.quasato.activity.SettingsActivity
import com.lorrenia.quasato.bean.StartActByAppContextEvent
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.locker.LockScreenConstants
import com.lorrenia.quasato.locker.isKeyguardSecure
import com.lorrenia.quasato.lockscreen.systemstate.LockScreenDismissObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Observable
import java.util.Observer

/**
 * 锁屏的Activity
 */
class LockScreenActivity : BaseActivity(), LockScreenFragment.LockScreenListener, Observer {

    companion object {

        fun start(context: Context?, startReason: Int) {
            context?.run {
                val intent = Intent(this, LockScreenActivity::class.java)
                // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
                // required there.
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra(START_REASON, startReason)
                startActivity(intent)
            }
        }

        /**
         * Extra key written by start and read back in onCreate.
         */
        private val START_REASON = "start_reason"
    }

    /**
     * Set only when the locker is actually shown; stays 0 when onCreate finishes early.
     */
    private var mOnCreateTime: Long = 0

    private var mStartReason: Int? = LockScreenConstants.NONE_TYPE

    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Creates the container lazily. Everything added here is disposed together in onDestroy.
     */
    private fun addDispose(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }

    private fun dispose() {
        // A disposed CompositeDisposable disposes anything added later right away, and addDispose
        // does not replace it.
        if (mCompositeDisposable != null && mCompositeDisposable!!.isDisposed.not()) {
            mCompositeDisposable!!.dispose()
        }
    }

    private fun initFragment() {
        // onCreate assigns mStartReason from getIntExtra before calling this, so the non-null
        // assertion holds.
        val fragment = LockScreenFragment.newInstance(mStartReason!!)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.content, fragment)
        fragmentTransaction.commit()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apv)

        // The window setup depends on whether the keyguard is secure. The dismiss variant is used
        // only when it is not.
        if (isKeyguardSecure()) {
            window.setLockScreenWindowFlag()
        } else {
            window.setLockScreenWindowWithDismissFlag()
        }

        // A missing extra defaults to NONE_TYPE, which takes the finish-early branch below.
        mStartReason = intent.getIntExtra(START_REASON, LockScreenConstants.NONE_TYPE)
        if (mStartReason != LockScreenConstants.NONE_TYPE) {
            initFragment()

            // The observer is added only in this branch. onDestroy still deletes it in both
            // branches, which does nothing for an observer that was never added.
            LockScreenDismissObservable.addObserver(this)

            val map = hashMapOf<String, Any>()
            map["startReason"] = mStartReason!!
            AppEventLogger.getInstance().trackShow("lockscreen", "lockscreencreate", "", map)

            mOnCreateTime = System.currentTimeMillis()
            // This is a separate clock read, so it can differ from mOnCreateTime by a few
            // milliseconds.
            AppPreferences.setLockScreenShowTime(System.currentTimeMillis())

            // 收到StartActByAppContextEvent时结束锁屏页
            RxBus.getDefault().toObservable(StartActByAppContextEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        Logger.verboseTagged("LockScreenActivity", "ReceivedMessageEvent!!!")
                        finish()
                    }.let {
                        // The subscription is kept so onDestroy can dispose it and events stop
                        // reaching a destroyed activity.
                        addDispose(it)
                    }
        } else {
            // 启动来源为none时，默认不初始化界面
            Logger.debugTagged("LockScreenActivity", "onCreate finish")
            finish()
        }

    }

    override fun onDestroy() {
        LockScreenDismissObservable.deleteObserver(this)
        dispose()
        super.onDestroy()
    }

    /**
     * The empty body consumes the back press, so it cannot close the locker.
     */
    override fun onBackPressed() {
        // 禁止用户按返回键退出
    }

    override fun turnOffLocker() {
        // Settings opens first, then the locker closes behind it.
        startActivity(Intent(this, SettingsActivity::class.java))
        finish()
    }

    private fun startJumpActivity() {
        val activityIntent = Intent(App.INSTANCE, LockScreenActivity2::class.java)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(activityIntent)
    }

    override fun goAction(actionUrl: String?) {
        // Three fixed URLs resume live, party-room or online playback. Any other value, including
        // null, is passed to LinkRouter.
        if (actionUrl == LockScreenConstants.PLAY_LIVE_URL) {
            LiveRouter2.resumeLiveRoom()
        } else if (actionUrl == LockScreenConstants.PARTY_ROOM_URL) {
            KtvRouter.resumePartyRoom()
        } else if (actionUrl == LockScreenConstants.PLAY_DETAIL_URL) {
            PlayerFacade.resumeOnline(this, "source_main_control_bar")
        } else {
            LinkRouter.openRoute(this.applicationContext, actionUrl)
        }

        // 锁屏页跳转后直接结束
        finish()
    }

    override fun update(observable: Observable?, o: Any?) {
        // Any notification from LockScreenDismissObservable finishes the activity, unless it is
        // already finishing or destroyed.
        if (observable is LockScreenDismissObservable && !ActivityStateUtils.isFinishedOrDestroyed(this)) {
            finish()
            return
        }
    }
}
