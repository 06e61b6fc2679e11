/*
 * Shows a fixed list of topics, handed in through fragment arguments, as a horizontally scrolling
 * grid. newInstance packs the list into a Bundle, and onViewCreated reads it back. It then
 * registers a topic component on a LegoAdapter and commits the list to the RecyclerView. The host
 * is kept as the navigator only between onAttach and onDetach.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmTopicComponent
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.bean.TopicModel

import java.util.ArrayList

class BgmTopicSubPagerFragment : BaseFragment() {

    private val rccList: RecyclerView by bindView(R.id.w1)
    private var mInteractionListener: PickBgmNavigator? = null

    companion object {
        private const val KEY_DATA_LIST = "data_list"

        /**
         * The list must be an ArrayList at runtime, or the cast throws. Keeping the list in the
         * arguments lets it come back when the fragment is recreated.
         */
        fun newInstance(data: List<TopicModel>): BgmTopicSubPagerFragment {
            val fragment = BgmTopicSubPagerFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_DATA_LIST, data as ArrayList<TopicModel>)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field is set only when the host implements PickBgmNavigator, so any other host
        // leaves it null.
        if (context is PickBgmNavigator) {
            mInteractionListener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.c, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        mInteractionListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key falls back to an empty list, so the grid is left empty instead
        // of failing.
        val topicList: java.util.ArrayList<TopicModel> = arguments?.getParcelableArrayList(KEY_DATA_LIST)
                ?: arrayListOf<TopicModel>()
        val adapter = LegoAdapter()
        adapter.register(BgmTopicComponent(true, object : BgmTopicComponent.TopicListener {
            override fun onTopicClick(topicModel: TopicModel) {
            }
        }))
        // With HORIZONTAL orientation, the span count of 3 means three rows, filled column by
        // column. For example, seven topics take three columns of 3, 3 and 1.
        rccList.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)
        rccList.adapter = adapter

        adapter.commitData(topicList)


    }

}
