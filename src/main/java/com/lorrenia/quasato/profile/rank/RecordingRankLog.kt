/*
 * Top-level helpers that send rank detail and ranking record events to the app event logger, each
 * tagged with the current source name.
 */
package com.lorrenia.quasato.profile.rank

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager

fun logRankingDetailView() {
    AppEventLogger.getInstance().trackVisit("ranking_detail", null, StateManager.getInstance().currentSourceName, null)
}

fun logRankingDetailAction(type: String) {
    AppEventLogger.getInstance().trackClick("ranking_detail", type, StateManager.getInstance().currentSourceName, null)
}

/**
 * Makes the same tracking call as logRankingDetailAction; only the parameter name differs.
 */
fun logRankingDetailEvent(event: String) {
    AppEventLogger.getInstance().trackClick("ranking_detail", event, StateManager.getInstance().currentSourceName, null)
}

fun logShareRecords(){
    AppEventLogger.getInstance().trackClick("ranking_records", "share_button", StateManager.getInstance().currentSourceName, null)
}
