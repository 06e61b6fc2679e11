/*
 * Shows a red-packet countdown overlay in two timed phases: first a wait phase counting down the
 * bean's delay, then a grab phase counting down its display time, each with its own SVGA
 * animation. showCountDown picks the phase by type and starts a one-second RxJava ticker through
 * scheduleCountDown, whose ticks update the text; reaching zero in the wait phase hides the view
 * and re-enters showCountDown as the grab phase. hideCountDown stops the animation, the ticker and
 * the tip popup. The ticker handle sits in the companion object, so it is shared by every instance
 * of this view.
 */
package com.lorrenia.quasato.online.view.redpacket

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.Locale
import java.util.concurrent.TimeUnit

class RPCountDownView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RelativeLayout(context,attrs,defStyleAttr) {
    var countDownViewListener: CountDownViewListener? = null
    var mRpTipPopupWindow: RedPacketTipPopup? = null
    /**
     * Holds the last phase type passed to showCountDown; it is reset to 2 whenever the grab phase
     * ends or an unknown type is shown, but type 3 leaves it at 3.
     */
    var mCurrentType=2

    init {
        LayoutInflater.from(context).inflate(R.layout.online_N,this,true)
    }

    /**
     * Picks the format by range: 45 gives "00:45", 125 gives "02:05" (125/60=2, 125%60=5), and
     * 3725 gives "01:02:05" (3725/3600=1, 125/60=2, 5).
     */
    private fun formatTime(time: Long): String {
        return try {
            val min=60L
            if (time<min){
                String.format(Locale.US,"00:%02d",time%min)
            }else{
                if (min<=time && 3599>=time){
                    String.format(Locale.US,"%02d:%02d",time/min,time%min)
                }else{
                    String.format(Locale.US,"%02d:%02d:%02d",time/(min*min), time%(min*min)/min, time%min)
                }
            }
        }catch (e: Exception){
            ""
        }
    }


    /**
     * 加载SVGA文件
     */
    private fun loadSvga(filePath: String, callback: SVGACallback? = null, loops: Int=0) {
        // The callback and loops are set only while no callback is attached yet; the callers here
        // pass none, so the callback stays null on each call.
        if (svgaView == null) return
        if (svgaView.callback == null) {
            svgaView.callback = callback
            svgaView.loops = loops
        }
        // With an empty path the callback is told the animation finished at once, and nothing is
        // downloaded.
        if (TextUtils.isEmpty(filePath)) {
            callback?.onFinished()
            return
        }

        SvgaDownloader.loadFromUrl(filePath, object : SVGAParser.ParseCompletion{
            override fun onComplete(videoItem: SVGAVideoEntity) {
                try {
                    val drawable = SVGADrawable(videoItem)
                    svgaView.setImageDrawable(drawable)
                    svgaView.startAnimation()
                } catch (error: OutOfMemoryError) {
                    error.printStackTrace()
                    System.gc()
                    callback?.onFinished()
                } catch (e: Exception) {
                    callback?.onFinished()
                }

            }

            override fun onError() {
                callback?.onFinished()
            }
        })
    }

    interface CountDownViewListener{
        fun onStateChanged(isShowing: Boolean)
    }

    /**
     * Lazy lookups work because init has already inflated the layout into this view before any
     * method reaches them.
     */
    private val svgaView by lazy {
        findViewById<SVGAImageView>(R.id.Q1)
    }
    private val countDownTextView by lazy {
        findViewById<TextView>(R.id.b2)
    }

    /**
     * Only the timer is disposed; the 5-second popup dismissal is scheduled separately and is not
     * cancelled here.
     */
    fun hideCountDown(){
        svgaView.pauseAnimation()
        countDownDisposable?.dispose()
        mRpTipPopupWindow?.dismiss()
        visibility=View.GONE
    }

    fun showCountDown(type: Int=2, redEnvelopeMsgBean: RedEnvelopeMsgBean? = null, workType: Int=2) {
        mCurrentType=type
        if (type==0){
            visibility=View.VISIBLE
            loadSvga(countDownSvgaPath)
            countDownViewListener?.onStateChanged(true)
            // A missing bean or delay counts as zero, so the ticker emits a single 0 after one
            // second and the view moves straight to the grab phase.
            val delayTime = redEnvelopeMsgBean?.delay?.toLong()?:0L
            countDownTextView.text=formatTime(delayTime)
            countDownTextView.visibility=View.VISIBLE
            countDownDisposable?.dispose()
            countDownDisposable= scheduleCountDown(delayTime){
                countDownTextView.text=formatTime(it)
                if (0L==it){
                    hideCountDown()
                    // hideCountDown set the view to GONE, so it is made visible again before
                    // switching to the grab phase with the same bean.
                    visibility=View.VISIBLE
                    showCountDown(1,redEnvelopeMsgBean,workType)
                }
            }
        }else if (type==1){
            if (mRpTipPopupWindow==null){
                // The tip popup appears only while the stored flag is true; clearing it below
                // means it is shown once, below this view when workType is 1 and above otherwise.
                if (PartyPrefs.rpTipsStore){
                    mRpTipPopupWindow= RedPacketTipPopup(context)
                    if (workType==1){
                        mRpTipPopupWindow?.showBelow(this)
                    }else{
                        mRpTipPopupWindow?.showAbove(this)
                    }
                    // Dismiss the tip popup automatically after 5 seconds
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        try {
                            // The popup is only dismissed if the context is still alive when the 5
                            // seconds pass.
                            if (context.isContextAlive){
                                mRpTipPopupWindow?.dismiss()
                                mRpTipPopupWindow=null
                            }
                        }catch (ignored: Exception){}
                    },5L, TimeUnit.SECONDS)
                    PartyPrefs.rpTipsStore=false
                }
            }

            countDownTextView.visibility=View.VISIBLE
            countDownViewListener?.onStateChanged(true)
            val countDownTime = redEnvelopeMsgBean?.display?.toLong()?:0L
            countDownTextView.text= formatTime(countDownTime)
            visibility=View.VISIBLE
            loadSvga(grabStartSvgaPath)
            countDownDisposable?.dispose()
            countDownDisposable= scheduleCountDown(countDownTime){
                countDownTextView.text=formatTime(it)
                if (0L==it){
                    countDownViewListener?.onStateChanged(false)
                    mCurrentType=2
                    hideCountDown()
                }
            }
        }else if (type==3){
            // Type 3 hides without notifying the listener or resetting mCurrentType.
            hideCountDown()
        }else{
            countDownViewListener?.onStateChanged(false)
            mCurrentType=2
            hideCountDown()
        }
    }

    /**
     * interval emits 0,1,2,… one second apart and take keeps delayTime+1 of them, so delayTime 3
     * yields remaining values 3,2,1,0 at 1s to 4s; the first tick repeats the value the caller
     * already displayed.
     */
    fun scheduleCountDown(delayTime: Long,countDown: (time: Long) -> Unit): Disposable {
        return Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .take(delayTime + 1)
                .compose(CacheTransformers.defaultTransformer())
                .map(RemainingTimeMapper(delayTime))
                .subscribe(TimerTickConsumer(countDown))
    }

    /** Maps the number of elapsed ticks to the remaining seconds. */
    private class RemainingTimeMapper(private val delayTime: Long) : Function<Long, Long> {
        /**
         * Counts down from delayTime as ticks rise, ending at 0 on the last tick that take lets
         * through.
         */
        private fun computeRemaining(t: Long): Long = delayTime - t

        override fun apply(t: Long): Long = computeRemaining(t)
    }

    /**
     * Logs each tick before passing the remaining seconds to the caller's lambda.
     */
    private class TimerTickConsumer(private val countDown: (Long) -> Unit) : Consumer<Long> {
        private fun onTick(time: Long) {
            Logger.verbose("tester==timer===$time")
            countDown(time)
        }

        override fun accept(t: Long) {
            onTick(t)
        }

    }




    companion object {
        /**
         * Kept static, so showing or hiding any instance disposes the timer of every other
         * instance.
         */
        private var countDownDisposable: Disposable? = null
        private val countDownSvgaPath="svga/rp_count_down.svga"
        private val grabStartSvgaPath="svga/rp_start_grab.svga"
    }
}
