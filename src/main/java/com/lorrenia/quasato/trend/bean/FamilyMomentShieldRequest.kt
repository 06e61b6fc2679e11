/*
 * Request body holding sm_id; Gson's default drops a null key.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName

class FamilyMomentShieldRequest(@SerializedName("sm_id") val smId: Int?)
