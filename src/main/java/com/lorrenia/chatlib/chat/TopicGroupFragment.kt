/*
 * A fragment that shows a topic's groups in a ViewPager. onCreate parses the "group" argument from
 * JSON into the group list. onViewCreated hides the pager when there are no groups, and otherwise
 * sets its padding and attaches the adapter. The adapter is built lazily from the groups and the
 * "id" and "targetId" arguments, with a listener that finishes the host activity. Because the lazy
 * block captures the groups on first access, the adapter must not be touched before onCreate.
 * onDestroy disposes the adapter.
 */
package com.lorrenia.chatlib.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.adapter.TopicDetailGroupPagerAdapter
import com.lorrenia.chatlib.chat.model.TopicExtraGroup
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindFragmentView

class TopicGroupFragment : BaseFragment() {
    private var groups: List<TopicExtraGroup>? = null
    private val viewPager: ViewPager by bindFragmentView(R.id.vp_group_pager)
    /**
     * The groups list is captured at first access, which happens in onViewCreated or at the latest
     * in onDestroy.
     */
    val adapter: TopicDetailGroupPagerAdapter by lazy {
        TopicDetailGroupPagerAdapter(groups, arguments?.getString("id"), arguments?.getString("targetId"), object : TopicDetailGroupPagerAdapter.FinishListener {
            override fun finishActivity() {
                activity?.finish()
            }
        })
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        arguments?.getString("group")?.let {
            try {
                // Malformed JSON is swallowed and leaves groups null, so the pager ends up hidden.
                groups = Gsons.getGson().fromJson(it, object : TypeToken<List<TopicExtraGroup>>() {}.type)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topic_groups, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the pager never used the adapter, for example with no groups, this access creates it
        // only to dispose it.
        adapter.dispose()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        if (groups == null || groups?.isEmpty() == true) {
            viewPager.visibility = View.GONE
        } else {
            // With two or more groups there is 16dp of side padding and clipping is off, so
            // neighbouring pages peek in. With one group and a room_num of 2 or more there is 16dp
            // with clipping kept. Otherwise the padding is 7dp.
            if ((groups?.size ?: 0) > 1) {
                viewPager.setPaddingRelative(ResourceUtils.dpToPx(16), 0, ResourceUtils.dpToPx(16), 0)
                viewPager.clipToPadding = false
            } else if ((arguments?.getInt("room_num") ?: 0) > 1) {
                viewPager.setPaddingRelative(ResourceUtils.dpToPx(16), 0, ResourceUtils.dpToPx(16), 0)
            } else {
                viewPager.setPaddingRelative(ResourceUtils.dpToPx(7), 0, ResourceUtils.dpToPx(7), 0)
            }
            viewPager.adapter = adapter
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
