package com.lorrenia.quasato.familyinterface.bean

/**
 * @param isAdmin 是否是管理员
 * @param announcement 公告
 * @param isInFamily 是否在家族中
 */
class FamilyTrendAnnouncementBean(
    isAdmin: Boolean = false,
    announcement : String = "",
    id : String = "",
    isInFamily : Boolean = false
) {

    /**
     * 是否是管理员
     */
    var isAdmin : Boolean = isAdmin

    /**
     * 是否在家族中
     */
    var isInFamily : Boolean = isInFamily

    /**
     * 公告
     */
    var announcement : String = announcement

    /**
     * Every field is a non-null var seeded from a defaulted parameter, so a no-argument instance
     * is valid.
     */
    var id : String = id

}
