/*
 * Reports one fixed name as both page and source when the duet card starts a recording.
 */
package com.lorrenia.quasato.newsing.holder

import com.lorrenia.framework.log.provider.PageSourceProvider

class DuetCelebrityPageLog : PageSourceProvider {
    override fun getCurrentPageName(): String {
        return "duet_celebrity"
    }

    override fun getSourceName(): String {
        return "duet_celebrity"
    }
}
