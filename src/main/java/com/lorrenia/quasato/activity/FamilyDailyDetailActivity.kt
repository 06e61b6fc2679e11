package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.trend.subpage.FamilyDailyDetailFragment

/**
 * The family's daily report list (the "see more" of the family moment feed's daily card): hosts
 * FamilyDailyDetailFragment, which reads the family id from this activity's "familyId" extra.
 */
class FamilyDailyDetailActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FamilyDailyDetailFragment())
                .commit()
        }
    }

    override fun getCurrentPageName(): String = "family_daily"

    companion object {
        fun start(context: Context, familyId: String?) {
            context.startActivity(Intent(context, FamilyDailyDetailActivity::class.java).putExtra("familyId", familyId))
        }
    }
}
