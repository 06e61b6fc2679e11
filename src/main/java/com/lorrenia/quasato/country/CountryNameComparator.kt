/*
 * Orders country names by their first character alone, ignoring case, with names that start with a
 * letter A to Z placed first. Both names must be non-empty, since the first character is read
 * directly.
 */
package com.lorrenia.quasato.country

class CountryNameComparator : Comparator<String> {
    // Names whose first letter is not A-Z sort after the others.
    fun compareNames(o1: String, o2: String): Int {
        val s1head = Character.toUpperCase(o1[0])
        val s2head = Character.toUpperCase(o2[0])
        val s1IsHax = s1head < 'A' || s1head > 'Z'
        val s2IsHax = s2head < 'A' || s2head > 'Z'
        if (s1IsHax && !s2IsHax) {
            return 1
        } else if (!s1IsHax && s2IsHax) {
            return -1
        }
        // Names with the same first letter compare as equal, so "Chile" against "China" gives 0,
        // while "brazil" against "Angola" gives 'B' minus 'A', which is 1.
        return s1head - s2head
    }

    override fun compare(o1: String, o2: String): Int {
        return compareNames(o1, o2)
    }
}
