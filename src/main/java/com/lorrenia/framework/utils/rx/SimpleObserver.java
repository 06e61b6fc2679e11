package com.lorrenia.framework.utils.rx;

/**
 * An Observer with empty callbacks: subclasses override only the events they need.
 */
public abstract class SimpleObserver<T> extends NoOpObserver<T> {
}
