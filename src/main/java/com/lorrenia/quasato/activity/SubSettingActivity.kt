/*
 * Hosts one settings screen, chosen by an integer type carried in the launching intent.
 * Launcher.start stores the type under SETTING_TYPE. onCreate reads it back, and
 * initSettingFragment maps each known type to a title string and a new fragment, which
 * addSettingFragment puts into the container. Any other type closes the activity at once. The
 * overridden finish lets a NotificationSetFragment run its own finish before the activity closes.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.fragment.AccountSetFragment
import com.lorrenia.quasato.fragment.CustomerSetFragment
import com.lorrenia.quasato.fragment.DefaultSetFragment
import com.lorrenia.quasato.fragment.NotificationBarSetFragment
import com.lorrenia.quasato.fragment.NotificationSetFragment

class SubSettingActivity : SMBaseActivity() {

    /**
     * The fragment currently shown; initSettingFragment sets it and the end of finish clears it.
     */
    private var settingFragment: Fragment? = null
    private val backIv: ImageView by bindView(R.id.ik)
    private val titleTv: TextView by bindView(R.id.d83)
    private val searchIv: ImageView by bindView(R.id.ctu)

    companion object Launcher {

        const val SETTING_TYPE = "setting_type"

        const val SETTING_ACCOUNT = 101

        const val SETTING_DEFAULT = 102

        const val SETTING_CUSTOMER = 103

        const val SETTING_NOTIFICATION_BAR = 104

        const val SETTING_NOTIFICATION = 105

        const val SETTING_NONE = -100

        fun start(context: Context, type: Int) {
            val intent = Intent(context, SubSettingActivity::class.java)
            intent.putExtra(SETTING_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xr)
        ButterKnife.bind(this)
        // INVISIBLE hides the search icon but keeps its space in the layout, unlike GONE.
        searchIv.visibility = View.INVISIBLE

        backIv.setOnClickListener {
            finish()
        }
        // A missing extra gives -1 and a null intent gives SETTING_NONE; neither matches a case,
        // so both end in finish, as does an unknown value such as start(context, 106).
        val type = intent?.getIntExtra(SETTING_TYPE, -1)
                ?: SETTING_NONE
        initSettingFragment(type)
    }

    private fun initSettingFragment(type: Int) {
        when (type) {
            SETTING_ACCOUNT -> {
                titleTv.text = ResourceUtils.getString(R.string.clo)
                settingFragment = AccountSetFragment()
                addSettingFragment()
            }
            SETTING_DEFAULT -> {
                titleTv.text = ResourceUtils.getString(R.string.ai5)
                settingFragment = DefaultSetFragment()
                addSettingFragment()
            }
            SETTING_CUSTOMER -> {
                titleTv.text = ResourceUtils.getString(R.string.clu)
                settingFragment = CustomerSetFragment()
                addSettingFragment()
            }
            SETTING_NOTIFICATION_BAR -> {
                titleTv.text = ResourceUtils.getString(R.string.cma)
                settingFragment = NotificationBarSetFragment()
                addSettingFragment()
            }
            SETTING_NOTIFICATION -> {
                titleTv.text = ResourceUtils.getString(R.string.cm_)
                settingFragment = NotificationSetFragment()
                addSettingFragment()
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Replaces whatever the container holds with settingFragment. commitAllowingStateLoss avoids
     * the exception a normal commit throws after state is saved. With no fragment set, the
     * activity finishes instead.
     */
    private fun addSettingFragment() {
        settingFragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.d2y, it).commitAllowingStateLoss()
        } ?: finish()
    }

    /**
     * A NotificationSetFragment has its own finish called first. Because the field is cleared only
     * after super.finish, a later call to finish skips that step.
     */
    override fun finish() {
        settingFragment?.let {
            if (it is NotificationSetFragment) {
                it.finish()
            }
        }
        super.finish()
        settingFragment = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
