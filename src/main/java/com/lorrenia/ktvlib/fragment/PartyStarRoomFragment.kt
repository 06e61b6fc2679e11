/*
 * Lists star rooms by reusing the honor-room list with its own loader and click rule. newInstance
 * stores the type, room id and region in the arguments, and createPresenter reads them back into a
 * PartyHonorRoomLoader wrapped in an ItemListModel. The room the user is currently in can always
 * be opened, and the first row gets a small top gap.
 */
package com.lorrenia.ktvlib.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.ktvlib.presenter.ItemListModel
import com.lorrenia.ktvlib.presenter.PartyHonorRoomLoader
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.RoomBean

/**
 * 麦房-明星房
 */
class PartyStarRoomFragment : PartyHonorRoomFragment() {
    companion object {
        /** 类型 */
        private const val KEY_TYPE = "key_type"
        /** 房间id */
        private const val KEY_ROOM_ID = "key_room_id"
        /** 地域 */
        private const val KEY_REGION = "key_region"

        /** 创建新的[Fragment]实例并传入参数 */
        fun newInstance(type: String, roomId: Long, region: String): Fragment {
            // Only instances built here carry the arguments that createPresenter reads.
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            bundle.putLong(KEY_ROOM_ID, roomId)
            bundle.putString(KEY_REGION, region)
            return PartyStarRoomFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * 根据参数创建[ItemListModel]
     */
    override fun createPresenter(): ItemListModel {
        val bundle = arguments
        // Missing arguments fall back to an empty type and region and room id 0L, and the loader
        // is still built with these values.
        val type = bundle?.getString(KEY_TYPE) ?: ""
        val roomId = bundle?.getLong(KEY_ROOM_ID) ?: 0L
        val region = bundle?.getString(KEY_REGION) ?: ""

        val loader = PartyHonorRoomLoader(type, roomId, region)
        return ItemListModel(loader)
    }

    /**
     * 当前所在的房间直接返回true，否则交给[PartyHonorRoomFragment.isOpenLimit]
     *
     * @param room [RoomBean]，房间数据
     */
    override fun isOpenLimit(room: RoomBean): Boolean {
        val currentRoom = KtvRoomManager.roomState.getRoom()
        // Rooms are matched by id against the room held in KtvRoomManager; with no current room
        // the parent class decides.
        return if (currentRoom != null && currentRoom.id == room.id) {
            true
        } else {
            super.isOpenLimit(room)
        }
    }

    /**
     * 界面加载完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 第一项顶部留出间距
        val topItemDecoration = object : RecyclerView.ItemDecoration() {
            // Only the row at layout position 0 gets a top offset of 10dp; all other rows keep the
            // offsets set by super.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(10f)
                }
            }
        }
        // The decoration is added to the new list each time a view is created.
        mRvList.addItemDecoration(topItemDecoration)
    }
}
