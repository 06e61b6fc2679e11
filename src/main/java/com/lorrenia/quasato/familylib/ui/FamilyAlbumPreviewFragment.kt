/*
 * Shows a family's albums in a two-column grid that pages through the presenter. A create item and
 * an about item can sit at the head of the list and span both columns. The albums below them fill
 * single cells. showList records how many of these head items came first. The item decoration uses
 * that count to pick which side of each album gets the wide outer margin. Four event-bus types
 * each trigger a reload, and tapping an album opens its detail screen.
 */
package com.lorrenia.quasato.familylib.ui

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent.LoadMoreModel
import com.lorrenia.common.component.LoadingItemComponent.LoadingModel
import com.lorrenia.common.component.NoMoreDataComponent.NoMoreDataModel
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyEmptyHolder
import com.lorrenia.quasato.familyinterface.model.FamilyEmptyStub
import com.lorrenia.quasato.familyinterface.model.FamilyPlaceholder
import com.lorrenia.quasato.familyinterface.model.FamilyTextHolder
import com.lorrenia.quasato.familylib.FamilyAlbumDetailActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.component.FamilyAlbumAboutComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumAboutComponent.AboutItem
import com.lorrenia.quasato.familylib.component.FamilyAlbumCreateComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumCreateComponent.CreateItem
import com.lorrenia.quasato.familylib.component.FamilyAlbumPreviewComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumPreviewComponent.AlbumPreviewModel
import com.lorrenia.quasato.familylib.presenter.FamilyAlbumListPresenter
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.general.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Acts as the paged view for FamilyAlbumListPresenter, the click listener for album cells and the
 * refresh listener, so all three paths end in this class.
 */
class FamilyAlbumPreviewFragment : BasePageFragment<Any, PagedListView, FamilyAlbumListPresenter>(), PagedListView,
    FamilyAlbumPreviewComponent.ItemClickListener, RefreshListener {

    /**
     * Taken from the "id" argument and passed to the presenter; it stays null if newInstance was
     * not used or got null.
     */
    private var familyId: String? = null

    // 0 when one header item precedes the albums, 1 when two do; flips the column parity
    private var tempPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the id is already set if the base class builds the
        // presenter during that call.
        familyId = arguments?.getString("id")
        super.onCreate(savedInstanceState)
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_family_album_preview
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(FamilyAlbumCreateComponent())
            register(FamilyAlbumAboutComponent())
            register(FamilyAlbumPreviewComponent(this@FamilyAlbumPreviewFragment))
        }
    }

    override fun createPresenter(): FamilyAlbumListPresenter {
        return FamilyAlbumListPresenter(familyId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two spans per row; getSpanSize below decides which items take a whole row.
        var layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Loading, no-more, load-more, about and create items span both columns, and every
                // other item, such as an album, takes one cell.
                if (mAdapter.data[position] is LoadingModel) {
                    return 2
                } else if (mAdapter.data[position] is NoMoreDataModel) {
                    return 2
                } else if (mAdapter.data[position] is LoadMoreModel) {
                    return 2
                } else if (mAdapter.data[position] is AboutItem) {
                    return 2
                } else if (mAdapter.data[position] is CreateItem) {
                    return 2
                }
                return 1
            }
        }
        var itemDecoration = object : RecyclerView.ItemDecoration() {
            // The dp value is converted to pixels and rounded up; at density 2.75, 12dp gives 33px
            // and 6dp gives 16.5, rounded to 17px.
            internal var marginOutside = 12.0f.setRecycleMargin()
            internal var marginMiddle = 6.0f.setRecycleMargin()

            private fun Float.setRecycleMargin() = Math.ceil(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    this,
                    resources.displayMetrics
                )
                        .toDouble()
            ).toInt()

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildLayoutPosition(view)

                // Only album cells get offsets, so full-width rows keep zero margins.
                if (mAdapter.data[itemPosition] is AlbumPreviewModel) {
                    outRect.top = 0
                    outRect.bottom = marginOutside
                    // With one head item, albums start at position 1, so odd positions are the
                    // left column and get the outer left margin. With two head items, or at the
                    // initial -1, even positions are the left column.
                    if (tempPosition == 0) {
                        if (itemPosition % 2 == 0) {
                            outRect.left = marginMiddle
                            outRect.right = marginOutside
                        } else {
                            outRect.left = marginOutside
                            outRect.right = marginMiddle
                        }
                    } else {
                        // For example, with create and about at positions 0 and 1, the album at 2
                        // gets left 12dp and right 6dp, and the album at 3 gets the reverse.
                        if (itemPosition % 2 == 0) {
                            outRect.left = marginOutside
                            outRect.right = marginMiddle
                        } else {
                            outRect.left = marginMiddle
                            outRect.right = marginOutside
                        }
                    }
                    // In a right-to-left layout the first column sits on the right, so the outer
                    // and middle sides are swapped.
                    if (ResourceUtils.isRtl()) {
                        val left = outRect.left
                        outRect.left = outRect.right
                        outRect.right = left
                    }
                }
            }
        }
        mRvList.addItemDecoration(itemDecoration)
        mRvList.layoutManager = layoutManager

        initEvent()
    }

    /**
     * Each of the four event types reloads the list on the main thread by calling loadData(true).
     * The subscriptions are handed to addDispose.
     */
    private fun initEvent() {
        addDispose(
            RxEventBus.getInstance().observe(FamilyEmptyStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as FamilyAlbumListPresenter).loadData(true)
                })

        addDispose(
            RxEventBus.getInstance().observe(FamilyTextHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as FamilyAlbumListPresenter).loadData(true)
                })

        addDispose(
            RxEventBus.getInstance().observe(FamilyEmptyHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as FamilyAlbumListPresenter).loadData(true)
                })

        addDispose(
            RxEventBus.getInstance().observe(FamilyPlaceholder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as FamilyAlbumListPresenter).loadData(true)
                })
    }

    /**
     * Sets tempPosition from the head of the incoming items before the base class shows them, so
     * the decoration sees the new value. An empty list, or one led by anything else, leaves the
     * previous value unchanged.
     */
    override fun showList(items: List<Any>, isLoadMore: Boolean) {
        if (items.isNotEmpty()) {
            if (items[0] is CreateItem) {
                tempPosition = 0
                // Create followed by about means two head items, which shifts album parity by one.
                if (items.getOrNull(1) is AboutItem) tempPosition = 1
            } else if (items[0] is AboutItem) {
                tempPosition = 0
            }
        }
        super.showList(items, isLoadMore)
    }

    /**
     * The album id is turned into a string for the detail screen. Nothing opens when the fragment
     * has no context.
     */
    override fun onItemClick(albumInfo: FamilyAlbumInfo) {
        context?.let {
            FamilyAlbumDetailActivity.start(it, albumInfo.albumId.toString())
        }
    }

    /**
     * Ignores whether the refresh came from a pull and reloads with the same argument the event
     * handlers use.
     */
    override fun onRefresh(isPull: Boolean) {
        loadData(true)
    }

    /**
     * Always returns false.
     */
    override fun needRefresh(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the given id under the "id" key that onCreate reads back as familyId.
         */
        fun newInstance(dubCoverId: String?): Fragment {
            val args = Bundle()
            args.putString("id", dubCoverId)
            val fragment = FamilyAlbumPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
