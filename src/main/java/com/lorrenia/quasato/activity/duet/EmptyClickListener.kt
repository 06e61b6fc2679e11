/*
 * A shared click listener that does nothing, so a view consumes taps silently.
 */
package com.lorrenia.quasato.activity.duet

import android.view.View

//一个空监听器 用来吃掉点击事件
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
