/*
 * Wraps one song from a song list as a single item.
 */
package com.lorrenia.quasato.online.model

import com.lorrenia.quasato.general.bean.SongList

class SongItem(val song: SongList.Song)
