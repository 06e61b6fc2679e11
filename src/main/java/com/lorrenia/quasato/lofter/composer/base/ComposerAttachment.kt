/*
 * Base for composer attachments, which are Parcelable and report an integer type.
 */
package com.lorrenia.quasato.lofter.composer.base

import android.os.Parcelable

abstract class ComposerAttachment : Parcelable {
    abstract fun getType(): Int
}
