package com.lorrenia.photoalbum.internal.entity

/**
 * Where the album's camera entry stores a new shot: isPublic puts it in the shared pictures
 * folder, authority is the FileProvider authority, directory the sub-folder and appName the
 * folder named for the app.
 */
open class CaptureStrategy(
    @JvmField val isPublic: Boolean,
    @JvmField val authority: String?,
    @JvmField val directory: String?,
    @JvmField val appName: String?
)
