/*
 * Page source for recordings started from the sing_temp sheet, with an empty source name.
 */
package com.lorrenia.quasato.popup

import com.lorrenia.framework.log.provider.PageSourceProvider

class SingTempPageInfo internal constructor() : PageSourceProvider {

    override fun getSourceName(): String = ""
    override fun getCurrentPageName(): String = "sing_temp"
}
