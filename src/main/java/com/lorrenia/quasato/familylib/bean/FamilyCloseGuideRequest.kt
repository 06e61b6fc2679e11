package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of the close-home-guide request; type is the type of the guide being closed.
 */
class FamilyCloseGuideRequest(@SerializedName("type") val type: String?)
