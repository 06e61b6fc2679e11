package com.lorrenia.livelib.room.pk

/**
 * The PK notify types each PK role reacts to; the manager forwards a notify only to the roles
 * whose set holds its type.
 */
object PkNotifyTypes {
    /** The inviting broadcaster: invite answered (2), PK starts (3), PK ends (8), invite canceled (12). */
    fun forSessionSync(): HashSet<Int> = hashSetOf(2, 3, 8, 12)

    /** The invited broadcaster: invite received (1), answered (2), started (3), ended (8), round over (10). */
    fun forUserFilter(): HashSet<Int> = hashSetOf(1, 2, 3, 8, 10)

    /** Viewers of a PK: status update (4) and PK end (8). */
    fun forStatusHandler(): HashSet<Int> = hashSetOf(4, 8)
}
