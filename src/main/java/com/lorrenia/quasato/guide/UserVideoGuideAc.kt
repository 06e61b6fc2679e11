/*
 * Full-screen activity that marks the guide video as shown and then hosts UserVideoDialogFragment
 * for the GuideVideoBean passed in the intent. start packs the bean under GUIDE_VIDEO, and
 * onCreate reads it back and attaches the fragment synchronously. Transition animations are
 * overridden to none on enter, finish and destroy.
 */
package com.lorrenia.quasato.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.guide.newuser.UserVideoDialogFragment
import com.lorrenia.quasato.guide.newuser.bean.GuideVideoBean

/**
 * 用户引导视频
 */
class UserVideoGuideAc : SMBaseActivity() {
    override fun configSwipeBack() {
    }

    override fun isFullScreen(): Boolean = true

    companion object {
        private const val GUIDE_VIDEO = "guide_video"

        fun start(context: Context?, bean: GuideVideoBean) {
            val intent = Intent(context, UserVideoGuideAc::class.java)
            intent.putExtra(GUIDE_VIDEO, bean)
            // With a null context, the intent is built but nothing is started.
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is written before the extra is read, so it is set even when no bean arrives and
        // the screen stays empty.
        AppPreferences.ChannelPrefs.setGuideVideoShown(true)
        // Zero animations for both enter here and exit in finish.
        overridePendingTransition(0, 0)
        setContentView(R.layout.afo)

        val guideBean = intent?.getParcelableExtra<GuideVideoBean>(GUIDE_VIDEO)
        guideBean?.let {
            val fragment = UserVideoDialogFragment.newInstance(it)
            // The fragment is committed immediately, and the commit is allowed even after the
            // activity state has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.bz4, fragment).commitNowAllowingStateLoss()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        overridePendingTransition(0, 0)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports window focus changes to Matrix's method tracing.
        AppMethodBeat.at(this, hasFocus)
    }
}
