/*
 * Adapter with diffing turned on and no move detection, showing check-in award and success
 * components.
 */
package com.lorrenia.quasato.user.checkIn

import com.quavarex.lego.LegoAdapter

class CheckInAwardAdapter() : LegoAdapter() {

    init {
        this.setDiffUtilEnabled(true)
        this.setDiffUtilDetectMoves(false)
        register(CheckInAwardComponent())
        register(CheckInSuccessComponent())
    }


}
