/*
 * Shows layout b2 and closes itself as soon as a PlayerErrorEvent arrives on the event bus. Its
 * page name is fixed as "roll_play", and the companion holds the intent extra keys.
 */
package com.lorrenia.quasato.detail

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class ExhibitActivity : SMBaseActivity() {
    /**
     * Falls back to "roll_play" when StateManager reports no previous page.
     */
    override fun getSourceName(): String = StateManager.getInstance().getPreviousPageName() ?: "roll_play"

    companion object {
        const val EXTRA_TWEET_ID = "sm_id"
        const val EXTRA_TWEET_CONTAINER = "extra_tweet_container"
        const val EXTRA_ORIGIN_SOURCE = "extra_origin_source"
        const val EXTRA_CHANNEL_ID = "extra_channel_id"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2)
        // The subscription is handed to addDispose from the base activity.
        addDispose(RxEventBus.getInstance().observe(PlayerErrorEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                })
    }

    override fun getCurrentPageName(): String {
        return "roll_play"
    }

}
