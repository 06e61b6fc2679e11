/*
 * Holds one message's icon, title, text and action link, and turns its private unread count into
 * display text.
 */
package com.lorrenia.quasato.locker.domain.model

data class LockerMessage(
    var icon: String?,
    var title: String?,
    var text: String?,
    var actionUrl: String?,
    private val unread: Int
) {
    val unreadDescription: String
        get() {
            // Counts above 99 become "99+", so 150 shows "99+" and 7 shows "7"; zero and negative
            // counts print as they are.
            val unreadDescription = "${if (unread > 99) "99+" else unread}"
            return unreadDescription
        }
}
