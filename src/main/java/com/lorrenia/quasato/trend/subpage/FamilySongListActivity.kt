/*
 * Screen that hosts the family song list fragment under a titled toolbar whose navigation button
 * acts as back. Every creation posts a foreground flag on the event bus. The fragment for the
 * "family_id" extra is only added on a first creation, because after recreation the fragment
 * manager already holds it.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.common.event.AppForegroundFlag
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView

class FamilySongListActivity : SMBaseActivity() {

    val mToolbar: Toolbar by bindView(R.id.d8c)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c0)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        mToolbar.title = getString(R.string.cqk)
        RxEventBus.getInstance().post(AppForegroundFlag(true))
        if (savedInstanceState == null) {
            FamilySongListFragment.newInstance(intent.getStringExtra("family_id")).let {
                supportFragmentManager.beginTransaction()
                    .add(R.id.xv, it)
                    .commitAllowingStateLoss()
            }
        }
    }
}
