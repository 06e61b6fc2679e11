package com.lorrenia.photoalbum.engine.impl

/**
 * The engine the post composer's picker uses. It loads as ImageEngine does.
 */
class CapturePhotoEngine : ImageEngine()
