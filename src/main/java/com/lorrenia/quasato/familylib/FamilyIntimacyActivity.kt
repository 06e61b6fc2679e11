/*
 * Shows a screen by inflating R.layout.family_i on create, with no further logic here.
 */
package com.lorrenia.quasato.familylib

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity

class FamilyIntimacyActivity : SMBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_i)
    }

}
