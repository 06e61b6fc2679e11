/*
 * Holds one process-wide, mutable sequence number that starts at zero.
 */
package com.lorrenia.framework.log.counter;

public class SequenceCounter {
    public static long sequenceNumber = 0;
}
