package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomUtils {
    /**
     * Returns up to count distinct elements. A null or empty list, or count of zero or less, gives an
     * empty list. Order follows set iteration, not draw order.
     */
    public <T> List<T> sampleList(List<T> list, Integer count) {
        AppMethodBeat.i(64453);
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (Integer index : randomIndices(Integer.valueOf(list.size()), count)) {
                arrayList.add(list.get(index.intValue()));
            }
        }
        AppMethodBeat.o(64453);
        return arrayList;
    }

    /**
     * Draws indices directly when fewer than half are wanted, otherwise draws the indices to drop.
     * Either way the rejection loop fills at most about half the range. For size 10, count 3 draws 3
     * indices and count 8 drops 2.
     */
    private Boolean shouldSampleDirectly(Integer size, Integer count) {
        AppMethodBeat.i(64476);
        if (count.intValue() < size.intValue() / 2) {
            Boolean bool = Boolean.TRUE;
            AppMethodBeat.o(64476);
            return bool;
        }
        Boolean bool2 = Boolean.FALSE;
        AppMethodBeat.o(64476);
        return bool2;
    }

    private Set<Integer> randomDistinctIndices(Integer size, Integer count) {
        AppMethodBeat.i(64481);
        HashSet hashSet = new HashSet();
        while (hashSet.size() < count.intValue()) {
            hashSet.add(Integer.valueOf(randomInt(0, size.intValue())));
        }
        AppMethodBeat.o(64481);
        return hashSet;
    }

    public Set<Integer> randomIndices(Integer size, Integer count) {
        AppMethodBeat.i(64466);
        if (shouldSampleDirectly(size, count).booleanValue()) {
            Set<Integer> randomDistinctIndices = randomDistinctIndices(size, count);
            AppMethodBeat.o(64466);
            return randomDistinctIndices;
        }
        Set<Integer> randomExcludedIndices = randomExcludedIndices(size, count);
        AppMethodBeat.o(64466);
        return randomExcludedIndices;
    }

    // Picks the indices to leave out and returns all the others.
    private Set<Integer> randomExcludedIndices(Integer size, Integer count) {
        AppMethodBeat.i(64486);
        HashSet hashSet = new HashSet();
        // If count is at least size, the bound is zero or negative and every index is kept.
        while (hashSet.size() < size.intValue() - count.intValue()) {
            hashSet.add(Integer.valueOf(randomInt(0, size.intValue())));
        }
        Set<Integer> rangeSet = rangeSet(size);
        rangeSet.removeAll(hashSet);
        AppMethodBeat.o(64486);
        return rangeSet;
    }

    private Set<Integer> rangeSet(Integer size) {
        AppMethodBeat.i(64491);
        HashSet hashSet = new HashSet();
        for (int i = 0; i < size.intValue(); i++) {
            hashSet.add(Integer.valueOf(i));
        }
        AppMethodBeat.o(64491);
        return hashSet;
    }

    /**
     * With min = 0, nextInt(max) gives 0 to max-1 and the modulo by max+1 leaves it unchanged, so
     * randomInt(0, n) is a valid index into n elements. max must be positive.
     */
    public static int randomInt(int min, int max) {
        AppMethodBeat.i(64496);
        int nextInt = new Random().nextInt(max) % (max - min + 1) + min;
        AppMethodBeat.o(64496);
        return nextInt;
    }
}
