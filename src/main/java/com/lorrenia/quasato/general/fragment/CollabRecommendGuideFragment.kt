/*
 * Shows a small guide card for the sing-together list. Once the view exists, it asks its presenter
 * to load recommendation data. It then fills in the waiting count and up to three joiner avatars
 * and makes the card visible. If loading fails the fragment removes itself, and taps on the title,
 * count or arrow are passed to the listener given to create().
 */
package com.lorrenia.quasato.general.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.viewConnector
import com.lorrenia.framework.utils.view.viewsConnector
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.CollabGuideRecommendRes
import com.lorrenia.quasato.general.collab.CollabGuidePresenter
import com.lorrenia.quasato.general.collab.CollabGuideView
import com.lorrenia.quasato.general.collab2.CollabRecommendPresenter

/**
 * 一起唱列表的 guide
 */
class CollabRecommendGuideFragment : MVPFragment<CollabGuidePresenter, CollabGuideView>(), CollabGuideView, View.OnClickListener {

    companion object {
        /**
         * The listener is kept only in a field, not in fragment arguments, so this factory is the
         * way it gets set.
         */
        fun create(listener: RecommendGuideListener?): CollabRecommendGuideFragment {
            return CollabRecommendGuideFragment().apply {
                recommendGuideListener = listener
            }
        }
    }

    private var recommendGuideListener: RecommendGuideListener? = null

    private val clRootView: View by viewConnector(R.id.H)
    private val tvJoinTitle: TextView by viewConnector(R.id.B2)
    private val tvJoinNumb: TextView by viewConnector(R.id.i2)
    private val avtAvatars: List<AvatarView> by viewsConnector(R.id.o, R.id.p, R.id.q)
    private val ivEnterCollabList: ImageView by viewConnector(R.id.C0)

    override fun createPresenter(): CollabGuidePresenter {
        return CollabRecommendPresenter()
    }

    override fun loadDataFailed() {
        // commitAllowingStateLoss lets the removal run even after the host has saved its state.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only these three views have this click listener set, so avatar taps never reach
            // here.
            R.id.B2, R.id.i2, R.id.C0 -> {
                recommendGuideListener?.goToCollabDetail()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.n, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvJoinTitle.setOnClickListener(this)
        tvJoinNumb.setOnClickListener(this)
        ivEnterCollabList.setOnClickListener(this)

        // Mirrors the arrow in right-to-left layouts.
        ivEnterCollabList.scaleX = if (ResourceUtils.isRtl()) -1F else 1F
        avtAvatars.forEach {
            it.setBorder(R.color.A, 2f)
        }
        presenter().loadCollabRecommend()
    }

    override fun showCollabRecommendData(data: CollabGuideRecommendRes) {
        // A count of zero or less leaves the text as the layout set it.
        if (data.waitJoinNum > 0) {
            tvJoinNumb.text = ResourceUtils.getString(R.string.Q2, StringUtils.formatNumber(data.waitJoinNum))
        }
        // Slot i shows joinAvatars[i], and a missing or empty url hides that slot. For example,
        // ["a", ""] shows only the first avatar and hides the other two.
        repeat(3) { index ->
            data.joinAvatars?.getOrNull(index).let {
                if (it.isNullOrEmpty()) {
                    avtAvatars[index].visibility = View.GONE
                } else {
                    avtAvatars[index].visibility = View.VISIBLE
                    avtAvatars[index].setAvatarUrl(it)
                }
            }
        }
        // The card is revealed only here, after the data has been bound.
        clRootView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RecommendGuideListener {
        fun goToCollabDetail()
    }
}
