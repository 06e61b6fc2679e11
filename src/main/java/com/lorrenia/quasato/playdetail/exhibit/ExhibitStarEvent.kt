package com.lorrenia.quasato.playdetail.exhibit

import com.lorrenia.quasato.general.bean.Recordings

/**
 * Event constructed from a string id and a recording's star data.
 */
class ExhibitStarEvent(id: String, bean: Recordings.StarBean)
