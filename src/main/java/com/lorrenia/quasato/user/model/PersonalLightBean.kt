package com.lorrenia.quasato.user.model

/**
 * One entry of the name row (level, VIP, noble, tail light, family slogan): its weight for
 * ordering, its type, and the data the entry draws.
 */
data class PersonalLightBean(val weight: Double?, val type: Int, val obj: Any?)
