/*
 * Shows a screen whose back button closes it, with the search icon hidden, a title read from a
 * string resource and one show event logged on creation. onCreate sets the layout first, so the
 * bound views are read only once it is in place.
 */
package com.lorrenia.quasato.newsing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView

class CelebrityDuetAc : SMBaseActivity() {
    private val backIv: ImageView by bindView(R.id.ik)
    private val title: TextView by bindView(R.id.d83)
    private val searchIv: ImageView by bindView(R.id.ctu)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.al)
        // Back only finishes this activity and sets no result.
        backIv.setOnClickListener {
            finish()
        }
        searchIv.visibility = View.GONE
        title.text = ResourceUtils.getString(R.string.lx)
        // onCreate runs again whenever the activity is recreated, so this event is logged once per
        // creation rather than once per visit.
        AppEventLogger.getInstance().trackShow("celebrity_duet_detail", null, null, null)
    }
}
