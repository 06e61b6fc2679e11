/*
 * Shows the trend tab categories in a full-screen, untitled dialog and lets the user edit them.
 * onViewCreated looks up the views, then initView wires the list, the retry view and the edit
 * button, and asks TrendTabCategoryPresenter to load. The presenter answers through
 * noteChagedCategory, which hands the combined list to TrendTabCategoryAdapter. Row holders report
 * taps through eidtCategory, which either changes the presenter's lists or starts a drag whose
 * moves are applied to presenter and adapter together. Edit mode lives in the shared
 * TrendCategoryHoler.edit flag, not in this fragment.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import java.util.Collections

class TrendTabCategoryFragment : BaseDialogFragment(), TrendChannelView, TrendCategoryHoler.ItemClickListener {

    /**
     * Created on first use with this fragment as its view, so presenter callbacks reach this
     * instance.
     */
    private val mPresenter by lazy { TrendTabCategoryPresenter(this) }
    private val mAdapter by lazy { TrendTabCategoryAdapter(this) }

    private var mRecycleView: RecyclerView? = null

    private var mTvEdit: TextView? = null

    private var noContentView: NoContentView? = null

    private var loadingView: STLoadingView? = null

    private var helper: ItemTouchHelper? = null
    /**
     * True only between a SORT request and the end of that drag; getMovementFlags and onMove allow
     * vertical dragging only while it is set.
     */
    private var startSort = false

    override fun updateComplete() {
    }

    /**
     * Enters edit mode once: if the shared flag is already set nothing happens, otherwise the
     * label changes and every row is rebound so holders can read the new flag.
     */
    private fun editCategory() {
        if (!TrendCategoryHoler.edit) {
            mTvEdit?.text = ResourceUtils.getString(R.string.feed_i)
            TrendCategoryHoler.edit = true
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun startEdit(): Boolean {
        // Reports the shared holder flag, so any code that sets it changes this answer.
        return TrendCategoryHoler.edit
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initCategoryView() {

        mRecycleView?.layoutManager = LinearLayoutManager(context)
        mRecycleView?.itemAnimator = null
        mRecycleView?.adapter = mAdapter

        // Because dragging is gated by startSort, the helper's default long-press drag produces no
        // movement unless eidtCategory has just requested SORT.
        val callback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (startSort) {
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
                return 0

            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Rows of different view types never swap places.
                if (startSort && viewHolder.itemViewType == target.itemViewType) {
                    val from = viewHolder.adapterPosition
                    val to = target.adapterPosition
                    // Only moves within the enabled (diy) categories are allowed
                    if (to > mPresenter.getDiyCategoryCount() || from - 1 < 0 || to - 1 < 0) {
                        // With three diy categories, a drop on position 4 is refused because 4 >
                        // 3, and any move from or to position 0 is refused by the minus-one
                        // checks; a move from 1 to 3 is allowed.
                        return false
                    }
                    itemMove(from, to)
                    return true
                }
                return false
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Runs when the drag and its settle animation end, so the next drag needs a fresh
                // SORT request.
                startSort = false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }

        helper = ItemTouchHelper(callback)
        helper?.attachToRecyclerView(mRecycleView)

    }

    /**
     * Swaps the model first, then the same two positions in the adapter's list, then animates the
     * move, so the presenter's order and the rows stay in step; swapping only one side would let a
     * later save or rebind disagree with what was shown.
     */
    fun itemMove(fromPosition: Int, toPositon: Int) {
        mPresenter.swapCategories(fromPosition, toPositon)
        Collections.swap(mAdapter.getData(), fromPosition, toPositon)
        mAdapter.notifyItemMoved(fromPosition, toPositon)
    }

    fun initView() {

        initCategoryView()
        noContentView?.hideImageLogo()
        noContentView?.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // A retry with no network only shows a toast and keeps the empty view visible.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(R.string.feed_bh4)
                    return
                }
                noContentView?.visibility = View.GONE
                loadingView?.visibility = View.VISIBLE
                mPresenter.loadCategories()
            }
        })
        // The first load runs without the network check used by the retry button.
        mPresenter.loadCategories()
        mTvEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                editCategory()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Makes the dialog window transparent and full-screen so the inflated layout supplies the
        // whole visible surface.
        dialog?.let { dialog ->
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return inflater.inflate(R.layout.awj, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All lookups happen before initView, which reads these fields; an id missing from the
        // layout leaves its field null and the safe calls then skip it.
        mRecycleView = view.findViewById(R.id.cfs)
        mTvEdit = view.findViewById(R.id.dbb)
        noContentView = view.findViewById(R.id.c4z)
        loadingView = view.findViewById(R.id.bru)
        initView()
    }

    override fun noteChagedCategory(tabList: List<Any>) {
        // Receives the presenter's combined list of diy rows, then an optional title marker and
        // def rows, after every load, select or remove.
        mAdapter.commitData(tabList)
    }

    override fun setPresenter(presenter: TrendChannelContract?) {
    }

    override fun eidtCategory(editLable: String, tabHoler: TrendCategoryHoler) {

        // SELECT and ADD both move a def category into the enabled list and DEL moves one back; a
        // holder without a category ends the call at the elvis return, and unknown labels do
        // nothing.
        when (editLable) {
            "SELECT" -> mPresenter.selectCategory(tabHoler.mCategoryTab ?: return)
            "ADD" -> {
                mPresenter.selectCategory(tabHoler.mCategoryTab ?: return)
            }
            "DEL" -> mPresenter.removeCategory(tabHoler.mCategoryTab ?: return)
            "SORT" -> {
                // The flag must be set before startDrag, because the helper asks getMovementFlags
                // when the drag starts and would get 0 otherwise.
                startSort = true
                helper?.startDrag(tabHoler)
            }
        }

    }
}
