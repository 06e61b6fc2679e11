package com.lorrenia.photoalbum.engine.impl

/**
 * The engine the capture page's picker uses. It loads as ImageEngine does.
 */
class PhotoImageEngine : ImageEngine()
