/*
 * Delivers a Message to a list of MessageCallback listeners on the main thread. postToAll and
 * postToOthers first check that the handler and at least one listener exist. They then post a task
 * to a main-looper Handler, and that task walks the listener list and calls onMessage on each one.
 * release drops pending tasks and nulls the handler, so later posts do nothing, and then it
 * empties the list.
 */
package com.lorrenia.quasato.online.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.MessageCallback;
import com.lorrenia.quasato.online.activity.RoomEventBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomEventDispatcher<A extends RoomEventBaseActivity> {
    /**
     * Iteration works on a snapshot, so listeners added or removed while a dispatch runs cause no
     * ConcurrentModificationException and don't change the current pass.
     */
    private CopyOnWriteArrayList<MessageCallback> listeners = new CopyOnWriteArrayList();
    private Handler handler;

    public RoomEventDispatcher(A activity) {
        AppMethodBeat.i(104901);
        // The Handler is bound to the main looper, so dispatch always runs on the UI thread,
        // whatever thread calls post.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AppMethodBeat.i(104900);
                super.handleMessage(message);
                AppMethodBeat.o(104900);
            }
        };
        new WeakReference(activity);
        AppMethodBeat.o(104901);
    }

    private void dispatchToOthers(MessageCallback messageCallback, Message message) {
        AppMethodBeat.i(104962);
        if (this.listeners != null && !this.listeners.isEmpty()) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                MessageCallback listener = (MessageCallback) it.next();
                // The sender is skipped by identity (==), so it never receives its own message;
                // null entries are skipped too.
                if (!(listener == null || listener == messageCallback)) {
                    listener.onMessage(messageCallback, message);
                }
            }
        }
        AppMethodBeat.o(104962);
    }

    private void dispatchToAll(Message message) {
        AppMethodBeat.i(104958);
        if (this.listeners != null && !this.listeners.isEmpty()) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                MessageCallback messageCallback = (MessageCallback) it.next();
                if (messageCallback != null) {
                    // There is no originating listener here, so null is passed as the sender.
                    messageCallback.onMessage(null, message);
                }
            }
        }
        AppMethodBeat.o(104958);
    }

    public void postToAll(Message message) {
        AppMethodBeat.i(104924);
        // The field is read once into a local, so a release() that nulls it after the check cannot
        // make post() throw.
        Handler h = this.handler;
        if (!(h == null || this.listeners == null || this.listeners.isEmpty())) {
            h.post(() -> dispatchToAll(message));
        }
        AppMethodBeat.o(104924);
    }

    public void postToOthers(MessageCallback messageCallback, Message message) {
        AppMethodBeat.i(104919);
        Handler h = this.handler;
        if (!(h == null || this.listeners == null || this.listeners.isEmpty())) {
            h.post(() -> dispatchToOthers(messageCallback, message));
        }
        AppMethodBeat.o(104919);
    }

    public void release() {
        AppMethodBeat.i(104948);
        if (this.handler != null) {
            // Passing null removes every pending dispatch task, so none runs after release.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        clearListeners();
        AppMethodBeat.o(104948);
    }

    public void clearListeners() {
        AppMethodBeat.i(104913);
        this.listeners.clear();
        AppMethodBeat.o(104913);
    }
}
