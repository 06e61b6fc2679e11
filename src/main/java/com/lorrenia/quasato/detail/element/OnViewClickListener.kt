/*
 * Click callback typed to the clicked View subclass, so implementations receive the concrete view
 * without casting.
 */
package com.lorrenia.quasato.detail.element

import android.view.View

interface OnViewClickListener<T : View> {
    /**
     * 点击回调。默认操作会在返回false的时候执行，只在返回true的时候才会不执行。
     */
    fun onClick(view: T): Boolean
}
