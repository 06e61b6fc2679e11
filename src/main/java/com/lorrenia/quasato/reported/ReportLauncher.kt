package com.lorrenia.quasato.reported

import android.content.Context

/**
 * Entry for reports opened through the app route "jumpToReport" (AppRouteProvider). It opens the
 * same report screen as ReportHelper.startReport; the optional flag is passed on as isGroup.
 */
object ReportLauncher {

    @JvmStatic
    fun launchReport(context: Context, reportType: Int, sourceId: String, contentGrade: Int) {
        ReportHelper.startReport(context, reportType, sourceId, contentGrade)
    }

    @JvmStatic
    fun launchReport(context: Context, reportType: Int, sourceId: String, contentGrade: Int, isGroup: Boolean) {
        ReportHelper.startReport(context, reportType, sourceId, contentGrade, isGroup)
    }
}
