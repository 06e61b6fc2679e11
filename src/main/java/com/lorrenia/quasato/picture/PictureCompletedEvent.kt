/*
 * Event type built from an image id and a completed flag; it keeps neither as a property.
 */
package com.lorrenia.quasato.picture

class PictureCompletedEvent(imageId: String, completed: Boolean)
