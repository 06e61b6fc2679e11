/*
 * Maps the star_rank key to rank, which defaults to zero.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class KtvStarRankBean {

    @SerializedName("star_rank")
    var rank: Int = 0
}
