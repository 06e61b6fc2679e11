/*
 * Rotates a list of items through two reusable child views, advancing one item every 2 seconds
 * while there are at least two items. An Adapter owns the list and creates and binds the two
 * holders, which are added as the switcher's two children the first time data arrives. setData
 * drives everything: it fills the adapter, binds the item at index to the displayed child, and
 * starts the timer. Each timer tick calls advance, which flips to the other child and then rebinds
 * it. Once the last item is passed the timer stops instead of wrapping around.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * @param <M> 轮播图实体
 * @param <H> ViewHolder
 */
class SearchSwitcher<M, H : SearchSwitcher.ItemHolder> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    /**
     * Position in the adapter's list of the item bound to the displayed child; advance may leave
     * it one past the end.
     */
    private var index: Int = 0
    private var timer: Disposable? = null
    /**
     * 是否在轮播
     */
    private var autoPlaying: Boolean = false
    private var initialized: Boolean = false

    private var adapter: Adapter<M, H>? = null
    private var firstHolder: H? = null
    private var secondHolder: H? = null

    /**
     * 能否轮播
     */
    private val canScroll: Boolean
        get() = adapter?.hasAtLeastTwo() ?: false

    /**
     * Must run only once, because each call adds two more children to the switcher.
     */
    private fun initViews() {
        adapter?.createInAnimation(context)?.let {
            inAnimation = it
        }
        adapter?.createOutAnimation(context)?.let {
            outAnimation = it
        }
        firstHolder = adapter?.createHolder(context)
        secondHolder = adapter?.createHolder(context)
        addView(firstHolder?.itemView)
        addView(secondHolder?.itemView)
    }

    /**
     * 下一个
     */
    private fun advance() {
        index++
        val count = adapter?.getCount() ?: 0
        // With 3 items, the tick that moves index from 2 to 3 stops the timer, so the last item
        // stays on screen.
        if (index >= count) {
            stopAutoScroll()
            return
        }
        /**
         * 显示在屏幕外面的 View
         */
        showNext()
        /**
         * 更新屏幕外的 View
         */
        updateCurrentView()
    }

    /**
     * 设置轮播图参数
     *
     * @param bannerList    轮播图列表
     */
    private fun setItems(bannerList: List<M>) {
        this.visibility = View.VISIBLE
        if (!initialized) {
            initViews()
            initialized = true
        }
        // Stops the old subscription before the list is replaced, so that a restart begins a new
        // 2-second interval on index 0.
        if (autoPlaying)
            stopAutoScroll()
        index = 0
        adapter?.clearItems()
        adapter?.addItems(bannerList)
        updateCurrentView()
        // The displayed child is made visible again because reset() in clear3 hides both children.
        currentView?.visibility = View.VISIBLE
        if (canScroll)
            startAutoScroll()
    }

    /**
     * 将当前索引的数据绑定到正在显示的 View
     */
    fun updateCurrentView() {
        // Nothing is bound when index is outside the list, because getItem returns null there.
        adapter?.let { adapter ->
            adapter.getItem(index)?.let { item ->
                if (this@SearchSwitcher.displayedChild == 0) {
                    firstHolder?.run {
                        adapter.bindItem(item, this)
                    }
                } else {
                    secondHolder?.run {
                        adapter.bindItem(item, this)
                    }
                }
            }
        }
    }

    /**
     * 清除
     */
    fun clear3() {
        visibility = View.GONE
        index = 0
        adapter?.clearItems()
        reset()
        stopAutoScroll()
    }

    /**
     * 获取当前选择的真实索引
     */
    fun getCurrentIndex(): Int {
        // Returns index clamped to the last position: with 3 items an index of 3 gives 2. With no
        // items it gives -1, which getItem maps to null.
        var caseNumber = adapter?.getCount() ?: 0
        val lastIndex = index
        if (lastIndex >= caseNumber) {
            caseNumber -= 1
        } else {
            caseNumber = lastIndex
        }
        return caseNumber
    }

    /**
     * 开始自动轮播
     */
    fun startAutoScroll() {
        // The autoPlaying flag stops a second interval subscription from being created while one
        // is running.
        if (canScroll && !autoPlaying) {
            autoPlaying = true
            timer = Observable.interval(2, TimeUnit.SECONDS).compose(CacheTransformers.defaultTransformer())
                .subscribe(Consumer<Long> {
                    advance()
                })
        }
    }

    /**
     * 停止自动轮播
     */
    fun stopAutoScroll() {
        autoPlaying = false
        // The disposed timer reference is kept, and it is replaced by the next startAutoScroll.
        this.timer?.dispose()
    }

    /**
     * 设置轮播图
     */
    fun setData(bannerList: List<M>?) {
        // A null or empty list hides the switcher and stops rotation, which is why the non-null
        // assertion in the other branch holds.
        if (ListUtils.isEmpty(bannerList)) {
            clear3()
        } else {
            setItems(bannerList!!)
        }
    }

    /**
     * 设置适配器
     */
    fun setAdapter(adapter: Adapter<M, H>) {
        this.adapter = adapter
    }

    /**
     * Keeps the items itself, so the switcher reads counts and items through it and never holds
     * its own copy.
     */
    abstract class Adapter<M, H : SearchSwitcher.ItemHolder> {

        abstract fun createHolder(ctx: Context): H
        abstract fun bindItem(item: M, holder: H)

        /**
         * Subclasses may override the enter and exit animations; they are applied once, in
         * initViews.
         */
        open fun createInAnimation(ctx: Context): Animation =
            AnimationUtils.loadAnimation(ctx, R.anim.ff)

        open fun createOutAnimation(ctx: Context): Animation =
            AnimationUtils.loadAnimation(ctx, R.anim.fg)

        fun getItem(index: Int) = items.getOrNull(index)

        fun clearItems() = items.clear()

        fun addItems(modelList: List<M>) {
            items.addAll(modelList)
        }

        fun getCount(): Int = items.size

        /**
         * Rotation needs at least two items; a single item is shown without a timer.
         */
        fun hasAtLeastTwo(): Boolean = items.size >= 2

        private val items: MutableList<M> by lazy { mutableListOf<M>() }

    }

    open class ItemHolder(val itemView: View)
}
