/*
 * Shows models one at a time in a two-child ViewSwitcher and cycles every four seconds when there
 * are at least two. setModels with a null or empty list hides the view and clears state. Otherwise
 * applyModels builds both holders once, loads the items, binds the first and starts the timer.
 * Each tick advances currentIndex and flips the child, so the two holders take turns. The adapter
 * must be set before setModels, or nothing is built or bound.
 */
package com.lorrenia.quasato.profile.family

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ViewSwitcher
import com.lorrenia.framework.utils.rx.CacheTransformers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ProfileFamilySwitcher<M, H : ProfileFamilySwitcher.ItemHolder> @JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    // Owns the model list and tells the switcher how to build, animate and fill its views.
    // createHolder runs at most twice, during the first non-empty setModels.
    abstract class Adapter<M, H : ItemHolder> {
        abstract fun createEnterAnimation(context: Context): Animation?
        abstract fun createExitAnimation(context: Context): Animation?
        abstract fun createHolder(context: Context): H
        abstract fun bindItem(item: M, holder: H)

        private val items: MutableList<M> by lazy { mutableListOf<M>() }

        val itemCount get() = items.size

        fun clearItems() {
            items.clear()
        }

        fun addItems(modelList: List<M>) {
            items.addAll(modelList)
        }

        fun getItem(position: Int): M? {
            return items.getOrNull(position)
        }

        fun hasAtLeastTwoItems(): Boolean {
            return items.size >= 2
        }

    }

    open class ItemHolder(val itemView: View)

    var adapter: Adapter<M, H>? = null

    // Set on the first applyModels so holders and animations are created only once, even if the
    // adapter is replaced later.
    private var initialized: Boolean = false
    private var autoSwitching: Boolean = false
    private var timerDisposable: Disposable? = null

    private var firstHolder: H? = null
    private var secondHolder: H? = null

    private var currentIndex: Int = 0

    private fun initViews() {
        adapter?.createEnterAnimation(context)?.let {
            inAnimation = it
        }
        adapter?.createExitAnimation(context)?.let {
            outAnimation = it
        }
        firstHolder = adapter?.createHolder(context)
        secondHolder = adapter?.createHolder(context)
        addView(firstHolder?.itemView)
        addView(secondHolder?.itemView)
    }

    private fun hasMultipleItems(): Boolean {
        return adapter?.hasAtLeastTwoItems() ?: false
    }

    private fun showNextItem() {
        // Wraps to 0 past the end: with 3 items the index goes 1, 2, then 0.
        currentIndex++
        if (currentIndex >= (adapter?.itemCount ?: 0)) {
            currentIndex = 0
        }
        // Flipping first makes displayedChild point at the incoming view, which is then bound to
        // the new model. The outgoing view keeps its old text while it animates out.
        showNext()
        bindCurrentItem()
    }

    private fun applyModels(models: List<M>) {
        this.visibility = View.VISIBLE
        if (!initialized) {
            initViews()
            initialized = true
        }
        // Stopping clears autoSwitching. Otherwise startAutoSwitch below would skip and the old
        // timer would keep its schedule.
        if (autoSwitching) {
            stopAutoSwitch()
        }
        currentIndex = 0
        // After hideAndReset, reset() leaves both children GONE. Assigning displayedChild again
        // makes the current child visible.
        if (currentView?.visibility != View.VISIBLE) {
            displayedChild = displayedChild
        }
        adapter?.clearItems()
        adapter?.addItems(models)
        bindCurrentItem()
        if (hasMultipleItems()) {
            startAutoSwitch()
        }
    }

    fun bindCurrentItem() {
        val adapter = this.adapter ?: return
        val model = adapter.getItem(currentIndex) ?: return
        if (displayedChild == 0) {
            val holder = firstHolder ?: return
            adapter.bindItem(model, holder)
        } else {
            val holder = secondHolder ?: return
            adapter.bindItem(model, holder)
        }
    }

    fun hideAndReset() {
        this.visibility = View.GONE
        currentIndex = 0
        adapter?.clearItems()
        reset()
        stopAutoSwitch()
    }

    fun startAutoSwitch() {
        // The flag prevents a second interval subscription, and a single item never starts a
        // timer.
        if (hasMultipleItems() && !autoSwitching) {
            autoSwitching = true
            // advance to the next item every 4 seconds
            timerDisposable = Observable.interval(4, TimeUnit.SECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    showNextItem()
                }
        }
    }

    fun stopAutoSwitch() {
        autoSwitching = false
        timerDisposable?.dispose()
    }

    fun setModels(models: List<M>?) {
        if (models.isNullOrEmpty()) {
            hideAndReset()
        } else {
            applyModels(models)
        }
    }

}
