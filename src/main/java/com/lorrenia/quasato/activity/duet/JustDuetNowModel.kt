/*
 * Feature card model from the response's feature field, bound by JustDuetAggregationNowAdapter.
 */
package com.lorrenia.quasato.activity.duet

class JustDuetNowModel : DuetListItem()
