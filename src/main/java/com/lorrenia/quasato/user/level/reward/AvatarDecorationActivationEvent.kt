package com.lorrenia.quasato.user.level.reward

/**
 * 激活新头像框配饰
 */
data class AvatarDecorationActivationEvent(@JvmField val decorationId: Int, @JvmField val isActive: Boolean)
