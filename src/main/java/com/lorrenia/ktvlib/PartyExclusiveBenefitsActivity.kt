/*
 * Hosts a PartyExclusiveBenefitsFragment for the room id in the "roomId" extra. Back presses go to
 * the registered fragments from newest to oldest before the activity handles them itself.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.PartyExclusiveBenefitsFragment
import java.lang.ref.WeakReference

class PartyExclusiveBenefitsActivity : SMBaseActivity(), BackHandledInterface {

    /**
     * Filled by setSelectedFragment. The entries are weak, and dead or detached ones are dropped
     * while handling back.
     */
    private val mFragmentsRef = ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        var index = mFragmentsRef.size
        // The loop counts down, so a fragment registered later gets the first chance to consume
        // the press. Only if none returns true does super.onBackPressed run.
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
        setContentView(R.layout.activity_party_exclusive_benefits)
        // If the extra is absent, the room id falls back to 0.
        val roomId = intent.getStringExtra("roomId")?.toLongOrZero() ?: 0L
        val partyPermissionManageFragment = PartyExclusiveBenefitsFragment.newInstance(roomId)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, partyPermissionManageFragment).commitAllowingStateLoss()
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }

    /**
     * This activity reports "family_control" as its page name instead of the base class value.
     */
    override fun getCurrentPageName(): String {
        return "family_control"
    }
}
