package com.lorrenia.quasato.playmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.playmanager.ui.PlayControlBarFragment
import com.lorrenia.quasato.playmanager.ui.adapter.PlayManagerPageAdapter
import com.lorrenia.quasato.playmanager.ui.model.PlayListManagerTabModel

/**
 * Play manager page: the play queue ("playlist_recording") and the saved play lists
 * ("playlist_list") as two tabs, with the control bar of the current item below them.
 */
class PlayManagerActivity : SMBaseActivity() {

    private val backView: ImageView by bindView(R.id.play_manager_back)
    private val tabLayout: TabLayout by bindView(R.id.play_manager_tabs)
    private val viewPager: ViewPager by bindView(R.id.play_manager_pager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_manager)
        backView.setOnClickListener { finish() }

        val adapter = PlayManagerPageAdapter(supportFragmentManager, 0)
        adapter.tabs = PlayManagerPageAdapter.createDefaultTabs()
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // The queue tab is opened unless the intent names another tab; in RTL it is the last one.
        val tabKey = intent?.getStringExtra(EXTRA_TAB_KEY) ?: PlayListManagerTabModel.KEY_RECORDING
        val position = adapter.getTabPosition(tabKey)
        if (position >= 0) {
            viewPager.currentItem = position
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.play_manager_control_bar, PlayControlBarFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun getCurrentPageName(): String = "playlist_manager"

    companion object {
        const val EXTRA_TAB_KEY = "tab_key"

        @JvmStatic
        fun launch(context: Context?) {
            context ?: return
            val intent = Intent(context, PlayManagerActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context?) = launch(context)

        @JvmStatic
        fun open(context: Context?) = launch(context)
    }
}
