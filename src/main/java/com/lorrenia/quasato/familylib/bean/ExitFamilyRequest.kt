/*
 * Gson request body holding one nullable family_id value.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class ExitFamilyRequest(@SerializedName("family_id") var familyId: Int?)
