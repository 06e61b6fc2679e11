/*
 * Supplies a single float value on demand through getValue.
 */
package com.lorrenia.stvideosdk.core.model;

public interface FloatProvider {
    float getValue();
}
