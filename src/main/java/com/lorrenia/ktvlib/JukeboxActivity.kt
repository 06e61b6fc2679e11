package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.MediaLogEvent
import com.lorrenia.ktvlib.fragment.JukeboxFragment

/**
 * Hosts [JukeboxFragment], the song picker of a party room. The room id comes as a long under the
 * "roomid" extra (KtvActivityJumper.openJukebox); without one the fragment works on room 0.
 */
class JukeboxActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_activity_fragment_container)
        // A song picked here is posted to the room (SongPickHelper): back to the room.
        addDispose(RxEventBus.getInstance().observe(MediaLogEvent::class.java).subscribe { finish() })
        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val roomId = intent.getLongExtra(EXTRA_ROOM_ID, 0L)
            supportFragmentManager.beginTransaction()
                .replace(R.id.ktv_fragment_container, JukeboxFragment.newInstance(roomId))
                .commitAllowingStateLoss()
        }
    }

    override fun getCurrentPageName(): String = "party_jukebox"

    companion object {
        const val EXTRA_ROOM_ID = "roomid"
    }
}
