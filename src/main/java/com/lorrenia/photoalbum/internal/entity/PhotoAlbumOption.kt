package com.lorrenia.photoalbum.internal.entity

/**
 * The camera settings given through SelectionCreator.setSelectionConfig; same fields as
 * CaptureStrategy.
 */
class PhotoAlbumOption(isPublic: Boolean, authority: String?, directory: String?, appName: String?) :
    CaptureStrategy(isPublic, authority, directory, appName)
