/*
 * Callback contract for holder type T: attach and detach events, binding with and without
 * payloads, view type lookup and access to the item list.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.List;

/**
 * item 各种操作回调
 */

public interface ItemCallbacks<T> {

    void onViewAttached(T holder);

    void onViewDetached(T holder);

    void onBindViewHolder(T holder, List payloads);

    void onBindViewHolderWithPayloads(T holder, List payloads);

    int getViewType(T holder);

    List getItems();

}
