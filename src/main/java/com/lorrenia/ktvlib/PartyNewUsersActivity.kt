/*
 * Hosts a PartyNewUsersFragment for the room id passed as the "roomId" extra. Fragments registered
 * via setSelectedFragment are asked, newest first, to consume back presses before the activity
 * finishes handling it.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.PartyNewUsersFragment
import java.lang.ref.WeakReference

class PartyNewUsersActivity : SMBaseActivity(), BackHandledInterface {

    /**
     * Fragments are held weakly. Entries whose fragment is gone or no longer added are removed
     * lazily in onBackPressed.
     */
    private val mFragmentsRef = ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        var index = mFragmentsRef.size
        // Any fragment returning true stops the walk. Otherwise every live entry is asked, and
        // then the default back behaviour runs.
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
        setContentView(R.layout.activity_party_new_users)
        // No extra means the fragment is created with room id 0.
        val roomId = intent.getStringExtra("roomId")?.toLongOrZero() ?: 0L
        val partyPermissionManageFragment = PartyNewUsersFragment.create(roomId)
        // The fragment is built with create rather than newInstance and placed in
        // fragment_container.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, partyPermissionManageFragment).commitAllowingStateLoss()
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }
}
