package com.lorrenia.stvideosdk.core.processor;

/**
 * The filter chain of the camera path (beauty, filters, stickers and face effects), run by the
 * native processor of kind 1. Its face result manager is shared with the camera's face detector.
 */
public class FilterChainProcessor extends FilterProcessor {
    public FilterChainProcessor() {
        super(1);
    }
}
