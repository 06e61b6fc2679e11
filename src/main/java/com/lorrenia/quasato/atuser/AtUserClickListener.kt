/*
 * Callback that receives the AtUserRecordModel of a clicked entry.
 */
package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel

interface AtUserClickListener {
    fun onAtUserClick(model: AtUserRecordModel)
}
