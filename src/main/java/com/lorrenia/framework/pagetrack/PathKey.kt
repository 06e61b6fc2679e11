/*
 * Key for PageTracker.removePaths, compared by tabId and path only.
 */
package com.lorrenia.framework.pagetrack

import androidx.fragment.app.Fragment

class PathKey(val tabId: Int, fragmentClazz: Class<out Fragment>, val path: String?) {
}
