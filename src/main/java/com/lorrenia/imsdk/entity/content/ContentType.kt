package com.lorrenia.imsdk.entity.content

/**
 * The wire and store key of a content entity class, e.g. "text" or "kick_user".
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ContentType(val value: String)
