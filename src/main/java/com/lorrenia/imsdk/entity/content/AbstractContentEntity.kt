package com.lorrenia.imsdk.entity.content

import android.os.Parcelable

/**
 * The body of a missive. Each subclass is annotated with its [ContentType], has a constructor
 * taking the encoded bytes and encodes itself with [encode].
 */
abstract class AbstractContentEntity : Parcelable {
    abstract fun encode(): ByteArray
}
