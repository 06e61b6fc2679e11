package com.lorrenia.photoalbum.engine.impl

/**
 * The engine the family album's picker uses. It loads as ImageEngine does.
 */
class PhotoAlbumImageLoader : ImageEngine()
