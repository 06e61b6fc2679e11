/*
 * Posted by PictureRepository.dislikePicture once the dislike request emits a response.
 */
package com.lorrenia.quasato.picture

class PictureDislikeEvent(imageId: String)
