/*
 * Sets up a LegoAdapter with DiffUtil enabled and AvatarComponent registered.
 */
package com.lorrenia.quasato.test.avatar

import com.quavarex.lego.LegoAdapter

class AvatarAdapter : LegoAdapter() {
    init {
        setDiffUtilEnabled(true)
        register(AvatarComponent())
    }
}
