/*
 * Builds a LegoAdapter that registers an image-item component and an add-button component, each
 * given its own listener. Either listener may be null.
 */
package com.lorrenia.quasato.lofter.composer.image

import com.quavarex.lego.LegoAdapter

class ImageElementAdapter(
    itemInteraction: ImageElementComponent.ItemInteraction? = null,
    addInteraction: ImageElementAddComponent.AddListener? = null) : LegoAdapter() {

    init {
        ImageElementComponent().apply {
            listener = itemInteraction
            register(this)
        }
        ImageElementAddComponent().apply {
            listener = addInteraction
            register(this)
        }
    }
}
