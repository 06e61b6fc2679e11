/*
 * Keeps a pending route in a companion field and launches a blank activity that asks
 * RxTempUserHelper for the login state. Once the state arrives, the activity finishes and, 50 ms
 * later, runs the route only if the user is logged in. start sets the route and must come before
 * the activity is created. A LoginCancelEvent on the bus also finishes the activity, and the
 * stored route is cleared on destroy and after the delayed check.
 */
package com.lorrenia.quasato.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.model.LoginCancelEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
/**
 * 先保存 route，拿到登录状态后关闭当前页，登录成功时再执行 route
 * 收到登录取消事件时直接关闭当前页
 */
class RouteJumpActivity : SMBaseActivity() {

    /**
     * These overrides are empty, so the base implementations of the two logging hooks do not run
     * for this page.
     */
    override fun recordLogAfterOpenActivity() {
    }

    override fun recordLogBeforeCloseActivity() {
    }

    override fun getCurrentPageName(): String {
        AppMethodBeat.i(53219)
        val currentPageName = sourceName
        AppMethodBeat.o(53219)
        return currentPageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53217)
        // setTheme must come before super.onCreate to take effect, and the alternate theme is used
        // only when this page is launched over SplashActivity.
        if (StateManager.getInstance().topActivity is SplashActivity) {
            setTheme(R.style.ot)
        }
        super.onCreate(savedInstanceState)
        try {
            RxTempUserHelper(this).requestLoginStatus()
                .subscribe(Consumer { isLoggedIn ->
                    finish()
                    // route is read when the runnable is built, so clearing it in onDestroy after
                    // finish does not drop the pending action.
                    MainHandler.postDelayed(ConditionalRunnable(isLoggedIn, route), 50)
                })
        } catch (e: Exception) {}
        addDispose(RxEventBus.getInstance().observe<LoginCancelEvent>(LoginCancelEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { _ ->
                    finish()
                }))
        AppMethodBeat.o(53217)
    }

    override fun onDestroy() {
        AppMethodBeat.i(53222)
        super.onDestroy()
        route = null
        AppMethodBeat.o(53222)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * 登录成功时执行 next，之后清空保存的 route
     */
    private class ConditionalRunnable(private val isLoggedIn: Boolean, private val next: Runnable?) : Runnable {
        override fun run() {
            AppMethodBeat.i(53215)
            if (isLoggedIn) {
                next?.run()
            }
            // The route is cleared whether or not it ran.
            route = null
            AppMethodBeat.o(53215)
        }
    }

    companion object {

        /**
         * This field is shared by every instance, so only one pending route exists, and a second
         * start before the first check replaces it.
         */
        private var route: Runnable? = null

        /**
         * 保存 route 并启动页面，登录成功后执行 route
         */
        fun start(context: Context, runnable: Runnable?) {
            AppMethodBeat.i(53213)
            val startIntent = Intent(context, RouteJumpActivity::class.java)
            // Starting from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The route is set before startActivity so that onCreate can capture it.
            route = runnable
            context.startActivity(startIntent)
            AppMethodBeat.o(53213)
        }
    }
}
