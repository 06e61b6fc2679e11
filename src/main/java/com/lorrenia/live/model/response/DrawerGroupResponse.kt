/*
 * Checks whether any drawer item needs a red dot, reading the group lists held on GiftManager
 * instead of this response's data field.
 */
package com.lorrenia.live.model.response

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.GiftManager
import com.lorrenia.live.module.drawer.bean.DrawerGroupEntity

class DrawerGroupResponse : BaseResponse() {
    var data: List<DrawerGroupEntity>? = null

    /**
     * True only if some group has an item whose show equals showType or is 0, with isShowRedDot
     * set and location 0; a null group list or null items give false.
     */
    fun hasRedDotEntityInNormalStatus(showType: Int): Boolean {
        AppMethodBeat.i(70117)
        val has = GiftManager.drawerGroups?.let { res ->
            res.firstOrNull { g ->
                g.items?.firstOrNull { i ->
                    (showType == i.show || i.show == 0)
                            && i.isShowRedDot
                            && (i.location == 0)
                } != null
            }
        } != null
        AppMethodBeat.o(70117)
        return has
    }

    /**
     * Runs the same item test over GiftManager.pendingDrawerGroups.
     */
    fun hasRedDotEntityInPlayCenter(showType: Int): Boolean {
        AppMethodBeat.i(70119)
        var has = GiftManager.pendingDrawerGroups?.let { res ->
            res.firstOrNull { g ->
                g.items?.firstOrNull { i ->
                    (showType == i.show || i.show == 0)
                            && i.isShowRedDot
                            && (i.location == 0)
                } != null
            }

        } != null
        AppMethodBeat.o(70119)
        return has
    }
}
