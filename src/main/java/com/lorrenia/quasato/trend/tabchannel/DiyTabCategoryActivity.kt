/*
 * Hosts the screen for editing and reordering trend tab categories, delegating loading, removing,
 * adding, swapping and saving to TrendTabCategoryPresenter and showing its results in a
 * RecyclerView. The presenter reports back through the View callbacks: noteChagedCategory fills
 * the list and updateComplete closes the screen. Row taps arrive in eidtCategory with a label that
 * picks the action. Edit mode is held in the shared TrendCategoryHoler.edit flag, and dragging is
 * gated by startSort, which TabSortCallback reads and clears. The snapshot-and-slide helpers set
 * isAnimationMove, which makes row taps be ignored while it is true.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import java.util.Collections

class DiyTabCategoryActivity : SMBaseActivity(), TrendChannelContract.View, TrendCategoryHoler.ItemClickListener {

    private var helper: ItemTouchHelper? = null
    /**
     * Set only by a SORT tap and cleared when the drag ends, so rows cannot be dragged without
     * first touching their sort control.
     */
    private var startSort = false
    private val mTvEdit: TextView by ViewFinder.bindView(this, R.id.dbb)
    private val mRecycleView: RecyclerView by ViewFinder.bindView(this, R.id.cfs)
    private val mPresenter: TrendTabCategoryPresenter by lazy {
        TrendTabCategoryPresenter(this)
    }
    private val noContentView: NoContentView by ViewFinder.bindView(this, R.id.c4z)
    private val loadingView: STLoadingView by ViewFinder.bindView(this, R.id.bru)
    private val ivClose: ImageView by ViewFinder.bindView(this, R.id.aky)
    private val mLytRecy: View by ViewFinder.bindView(this, R.id.cfw)
    /**
     * True from the start of a slide animation until it ends, and while true eidtCategory ignores
     * every tap.
     */
    var isAnimationMove = false

    // 适配器
    private val mAdapter: TrendTabCategoryAdapter by lazy {
        TrendTabCategoryAdapter(this)
    }

    override fun configSwipeBack() {}

    /**
     * Flips the shared edit flag and swaps the button label. notifyDataSetChanged rebinds every
     * row, so all holders redraw for the new mode.
     */
    private fun editCategory() {
        AppMethodBeat.i(34158)
        if (TrendCategoryHoler.edit == false) {
            mTvEdit.text = ResourceUtils.getString(R.string.feed_i)
            TrendCategoryHoler.edit = true
            mAdapter.notifyDataSetChanged()
        } else {
            mTvEdit.text = ResourceUtils.getString(R.string.a6u)
            TrendCategoryHoler.edit = false
            mAdapter.notifyDataSetChanged()
        }
        AppMethodBeat.o(34158)
    }

    /**
     * The item animator is removed, and the ItemTouchHelper is kept in helper so eidtCategory can
     * start a drag by hand.
     */
    private fun initCategoryView() {
        AppMethodBeat.i(34149)
        mRecycleView.layoutManager = LinearLayoutManager(this@DiyTabCategoryActivity)
        mRecycleView.itemAnimator = null
        mRecycleView.adapter = mAdapter
        val back = TabSortCallback(this@DiyTabCategoryActivity)
        helper = ItemTouchHelper(back)
        helper?.attachToRecyclerView(mRecycleView)
        AppMethodBeat.o(34149)
    }

    private inner class TabSortCallback(private val activity: DiyTabCategoryActivity) : ItemTouchHelper.Callback() {

        /**
         * 0x0003 combines ItemTouchHelper.UP (1) and DOWN (2), so rows drag vertically only while
         * startSort is set, and swipe flags are always 0. With startSort false the flags are 0,
         * and startDrag has no effect.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            AppMethodBeat.i(34119)
            var flag = 0
            if (activity.startSort) {
                flag = 0X0003 shl 0
            }
            AppMethodBeat.o(34119)
            return makeMovementFlags(flag, 0)
        }

        /**
         * Moves are allowed only between rows of the same view type, and never onto a row whose
         * category is diy, so diy entries stay where they are. The cast is reached only when both
         * rows share a type.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            AppMethodBeat.i(34123)
            if (activity.startSort && viewHolder.itemViewType == target.itemViewType) {
                val tabHolder = target as TrendCategoryHoler
                if (tabHolder.mCategoryTab?.diy ?: false) {
                    AppMethodBeat.o(34123)
                    return false
                }
                val fromPos = viewHolder.adapterPosition
                val toPos = tabHolder.adapterPosition
                activity.itemMove(fromPos, toPos)
                AppMethodBeat.o(34123)
                return true
            }
            AppMethodBeat.o(34123)
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            AppMethodBeat.i(34127)
            //do nothing
            AppMethodBeat.o(34127)
        }

        /**
         * Resetting startSort here means each drop ends sorting, and the next drag needs another
         * SORT tap.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            AppMethodBeat.i(34130)
            super.clearView(recyclerView, viewHolder)
            startSort = false
            AppMethodBeat.o(34130)
        }

    }

    /**
     * Hides the row's edit controls and recolours its layout, then animates a bitmap copy of the
     * row toward the view at the diy boundary found by getMoveViewEnterPosition.
     */
    private fun initEditAnimation(tabHolder: TrendCategoryHoler, isAdd: Boolean) {
        AppMethodBeat.i(34170)
        tabHolder.mCategoryAdd?.visibility = View.INVISIBLE
        tabHolder.mCategoryDel?.visibility = View.INVISIBLE
        tabHolder.mCategorySort?.visibility = View.INVISIBLE
        tabHolder.mCategoryLyt?.background = ResourceUtils.getDrawable(R.color.a6f)
        var moveView = tabHolder.itemView
        moveView = getView(moveView)
        val startLocation = IntArray(2)
        val endLocation = IntArray(2)
        tabHolder.mCategoryLyt?.getLocationInWindow(startLocation)
        val moveViewHolder = getMoveViewEnterPosition(isAdd)
        moveViewHolder?.getLocationInWindow(endLocation)
        moveAnim(moveView, startLocation, endLocation)
        AppMethodBeat.o(34170)
    }

    /**
     * Copies the current drawing cache into a new Bitmap before caching is turned off, so the
     * ImageView keeps the picture after the cache is released.
     */
    private fun getView(view: View): View {
        AppMethodBeat.i(34185)
        // 截取视图的位图快照
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val cacheBitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val iv = ImageView(this)
        iv.setImageBitmap(cacheBitmap)
        AppMethodBeat.o(34185)
        return iv
    }

    /**
     * The floating copy is placed in a fresh full-screen layer on the decor view and slid
     * vertically over 300 ms. onAnimationEnd removes only the copy, not the layer from
     * getMoveViewGroup, and clears isAnimationMove.
     */
    private fun moveAnim(moveView: View, startLocation: IntArray, endLocation: IntArray) {
        AppMethodBeat.i(34190)
        val moveLocation = IntArray(2)
        //获取在当前窗口内的绝对坐标
        moveView.getLocationInWindow(moveLocation)
        val moveViewGroup = getMoveViewGroup()
        val floatingView = getMoveView(moveViewGroup, moveView, moveLocation)
        var moveAnim = ObjectAnimator.ofFloat(floatingView, "translationY", startLocation[1].toFloat(), (endLocation[1]).toFloat())
        moveAnim.duration = 300L
        moveAnim.start()
        this@DiyTabCategoryActivity.isAnimationMove = true
        moveAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                AppMethodBeat.i(34128)
                //do nothing
                AppMethodBeat.o(34128)
            }

            override fun onAnimationEnd(animation: Animator) {
                AppMethodBeat.i(34131)
                moveViewGroup.removeView(floatingView)
                this@DiyTabCategoryActivity.isAnimationMove = false
                AppMethodBeat.o(34131)
            }

            override fun onAnimationCancel(animation: Animator) {
                AppMethodBeat.i(34134)
                //do nothing
                AppMethodBeat.o(34134)
            }

            override fun onAnimationStart(animation: Animator) {
                AppMethodBeat.i(34124)
                this@DiyTabCategoryActivity.isAnimationMove = true
                AppMethodBeat.o(34124)
            }

        })
        AppMethodBeat.o(34190)
    }

    /**
     * The view is added first and then given LinearLayout params whose margins place it at
     * initLocation inside the overlay layer.
     */
    private fun getMoveView(viewGroup: ViewGroup, view: View, initLocation: IntArray): View {
        AppMethodBeat.i(34188)
        val x = initLocation[0]
        val y = initLocation[1]
        viewGroup.addView(view)
        val overlayParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        overlayParams.leftMargin = x
        overlayParams.topMargin = y
        view.layoutParams = overlayParams
        AppMethodBeat.o(34188)
        return view
    }

    /**
     * Returns null when the list has no non-diy entry, or when the row at that position is not
     * laid out, since findViewByPosition only finds attached views.
     */
    private fun getMoveViewEnterPosition(isAdd: Boolean): View? {
        AppMethodBeat.i(34197)
        val position = getLastDiyPosition(isAdd)
        if (position < 0) {
            AppMethodBeat.o(34197)
            return null
        }
        val viewHolder = mRecycleView.layoutManager?.findViewByPosition(position)
        AppMethodBeat.o(34197)
        return viewHolder
    }

    /**
     * Counts leading TrendDiyCategory items and stops at the first other item. For data [diy, diy,
     * other], the count is 2, so it returns 1 when isAdd is true and 3 otherwise. An empty list,
     * or one made only of diy items, gives -1.
     */
    private fun getLastDiyPosition(isAdd: Boolean): Int {
        AppMethodBeat.i(34193)
        var position = 0
        mAdapter.getData().forEach { item ->
            if (item is TrendDiyCategory) {
                position++
            } else {
                if (isAdd) {
                    position -= 1
                } else {
                    position += 1
                }
                AppMethodBeat.o(34193)
                return position
            }
        }
        AppMethodBeat.o(34193)
        return -1
    }

    /**
     * Each call adds a new LinearLayout to the window's decor view, so every animation gets its
     * own layer.
     */
    private fun getMoveViewGroup(): ViewGroup {
        AppMethodBeat.i(34182)
        val moveGroup = window.decorView as ViewGroup
        val moveLinearLayout = LinearLayout(this)
        moveLinearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        moveGroup.addView(moveLinearLayout)
        AppMethodBeat.o(34182)
        return moveLinearLayout
    }


    override fun updateComplete() {
        AppMethodBeat.i(34175)
        finish()
        AppMethodBeat.o(34175)
    }

    override fun startEdit(): Boolean {
        AppMethodBeat.i(34172)
        val isEdit = TrendCategoryHoler.edit
        AppMethodBeat.o(34172)
        return isEdit
    }

    /**
     * SELECT does nothing in edit mode. Otherwise it posts the chosen tab on RxEventBus and
     * finishes. DEL and ADD hand the row's category to the presenter. SORT must set startSort
     * before startDrag, because getMovementFlags is read when the drag begins.
     */
    override fun eidtCategory(editLable: String, tabHoler: TrendCategoryHoler) {
        AppMethodBeat.i(34166)
        if (isAnimationMove) {
            AppMethodBeat.o(34166)
            return
        }
        when (editLable) {
            "SELECT" -> {
                if (startEdit()) {
                    AppMethodBeat.o(34166)
                    return
                }
                tabHoler.mCategoryTab?.let {
                    RxEventBus.getInstance().post(TrendTabConfig.TabChangeInfo(null, it))
                    this@DiyTabCategoryActivity.finish()
                }
            }
            "DEL" -> {
                tabHoler.mCategoryTab?.let {
                    mPresenter.removeCategory(it)
                }
            }
            "ADD" -> {
                tabHoler.mCategoryTab?.let {
                    mPresenter.selectCategory(it)
                }
            }
            "SORT" -> {
                startSort = true
                helper?.startDrag(tabHoler)
            }
        }
        AppMethodBeat.o(34166)
    }

    override fun setPresenter(presenter: TrendChannelContract?) {
        //do nothing
    }

    /**
     * The initial load hides the list and shows the spinner until noteChagedCategory answers. The
     * empty-view retry does the same, but only when the network is available, and otherwise shows
     * a toast.
     */
    fun initView() {
        AppMethodBeat.i(34145)
        initCategoryView()

        noContentView.hideImageLogo()
        noContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(34113)
                if (!NetworkUtils.isNetworkAvailable(this@DiyTabCategoryActivity)) {
                    ToastUtils.showShortRes(R.string.feed_bh4)
                    AppMethodBeat.o(34113)
                    return
                }
                mLytRecy.visibility = View.INVISIBLE
                noContentView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                mPresenter.loadCategories()
                AppMethodBeat.o(34113)
            }

        })

        mLytRecy.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
        mPresenter.loadCategories()

        mTvEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(34112)
                editCategory()
                AppMethodBeat.o(34112)
            }
        })

        // Closing only asks the presenter to save, and this class finishes the screen in
        // updateComplete.
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(34116)
                mPresenter.saveCategoriesIfChanged()
                AppMethodBeat.o(34116)
            }

        })
        AppMethodBeat.o(34145)
    }

    /**
     * The presenter's copy is swapped first, then the adapter's own list, so both orders stay the
     * same. notifyItemMoved animates the single row instead of rebinding all rows.
     */
    fun itemMove(fromPos: Int, toPos: Int) {
        AppMethodBeat.i(34155)
        mPresenter.swapCategories(fromPos, toPos)
        Collections.swap(mAdapter.getData(), fromPos, toPos)
        mAdapter.notifyItemMoved(fromPos, toPos)
        AppMethodBeat.o(34155)
    }

    /**
     * The loading view is hidden in both cases. An empty or missing list shows the no-content
     * view, which offers the retry set up in initView.
     */
    override fun noteChagedCategory(tabList: List<Any>) {
        AppMethodBeat.i(34153)
        loadingView.visibility = View.GONE
        if (ListUtils.isEmpty(tabList)) {
            mLytRecy.visibility = View.INVISIBLE
            noContentView.visibility = View.VISIBLE
            AppMethodBeat.o(34153)
            return
        }
        noContentView.visibility = View.GONE
        mLytRecy.visibility = View.VISIBLE
        mAdapter.commitData(tabList)

        AppMethodBeat.o(34153)
    }

    /**
     * Unlike the close button, back asks the presenter to save and then lets the activity finish
     * straight away.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(34178)
        mPresenter.saveCategoriesIfChanged()
        super.onBackPressed()
        AppMethodBeat.o(34178)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(34142)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.awj)
        // The edit flag lives on TrendCategoryHoler rather than on this instance, so it is reset
        // here. Otherwise a new screen could open in the mode a previous one left behind.
        TrendCategoryHoler.edit = false
        initView()
        AppMethodBeat.o(34142)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        init {
            AppMethodBeat.i(34115)
            AppMethodBeat.o(34115)
        }
    }
}
