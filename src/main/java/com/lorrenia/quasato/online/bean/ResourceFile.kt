/*
 * Describes a resource file by its name, type and CRC-32 checksum, and each of these is null when
 * the JSON leaves it out.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class ResourceFile(
        @SerializedName("file_name")
        val name: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("file_crc32")
        val crc32: Long?
)
