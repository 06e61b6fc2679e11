/*
 * Shows a horizontal strip of topics and passes taps on to a callback that the caller supplies. A
 * host creates the panel with newInstance, sets a listener with setTopicClickListener, and pushes
 * data through showTopicData. If the fragment is not added yet, the list is kept in topicList and
 * replayed in onViewCreated, after the adapter exists.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.adapter.HotTopicAdapter

class PicassoTopicPanel : BaseFragment() {
    /**
     * Both views are bound from the inflated layout, so they can be used only after onCreateView
     * has run.
     */
    private val root: View by ViewFinder.bindView(this, R.id.cps)
    private val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.csg)

    private var topicList: MutableList<TopicModel>? = null
    /**
     * The adapter callback reads this at click time, so a listener set after the view is built
     * still takes effect.
     */
    private var listener: ((TopicModel?) -> Unit)? = null
    private var mAdapter: HotTopicAdapter? = null

    fun hide() {
        root.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.w4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = HotTopicAdapter(context, object : SubListAdapter.OnItemClickListener {
            override fun onItemClick(dataList: MutableList<Any?>?, position: Int) {
                // An index out of range or an item that is not a TopicModel yields null, which is
                // still passed to the listener.
                val item = dataList?.getOrNull(position) as? TopicModel
                listener?.invoke(item)
            }
        })
        recyclerView.addItemDecoration(SpacesItemDecoration(ResourceUtils.dpToPx(5)))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
        // Data delivered before the fragment was attached is shown now
        topicList?.let {
            showTopicData(it)
        }
    }

    fun setTopicClickListener(listener: (TopicModel?) -> Unit) {
        this.listener = listener
    }

    fun showTopicData(models: MutableList<TopicModel>) {
        // While the fragment is not added, the list is only stored, and it replaces any list
        // stored before.
        if (this.isAdded) {
            if (ListUtils.isEmpty(models)) {
                hide()
            } else {
                // Visibility is restored here because an earlier empty list may have set root to
                // GONE.
                root.visibility = View.VISIBLE
                mAdapter?.setData(models)
            }
        } else {
            this.topicList = models
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PicassoTopicPanel {
            return PicassoTopicPanel()
        }
    }
}
