package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomUtils {
    /**
     * Returns up to num distinct elements. A null or empty list, or num of zero or less, gives an
     * empty list. Order follows set iteration, not draw order.
     */
    public <T> List<T> sampleList(List<T> list, Integer num) {
        AppMethodBeat.i(64453);
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (Integer num2 : randomIndices(Integer.valueOf(list.size()), num)) {
                arrayList.add(list.get(num2.intValue()));
            }
        }
        AppMethodBeat.o(64453);
        return arrayList;
    }

    /**
     * Draws indices directly when fewer than half are wanted, otherwise draws the indices to drop.
     * Either way the rejection loop fills at most about half the range. For size 10, num 3 draws 3
     * indices and num 8 drops 2.
     */
    private Boolean shouldSampleDirectly(Integer num, Integer num2) {
        AppMethodBeat.i(64476);
        if (num2.intValue() < num.intValue() / 2) {
            Boolean bool = Boolean.TRUE;
            AppMethodBeat.o(64476);
            return bool;
        }
        Boolean bool2 = Boolean.FALSE;
        AppMethodBeat.o(64476);
        return bool2;
    }

    private Set<Integer> randomDistinctIndices(Integer num, Integer num2) {
        AppMethodBeat.i(64481);
        HashSet hashSet = new HashSet();
        while (hashSet.size() < num2.intValue()) {
            hashSet.add(Integer.valueOf(randomInt(0, num.intValue())));
        }
        AppMethodBeat.o(64481);
        return hashSet;
    }

    public Set<Integer> randomIndices(Integer num, Integer num2) {
        AppMethodBeat.i(64466);
        if (shouldSampleDirectly(num, num2).booleanValue()) {
            Set<Integer> randomDistinctIndices = randomDistinctIndices(num, num2);
            AppMethodBeat.o(64466);
            return randomDistinctIndices;
        }
        Set<Integer> randomExcludedIndices = randomExcludedIndices(num, num2);
        AppMethodBeat.o(64466);
        return randomExcludedIndices;
    }

    // Picks the indices to leave out and returns all the others.
    private Set<Integer> randomExcludedIndices(Integer num, Integer num2) {
        AppMethodBeat.i(64486);
        HashSet hashSet = new HashSet();
        // If num2 is at least num, the bound is zero or negative and every index is kept.
        while (hashSet.size() < num.intValue() - num2.intValue()) {
            hashSet.add(Integer.valueOf(randomInt(0, num.intValue())));
        }
        Set<Integer> rangeSet = rangeSet(num);
        rangeSet.removeAll(hashSet);
        AppMethodBeat.o(64486);
        return rangeSet;
    }

    private Set<Integer> rangeSet(Integer num) {
        AppMethodBeat.i(64491);
        HashSet hashSet = new HashSet();
        for (int i = 0; i < num.intValue(); i++) {
            hashSet.add(Integer.valueOf(i));
        }
        AppMethodBeat.o(64491);
        return hashSet;
    }

    /**
     * With i = 0, nextInt(i2) gives 0 to i2-1 and the modulo by i2+1 leaves it unchanged, so
     * randomInt(0, n) is a valid index into n elements. i2 must be positive.
     */
    public static int randomInt(int i, int i2) {
        AppMethodBeat.i(64496);
        int nextInt = new Random().nextInt(i2) % (i2 - i + 1) + i;
        AppMethodBeat.o(64496);
        return nextInt;
    }
}
