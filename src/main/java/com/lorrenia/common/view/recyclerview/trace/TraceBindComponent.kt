package com.lorrenia.common.view.recyclerview.trace

import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent

/**
 * 包含了对 Bind 数据的抽象
 */
abstract class TraceBindComponent<V : RecyclerView.ViewHolder, M> : LegoComponent<V, M>() {

    /**
     * 进行具体的绑定
     */
    abstract fun bindItem(holder: V, model: M)
}
