/*
 * A banner that shows models from a BannerAdapter using two reusable holder views, switching
 * between them with the adapter's animations. setAdapter has to be called before setBannerList,
 * because the holders and animations are created from the adapter only on the first start. With
 * two or more models, a four-second timer advances the index with wrap-around, flips the displayed
 * child and binds the next model into the holder now showing. An empty list hides the banner,
 * clears the models and stops the timer.
 */
package com.lorrenia.quasato.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ViewSwitcher
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MessageSwitcher<M, H : MessageSwitcher.ViewHolder> : ViewSwitcher {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Index into the adapter's model list for the model currently bound.
     */
    private var currentIndex = 0
    /**
     * Makes setupViews run only once, so later lists reuse the same two holders.
     */
    private var initialized = false
    private var autoPlaying = false
    private var firstHolder: H? = null
    private var secondHolder: H? = null
    private var timerDisposable: Disposable? = null
    private var adapter: BannerAdapter<M, H>? = null

    private fun setupViews() {
        adapter?.createEnterAnimation(context)?.let { anim -> this.inAnimation = anim }
        adapter?.createExitAnimation(context)?.let { anim -> this.outAnimation = anim }
        firstHolder = adapter?.createHolder(context)
        secondHolder = adapter?.createHolder(context)
        addView(firstHolder?.itemView)
        addView(secondHolder?.itemView)
    }

    private fun hasMultipleItems(): Boolean {
        return adapter?.hasMultipleModels() ?: false
    }

    private fun showNextItem() {
        currentIndex++
        val count: Int = adapter?.count ?: 0
        // Wraps around: with 3 models the index goes 0, 1, 2, 0.
        if (currentIndex >= count) {
            currentIndex = 0
        }
        // showNext flips displayedChild before binding, so updateCurrentItem fills the holder that
        // is now coming into view.
        showNext()
        updateCurrentItem()
    }

    private fun startBanner(bannerList: List<M>) {
        visibility = View.VISIBLE
        if (!initialized) {
            setupViews()
            initialized = true
        }
        // Stopping the existing timer first keeps a new list from running two intervals at once.
        if (autoPlaying) {
            stopAutoScroll()
        }
        currentIndex = 0
        adapter?.clearModels()
        adapter?.addModels(bannerList)
        updateCurrentItem()
        currentView?.visibility = View.VISIBLE

        // A single model is shown without a timer.
        if (hasMultipleItems())
            startAutoScroll()
    }

    fun updateCurrentItem() {
        adapter?.let { adapter ->
            val model = adapter.getModel(currentIndex)
            if (model != null) {
                // Child 0 is firstHolder's view, because it was added first in setupViews.
                if (displayedChild == 0) {
                    firstHolder?.let { holder -> adapter.bindItem(model, holder) }
                } else {
                    secondHolder?.let { holder -> adapter.bindItem(model, holder) }
                }
            }
        }
    }

    fun hideBanner() {
        visibility = View.GONE
        currentIndex = 0
        adapter?.clearModels()
        // ViewSwitcher.reset hides both children, so the next start makes the current view visible
        // again.
        reset()
        stopAutoScroll()
    }

    fun startAutoScroll() {
        if (hasMultipleItems() && !autoPlaying) {
            autoPlaying = true
            // The first tick fires four seconds after the start, not immediately.
            timerDisposable = Observable.interval(4, TimeUnit.SECONDS)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe {
                        showNextItem()
                    }
        }
    }

    fun stopAutoScroll() {
        autoPlaying = false
        timerDisposable?.dispose()
    }

    fun setBannerList(bannerList: List<M>?) {
        // Otherwise the list is non-empty, and startBanner begins again at index 0.
        if (ListUtils.isEmpty(bannerList)) {
            hideBanner()
        } else {
            startBanner(bannerList!!)
        }
    }

    fun setAdapter(adapter: BannerAdapter<M, H>?) {
        this.adapter = adapter
    }

    open class ViewHolder(val itemView: View)

    /**
     * Holds the model list that the switcher pages through. Subclasses supply the holders, the
     * animations and the binding.
     */
    abstract class BannerAdapter<M, out H : MessageSwitcher.ViewHolder> {

        private val modelList by lazy { mutableListOf<M>() }

        val count: Int
            get() = modelList.size

        abstract fun createEnterAnimation(context: Context): Animation?
        abstract fun createExitAnimation(context: Context): Animation?
        abstract fun createHolder(context: Context): H?
        abstract fun bindItem(model: M, holder: @UnsafeVariance H)

        fun clearModels() = modelList.clear()
        fun addModels(modelList: List<M>) {
            this.modelList.addAll(modelList)
        }
        fun getModel(index: Int): M? = modelList.getOrNull(index)
        /**
         * At least two models are needed for auto-scroll to start.
         */
        fun hasMultipleModels() = modelList.size >= 2

    }
}
