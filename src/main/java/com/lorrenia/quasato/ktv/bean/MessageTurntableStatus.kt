/*
 * Message payload that wraps a TurntableStatus. The status is given at construction and cannot be
 * replaced afterwards.
 */
package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus

class MessageTurntableStatus(turntableStatus: TurntableStatus) : MessageBaseBean() {
    val turntableStatus:TurntableStatus = turntableStatus
}
