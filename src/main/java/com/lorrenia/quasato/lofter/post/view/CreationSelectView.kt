/*
 * A horizontal sticker strip that switches between an open pose (list, "all stickers" button and
 * ivCollapse shown) and a folded pose (only ivExpand shown). Both switches run a 250 ms
 * ValueAnimator whose value v slides the visible list items and the button left by 0.75·v of their
 * own left offset, fades them by 1−v, and fades ivExpand in by v. The animating flag keeps a
 * second switch from starting until the running one ends or is cancelled, and detaching or
 * resizing cancels it. setData keeps sticker models with distinct indices, appends a trailing
 * placeholder and passes the result to the adapter.
 */
package com.lorrenia.quasato.lofter.post.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.lofter.post.adapter.PicassoStickerAdapter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.component.SpacePlaceComponent

class CreationSelectView : RelativeLayout {

    companion object {
        /**
         * At full progress a view moves left by this fraction of its left offset, e.g. a view at
         * left 200 px ends at translationX −150.
         */
        val scaleFactor = 0.75f
    }

    private val ivExpand: ImageView by ViewFinder.bindView(this, R.id.b15)
    private val ivCollapse: ImageView by ViewFinder.bindView(this, R.id.ays)
    private val choseRecycler: RecyclerView by ViewFinder.bindView(this, R.id.ur)
    private val btnAllSticker: ImageView by ViewFinder.bindView(this, R.id.li)
    /** Click listener of the "all stickers" button. */
    @set:JvmName("showAllClickListenerValue")
    var showAllClickListener: View.OnClickListener? = null
        set(value) {
            // Kept in sync with the button's listener; setShowAllClickListener at the end sets the
            // button's listener without updating this field.
            field = value
            btnAllSticker.setOnClickListener(value)
        }
    private var expanded = false
    /**
     * Set at the start of either animation and cleared in its cancel or end callback; while true,
     * both animate methods return at once.
     */
    private var animating = false
    private var animator: ValueAnimator? = null

    private val layoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private val mAdapter: PicassoStickerAdapter by lazy {
        PicassoStickerAdapter(1)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // The layout is inflated into this view before initViews so the child views it configures
        // exist.
        LayoutInflater.from(context).inflate(R.layout.ae0, this, true)
        initViews()
    }

    /**
     * Maps adapter positions to child indexes by subtracting the first visible position, so index
     * 0 is the first visible child; a null child is skipped.
     */
    private fun getRecyclerViewVisibleChildViews(): List<View> {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val views = mutableListOf<View>()
        for (i in first..last) {
            choseRecycler.getChildAt(i - first)?.let { views.add(it) }
        }
        return views
    }

    private fun animateExpand() {
        if (animating) {
            return
        } else {
            animating = true
        }

        // Captured once, so the animation only moves the items visible at its start.
        val children = getRecyclerViewVisibleChildViews()

        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator) {

                // The button stays at the offset that animateCollapse's start also uses, so the
                // reverse run begins from the same spot.
                btnAllSticker.alpha = 0f
                btnAllSticker.visibility = View.GONE
                btnAllSticker.translationX = -scaleFactor * btnAllSticker.left

                ivCollapse.visibility = View.GONE

                // INVISIBLE rather than GONE, so the list keeps its layout space and item
                // positions while folded.
                choseRecycler.visibility = View.INVISIBLE

                animating = false
                // Items are reset to rest so they look normal when the list is shown again.
                children.forEach {
                    it.translationX = 0f
                    it.alpha = 1f
                }

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

                // ivExpand starts transparent so the update listener can fade it in from v = 0.
                ivExpand.alpha = 0f
                ivExpand.visibility = View.VISIBLE
            }
        })
        animator?.addUpdateListener { animation ->
            ((animation.animatedValue as Float).let { value ->
                val antiValue = 1 - value
                // At v = 0.5 this is −0.375, so an item at left 100 px sits at translationX −37.5
                // with alpha 0.5.
                val translation = -scaleFactor * value
                ivExpand.alpha = value
                ivCollapse.alpha = antiValue
                children.forEach { view ->
                    view.translationX = translation * view.left
                    view.alpha = antiValue
                }
                btnAllSticker.alpha = antiValue
                btnAllSticker.translationX = translation * btnAllSticker.left
            })
        }
        animator?.duration = 250
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.start()
    }

    private fun animateCollapse() {
        if (animating) {
            return
        } else {
            animating = true
        }

        val children = getRecyclerViewVisibleChildViews()

        // Runs the same mapping from 1 to 0; onAnimationStart first puts every view in its v = 1
        // pose, so the first frame does not jump.
        animator = ValueAnimator.ofFloat(1f, 0f)
        animator?.addListener(object : Animator.AnimatorListener {
            // On cancel, ValueAnimator also calls onAnimationEnd, so the end-state visibility is
            // still applied.
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // ivExpand is hidden only after it has faded to alpha 0.
                ivExpand.visibility = View.GONE
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

                btnAllSticker.alpha = 0f
                btnAllSticker.visibility = View.VISIBLE
                btnAllSticker.translationX = -scaleFactor * btnAllSticker.left

                ivCollapse.visibility = View.VISIBLE
                ivCollapse.alpha = 0f

                children.forEach {
                    it.translationX = -scaleFactor * it.left
                    it.alpha = 0f
                }

                choseRecycler.visibility = View.VISIBLE
            }
        })
        animator?.addUpdateListener { animation ->

            (animation.animatedValue as Float).let { value ->
                val antiValue = 1 - value
                val translation = -scaleFactor * value
                ivExpand.alpha = value
                ivCollapse.alpha = antiValue
                children.forEach { view ->
                    view.translationX = translation * view.left
                    view.alpha = antiValue
                }
                btnAllSticker.alpha = antiValue
                btnAllSticker.translationX = translation * btnAllSticker.left
            }
        }
        animator?.duration = 250
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.start()
    }

    private fun initViews() {
        choseRecycler.adapter = mAdapter
        choseRecycler.layoutManager = layoutManager
        // The flag is set even when the animate call returned early because another animation was
        // running.
        ivExpand.setOnClickListener {
            animateCollapse()
            expanded = true
        }
        ivCollapse.setOnClickListener {
            animateExpand()
            expanded = false
        }
        // Initial state: the list, btnAllSticker and ivCollapse are shown, and ivExpand is hidden.
        ivCollapse.setVisibility(View.VISIBLE)
        ivExpand.setVisibility(View.GONE)
        btnAllSticker.setVisibility(View.VISIBLE)
        btnAllSticker.setAlpha(1f)
        choseRecycler.setVisibility(View.VISIBLE)
    }

    /**
     * A linear scan per item, so filtering n stickers costs up to n² index comparisons; entries
     * that are not sticker models are ignored.
     */
    private fun isUniqueItem(allModels: ArrayList<Any>, item: PicassoStickerComponent.Model): Boolean {
        for (model in allModels) {
            if (model is PicassoStickerComponent.Model) {
                if (item.index == model.index) {
                    return false
                }
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Cancelling runs the cancel and end callbacks, leaving the views in the end pose with
        // animating cleared.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        animator?.cancel()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * 设置贴纸数据
     * @param list 贴纸列表
     */
    fun setData(list: List<Any>?) {
        // A null list leaves the adapter's current data unchanged.
        list?.let {
            val models = arrayListOf<Any>()
            // An empty list commits an empty list with no placeholder; a non-empty list always
            // gets the placeholder, even if no sticker passed the filter.
            if (it.size > 0) {
                var count = 0
                it.forEach { model ->
                    if (model is PicassoStickerComponent.Model && isUniqueItem(models, model)) {
                        models.add(model)
                        count++
                    }
                }
                models.add(SpacePlaceComponent.PlaceModel())
            }
            mAdapter.commitData(models)
        }
    }


    fun setItemListener(listener: PicassoStickerAdapter.StickerSelectListener?) {
        // Forwarded to the adapter, which owns item selection callbacks.
        mAdapter.listener = listener
    }

    fun setShowAllClickListener(listener: OnClickListener?) {
        btnAllSticker.setOnClickListener(listener)
    }
}
