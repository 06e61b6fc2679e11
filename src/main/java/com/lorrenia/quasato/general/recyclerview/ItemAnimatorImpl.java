/*
 * Hooks for animating one holder at a time: a step that prepares a holder before its add
 * animation, add and remove animations that report to the given listener, and cancelling a
 * holder's animation.
 */
package com.lorrenia.quasato.general.recyclerview;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimatorImpl {

    void animateAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void preAnimateAdd(RecyclerView.ViewHolder holder);

    void cancelAnimation(RecyclerView.ViewHolder holder);

    void animateRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

}
