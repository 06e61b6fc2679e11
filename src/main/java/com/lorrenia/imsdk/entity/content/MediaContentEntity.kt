package com.lorrenia.imsdk.entity.content

/**
 * Content backed by a file: the local file is uploaded before sending and the missive then carries
 * the uploaded url.
 */
abstract class MediaContentEntity : AbstractContentEntity() {
    abstract var mediaUrl: String
    abstract var localUrl: String?
}
