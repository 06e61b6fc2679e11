/*
 * Gson model whose JSON field "tpl" maps to a nullable GroupTplBean.
 */
package com.quasato.lorrenia.capturelib.group.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

data class GroupDownloadBean(@SerializedName("tpl") val tplBean: GroupTplBean?)
