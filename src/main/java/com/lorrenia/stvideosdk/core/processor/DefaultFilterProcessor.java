/*
 * Creates native processor type 5 and initializes its filters at once, so a new instance is ready
 * to use.
 */
package com.lorrenia.stvideosdk.core.processor;

public class DefaultFilterProcessor extends FilterProcessor {
    public DefaultFilterProcessor() {
        super(5);
        initFilters();
    }
}
