/*
 * Abstract base for request observers that adds nothing beyond DisposableCacheObserver.
 */
package com.lorrenia.ktvlib.request;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;

public abstract class PartyBaseModel<M> extends DisposableCacheObserver<M> {
}
