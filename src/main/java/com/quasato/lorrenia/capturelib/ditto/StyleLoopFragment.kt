/*
 * Hosts a DittoLoopFragment child in container A, with a play button that downloads the current
 * item. When there are no items, or more than two, initView inflates a static placeholder pager
 * from the ViewStub. With more than two items it swaps to the real child after 250 ms; with one or
 * two it shows the child at once. Later data arrives through refreshDataOrRefreshView, which can
 * reveal the real child.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPager
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPagerAdapter
import java.util.concurrent.TimeUnit

class StyleLoopFragment : BaseFragment() {
    companion object {
        /**
         * The listener must be set here before dittoFragment is first read, since its lazy
         * initializer captures it.
         */
        fun create(listener: DittoListener?): StyleLoopFragment {
            return StyleLoopFragment().apply {
                this.listener = listener
            }
        }
    }

    private var listener: DittoListener? = null

    /**
     * This becomes true once the placeholder stub is inflated, so a later refresh knows to hide
     * it.
     */
    private var showFake: Boolean = false

    private val btnPlay: TextView by bindView(R.id.v2)

    private val vpEmpty: ViewStub by bindView(R.id.L3)

    private val dittoContent: FrameLayout by bindView(R.id.A)

    private var mData = ArrayList<DittoBean>()

    /**
     * The child is built from mData on first access, so items added before that point are
     * included.
     */
    private val dittoFragment: DittoLoopFragment by lazy {
        DittoLoopFragment.newInstance(listener, mData)
    }

    /**
     * With no items the button is dimmed and stops accepting clicks.
     */
    private fun emptyStatus(empty: Boolean) {
        if (empty) {
            btnPlay.alpha = 0.5f
            btnPlay.isClickable = false
        } else {
            btnPlay.alpha = 1.0f
            btnPlay.isClickable = true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        dittoContent.layoutParams.height = getDittoHeight()
        emptyStatus(mData.isEmpty())
        // Three zero-count placeholders let the centred page show neighbours on both sides.
        if (mData.isEmpty()) {
            // Empty placeholder items for the fake pager
            val list = ArrayList<DittoBean>()
            list.add(DittoBean(count = 0L))
            list.add(DittoBean(count = 0L))
            list.add(DittoBean(count = 0L))
            showFakeData(list)
        } else if (mData.size > 2) {
            val list = ArrayList<DittoBean>()
            list.add(mData[mData.size - 1])
            list.add(mData[0])
            list.add(mData[1])
            showFakeData(list)
            val disposable = io.reactivex.Observable.timer(250L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // The swap is skipped if the fragment has detached by the time the timer
                    // fires.
                    if (activity != null) {
                        showDittoFragment()
                        // Setting visibility on an inflated ViewStub applies it to the inflated
                        // view.
                        vpEmpty.visibility = View.GONE
                    }
                }
            addDispose(disposable)
        } else {
            // With one or two items there is no placeholder, and the real child is added directly.
            showDittoFragment()
        }


        btnPlay.setOnClickListener {
            // Clicks are ignored until the child has been added.
            if (dittoFragment.isAdded) {
                dittoFragment.downLoadCurrentDitto()
            }
        }
    }

    private fun showDittoFragment() {
        // This guard stops a second add when both the timer and a refresh call this method.
        if (dittoFragment.isAdded) {
            return
        }
        childFragmentManager.beginTransaction()
            .add(R.id.A, dittoFragment)
            .commitNowAllowingStateLoss()
    }

    private fun showFakeData(list: ArrayList<DittoBean>) {
        // A ViewStub inflates only once, and each branch of initView calls this at most once.
        val subVp = vpEmpty.inflate().findViewById<LoopViewPager>(R.id.E3)
        subVp.setPagingEnabled(false)
        initDittoViewPager(subVp)
        val loopViewPagerAdapter: LoopViewPagerAdapter = DittoFakeViewPagerAdapter(requireContext(), list)
        // Looping and paging are both off, leaving a static preview centred on index 1.
        loopViewPagerAdapter.setLoop(false)
        subVp.adapter = loopViewPagerAdapter
        subVp.currentItem = 1
        showFake = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.G, container, false)
    }

    /**
     * Hide and show are forwarded to the child so it follows this fragment's visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (dittoFragment.isAdded) {
            if (hidden) {
                childFragmentManager.beginTransaction().hide(dittoFragment).commitNowAllowingStateLoss()
            } else {
                childFragmentManager.beginTransaction().show(dittoFragment).commitNowAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun refreshDataOrRefreshView(
        list: List<DittoBean>?,
        refreshView: Boolean
    ) {
        Logger.warningTagged("majia", "refreshDataOrRefreshView----------")
        // Null or empty lists are ignored. With refreshView false the items are only stored.
        if (list == null || list.isEmpty()) {
            return
        }
        mData.addAll(list)
        if (refreshView) {
            emptyStatus(false)
            if (showFake) {
                vpEmpty.visibility = View.GONE
            }
            showDittoFragment()
        }
    }
}
