/*
 * Gson request body carrying a nullable list of strings under "blacks".
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class UploadBlacksRequest(@SerializedName("blacks")
                          var blacks: List<String>?)
