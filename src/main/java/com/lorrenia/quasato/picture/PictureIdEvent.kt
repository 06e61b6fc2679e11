/*
 * Event type built from an image id, which is not kept as a property.
 */
package com.lorrenia.quasato.picture

class PictureIdEvent(imageId: String)
