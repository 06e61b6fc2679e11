/*
 * Holds PriorityItem objects in a list kept sorted by descending priority, so pollItem always
 * takes the highest-priority, earliest-added item from the front. Instances come only from
 * newQueue, and the timeout value is stored beside the list without affecting ordering.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class AdPriorityQueue {

    @NonNull
    private final ArrayList<PriorityItem> items = new ArrayList<>();
    private int timeout = 60;

    @NonNull
    public final static AdPriorityQueue newQueue() {
        AppMethodBeat.i(19361);
        AdPriorityQueue queue = new AdPriorityQueue();
        AppMethodBeat.o(19361);
        return queue;
    }

    // Keeps items sorted by descending priority; equal priorities keep insertion order
    public void addItem(@NonNull PriorityItem item) {
        AppMethodBeat.i(19368);
        int i = 0;
        int size = items.size();
        while (i < size) {
            PriorityItem t = items.get(i);
            // Strict greater-than means a new item goes before the first lower one only; e.g. with
            // priorities [5,3,3], a new 3 passes all three and lands at the end, while a new 4 is
            // inserted at index 1.
            if (item.getPriority() > t.getPriority()) {
                items.add(i, item);
                AppMethodBeat.o(19368);
                return;
            }
            i++;
        }
        items.add(item);
        AppMethodBeat.o(19368);
    }

    public int getTimeout() {
        return timeout;
    }

    @Nullable
    public PriorityItem pollItem() {
        AppMethodBeat.i(19371);
        if (items.isEmpty()) {
            AppMethodBeat.o(19371);
            return null;
        }

        // Removing index 0 shifts every remaining element left, so each poll costs time
        // proportional to the queue length.
        PriorityItem item = items.remove(0);
        AppMethodBeat.o(19371);
        return item;
    }

    public boolean hasItems() {
        AppMethodBeat.i(19374);
        boolean z = !items.isEmpty();
        AppMethodBeat.o(19374);
        return z;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private AdPriorityQueue() {
        AppMethodBeat.i(19365);
        AppMethodBeat.o(19365);
    }
}
