/*
 * Keeps one current and one next snackbar, each as a record holding a weak reference to its
 * ManagerCallback, and decides when each is shown and timed out. enqueue fills the next slot and,
 * if a snackbar is current, asks it to dismiss. That snackbar's clearCurrent then promotes the
 * next one through showNext. Timeouts are delayed handler messages whose obj is the record, so
 * removing messages by record cancels its timer. Public methods synchronize on lock and compare
 * callbacks by identity.
 */
package com.lorrenia.quasato.general.view.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;

class SnackbarManager {
    private static SnackbarManager instance;
    private SnackbarRecord currentRecord;
    /**
     * Only what 0 is handled; each message carries the record whose timeout expired.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            AppMethodBeat.i(83112);
            if (message.what != 0) {
                AppMethodBeat.o(83112);
                return false;
            }
            SnackbarManager.this.handleTimeout((SnackbarRecord) message.obj);
            AppMethodBeat.o(83112);
            return true;
        }
    });

    private final Object lock = new Object();
    private SnackbarRecord nextRecord;

    interface ManagerCallback {
        void dismiss(int event);

        void show();
    }

    private static class SnackbarRecord {
        private int duration;
        /**
         * Weak, so a snackbar dropped by its owner is not kept reachable here; a cleared reference
         * makes notifyDismiss and showNext skip it.
         */
        private final WeakReference<ManagerCallback> holder;

        SnackbarRecord(int duration, ManagerCallback callback) {
            AppMethodBeat.i(83110);
            this.holder = new WeakReference<>(callback);
            this.duration = duration;
            AppMethodBeat.o(83110);
        }

        boolean matches(ManagerCallback callback) {
            AppMethodBeat.i(83115);
            // Identity comparison: null never matches, and neither does a record whose callback
            // has been collected.
            boolean matches = callback != null && this.holder.get() == callback;
            AppMethodBeat.o(83115);
            return matches;
        }
    }

    private SnackbarManager() {
        AppMethodBeat.i(83120);
        AppMethodBeat.o(83120);
    }

    private boolean notifyDismiss(@NonNull SnackbarRecord snackbarRecord, int event) {
        AppMethodBeat.i(83165);
        // Returns false when the callback is gone, which enqueue takes to mean the current
        // snackbar has vanished.
        ManagerCallback callback = snackbarRecord.holder.get();
        if (callback != null) {
            callback.dismiss(event);
            AppMethodBeat.o(83165);
            return true;
        }
        AppMethodBeat.o(83165);
        return false;
    }

    static SnackbarManager getInstance() {
        AppMethodBeat.i(83116);
        if (instance == null) {
            instance = new SnackbarManager();
        }
        SnackbarManager snackbarManager = instance;
        AppMethodBeat.o(83116);
        return snackbarManager;
    }

    private void handleTimeout(@NonNull SnackbarRecord snackbarRecord) {
        AppMethodBeat.i(83182);
        synchronized (this.lock) {
            // The record must still hold a slot; a timeout for a record already replaced or
            // cleared is ignored. Event 2 marks a timeout.
            if (this.currentRecord == snackbarRecord || this.nextRecord == snackbarRecord) {
                notifyDismiss(snackbarRecord, 2);
            }
        }
        AppMethodBeat.o(83182);
    }

    private boolean isCurrent(@Nullable ManagerCallback callback) {
        AppMethodBeat.i(83167);
        boolean isCurrent = this.currentRecord != null && this.currentRecord.matches(callback);
        AppMethodBeat.o(83167);
        return isCurrent;
    }

    private boolean isNext(@Nullable ManagerCallback callback) {
        AppMethodBeat.i(83170);
        boolean isNext = this.nextRecord != null && this.nextRecord.matches(callback);
        AppMethodBeat.o(83170);
        return isNext;
    }

    // A duration of -2 never times out, -1 is short and other non-positive values are long
    private void scheduleTimeout(@NonNull SnackbarRecord snackbarRecord) {
        AppMethodBeat.i(83175);
        if (snackbarRecord.duration == -2) {
            AppMethodBeat.o(83175);
            return;
        }
        int timeout = 5000;
        if (snackbarRecord.duration > 0) {
            timeout = snackbarRecord.duration;
        } else if (snackbarRecord.duration == -1) {
            timeout = 1500;
        }
        // Keeps at most one pending timeout per record by dropping older messages that carry it;
        // e.g. a duration of 3000 waits 3000 ms, -1 waits 1500, and 0 or -7 wait 5000.
        this.handler.removeCallbacksAndMessages(snackbarRecord);
        Handler handler = this.handler;
        handler.sendMessageDelayed(Message.obtain(handler, 0, snackbarRecord), (long) timeout);
        AppMethodBeat.o(83175);
    }

    private void showNext() {
        AppMethodBeat.i(83162);
        if (this.nextRecord != null) {
            // The next record becomes current before show is called, so the later restartTimeout
            // from the slide-in finds it current.
            this.currentRecord = this.nextRecord;
            this.nextRecord = null;
            ManagerCallback callback = this.currentRecord.holder.get();
            if (callback != null) {
                callback.show();
            } else {
                // A collected callback leaves both slots empty and nothing is shown.
                this.currentRecord = null;
            }
        }
        AppMethodBeat.o(83162);
    }

    public void cancel(ManagerCallback callback) {
        AppMethodBeat.i(83147);
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                // Only pauses the timer; the record stays current and is re-armed by a later
                // enqueue or restartTimeout.
                this.handler.removeCallbacksAndMessages(this.currentRecord);
            }
        }
        AppMethodBeat.o(83147);
    }

    public void dismiss(ManagerCallback callback, int event) {
        AppMethodBeat.i(83131);
        synchronized (this.lock) {
            // Only asks the callback to dismiss; the slots change later, when the snackbar calls
            // clearCurrent.
            if (isCurrent(callback)) {
                notifyDismiss(this.currentRecord, event);
            } else if (isNext(callback)) {
                notifyDismiss(this.nextRecord, event);
            }
        }
        AppMethodBeat.o(83131);
    }

    public boolean isActive(ManagerCallback callback) {
        boolean isActive;
        AppMethodBeat.i(83160);
        synchronized (this.lock) {
            if (isCurrent(callback) || isNext(callback)) {
                isActive = true;
            } else {
                isActive = false;
            }
        }
        AppMethodBeat.o(83160);
        return isActive;
    }

    public void clearCurrent(ManagerCallback callback) {
        AppMethodBeat.i(83135);
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                // Calls from any callback but the current one are ignored.
                this.currentRecord = null;
                if (this.nextRecord != null) {
                    showNext();
                }
            }
        }
        AppMethodBeat.o(83135);
    }

    public void restartTimeout(ManagerCallback callback) {
        AppMethodBeat.i(83141);
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                // Called when the slide-in ends, so the timer starts once the banner is in place.
                scheduleTimeout(this.currentRecord);
            }
        }
        AppMethodBeat.o(83141);
    }

    public void enqueue(int duration, ManagerCallback callback) {
        AppMethodBeat.i(83125);
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                // Already current: only the duration changes and the timer restarts.
                this.currentRecord.duration = duration;
                this.handler.removeCallbacksAndMessages(this.currentRecord);
                scheduleTimeout(this.currentRecord);
                AppMethodBeat.o(83125);
                return;
            }
            if (isNext(callback)) {
                this.nextRecord.duration = duration;
            } else {
                // A different callback replaces whatever waited in the next slot, and the replaced
                // one gets no dismiss notice.
                this.nextRecord = new SnackbarRecord(duration, callback);
            }
            // The current one is shown after it reports its dismissal; if it is gone, show the next right away
            if (this.currentRecord == null || !notifyDismiss(this.currentRecord, 4)) {
                this.currentRecord = null;
                showNext();
            }
        }
        AppMethodBeat.o(83125);
    }
}
