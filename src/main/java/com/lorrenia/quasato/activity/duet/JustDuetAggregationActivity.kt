/*
 * Hosts the Just Duet landing page: it inflates its layout and makes the toolbar's navigation
 * button act like the back button.
 */
package com.lorrenia.quasato.activity.duet

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.bindView

/**
 * 模块名 Just Duet 落地页
 */
class JustDuetAggregationActivity : SMBaseActivity() {
    //标题栏
    val mToolbar by bindView<Toolbar>(R.id.d8c)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before mToolbar is used, because the toolbar is bound to a view inside
        // this layout.
        setContentView(R.layout.ck)
        //标题栏回退
        mToolbar.setNavigationOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onBackPressed()
                }
            }
        )
    }
}
