/*
 * Describes a share task by type codes, with optional id and smType.
 */
package com.lorrenia.quasato.share.model

data class ShareSubscriberTaskModel(
        @JvmField val taskType: Int,
        @JvmField val id: String? = null,
        @JvmField val typeId: Int,
        @JvmField val smType: String? = null
)
