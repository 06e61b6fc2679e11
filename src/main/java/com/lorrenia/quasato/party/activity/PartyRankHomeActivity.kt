package com.lorrenia.quasato.party.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.fragment.PartyHonorFragment
import com.lorrenia.quasato.fragment.PartyRankingFragment
import com.lorrenia.quasato.online.announcement.PartyPrefs

/**
 * The party rankings opened from the rank button of the party tab: the honor pages when the new
 * party rank is on, the older ranking pages otherwise, filling the whole screen.
 */
class PartyRankHomeActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = if (PartyPrefs.isNewPartyRank) PartyHonorFragment.create() else PartyRankingFragment.create()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PartyRankHomeActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
