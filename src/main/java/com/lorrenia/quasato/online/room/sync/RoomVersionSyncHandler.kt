/*
 * Handles incremental sync for room versions on top of BaseIncrSyncer. It returns a fixed sync
 * type and treats packets of type "init" and "empty" specially. It also rejects responses whose
 * starting version differs from the local version.
 */
package com.lorrenia.quasato.online.room.sync

import android.text.TextUtils
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes

abstract class RoomVersionSyncHandler(source: Long) : BaseIncrSyncer(source) {

    private fun isEmptyType(type: String): Boolean {
        return TextUtils.equals(type, "empty")
    }

    private fun isInitType(type: String): Boolean {
        return TextUtils.equals(type, "init")
    }

    override fun getSyncType(): Int {
        return 33554945
    }

    /**
     * For any other packet type the `!` yields true and the method returns true without calling
     * super. For "init" or "empty" it first records the packet version as the server maximum, and
     * the result then comes from super.isPacketNewer.
     */
    override fun isPacketNewer(packet: IncrSyncPacket): Boolean {
        // "init" and "empty" packets only move the server version forward
        return !(isInitType(packet.type) || isEmptyType(packet.type))
            .also { if (it) setServerMaxVersion(packet.version) } || super.isPacketNewer(packet)
    }

    override fun isResponseValid(res: IncrSyncRes): Boolean {
        // Example: with a local version of 12, a response whose reqDataAfterVersion is 12 goes on
        // to super's check, while a value of 11 returns false at once.
        return res.reqDataAfterVersion == getVersion() && super.isResponseValid(res)
    }
}
