/*
 * Hosts the vocal challenge invite screen: onCreate reads the invite data from the launching
 * intent, then places a VocalChallengeFragment built from that data into the fragment container.
 */
package com.lorrenia.quasato.share

import android.os.Bundle
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.quasato.R
import com.lorrenia.quasato.share.ui.vocalchallenge.VocalChallengeFragment
import com.lorrenia.quasato.vocalchallengeinterface.bean.VocalChallengeInviteData

class InviteVocalChallengeActivity : BaseActivity() {

    private var inviteData: VocalChallengeInviteData? = null

    private var vocalChallengeFragment: VocalChallengeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_vocal_challenge)
        readInviteData()
        addFragment()
    }

    private fun readInviteData() {
        inviteData = intent.getParcelableExtra("key_vocal_challenge_invite_data")
    }

    private fun addFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The field is null on each new activity instance, so every onCreate builds a fresh
        // fragment from inviteData, which is null if the extra is absent. The replace below then
        // swaps out whatever fragment the container already holds.
        vocalChallengeFragment.let {
            if (it == null) {
                vocalChallengeFragment = VocalChallengeFragment.newInstance(inviteData)
            }
        }
        fragmentTransaction.replace(R.id.fragment_container, vocalChallengeFragment!!)
        fragmentTransaction.commit()
    }

    companion object

}
