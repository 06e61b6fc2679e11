/*
 * Plays a gift animation from a URL typed into the text field, downloading the file first when it
 * is not already in the gift cache folder. A click, wired up in onCreate, leads to
 * downloadAndPlay. That method maps the URL to a local path and either calls playGift at once or
 * starts a FileDownloader task whose completed callback calls playGift with the task's path. A
 * loading dialog is shown only while a download runs, and it is dismissed on both completion and
 * error.
 */
package com.lorrenia.quasato.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.horadrim.android.sargam.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.live.module.gift.download.GiftCacheManager
import com.lorrenia.live.module.gift.view.GiftBigPlayView

/**
 * Test gift play activity
 */
class TestPlayGiftActivity : AppCompatActivity() {

    private val tvInput: EditText by ViewDelegateUtils.bindView(this, R.id.a63)
    private val btTest: Button by ViewDelegateUtils.bindView(this, R.id.oh)
    private val bigGiftPlayView: GiftBigPlayView by ViewDelegateUtils.bindView(this, R.id.jx)


    companion object {
        // With a null context the ?. call skips startActivity, and nothing opens.
        fun start(context: Context?) {
            AppMethodBeat.i(55061)
            context?.startActivity(Intent(context, TestPlayGiftActivity::class.java))
            AppMethodBeat.o(55061)
        }
    }

    private fun downloadAndPlay() {
        AppMethodBeat.i(55064)
        val url = tvInput.text.toString()
        var giftPath = GiftCacheManager.getInstance().folderPath + url.substring(url.indexOf("/") + 1)
        if(FileUtils.isFile(giftPath)) {
            playGift(giftPath)
        } else {
            val dialog = LoadingDialog2(this)
            dialog.show()
            // The download writes to giftPath, so after it succeeds a later click with the same
            // URL passes the isFile check and skips downloading; it retries once on its own and
            // takes no progress callbacks.
            FileDownloader.getImpl().create(url)
                            .setPath(giftPath)
                            .setAutoRetryTimes(1)
                            .setCallbackProgressIgnored()
                            .setListener(object : FileDownloadSampleListener() {
                 override fun completed(task: BaseDownloadTask?) {
                     AppMethodBeat.i(55055)
                     super.completed(task)
                     dialog.dismiss()
                     // Plays only when the task and the task path are both non-null; otherwise
                     // the dialog just closes.
                     task?.let {task ->
                         task.path?.let {
                             playGift(it)
                         }
                     }
                     AppMethodBeat.o(55055)
                 }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    AppMethodBeat.i(55060)
                    super.error(task, e)
                    dialog.dismiss()
                    // A failed download only logs the message under the "download_gift" tag;
                    // nothing plays.
                    Logger.verboseTagged("download_gift",e?.message)
                    AppMethodBeat.o(55060)
                }

            })
                            .start()
        }
        AppMethodBeat.o(55064)
    }

    private fun playGift(giftPath : String) {
        AppMethodBeat.i(55066)
        // The format is chosen by whether "svga" appears anywhere in the full path, so "x/a.svga"
        // goes to playSvgaAnim and "x/a.mp4" to playMovieAnim.
        if(giftPath.contains("svga")) {
            bigGiftPlayView.playSvgaAnim(giftPath)
        } else {
            bigGiftPlayView.playMovieAnim(giftPath)
        }
        AppMethodBeat.o(55066)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(55058)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a5)

        btTest.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55047)
                // Empty input ends the click before any download; AppMethodBeat.o is called before
                // the return so its pair with AppMethodBeat.i still closes.
                if (tvInput.text.isNullOrEmpty()) {
                    AppMethodBeat.o(55047)
                    return
                }
                downloadAndPlay()
                AppMethodBeat.o(55047)
            }
        })
        AppMethodBeat.o(55058)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
