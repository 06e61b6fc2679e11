/*
 * Data holder for an activity's id, banner and URL, with value-based equality.
 */
package com.lorrenia.quasato.general.bean

data class ActivityInfo(var activityId: Long, var banner: String, var activityUrl: String)
