/*
 * Auto-scrolls a list that ignores touch: a main-thread timer scrolls 66dp per tick and advances
 * index until three items remain, then disposes itself. Detaching only pauses the ticks through
 * hasPause while the timer keeps running, so onDestory is what disposes it.
 */
package com.lorrenia.quasato.trend.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Counts the 66dp steps taken, and also serves as the item position that scrollToPosition
     * restores after reattaching.
     */
    private var index = 0

    private var hasPause = false
    private var hasStart = false

    private var mAutoTask: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkIsStart()
    }

    private fun checkIsStart() {
        val itemCount = adapter?.itemCount
        if (itemCount != null && itemCount > 0) {
            // Later attaches do not restart the timer; they restore the scroll position and clear
            // the pause, or jump to the last item once the run has finished.
            if(!hasStart){
                start()
                hasStart = true
            }else{
                if(index < (adapter?.itemCount ?: 0) - 3){
                    scrollToPosition(index)
                    hasPause = false
                }else{
                    scrollToPosition((adapter?.itemCount ?: 0)-1)
                }
            }
        }
    }

    private fun start() {
        mAutoTask?.let {
            if(!it.isDisposed){
                it.dispose()
            }
        }
        index = 0
        val itemCount = adapter?.itemCount ?: 0
        // itemCount is captured once here, so later adapter changes do not move the stop point;
        // with 5 items, ticks scroll at index 0 and 1, and the tick at index 2 stops the timer.
        if(itemCount > 3){
            // The first tick comes after 3 seconds, then one every 2 seconds.
            mAutoTask = Observable.interval(3, 2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe{
                        if(index < itemCount - 3){
                            if(!hasPause){
                                smoothScrollBy(0, ResourceUtils.dpToPx(66))
                                index ++
                            }
                        }else{
                            stop()
                        }
                    }
        }
    }

    private fun stop() {
        mAutoTask?.let {
            if(!it.isDisposed){
                it.dispose()
                mAutoTask = null
            }
        }
    }

    // 消费所有触摸事件，列表只能自动滚动
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val itemCount = adapter?.itemCount
        if (itemCount != null && itemCount > 0) {
            if(index < (adapter?.itemCount ?: 0) - 3){
                hasPause = true
            }else{
                stop()
            }
        }
    }

    fun onDestory() {
        stop()
    }
}
