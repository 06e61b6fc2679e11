/*
 * A topic list page whose paging and loading come from BasePageFragment. This class only supplies
 * the layout, a LegoAdapter with one topic component, and a TopicListPresenter. After the view is
 * created, it sets the title, hides the search icon and routes the back button to the host
 * navigator, which is held only while attached.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.contract.TopicListPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.TopicListView
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmTopicComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.TopicModel

class BgmTopicsFragment : BasePageFragment<TopicModel, TopicListView, TopicListPresenter>(), TopicListView {

    private var mInteractionListener: PickBgmNavigator? = null

    private val backIv: ImageView by bindView(R.id.b)
    private val tvTitle: TextView by bindView(R.id.Z1)
    private val searchIv: ImageView by bindView(R.id.M1)

    override fun setLayoutResId(): Int = R.layout.x

    override fun createAdapter() = LegoAdapter().apply {
        this.register(BgmTopicComponent(false, object : BgmTopicComponent.TopicListener {
            override fun onTopicClick(topicModel: TopicModel) {
            }
        }))
    }


    /**
     * The base class calls this to build its presenter, and each call returns a new instance.
     */
    override fun createPresenter(): TopicListPresenter = TopicListPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PickBgmNavigator) {
            mInteractionListener = context
        }
    }

    /**
     * Because the reference is cleared on detach, a back click after that does nothing, thanks to
     * the safe call.
     */
    override fun onDetach() {
        super.onDetach()
        mInteractionListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        tvTitle.text = ResourceUtils.getString(R.string.capture_A0)
        // GONE rather than INVISIBLE, so the icon takes no space in the header layout.
        searchIv.visibility = View.GONE
        backIv.setOnClickListener {
            mInteractionListener?.showSynopsisFragment()
        }
    }

}
