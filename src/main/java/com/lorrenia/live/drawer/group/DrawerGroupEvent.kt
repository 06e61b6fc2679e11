/*
 * Carries a DrawerGroupResponse as its single read-only payload.
 */
package com.lorrenia.live.drawer.group

import com.lorrenia.live.model.response.DrawerGroupResponse

class DrawerGroupEvent(val response: DrawerGroupResponse) {

}
