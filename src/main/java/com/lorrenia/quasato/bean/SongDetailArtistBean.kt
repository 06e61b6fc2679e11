/*
 * The JSON key items maps to artists, which is null when the key is missing.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class SongDetailArtistBean(@SerializedName(value = "items") val artists: ArrayList<Artist>? = null)
