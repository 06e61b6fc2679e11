/*
 * Hosts a PartyControlCenterFragment for the room id taken from the "roomId" extra. Back presses
 * are offered first to fragments that register through setSelectedFragment, newest first.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.ktvlib.fragment.PartyControlCenterFragment
import java.lang.ref.WeakReference

/**
 * 中控台
 */
class PartyControlCenterActivity : SMBaseActivity(), BackHandledInterface {

    /**
     * References are weak, so registering does not keep a fragment alive. Cleared entries are
     * pruned during onBackPressed.
     */
    private val mFragmentsRef = ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        var index = mFragmentsRef.size
        // Walks from the last registered entry to the first. The first fragment that returns true
        // consumes the press. Removing an entry while walking backward leaves the indices still to
        // be visited unchanged.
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
        // A missing extra gives a roomId of 0.
        val roomId = intent.getStringExtra("roomId")?.toLongOrZero() ?: 0L
        val partyControlCenterFragment = PartyControlCenterFragment.newInstance(roomId)
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, partyControlCenterFragment).commitAllowingStateLoss()

    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }
}
