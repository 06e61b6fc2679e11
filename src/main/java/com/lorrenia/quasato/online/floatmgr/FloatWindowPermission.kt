package com.lorrenia.quasato.online.floatmgr

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Overlay ("draw over other apps") permission: checks it and asks for it through a headless
 * RxFloatWindowFragment added to [context] when that is a FragmentActivity.
 */
class FloatWindowPermission(private val context: Context?) {

    /** Whether the app may show float windows now. */
    fun isGranted2(): Boolean {
        val ctx = context ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(ctx) else true
    }

    /** Emits once whether the permission was granted (asking the user when needed). */
    fun requestPermission(): Observable<Boolean> {
        if (isGranted2()) return Observable.just(true)
        val activity = context as? FragmentActivity ?: return Observable.just(false)
        val subject = PublishSubject.create<Boolean>()
        val manager = activity.supportFragmentManager
        var fragment = manager.findFragmentByTag(TAG) as? RxFloatWindowFragment
        if (fragment == null) {
            fragment = RxFloatWindowFragment()
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        }
        val target = fragment
        return subject.doOnSubscribe { target.request(subject) }
    }

    private companion object {
        const val TAG = "RxFloatWindowFragment"
    }
}
