package com.lorrenia.live.module.gift

/**
 * Kinds of items in the gift panel, as the server's gift "type" number. Danmu kinds come first
 * (the panel sorts them apart), then gifts, then backpack items from HORSE up to 1100.
 */
enum class GiftType(val value: Int) {
    DANMU_NORMAL(1),
    DANMU_VIP(2),
    THUMBS_UP(3),
    GIFT_NORMAL(10),
    GIFT_FULL_SCREEN(11),
    GIFT_FULL_SVGA(12),
    DEBRIS(20),
    HORSE(1000),
    LUCKY_COINS(1001),
    KTV_ROOM_EXP_CARD(1002),
    KTV_ROOM_FAMILY_PRIVILEGE(1003)
}
