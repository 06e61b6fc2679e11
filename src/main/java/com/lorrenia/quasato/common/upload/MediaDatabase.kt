package com.lorrenia.quasato.common.upload

/**
 * The app's "media" DBFlow database that SelfUploadEntity belongs to (table self_upload_entity,
 * adapter SelfUploadEntityAdapter). Only the name and version are held here.
 */
object MediaDatabase {
    const val NAME = "media"
    const val VERSION = 1
}
