/*
 * Tracks a set of string-named locks and runs a callback when an unlock leaves every lock
 * released; lock adds or re-arms one lock, and unlock releases one and then checks them all.
 */
package com.lorrenia.quasato.lock;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.ConcurrentHashMap;

public class LockBarrier {

    private Runnable onAllUnlocked;
    public ConcurrentHashMap<String, Boolean> locks;

    /**
     * When false, the callback is suppressed but the lock states still change.
     */
    public boolean enabled = true;

    public LockBarrier(String... lockIds) {
        AppMethodBeat.i(61007);
        locks = new ConcurrentHashMap<>(lockIds.length);

        for (String lockId : lockIds) {
            locks.put(lockId, true);
        }

        AppMethodBeat.o(61007);
    }

    public void lock(String lockId) {
        AppMethodBeat.i(61014);
        locks.put(lockId, true);
        AppMethodBeat.o(61014);
    }

    public void setOnAllUnlocked(Runnable onAllUnlocked) {
        this.onAllUnlocked = onAllUnlocked;
    }

    /**
     * The check runs on every call: with locks "a" and "b", unlock("a") does nothing, unlock("b")
     * fires the callback, and a repeat unlock("b") fires it again. An unknown id is added as
     * released.
     */
    public void unlock(String lockId) {
        AppMethodBeat.i(61018);
        String message = "unlock " + lockId;
        locks.put(lockId, false);

        boolean unlockAll = true;
        for (boolean locked : locks.values()) {
            if (locked) {
                unlockAll = false;
                break;
            }
        }

        if (unlockAll && onAllUnlocked != null && enabled)
            onAllUnlocked.run();

        AppMethodBeat.o(61018);
    }
}
