/*
 * Reports whether the fragment with the given tag is currently visible; a null manager, an empty
 * tag or a missing fragment all give false.
 */
package com.lorrenia.quasato.online.announcement

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun isFragmentVisible(manager: FragmentManager?, tag: String): Boolean {
    if (manager == null) {
        return false
    }
    if (TextUtils.isEmpty(tag)) {
        return false
    }
    val fragment: Fragment? = manager.findFragmentByTag(tag)
    return fragment?.isVisible == true
}
