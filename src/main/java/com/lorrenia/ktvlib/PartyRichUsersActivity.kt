/*
 * Hosts one PartyRichUsersFragment for a room id read from the launching intent, and gives
 * registered fragments the first chance to handle back presses. Fragments register through
 * setSelectedFragment, which appends weak references. onBackPressed walks that list from newest to
 * oldest and stops at the first live, added fragment that consumes the press. Along the way it
 * prunes references that were cleared or whose fragment is no longer added. The default back
 * behaviour runs only when no fragment consumes the press.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.PartyRichUsersFragment
import java.lang.ref.WeakReference

class PartyRichUsersActivity : SMBaseActivity(), BackHandledInterface {

    private val mFragmentsRef = ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        AppMethodBeat.i(157441)
        var i = mFragmentsRef.size
        // Pre-decrement visits indices size-1 down to 0, so removing the current entry never
        // shifts an index still to be visited.
        while (--i >= 0) {
            val backHandledFragmentWeakReference = mFragmentsRef[i]
            val backHandledFragment = backHandledFragmentWeakReference.get()
            if (backHandledFragment != null && backHandledFragment.isAdded) {
                if (backHandledFragment.onBackPressed()) {
                    AppMethodBeat.o(157441)
                    return
                }
            } else {
                // Cleared or detached entries are dropped here, so the list does not grow with
                // dead references.
                mFragmentsRef.remove(backHandledFragmentWeakReference)
            }
        }
        super.onBackPressed()
        AppMethodBeat.o(157441)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(157438)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_s)
        var roomId: Long = 0
        val roomIdStr = intent.getStringExtra("roomId")
        // A missing extra leaves roomId at 0.
        roomIdStr?.let { roomId = it.toLongOrZero() }
        val fragment = PartyRichUsersFragment.newInstance(roomId)
        supportFragmentManager.beginTransaction()
                .replace(R.id.N8, fragment)
                .commitAllowingStateLoss()
        AppMethodBeat.o(157438)
    }

    /**
     * 记录当前处理事件的Fragment
     *
     * @param fragment 处理事件的Fragment
     */
    override fun setSelectedFragment(fragment: BackHandledFragment) {
        AppMethodBeat.i(157443)
        // Duplicates are not checked. A fragment registered twice is asked twice on one press,
        // though only if its first answer was false.
        mFragmentsRef.add(WeakReference(fragment))
        AppMethodBeat.o(157443)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
