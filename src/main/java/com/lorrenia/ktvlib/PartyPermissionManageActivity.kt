/*
 * Hosts a PartyPermissionManageFragment in the shared fragment container layout, using the room id
 * from the "roomId" extra. Back presses pass through the registered fragments, latest first, and
 * reach the activity only if none consumes them.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.PartyPermissionManageFragment
import java.lang.ref.WeakReference

/**
 * 权限管理
 */
class PartyPermissionManageActivity : SMBaseActivity(), BackHandledInterface {

    /**
     * Weak references keep registration from pinning fragments. Stale ones are swept out the next
     * time back is pressed.
     */
    private val mFragmentsRef = ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        var index = mFragmentsRef.size
        // Iteration runs from the end, so removing the current stale entry does not move any entry
        // not yet checked.
        while (--index >= 0) {
            val baseFragmentWeakReference = mFragmentsRef[index]
            val baseFragment = baseFragmentWeakReference.get()
            if (baseFragment != null && baseFragment.isAdded) {
                if (baseFragment.onBackPressed()) {
                    return
                }
            } else {
                mFragmentsRef.remove(baseFragmentWeakReference)
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_party_fragment_container)
        // When the extra is missing, the room id is 0.
        val roomId = intent.getStringExtra("roomId")?.toLongOrZero() ?: 0L
        val partyPermissionManageFragment = PartyPermissionManageFragment.newInstance(roomId)
        // The commit tolerates state loss, so it still runs if onCreate follows a saved state.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, partyPermissionManageFragment).commitAllowingStateLoss()
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }
}
