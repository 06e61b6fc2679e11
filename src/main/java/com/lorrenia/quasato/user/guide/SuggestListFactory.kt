/*
 * Singleton factory that returns a new, empty ArrayList of SuggestNameModel on every call. It
 * works through createSuggestList or by invoking the object as a function.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.quasato.user.component.SuggestNameComponent

object SuggestListFactory : () -> ArrayList<SuggestNameComponent.SuggestNameModel> {
    /**
     * 创建List<SuggestNameComponent.SuggestNameModel>
     */
    fun createSuggestList(): ArrayList<SuggestNameComponent.SuggestNameModel> = ArrayList()

    override fun invoke(): ArrayList<SuggestNameComponent.SuggestNameModel> = createSuggestList()
}
