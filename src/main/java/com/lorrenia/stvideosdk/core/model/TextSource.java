package com.lorrenia.stvideosdk.core.model;

import java.util.ArrayList;

/**
 * Returns the text elements for a given timestamp as an ArrayList.
 */
public interface TextSource {
    ArrayList<TextElement> getTextsAt(long timestamp);
}
