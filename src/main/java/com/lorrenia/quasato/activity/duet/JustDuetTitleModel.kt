/*
 * Section heading text, shown in JustDuetAggregationTitleAdapter's title view.
 */
package com.lorrenia.quasato.activity.duet

class JustDuetTitleModel(val title: String)
