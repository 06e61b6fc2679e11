package com.lorrenia.quasato.activity

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter

/**
 * The family's party rooms (route sm://family/ktv): hosts the ktv module's family room list,
 * which KtvRouter gets from the ktvlib plugin.
 */
class FamilyKtvActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, KtvRouter.getFamilyKtvFragment())
                .commit()
        }
    }

    override fun getCurrentPageName(): String = "family_ktv"
}
