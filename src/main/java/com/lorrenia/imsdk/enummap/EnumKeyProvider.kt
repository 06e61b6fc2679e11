package com.lorrenia.imsdk.enummap

import com.lorrenia.imsdk.entity.content.ContentType

/**
 * The content type key of an entity class, from its ContentType annotation; null without one.
 */
object EnumKeyProvider {
    @JvmStatic
    fun keyOf(cls: Class<*>): String? = cls.getAnnotation(ContentType::class.java)?.value
}
