/*
 * Lets the user pick one of three auto-play modes and stores the choice in UserPrefs.autoPlayType.
 * Each row is tied to one LoginConfig constant, and each row has a tick image that setSelectedView
 * shows only for the current mode. On creation the screen marks the stored value. After that, a
 * row click first updates the ticks and then writes the new value to the preference.
 */
package com.lorrenia.quasato.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs

/**
 * 自动播放
 */
class AutoPlayControlActivity : SMBaseActivity() {

    private val mToolBar: Toolbar by bindView(R.id.d8_)
    private val mSelectedView_1: ImageView by bindView(R.id.hc)
    private val mSelectedView_2: ImageView by bindView(R.id.hd)
    private val mSelectedView_3: ImageView by bindView(R.id.he)
    private val mSelectedLayout_1: RelativeLayout by bindView(R.id.hf)
    private val mSelectedLayout_2: RelativeLayout by bindView(R.id.hg)
    private val mSelectedLayout_3: RelativeLayout by bindView(R.id.hh)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.ag)
        mToolBar.setNavigationOnClickListener {
            finish()
        }
        // If the stored value matches none of the three constants, no tick is shown, because
        // setSelectedView then leaves every image as the layout inflated it.
        setSelectedView(UserPrefs.autoPlayType)
        // The rows map, in order, to STATE_ENABLED, STATE_PENDING and STATE_DISABLED. These are
        // the same constants that setSelectedView compares against.
        mSelectedLayout_1.setOnClickListener {
            setSelectedView(LoginConfig.STATE_ENABLED)
            // The preference is written on every click, even when the same row is tapped again.
            UserPrefs.autoPlayType = LoginConfig.STATE_ENABLED
        }
        mSelectedLayout_2.setOnClickListener {
            setSelectedView(LoginConfig.STATE_PENDING)
            UserPrefs.autoPlayType = LoginConfig.STATE_PENDING
        }
        mSelectedLayout_3.setOnClickListener {
            setSelectedView(LoginConfig.STATE_DISABLED)
            UserPrefs.autoPlayType = LoginConfig.STATE_DISABLED
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each tick's space, so the row contents do not shift when
     * the selection moves.
     */
    private fun setSelectedView(selectType: Int) {
        if (selectType == LoginConfig.STATE_ENABLED) {
            mSelectedView_1.visibility = View.VISIBLE
            mSelectedView_2.visibility = View.INVISIBLE
            mSelectedView_3.visibility = View.INVISIBLE
        } else if (selectType == LoginConfig.STATE_PENDING) {
            mSelectedView_1.visibility = View.INVISIBLE
            mSelectedView_2.visibility = View.VISIBLE
            mSelectedView_3.visibility = View.INVISIBLE
        } else if (selectType == LoginConfig.STATE_DISABLED) {
            mSelectedView_1.visibility = View.INVISIBLE
            mSelectedView_2.visibility = View.INVISIBLE
            mSelectedView_3.visibility = View.VISIBLE
        }
    }

}
