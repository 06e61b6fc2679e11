/*
 * Shows a screen whose back button closes it, with the search icon hidden, a title read from a
 * string resource and one show event logged on creation. It shares its view ids with the duet
 * screen but uses its own layout, string and event name.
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

class CelebrityReviewsAc : SMBaseActivity() {
    private val backIv: ImageView by bindView(R.id.ik)
    private val title: TextView by bindView(R.id.d83)
    private val searchIv: ImageView by bindView(R.id.ctu)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.am)
        backIv.setOnClickListener {
            finish()
        }
        searchIv.visibility = View.GONE
        title.text = ResourceUtils.getString(R.string.ly)
        // onCreate runs again whenever the activity is recreated, so this event is logged once per
        // creation.
        AppEventLogger.getInstance().trackShow("celebrity_reviews_detail", null, null, null)
    }
}
