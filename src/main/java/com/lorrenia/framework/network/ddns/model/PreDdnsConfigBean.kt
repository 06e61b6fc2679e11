/*
 * Holds config_host, exposed as a plain Java field through JvmField.
 */
package com.lorrenia.framework.network.ddns.model

import com.google.gson.annotations.SerializedName

class PreDdnsConfigBean(@JvmField @SerializedName("config_host") val configHost: String?)
