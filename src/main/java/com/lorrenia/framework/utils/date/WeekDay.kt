package com.lorrenia.framework.utils.date

/**
 * Days of the week numbered as the server counts them, Monday 1 to Sunday 7.
 */
enum class WeekDay(val number: Int) {
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    SUNDAY(7)
}
