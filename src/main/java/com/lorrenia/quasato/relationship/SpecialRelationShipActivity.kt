/*
 * Hosts SpecialRelationshipFragment, which shows the relationship page in Flutter, and pauses the
 * shared player while the screen is in the background. onCreate sets up FlutterBoost before the
 * base onCreate and layout inflation, then keeps the fragment found in the layout so back presses
 * can be forwarded to it. isAutoStop records whether this activity did the pausing, so onResume
 * only resumes playback that it stopped itself.
 */
package com.lorrenia.quasato.relationship

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.flutter.FlutterBoostInit
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.player.PlayerHolder

/**
 * SpecialRelationshipActivity
 */
class SpecialRelationShipActivity : SMBaseActivity() {

    private var isAutoStop: Boolean = false
    private var fragment: SpecialRelationshipFragment? = null

    /**
     * Back is never passed to the base class. If no fragment was found, the press does nothing.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(53734)
        fragment?.onBackPress()
        AppMethodBeat.o(53734)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53733)
        // Runs before the layout is inflated, because the fragment inside it opens a Flutter page.
        FlutterBoostInit.init(application, null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ey)
        fragment = supportFragmentManager.findFragmentById(R.id.bzb) as SpecialRelationshipFragment?
        AppMethodBeat.o(53733)
    }

    override fun onPause() {
        AppMethodBeat.i(53737)
        if (PlayerHolder.getPlayerInstance().isPlaying()) {
            isAutoStop = true
            PlayerHolder.getPlayerInstance().pause()
        }
        super.onPause()
        AppMethodBeat.o(53737)
    }

    override fun onResume() {
        AppMethodBeat.i(53735)
        super.onResume()
        // Acts only if onPause paused the player: it posts IndexEvent(12) and resumes playback.
        // Clearing the flag makes a later resume without a pause do nothing.
        if (isAutoStop) {
            RxEventBus.getInstance().post(IndexEvent(12))
            isAutoStop = false
            PlayerHolder.getPlayerInstance().resume()
        }
        AppMethodBeat.o(53735)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
