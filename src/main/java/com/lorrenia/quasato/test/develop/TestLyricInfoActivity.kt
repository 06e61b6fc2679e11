/*
 * Developer screen for inspecting lyric timing. A button press takes a song id, fetches the song
 * detail through the application's API client, and hands the lyric URL to a LyricDownloader, whose
 * callback returns to this activity. The callback lists every sentence with its start and end
 * times, then adds a section listing sentences that begin before the previous one ends. Both parts
 * are shown in one TextView at a user-chosen text size; the failure callbacks leave the screen
 * unchanged.
 */
package com.lorrenia.quasato.test.develop

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.sing.bean.SongBean

class TestLyricInfoActivity : SMBaseActivity(), LyricDownloader.LyricDownloadListener {

    val inputSongId: EditText by ViewFinder.bindView(this, R.id.asx)
    val inputLyricSize: EditText by ViewFinder.bindView(this, R.id.asw)
    val lyricShow: TextView by ViewFinder.bindView(this, R.id.bt2)

    private val lyricDownloader = LyricDownloader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aw0)
        findViewById<Button>(R.id.oa).setOnClickListener {
            // An empty field falls back to a built-in song id.
            val songId = if (inputSongId.text.isNullOrEmpty()) {
                "6755116273978232"
            } else inputSongId.text.toString()

            loadSongInfo(songId)
        }
    }

    private fun loadSongInfo(songId: String) {
        QuasaToApplication.getApplicationComponent().getApiClient()
                .loadSongDetail(songId, object : DisposableCacheObserver<SongBean>() {
                    override fun onResult(bean: SongBean) {
                        // Passing this activity as the listener routes the downloaded lyric into
                        // onLyricDownload or onLyricDownloadFailed.
                        lyricDownloader.loadLyric(bean.lyric_url, songId, this@TestLyricInfoActivity)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onLyricDownload(lyricInfo: LyricInfo?) {
        val normalBuffer = StringBuffer()
        val errorBuffer = StringBuffer()
        // Holds the previous sentence's end time and starts at 0, so only a negative start could
        // flag the first sentence. Example: sentence 0 with start 1000 and length 2000 ends at
        // 3000; sentence 1 starting at 2500 is below 3000 and is listed as an error.
        var endTime = 0

        // A null lyricInfo or lyric leaves both buffers empty, so the view is cleared and no error
        // header is added.
        lyricInfo?.lyric?.let { lyric ->
            errorBuffer.append("----------error------------")
            errorBuffer.append("\n")
            lyric.forEachIndexed { index, sentence ->
                normalBuffer.append("$index :${sentence.fullText}" +
                        "--->startTime:${sentence.start}" +
                        "--->endTime:${(sentence.start + sentence.length)}")
                normalBuffer.append("\n")
                // A sentence that starts before the previous one ends overlaps it
                if (sentence.start < endTime) {
                    errorBuffer.append("$index :${sentence.fullText}" +
                            "--->startTime:${sentence.start}" +
                            "--->endTime:${(sentence.start + sentence.length)}")
                    errorBuffer.append("\n")
                }
                endTime = sentence.start + sentence.length
            }
        }

        // An empty size field gives 17; any other text must parse as a float.
        var lyricSize = if (inputLyricSize.text.toString().isNullOrEmpty()) 17F else inputLyricSize.text.toString().toFloat()
        lyricShow.textSize = lyricSize
        // The full sentence list comes first, followed by the overlap section.
        lyricShow.text = normalBuffer.toString() + errorBuffer.toString()
    }

    override fun onLyricDownloadFailed(code: Int, message: String?) {

    }
}
