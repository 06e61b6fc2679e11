/*
 * Gson-mapped payload pairing a prefix string with a list of resource files.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class ResourceList(@SerializedName("prefix") val prefix: String?,
                        @SerializedName("list") val list: List<ResourceFile>?)
