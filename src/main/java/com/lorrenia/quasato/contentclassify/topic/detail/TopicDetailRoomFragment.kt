/*
 * Shows a topic's rooms in a horizontally paged ViewPager. newInstance packs the rooms and a group
 * count into the arguments, and onCreate reads the rooms back. onViewCreated hides the pager when
 * there are no rooms. Otherwise it sizes the pager from the screen width, picks side padding from
 * the room and group counts, and then attaches TopicDetailRoomPagerAdapter.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindFragmentView
import com.lorrenia.quasato.contentclassify.topic.detail.adapter.TopicDetailRoomPagerAdapter
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicExtraRoom

import java.util.ArrayList

/**
 * 话题详情页的房间列表 Fragment
 */
class TopicDetailRoomFragment : BaseFragment() {

    companion object {
        const val KEY_ROOM = "room"
        const val KEY_GROUP_NUM = "group_num"

        /**
         * @param rooms 房间列表
         * @param groupNum 分组数量
         */
        fun newInstance(
            rooms: ArrayList<TopicExtraRoom>,
            groupNum: Int
        ): TopicDetailRoomFragment {
            AppMethodBeat.i(45497)
            val fragment = TopicDetailRoomFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putParcelableArrayList(KEY_ROOM, rooms)
            fragment.arguments?.putInt(KEY_GROUP_NUM, groupNum)
            AppMethodBeat.o(45497)
            return fragment
        }
    }

    private var rooms: List<TopicExtraRoom>? = null

    private val viewPager: ViewPager by bindFragmentView(R.id.edt)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(45507)
        super.onCreate(savedInstanceState)
        rooms = arguments?.getParcelableArrayList<TopicExtraRoom>(KEY_ROOM)
        AppMethodBeat.o(45507)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(45513)
        val view = inflater.inflate(R.layout.xv, container, false)
        AppMethodBeat.o(45513)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(45517)
        super.onViewCreated(view, savedInstanceState)
        // Null or empty rooms hide the pager and return early, so no adapter is ever attached.
        if (rooms.isNullOrEmpty()) {
            viewPager.visibility = View.GONE
            AppMethodBeat.o(45517)
            return
        }
        viewPager.layoutParams.apply {
            // The height scales with the screen width minus 40dp of margins at 64/335, then adds
            // 166dp and subtracts 64dp. For example, a 1080px-wide screen at density 3 gives (1080
            // - 120) * 64 / 335 = 183, plus 498 minus 192, for 489px.
            this.height =
                ((DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(20 * 2)) * 64 / 335) + ResourceUtils.dp2px(
                    166
                ) - ResourceUtils.dp2px(32 * 2)
        }
        // Reassigning the same params object makes the view pick up the changed height.
        viewPager.layoutParams = viewPager.layoutParams

        // With several rooms, 16dp of padding on each side plus clipToPadding = false lets the
        // neighbouring pages show inside the padding.
        if ((rooms?.size ?: 0) > 1) {
            viewPager.setPaddingRelative(ResourceUtils.dp2px(8 * 2), 0, ResourceUtils.dp2px(8 * 2), 0)
            viewPager.clipToPadding = false
        } else {
            // getInt yields 0 for a missing key, and the elvis covers null arguments. The group
            // count is consulted only when there is at most one room.
            val groupNum = arguments?.getInt(KEY_GROUP_NUM) ?: 0
            if (groupNum > 1) {
                viewPager.setPaddingRelative(ResourceUtils.dp2px(8 * 2), 0, ResourceUtils.dp2px(8 * 2), 0)
            } else {
                viewPager.setPaddingRelative(ResourceUtils.dp2px(7), 0, ResourceUtils.dp2px(7), 0)
            }
        }

        viewPager.adapter = TopicDetailRoomPagerAdapter(rooms)
        AppMethodBeat.o(45517)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(45533)
        super.onDestroyView()
        AppMethodBeat.o(45533)
    }

}
