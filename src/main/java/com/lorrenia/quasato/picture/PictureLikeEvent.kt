/*
 * Posted by PictureRepository's favorite calls, with the favorite flag as liked and done set true.
 */
package com.lorrenia.quasato.picture

class PictureLikeEvent(val imageId: String, val liked: Boolean, val done: Boolean)
