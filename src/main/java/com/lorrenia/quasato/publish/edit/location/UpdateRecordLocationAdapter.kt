/*
 * List adapter for the location picker that diffs updates without move detection and renders items
 * through two components sharing one click listener.
 */
package com.lorrenia.quasato.publish.edit.location

import com.quavarex.lego.LegoAdapter

class UpdateRecordLocationAdapter(listener: LocationSelectListener) : LegoAdapter() {

  interface LocationSelectListener {
    fun onItemClick(postion: Int, data: Any?)
  }

  init {
    isDiffUtilEnabled = true
    isDiffUtilDetectMoves = false
    register(LocationComponent(listener))
    register(HideLocationComponent(listener))
  }
}
