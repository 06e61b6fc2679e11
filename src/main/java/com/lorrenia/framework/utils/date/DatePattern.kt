package com.lorrenia.framework.utils.date

/**
 * SimpleDateFormat patterns for DateUtils2. The _EN patterns spell the month the English way
 * ("Mar 05, 2021"); E_MMM_d is a day line such as "Fri, Mar 5".
 */
enum class DatePattern(val value: String) {
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYYMMDD("yyyyMMdd"),
    MM_DD("MM-dd"),
    HH_MM_SS("HH:mm:ss"),
    HH_MM("HH:mm"),
    MM_SS("mm:ss"),
    YYYY_MM_DD_EN("MMM dd, yyyy"),
    YYYY_MM_DD_HH_MM_EN("MMM dd, yyyy HH:mm"),
    MM_DD_HH_MM_EN("MMM dd HH:mm"),
    E_MMM_d("E, MMM d")
}
