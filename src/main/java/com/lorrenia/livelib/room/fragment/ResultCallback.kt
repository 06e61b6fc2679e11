/*
 * Callback reporting an outcome through success and aborted flags, plus string data.
 */
package com.lorrenia.livelib.room.fragment

interface ResultCallback {
  fun onResult(success: Boolean, aborted: Boolean, data: String)
}
