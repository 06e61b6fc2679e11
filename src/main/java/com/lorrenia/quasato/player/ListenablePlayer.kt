/*
 * Adds one settable slot per callback type to Player; each slot holds a single listener or null.
 */
package com.lorrenia.quasato.player

interface ListenablePlayer : Player {
    var stateListener: Player.StateChangeListener?

    var errorListener: Player.ErrorListener?

    var preparedListener: Player.PreparedListener?

    var completionListener: Player.CompletionListener?

    var videoSizeListener: Player.VideoSizeListener?

    var eventListener: Player.PlayerEventListener?
}
