/*
 * Gson type token capturing UserProfileFamilyBean as a runtime generic type.
 */
package com.lorrenia.quasato.profile

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean

class FamilyBeanType : TypeToken<UserProfileFamilyBean>()
