/*
 * Holds a DrawerGroupResponse in one read-only property, with no behaviour.
 */
package com.lorrenia.live.drawer.group

import com.lorrenia.live.model.response.DrawerGroupResponse

class DrawerGroupHolder(
    val response: DrawerGroupResponse
) {
}
