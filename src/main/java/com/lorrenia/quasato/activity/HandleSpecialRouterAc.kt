package com.lorrenia.quasato.activity

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.sing.bean.SongBean

/**
 * The "sing" entry of links (route sm://recording?songId=…, opened from the player cover and H5
 * pages): loads the song and hands it to the recorder, then closes. Without a song id, or when the
 * song cannot be loaded, it only closes.
 */
class HandleSpecialRouterAc : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val songId = intent?.getStringExtra("songId")
        if (songId.isNullOrEmpty()) {
            finish()
            return
        }
        val observer = object : DisposableCacheObserver<SongBean>() {
            override fun onResult(song: SongBean) {
                RecordingDispatcher.startSongRecording(this@HandleSpecialRouterAc, song, -1, this@HandleSpecialRouterAc)
                finish()
            }

            override fun onError(e: Throwable) {
                finish()
            }

            override fun onComplete() {
            }
        }
        QuasaToApplication.getComponent().httpClient.loadSongDetail(songId, observer)
        observer.disposable?.let { addDispose(it) }
    }

    override fun getCurrentPageName(): String = "recording_route"
}
