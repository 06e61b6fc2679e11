/*
 * Sorts stats into four collections by runtime type: PercentStat into a hash set, OvvStat into a
 * list kept in descending value order when added through addStat, MrcStat into a list in arrival
 * order, and every other stat into a hash set. addStat is the routing point that addStats and the
 * scaling branch of merge go through. Getters return copies, so callers cannot change the stored
 * collections through them.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StatCollection {

    private final Set<Stat> stats = new HashSet<>();
    private final Set<PercentStat> percentStats = new HashSet<>();

    private final ArrayList<OvvStat> ovvStats = new ArrayList<>();
    private final ArrayList<MrcStat> mrcStats = new ArrayList<>();

    @NonNull
    public static StatCollection create() {
        AppMethodBeat.i(21042);
        StatCollection statCollection = new StatCollection();
        AppMethodBeat.o(21042);
        return statCollection;
    }

    private StatCollection() {
    }

    /**
     * Searches only the plain stats set; percent, ovv and mrc stats are never returned, even when
     * their type matches. The result order follows HashSet iteration order.
     */
    @NonNull
    public ArrayList<Stat> getStatsByType(@NonNull String str) {
        AppMethodBeat.i(21076);
        ArrayList<Stat> arrayList = new ArrayList<>();
        Iterator<Stat> it = this.stats.iterator();
        while (it.hasNext()) {
            Stat next = it.next();
            if (str.equals(next.getType())) {
                arrayList.add(next);
            }
        }
        AppMethodBeat.o(21076);
        return arrayList;
    }

    /**
     * Plain stats and mrc stats are always copied straight across. When f is zero or negative,
     * percent and ovv stats are appended unchanged and ovv stats are not re-sorted. When f is
     * positive, each stat with a non-negative percentage gets value = percentage * f / 100 and
     * percentage -1, then passes through addStat, so ovv stats keep descending order. Example:
     * percentage 25 with f = 40 gives value 10.
     */
    public void merge(@NonNull StatCollection statCollection, float f) {
        AppMethodBeat.i(21085);
        this.stats.addAll(statCollection.getStats());
        this.mrcStats.addAll(statCollection.getMrcStats());
        float percentage;
        if (f <= 0.0f) {
            this.percentStats.addAll(statCollection.getPercentStats());
            this.ovvStats.addAll(statCollection.getOvvStats());
        } else {
            // percentage-based stats are turned into absolute values relative to f
            Iterator<PercentStat> it = statCollection.getPercentStats().iterator();
            while (it.hasNext()) {
                PercentStat next = it.next();
                percentage = next.getPercentage();
                if (percentage >= 0.0f) {
                    next.setValue((percentage * f) / 100.0f);
                    next.setPercentage(-1.0f);
                }
                addStat(next);
            }
            Iterator<OvvStat> it2 = statCollection.getOvvStats().iterator();
            while (it2.hasNext()) {
                OvvStat next2 = it2.next();
                percentage = next2.getPercentage();
                if (percentage >= 0.0f) {
                    next2.setValue((percentage * f) / 100.0f);
                    next2.setPercentage(-1.0f);
                }
                addStat(next2);
            }
        }
        AppMethodBeat.o(21085);
    }

    /**
     * Appends every percent stat to the caller's list and then sorts the whole list, including
     * entries it already held, by value from highest to lowest. Equal values keep the set's
     * iteration order because the sort is stable.
     */
    public void copyPercentStatsSorted(@NonNull List<PercentStat> list) {
        AppMethodBeat.i(21081);
        list.addAll(this.percentStats);
        Collections.sort(list, new Comparator() {
            public int compareByValueDesc(PercentStat percentStat, PercentStat percentStat2) {
                AppMethodBeat.i(20409);
                int cu = Float.compare(percentStat2.getValue(), percentStat.getValue());
                AppMethodBeat.o(20409);
                return cu;
            }

            @Override
            public int compare(Object obj, Object obj2) {
                AppMethodBeat.i(20412);
                int compareByValueDesc = compareByValueDesc((PercentStat) obj, (PercentStat) obj2);
                AppMethodBeat.o(20412);
                return compareByValueDesc;
            }
        });
        AppMethodBeat.o(21081);
    }

    @NonNull
    public Set<PercentStat> getPercentStats() {
        AppMethodBeat.i(21069);
        HashSet hashSet = new HashSet(this.percentStats);
        AppMethodBeat.o(21069);
        return hashSet;
    }

    @NonNull
    public Set<Stat> getStats() {
        AppMethodBeat.i(21073);
        HashSet hashSet = new HashSet(this.stats);
        AppMethodBeat.o(21073);
        return hashSet;
    }

    public boolean hasStats() {
        AppMethodBeat.i(21096);
        // True when any of the four collections has an entry, despite the local's name.
        boolean isEmpty = (this.stats.isEmpty() && this.percentStats.isEmpty() && this.ovvStats.isEmpty() && this.mrcStats.isEmpty()) ? false : true;
        AppMethodBeat.o(21096);
        return isEmpty;
    }

    public void addStats(@NonNull ArrayList<Stat> arrayList) {
        AppMethodBeat.i(21089);
        Iterator<Stat> it = arrayList.iterator();
        while (it.hasNext()) {
            addStat(it.next());
        }
        AppMethodBeat.o(21089);
    }

    /**
     * The instanceof checks run in this order and the first match wins; anything that matches none
     * of the three subtypes lands in the plain stats set.
     */
    public void addStat(@NonNull Stat stat) {
        AppMethodBeat.i(21058);
        if (stat instanceof PercentStat) {
            this.percentStats.add((PercentStat) stat);
        } else if (stat instanceof OvvStat) {
            OvvStat ovvStat = (OvvStat) stat;
            if (this.ovvStats.isEmpty()) {
                this.ovvStats.add(ovvStat);
            } else {
                // keep ovv stats ordered by value, descending
                int size;
                // Walks back from the end past every entry with a smaller value and inserts there,
                // so ties go after existing equal values. Example: values 5, 3, 1 with a new 3
                // stop at index 2, giving 5, 3, 3, 1.
                for (size = this.ovvStats.size(); size > 0 && this.ovvStats.get(size - 1).getValue() < ovvStat.getValue(); size--) {
                }
                this.ovvStats.add(size, ovvStat);
            }
        } else if (stat instanceof MrcStat) {
            this.mrcStats.add((MrcStat) stat);
        } else {
            this.stats.add(stat);
        }
        AppMethodBeat.o(21058);
    }

    public void addPercentStats(@NonNull ArrayList<PercentStat> arrayList) {
        AppMethodBeat.i(21092);
        // Adds straight to the set without going through addStat; the set drops an entry it
        // already holds.
        this.percentStats.addAll(arrayList);
        AppMethodBeat.o(21092);
    }

    @NonNull
    public ArrayList<OvvStat> getOvvStats() {
        AppMethodBeat.i(21061);
        ArrayList arrayList = new ArrayList(this.ovvStats);
        AppMethodBeat.o(21061);
        return arrayList;
    }

    @NonNull
    public ArrayList<MrcStat> getMrcStats() {
        AppMethodBeat.i(21064);
        ArrayList arrayList = new ArrayList(this.mrcStats);
        AppMethodBeat.o(21064);
        return arrayList;
    }
}
