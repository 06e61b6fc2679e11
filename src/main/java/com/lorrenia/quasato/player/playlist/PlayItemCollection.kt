/*
 * A play item whose contents can also be iterated as untyped elements.
 */
package com.lorrenia.quasato.player.playlist

interface PlayItemCollection : PlayItem, Iterable<Any?>
