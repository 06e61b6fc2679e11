/*
 * Tracks which cards of a pager have been shown and which items were reported, and sends each such
 * event to the CardListener once. It registers itself as the PagerControl's slot listener. A
 * visibility event for an item in an inactive slot first activates that slot, and only later
 * visible events in an active slot produce onItemSelected.
 */
package com.my.target;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for tracking exposure of the card items
 */
public class ExposureTracker implements CardController, PagerControl.SlotListener {

    @NonNull
    private final CardListener listener;
    @NonNull
    private final List<Card> items;
    @NonNull
    private final PagerControl slotController;
    /**
     * One flag per card, parallel to items, marking the cards already announced through
     * onCardShown.
     */
    @NonNull
    private final boolean[] filled;
    @NonNull
    private final List<AdBaseModel> reported;

    private ExposureTracker(@NonNull PagerControl controller, @NonNull List<Card> items, @NonNull CardListener listener) {
        this.slotController = controller;
        this.listener = listener;
        this.items = new ArrayList<>(items);
        this.filled = new boolean[items.size()];
        reported = new ArrayList<>();
        controller.setListener(this);
    }

    @NonNull
    public static CardController create(@NonNull PagerControl controller, @NonNull List<Card> items, @NonNull CardListener listener) {
        return new ExposureTracker(controller, items, listener);
    }

    @Override
    public void onItemVisibility(@NonNull AdBaseModel item, boolean visible, int index) {
        if (slotController.isSlotActive(index)) {
            if (visible) {
                listener.onItemSelected(item);
            }
        } else {
            slotController.activateSlot(index);
        }
    }

    @Override
    public void onIndicesChanged(@NonNull int[] indices) {
        for (int index : indices) {
            // Indices outside the card list are ignored; for example, [0, 1] then [1, 2] reports
            // cards 0 and 1, and then only card 2.
            if (index < 0 || index >= filled.length) {
                continue;
            }
            if (!filled[index]) {
                filled[index] = true;
                listener.onCardShown(items.get(index));
            }
        }
    }

    @Override
    public void reportItem(@NonNull AdBaseModel item) {
        // Duplicates are detected by equals over a list, so each call costs a linear scan.
        if (!reported.contains(item)) {
            listener.onItemReported(item);
            reported.add(item);
        }
    }

}
