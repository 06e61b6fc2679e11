/*
 * Base for binders that render one event of type T.
 */
package com.lorrenia.live.module.gift.dispatch

/**
 * 绑定数据view的基类
 */
abstract class ItemBinder<T> {
    abstract fun bind(data: T)
}
