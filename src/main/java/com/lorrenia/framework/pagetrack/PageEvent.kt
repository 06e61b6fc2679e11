/*
 * Message for PageTracker, sent over the event bus when a fragment attaches or detaches.
 */
package com.lorrenia.framework.pagetrack

import androidx.fragment.app.Fragment

class PageEvent(val attached: Boolean, val tabId: Int, val fragmentClazz: Class<out Fragment>, val pagePath: String?) {
}
