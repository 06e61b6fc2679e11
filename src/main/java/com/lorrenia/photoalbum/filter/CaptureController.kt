package com.lorrenia.photoalbum.filter

import android.content.Context
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.internal.entity.IncapableCause
import com.lorrenia.photoalbum.internal.entity.Item

/**
 * A rule the album applies before an item is selected. Each rule judges only the mime types it
 * supports; checkItem returns null when the item may be picked.
 */
abstract class CaptureController {

    abstract fun getSupportedTypes(): Set<MimeType>

    abstract fun checkItem(context: Context, item: Item): IncapableCause?

    /**
     * True when the item is of one of the supported types, so this rule applies to it.
     */
    protected fun isAcceptable(context: Context, item: Item): Boolean {
        for (type in getSupportedTypes()) {
            if (type.checkType(context.contentResolver, item.uri, item.mimeType, item.path)) {
                return true
            }
        }
        return false
    }
}
