/*
 * Hosts the room-building screen. Once the content view is set, it picks a create or modify
 * fragment from intent extras. Back presses go first to registered BackHandledFragment instances,
 * held weakly, and reach the default handling only if none of them consumes the press.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.BuildCreateFragment
import com.lorrenia.ktvlib.fragment.BuildModifyFragment
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import java.lang.ref.WeakReference
import java.util.ArrayList

class BuildActivity : SMBaseActivity(), BackHandledInterface {
    /**
     * Weak references mean registering a fragment does not keep it alive after it is destroyed;
     * the newest registration is last in the list.
     */
    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_c)
    }

    override fun onBackPressed() {
        // Walks from newest to oldest. Going backwards means removing the current entry shifts
        // only entries already visited.
        var i = mFragmentsRef.size
        while (--i >= 0) {
            val fragmentRef = mFragmentsRef[i]
            val fragment = fragmentRef.get()
            // Cleared or detached fragments are pruned instead of being asked.
            if (fragment == null || !fragment.isAdded) {
                mFragmentsRef.remove(fragmentRef)
            } else if (fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }

    /**
     * Runs after setContentView, so the R.id.Qe container exists when the fragment is placed.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val roomBean = intent.getParcelableExtra<RoomBean?>("ktv_room_bean")
        var roomExtra = intent.getParcelableExtra<RoomExtraBean?>("ktv_room_extra_bean")
        val roomId = intent.getStringExtra("roomId")
        // No beans but a roomId opens modify by id, and no extras at all opens create. A
        // RoomExtraBean that is supplied is used as is, and roomBean is then ignored.
        val fragment: BaseFragment = if (roomBean == null && roomExtra == null) {
            if (roomId != null) {
                BuildModifyFragment.Companion.newInstanceByRoomId(roomId.toLongOrZero())
            } else {
                BuildCreateFragment.Companion.newInstance()
            }
        } else {
            if (roomExtra == null) {
                // Only roomBean given: it is wrapped in a new RoomExtraBean whose room is that
                // bean.
                roomExtra = RoomExtraBean()
                roomExtra.room = roomBean
            }
            BuildModifyFragment.Companion.newInstance(roomExtra)
        }
        // replace swaps out whatever occupies the container; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.Qe, fragment)
            .commitAllowingStateLoss()
    }
}
