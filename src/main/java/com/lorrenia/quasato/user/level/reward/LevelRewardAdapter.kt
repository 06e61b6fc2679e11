/*
 * Lego adapter that renders display rewards and decoration rewards, forwarding decoration toggles
 * to the given listener.
 */
package com.lorrenia.quasato.user.level.reward

import com.quavarex.lego.LegoAdapter

class LevelRewardAdapter(listener: DecorationRewardComponent.OnStateChangeListener) : LegoAdapter() {

    init {
        register(DisplayRewardComponent())
        register(DecorationRewardComponent(listener))
    }

}
