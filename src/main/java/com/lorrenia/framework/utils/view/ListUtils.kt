package com.lorrenia.framework.utils.view

/**
 * Null-safe list checks and lookups.
 */
object ListUtils {

    @JvmStatic
    fun <T> isEmpty(list: Collection<T>?): Boolean = list == null || list.isEmpty()

    /**
     * The item at index, or null when the list is null or the index is outside it.
     */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = if (list == null || index !in list.indices) null else list[index]

    @JvmStatic
    fun <T> safeGet(list: List<T>?, index: Int): T? = getOrNull(list, index)

    @JvmStatic
    fun <T> getItem(list: List<T>?, index: Int): T? = getOrNull(list, index)

    /**
     * Same items in the same order; two null lists are equal, a null and an empty one are not.
     */
    @JvmStatic
    fun <T> isEqual(first: List<T>?, second: List<T>?): Boolean = first == second

    /**
     * Removes every item that matches; true when any was removed.
     */
    @JvmStatic
    fun <T> removeIf(list: MutableCollection<T>?, predicate: (T) -> Boolean): Boolean {
        if (list == null) {
            return false
        }
        val iterator = list.iterator()
        var removed = false
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
                removed = true
            }
        }
        return removed
    }

    @JvmStatic
    fun <T> removeAll(list: MutableCollection<T>?, predicate: (T) -> Boolean): Boolean = removeIf(list, predicate)
}
