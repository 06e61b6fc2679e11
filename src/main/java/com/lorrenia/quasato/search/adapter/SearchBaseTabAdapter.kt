/*
 * A base RecyclerView adapter for search result tabs that keeps one mixed list of beans in mValues
 * and maps each bean's runtime class to a view type. Subclasses fill the list through the update
 * methods and supply the default holders and their binding, while this class builds and binds the
 * no-content tip, feedback and native ad rows itself. getItemViewType picks a type,
 * onCreateViewHolder builds a holder for it, and onBindViewHolder passes every holder it does not
 * fully handle to bindData. The no-content tip reads the current last item when it is added, so it
 * must be added after the list has content.
 */
package com.lorrenia.quasato.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.ads.view.mixed.NativeAdContainer
import com.lorrenia.quasato.general.bean.SearchArtist
import com.lorrenia.quasato.general.bean.SearchBest
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.search.bean.SearchFeedback
import com.lorrenia.quasato.search.bean.SearchNoContent
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel
import com.lorrenia.quasato.search.model.SearchFooterViewModel

abstract class SearchBaseTabAdapter<SearchResult> : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * VIEW_TYPE_DEFAULT is what getItemViewType returns for out-of-range positions and unmatched
     * beans; the constants skip the value 5.
     */
    private var VIEW_TYPE_DEFAULT = 0
    private val VIEW_TYPE_NO_CONTENT = 1
    private val VIEW_TYPE_FEEDBACK = 2
    private val VIEW_TYPE_NATIVE_AD = 3
    @JvmField
    val VIEW_TYPE_NATIVE_BEST = 4
    @JvmField
    val VIEW_TYPE_NATIVE_BEST_HEADER = 6
    @JvmField
    val VIEW_TYPE_NATIVE_BEST_FOOTER = 7

    /**
     * 业务 data
     */
    val mValues = ArrayList<Any?>()

    /**
     * A single shared instance, so the append branch of addFeedBack can find it with contains and
     * add it at most once.
     */
    val feedBack = SearchFeedback()

    /**
     * insert data
     */
    abstract fun updateData(data: SearchResult)

    abstract fun updateMoreData(data: SearchResult)

    abstract fun updateRecommendData(data: SearchResult)

    /**
     * ViewHolder 数据绑定
     */
    abstract fun bindData(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int)

    /**
     * Reached through the public onViewVisible.
     */
    abstract fun onVisible(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * last() throws NoSuchElementException on an empty list, so addNoContentTips needs at least
     * one item already in mValues.
     */
    private fun isHiddenNoContentDivider(): Boolean {
        return mValues.last() is SearchFeedback
    }

    fun addFeedBack() {
        addFeedBack(-1)
    }

    /**
     * A position in 0 until size inserts feedBack there even if it is already present; any other
     * position, such as the -1 from addFeedBack(), appends it only when absent. Example: with 3
     * items, pos 3 is out of range and takes the append branch.
     */
    fun addFeedBack(pos: Int) {
        if (pos >= 0 && pos < mValues.size) {
            mValues.add(pos, feedBack)
        } else {
            if (!mValues.contains(feedBack)) {
                mValues.add(feedBack)
            }
        }
    }

    fun addNoContentTips() {
        // The divider flag is fixed when the tip is created: if the feedback row is currently
        // last, the tip is built with its divider hidden.
        mValues.add(SearchNoContent(isHiddenNoContentDivider()))
    }

    override fun getItemCount() = mValues.size

    override fun getItemViewType(position: Int): Int {
        val itemCount = itemCount
        // Out-of-range positions get the default type instead of indexing into mValues.
        if (position < 0 || itemCount <= position) return VIEW_TYPE_DEFAULT

        val bean: Any? = mValues[position]
        return when (bean) {
            is SearchFeedback -> VIEW_TYPE_FEEDBACK
            is SearchNoContent -> VIEW_TYPE_NO_CONTENT
            is NativeAdBean -> VIEW_TYPE_NATIVE_AD
            is SearchBest -> VIEW_TYPE_NATIVE_BEST
            is SearchBestHeaderViewModel -> VIEW_TYPE_NATIVE_BEST_HEADER
            is SearchFooterViewModel -> VIEW_TYPE_NATIVE_BEST_FOOTER
            is SearchArtist -> when {
                // isBest is checked before the HEADER and FOOTER comparisons, so a best artist
                // equal to either constant still gets VIEW_TYPE_NATIVE_BEST.
                bean.isBest -> VIEW_TYPE_NATIVE_BEST
                bean == SearchArtist.HEADER -> VIEW_TYPE_NATIVE_BEST_HEADER
                bean == SearchArtist.FOOTER -> VIEW_TYPE_NATIVE_BEST_FOOTER
                else -> VIEW_TYPE_DEFAULT
            }
            is SearchUser -> when {
                // Same order as for artists: isBest first, then equality with the user HEADER or
                // FOOTER constant.
                bean.isBest -> VIEW_TYPE_NATIVE_BEST
                bean == SearchUser.HEADER -> VIEW_TYPE_NATIVE_BEST_HEADER
                bean == SearchUser.FOOTER -> VIEW_TYPE_NATIVE_BEST_FOOTER
                else -> VIEW_TYPE_DEFAULT
            }
            else -> VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ViewHolderNoContent -> {
                // The cast relies on getItemViewType having returned VIEW_TYPE_NO_CONTENT for this
                // position.
                val bean = mValues[position] as SearchNoContent
                val isHidden = bean.isDividerHidden()
                // A true value from isDividerHidden hides the divider.
                viewHolder.divider.visibility = if (isHidden) View.GONE else View.VISIBLE
            }
            is ViewHolderNativeAd -> {
                // The listener captures the position from this bind, so closeAd gets that index
                // even if items shift before the row is bound again.
                viewHolder.mAdView.onCloseListener = object : OnCloseListener {
                    override fun onClose() {
                        closeAd(position)
                    }
                }
                viewHolder.mAdView.displayAd(mValues[position] as NativeAdBean)
            }
            else -> {
                // Feedback holders have both spaces made visible before bindData runs, so subclass
                // binding can still hide them.
                if (viewHolder is ViewHolderFeedback) {
                    viewHolder.topSpace.visibility = View.VISIBLE
                    viewHolder.bottomSpace.visibility = View.VISIBLE
                }
                bindData(viewHolder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NO_CONTENT -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.av8, parent, false)
                ViewHolderNoContent(itemView)
            }
            VIEW_TYPE_FEEDBACK -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.a9i, parent, false)
                ViewHolderFeedback(itemView)
            }
            VIEW_TYPE_NATIVE_AD -> {
                val nativeAdContainer = NativeAdContainer(parent.context)
                ViewHolderNativeAd(nativeAdContainer)
            }
            else -> {
                // All other types, including best, best header, best footer and default, are built
                // by the subclass.
                getViewDefaultHolder(parent, viewType)
            }
        }
    }

    /**
     * Does nothing here; a subclass overrides it to act when the ad at pos is closed.
     */
    open fun closeAd(pos: Int) {
    }

    class ViewHolderNativeAd(var mAdView: NativeAdContainer) : androidx.recyclerview.widget.RecyclerView.ViewHolder(mAdView)

    class ViewHolderFeedback(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        val topSpace: View by ViewFinder.bindView(this, R.id.d8s)
        val bottomSpace: View by ViewFinder.bindView(this, R.id.kp)
        var mItem: SearchFeedback? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    abstract class ViewHolderDefault(mView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(mView)

    class ViewHolderNoContent(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val tvContent by ViewFinder.bindView<TextView>(this, R.id.dco)
        val divider by ViewFinder.bindView<View>(this, R.id.df2)

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    interface ResultCallback<T> {
        fun onResult(result: T)
        fun onComplete()
    }

    /**
     * Public entry that forwards straight to the subclass's onVisible.
     */
    fun onViewVisible(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        onVisible(holder, position)
    }

    abstract fun getViewDefaultHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder
}
