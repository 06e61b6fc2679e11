/*
 * Reads is_block from JSON as a nullable boolean whose constructor default is false.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class BlockedStatus(@SerializedName("is_block") @JvmField val isBlock: Boolean? = false)
