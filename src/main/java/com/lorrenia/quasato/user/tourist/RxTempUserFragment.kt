/*
 * Headless fragment that turns a trip to the login screen into a single Boolean emission.
 * requestLogin stores the caller's BehaviorSubject and starts a login activity. When the fragment
 * resumes after a pause, onNext pushes whether the user is no longer anonymous, completes the
 * subject and drops it. The activity result is not read.
 */
package com.lorrenia.quasato.user.tourist

import android.content.Intent
import androidx.fragment.app.Fragment
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginDialogActivity
import com.lorrenia.quasato.user.login.LoginPageActivity
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import io.reactivex.subjects.BehaviorSubject

/**
 * 用来检查登录状态的Fragment
 *
 */

class RxTempUserFragment : Fragment() {
    private var mSubjects: BehaviorSubject<Boolean>? = null
    var hasPaused = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Never reset, so after the first pause every later resume calls onNext; that call does
        // nothing while no subject is stored.
        hasPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (hasPaused) {
            onNext()
        }
    }

    /**
     * 打开登录页, 用户返回后根据 [UserManager.isAnonymous] 发出是否已登录并结束观察流程.
     */
    fun requestLogin(interrupt: Boolean, tips: String? = null, subject: BehaviorSubject<Boolean>) {
        mSubjects = subject
        // The new subject is stored first, so interrupt emits the current status into it and
        // completes it right away, before any page opens.
        if (interrupt) {
            onNext()
        }
        // When isThrottled returns true, no page opens, but the subject stays stored and is
        // completed on the next resume.
        if (ThrottleGate.isThrottled())
            return
        if (AppPreferences.isFullLoginPageEnabled()) {
            startActivityForResult(Intent(App.INSTANCE, LoginPageActivity::class.java), 100)
        } else {
            val intent = Intent(App.INSTANCE, LoginDialogActivity::class.java)
            intent.putExtra("title", tips)
            startActivityForResult(intent, 100)
        }
        activity?.let {
            it.overridePendingTransition(R.anim.login_enter, R.anim.login_exit)
        }
    }

    /**
     * 发出当前登录状态并结束订阅; 连续请求时用来马上结束前一个订阅
     */
    fun onNext() {
        // Clearing the field after completing means a stored subject receives at most one value,
        // however often this runs.
        mSubjects?.let {
            it.onNext(!UserManager.isAnonymous)
            it.onComplete()
            mSubjects = null
        }
    }
}
