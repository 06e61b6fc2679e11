/*
 * Holds a page string that any caller can read but only the class itself can change.
 */
package com.lorrenia.quasato.feedaction

/**
 * 这个对象持有当前界面的page参数
 *
 */
class PageHolder(page: String) {
    var page: String = page
        private set
}
