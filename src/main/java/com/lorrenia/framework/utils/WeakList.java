package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds elements weakly so a listed object can still be collected. Live entries are kept unique by
 * equals.
 */
public class WeakList<T> {
    private final Queue<WeakReference<T>> references;

    public interface Cursor2<T> {
        T next();
    }

    /**
     * Works on a copy taken under the list lock, so adds and removes made after creation are not
     * seen by this cursor.
     */
    private class SnapshotCursor implements Cursor2<T> {
        private Iterator<WeakReference<T>> iterator;
        private Queue<WeakReference<T>> snapshot;

        private SnapshotCursor() {
            AppMethodBeat.i(64734);
            this.snapshot = new LinkedList<>();
            this.snapshot.addAll(WeakList.this.references);
            this.iterator = this.snapshot.iterator();
            AppMethodBeat.o(64734);
        }

        /**
         * Returns the next live element, or null once the snapshot is exhausted. The snapshot
         * itself is not locked, so each cursor belongs to one thread.
         */
        @Override
        public T next() {
            AppMethodBeat.i(64739);
            while (this.iterator.hasNext()) {
                WeakReference<T> r = this.iterator.next();
                T o = r.get();
                if (o != null) {
                    AppMethodBeat.o(64739);
                    return o;
                }
                // drop cleared references from both the snapshot and the backing queue
                this.iterator.remove();
                synchronized (WeakList.this) {
                    WeakList.this.references.remove(r);
                }
            }
            AppMethodBeat.o(64739);
            return null;
        }
    }

    public WeakList() {
        AppMethodBeat.i(64753);
        this.references = new LinkedList<>();
        AppMethodBeat.o(64753);
    }

    public synchronized Cursor2<T> iterator() {
        SnapshotCursor snapshotCursor;
        AppMethodBeat.i(64766);
        snapshotCursor = new SnapshotCursor();
        AppMethodBeat.o(64766);
        return snapshotCursor;
    }

    /**
     * Skips t when an equal live element is already present. Adding null stores an already empty
     * reference, which the next cursor pass drops.
     */
    public synchronized void add(T t) {
        AppMethodBeat.i(64759);
        boolean contains = false;
        for (WeakReference<T> r : this.references) {
            T o = r.get();
            if (o != null && o.equals(t)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            this.references.add(new WeakReference<>(t));
        }
        AppMethodBeat.o(64759);
    }

    /**
     * Removes at most one match. Cleared references are left for a cursor to prune.
     */
    public synchronized void remove(T t) {
        AppMethodBeat.i(64763);
        Iterator<WeakReference<T>> iterator = this.references.iterator();
        while (iterator.hasNext()) {
            T o = iterator.next().get();
            if (o != null && o.equals(t)) {
                iterator.remove();
                break;
            }
        }
        AppMethodBeat.o(64763);
    }
}
