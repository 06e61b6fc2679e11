package com.lorrenia.photoalbum.engine.impl

/**
 * The engine the album uses when the caller sets none. It loads as ImageEngine does.
 */
class DefaultImageEngine : ImageEngine()
