package com.lorrenia.quasato.picture

/**
 * Posted by likeOrUnlikePicture: once when the like or unlike is sent (done false), and again when it went through (done true).
 */
class PictureLikeStateEvent(val imageId: String, val liked: Boolean, val done: Boolean)
