/*
 * Adds no members; implementers supply only what LifecyclePresenter declares.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface ArtistSearchView extends LifecyclePresenter {
}
