/*
 * Grid tile model whose source and margins JustDuetDataSource fills before binding.
 */
package com.lorrenia.quasato.activity.duet

class JustDuetHistoryModel : DuetListItem() {
    var source: String? = null
    var marginStart: Int = 0
    var marginEnd: Int = 0
}
