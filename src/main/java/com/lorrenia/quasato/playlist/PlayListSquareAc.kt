/*
 * Shows a playlist square screen: it inflates its layout, makes the back icon finish the activity,
 * hides the search icon and sets the title from a string resource. The bound views are first read
 * after setContentView, so the layout exists before they are used. onStart and onStop report this
 * activity to PlayFloatingController.
 */
package com.lorrenia.quasato.playlist

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.playmanager.PlayFloatingController

class PlayListSquareAc : SMBaseActivity() {

    private val backIv: ImageView by ViewFinder.bindView(this, R.id.ik)
    private val title: TextView by ViewFinder.bindView(this, R.id.d83)
    private val searchIv: ImageView by ViewFinder.bindView(this, R.id.ctu)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dz)
        backIv.setOnClickListener {
            finish()
        }
        searchIv.visibility = View.GONE
        title.text = ResourceUtils.getString(R.string.c1m)
    }


    override fun getCurrentPageName(): String = "playlist_square"

    override fun onStart() {
        super.onStart()
        // Paired with the paused call in onStop, so the controller is told about each start and
        // stop of this page.
        PlayFloatingController.onActivityResumed(this)
    }

    override fun onStop() {
        super.onStop()
        PlayFloatingController.onActivityPaused(this)
    }

    companion object
}
