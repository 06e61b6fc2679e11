/*
 * Builds the feed from the entity's room list alone, filling page info on those rooms first, then
 * sorts the rooms by ascending feedPos.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.QuickSoloView
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.online.bean.PartyFeedRoomEntity
import java.util.Collections

class PartyFeedPresenter3(view: QuickSoloView) : PartyFeedPresenter2(view, 0) {

    override fun buildFeedList(entity: PartyFeedRoomEntity?): List<BasePartyFeedBean> {
        val dataList = mutableListOf<BasePartyFeedBean>()//数据
        entity?.run {
            if (roomList?.isNotEmpty() == true) {
                fillPageInfo(roomList!!)
                dataList += roomList!!
            }
        }
        //排序
        if (dataList.isNotEmpty()) {
            // The subtraction orders feedPos 1 before 3, since 3 - 1 = 2 is positive; a null
            // entity or empty room list returns an empty list.
            Collections.sort(dataList) { bean, bean1 ->
                bean.feedPos - bean1.feedPos
            }
        }
        return dataList
    }
}
