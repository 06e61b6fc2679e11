/*
 * Supplies a new SuggestNameAdapter on each call; invoking the object directly equals calling
 * createAdapter.
 */
package com.lorrenia.quasato.user.guide

object SuggestAdapterFactory : () -> SuggestNameAdapter {
    /**
     * 创建SuggestAdapter
     */
    fun createAdapter(): SuggestNameAdapter = SuggestNameAdapter()

    override fun invoke(): SuggestNameAdapter = createAdapter()
}
