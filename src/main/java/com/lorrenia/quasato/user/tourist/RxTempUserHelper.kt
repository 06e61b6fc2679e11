/*
 * Exposes the login check as an Observable<Boolean>. A logged-in user gets true at once. An
 * anonymous user gets a BehaviorSubject, which RxTempUserFragment completes when the login page
 * returns. That fragment is found by tag, or added to the host activity, lazily on the first
 * anonymous request.
 */
package com.lorrenia.quasato.user.tourist

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.user.UserManager
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class RxTempUserHelper(context: Context) {
    /**
     * Kotlin's lazy caches the value even when it is null, so after one failed lookup every later
     * anonymous request on this helper emits false.
     */
    private val fragmentLazy by lazy {
        obtainFragment(context)
    }

    private fun findFragment(activity: FragmentActivity): RxTempUserFragment? {
        return activity.supportFragmentManager.findFragmentByTag("RxLoginStatus") as RxTempUserFragment?
    }

    private fun obtainFragment(context: Context): RxTempUserFragment? {
        try {
            // Falls back to the top activity when the given context is not a FragmentActivity; if
            // neither is one, the !! throws, and the catch reports the exception and returns null.
            val mFragmentActivity = (context as? FragmentActivity
                ?: StateManager.getInstance().topActivity as? FragmentActivity)!!
            var mRxFragment = findFragment(mFragmentActivity)
            if (mRxFragment == null) {
                mRxFragment = RxTempUserFragment()
                mFragmentActivity.supportFragmentManager.beginTransaction()
                    .add(mRxFragment, "RxLoginStatus")
                    .commitNowAllowingStateLoss()
            }
            return mRxFragment
        } catch (ex: Exception) {
            AppRouter.reportException(ex)
            return null
        }

    }

    fun requestLoginStatus(interrupt: Boolean = false, tips: String? = null): Observable<Boolean> {
        val list = ArrayList<Observable<Boolean>>()
        if (UserManager.isAnonymous) {
            var subject = BehaviorSubject.create<Boolean>()
            if (subject != null) {
                list.add(subject)
                val fragment = getFragment()
                if (fragment != null) {
                    fragment.requestLogin(interrupt, tips, subject)
                } else {
                    subject.onNext(false)
                    subject.onComplete()
                }
            }
        } else {
            list.add(Observable.just(true))
        }
        // With one element in the list, concat just relays that single source.
        return Observable.concat(Observable.fromIterable(list))
    }

    private fun getFragment(): RxTempUserFragment? {
        return fragmentLazy
    }
}
