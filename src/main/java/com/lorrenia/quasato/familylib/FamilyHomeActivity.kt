/*
 * Hosts the family home screen and handles back presses, share callbacks and background playback.
 * Fragments register through setSelectedFragment, and back presses go to them newest first. If
 * none consumes it, the press goes to the FamilyBuildFragment in R.id.a1, or else to default
 * handling. A share helper from FamilyRouter is tied to the lifecycle when it is a
 * LifecycleObserver, and it receives activity results. The starters launch this screen only for a
 * non-empty id.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familylib.ui.FamilyBuildFragment
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import java.lang.ref.WeakReference

class FamilyHomeActivity : SMBaseActivity(), BackHandledInterface {
    private var rInfo: String? = null

    var shareActivityInterface: ShareCallbackProvider? = null
        private set

    private var isBackgroundPlaying: Boolean? = null
    /**
     * Weak references keep the activity from holding fragments alive. Cleared or detached entries
     * are pruned during onBackPressed.
     */
    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>> = ArrayList()
    /**
     * Read once when the activity is constructed, so a preference change takes effect only on a
     * new instance.
     */
    private var familyBackgroundPlayControl = AppPreferences.familyBackgroundPlayControl

    private fun checkBackgroundPlay() {
        if (familyBackgroundPlayControl) {
            // The first resume only records whether playback was running. On later resumes, if it
            // was not running at that first check, playback is paused. Example: not playing at
            // first resume, then played elsewhere, then resumed here, and it is paused.
            if (isBackgroundPlaying == null) {
                isBackgroundPlaying = RecorderRouter.isBackgroundPlaying()
            } else if (isBackgroundPlaying == false) {
                RecorderRouter.backgroundPlayPause()
            }
        }
    }

    private fun initShareActivityInterface() {
        shareActivityInterface = FamilyRouter.createShareRecordHelper(this)
        // Only helpers that implement LifecycleObserver receive lifecycle events, and other
        // helpers are used solely for activity results.
        if (shareActivityInterface is LifecycleObserver) {
            lifecycle.addObserver(shareActivityInterface as LifecycleObserver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareActivityInterface?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The loop walks backward, so removing the entry at i shifts only entries already visited
        // and no registered fragment is skipped.
        var i = mFragmentsRef.size - 1
        while (i >= 0) {
            val ref = mFragmentsRef[i]
            val fragment = ref.get()
            if (fragment != null && fragment.isAdded) {
                if (fragment.onBackPressed()) {
                    return
                }
            } else {
                mFragmentsRef.remove(ref)
            }
            i--
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.a1) as? FamilyBuildFragment
                ?: return super.onBackPressed()
        fragment.onBackPressed()
    }

    override fun getCurrentPageName(): String {
        return "family_main"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        rInfo = FamilyRouter.getPushRInfo(intent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_h)
        initShareActivityInterface()
    }

    override fun onPause() {
        FamilyRouter.onPagePause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        checkBackgroundPlay()
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }

    companion object {
        fun startWithOptions(context: Context, id: String?, isSrcollToMenu: String?, isMomentUpdate: Boolean?, subPage: Int?) {
            // A null or empty id returns without launching, and the remaining extras may be null.
            if (id == null || id.isEmpty()) return
            val starter = Intent(context, FamilyHomeActivity::class.java)
            starter.putExtra("id", id)
            starter.putExtra("isSrcollToMenu", isSrcollToMenu)
            starter.putExtra("isMomentUpdate", isMomentUpdate)
            starter.putExtra("sub_page", subPage)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }

        /**
         * 启动家族活动页
         * @param id 族号
         */
        fun start(context: Context, id: String?) {
            if (id == null || id.isEmpty()) return
            val intent = Intent(context, FamilyHomeActivity::class.java)
            intent.putExtra("id", id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
