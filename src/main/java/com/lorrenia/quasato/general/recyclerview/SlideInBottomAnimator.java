/*
 * Slides list items vertically by the full height of the root view. An added item is first moved
 * down by that height and then animated back to its slot, and a removed item animates upward by
 * the same distance. Duration, start delay, interpolator and end listener come from the base
 * animator, so this class only chooses the start and end positions.
 */
package com.lorrenia.quasato.general.recyclerview;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SlideInBottomAnimator extends BaseItemAnimator {

    public SlideInBottomAnimator() {
    }

    /**
     * The given interpolator is applied to both the add and the remove animations.
     */
    public SlideInBottomAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(82020);
        ViewCompat.animate(holder.itemView)
                .translationY(-holder.itemView.getRootView().getHeight())
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start();
        AppMethodBeat.o(82020);
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(82022);
        final View view = holder.itemView;
        // Must run before animateAddImpl: with a 1920 px root the item starts 1920 px below its
        // slot, which is past the bottom of the root for any slot inside it.
        ViewCompat.setTranslationY(view, view.getRootView().getHeight());
        AppMethodBeat.o(82022);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(82026);
        // Animates back to translation 0, the item's laid-out slot.
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start();
        AppMethodBeat.o(82026);
    }
}
