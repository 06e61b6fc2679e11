/*
 * Gson model reading the JSON array "items" into GroupTplBean entries.
 */
package com.quasato.lorrenia.capturelib.group.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

data class GroupTplRes(@SerializedName("items") val groupTemplates: List<GroupTplBean>)
