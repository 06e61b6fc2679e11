/*
 * Keeps one list of items per model in the order the models were registered, and treats that order
 * as one flattened sequence. A model must first be registered through onViewAttached; until then
 * every insert, remove and bind call for it returns without changing anything. Items can be
 * inserted at a position, appended through onBindViewHolder, or replaced wholesale through
 * onBindViewHolderWithPayloads. getItems() and getViewType both walk the models in registration
 * order, so the offsets they imply agree.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemCollection<T> implements ItemCallbacks<T> {

    private static final String TAG = ItemCollection.class.getSimpleName();

    /**
     * Holding a key means the model is registered, even when its list is empty; the
     * LinkedHashMap's insertion order fixes each model's place in the flattened sequence.
     */
    private final LinkedHashMap<T, LinkedList<Object>> itemsByModel;

    public ItemCollection() {
        itemsByModel = new LinkedHashMap<>();
    }

    // Sum of the sizes of all lists registered before the given model.
    private int offsetOf(T model) {
        // An unregistered model yields -1. For models A with 3 items, B with 2, then C, the offset
        // of C is 5 and the offset of A is 0.
        if (!itemsByModel.containsKey(model))
            return -1;

        int offset = 0;
        for (Map.Entry<T, LinkedList<Object>> entry : itemsByModel.entrySet()) {
            T key = entry.getKey();

            LinkedList<Object> value = entry.getValue();

            // Matching uses the model's equals, so two equal but distinct model objects share one
            // entry.
            if (key.equals(model)) {
                break;
            }

            if (value != null)
                offset += value.size();
        }
        return offset;
    }

    /**
     * Removes only the first element equal to item; a null model, null item or unregistered model
     * is ignored.
     */
    public void removeItem(T model, Object item) {
        if (!isValidItem(model, item))
            return;

        LinkedList<Object> items = itemsByModel.get(model);
        items.remove(item);
    }

    /**
     * Returns the stored list itself, so changes to it change this collection; it is null for an
     * unregistered model.
     */
    public List getItems(T model) {
        return itemsByModel.get(model);
    }

    public void insertItem(T model, int index, Object item) {
        if (!isValidItem(model, item))
            return;

        LinkedList<Object> items = itemsByModel.get(model);
        // index may equal size, which appends; any value outside 0..size leaves the list
        // unchanged.
        if (index < 0 || index > items.size()) {
            String message = "insert(), index : " + index + " out of bound, size : " + items.size();

            return;
        }
        items.add(index, item);
    }

    public void insertAll(T model, int index, List items) {
        if (!isValidItems(model, items))
            return;

        LinkedList<Object> cachedItems = itemsByModel.get(model);
        // Same bounds as insertItem; a null or empty list was already turned away by isValidItems.
        if (index < 0 || index > cachedItems.size()) {
            String message = "insert(), index : " + index + " out of bound, size : " + cachedItems.size();
            return;
        }

        cachedItems.addAll(index, items);
    }

    /**
     * Prepends, so adding x and then y gives [y, x].
     */
    public void addItem(T model, Object item) {
        insertItem(model, 0, item);
    }

    private boolean isValidItem(T model, Object item) {
        if (model == null || item == null)
            return false;

        LinkedList<Object> items = itemsByModel.get(model);
        if (items == null) {
            String message = "model : " + model + " not register";
            return false;
        }
        return true;
    }

    private boolean isValidItems(T model, List items) {
        if (model == null || items == null || items.isEmpty())
            return false;

        LinkedList<Object> cachedItems = itemsByModel.get(model);
        if (cachedItems == null) {
            String message = "model : " + model + " not register";
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(T model, List payloads) {
        // Appends payloads after the existing items; null or empty payloads are ignored through
        // insertAll's checks.
        LinkedList<Object> items = itemsByModel.get(model);
        if (items == null)
            return;

        insertAll(model, items.size(), payloads);
    }

    @Override
    public void onBindViewHolderWithPayloads(T model, List payloads) {
        // Replaces the model's items; empty payloads are rejected here, so they leave the old
        // items in place rather than clearing them.
        if (!isValidItems(model, payloads))
            return;

        LinkedList<Object> items = itemsByModel.get(model);
        items.clear();
        items.addAll(payloads);
    }

    @Override
    public List getItems() {
        // Builds a new list each call, concatenating every model's items in registration order.
        LinkedList<Object> items = new LinkedList<>();
        for (Map.Entry<T, LinkedList<Object>> entry : itemsByModel.entrySet()) {
            items.addAll(entry.getValue());
        }
        return items;
    }

    @Override
    public void onViewAttached(T model) {
        if (model == null)
            return;
        LinkedList<Object> items = itemsByModel.get(model);
        // Only an absent model gets a fresh list, so attaching again keeps items already stored.
        if (items == null)
            itemsByModel.put(model, new LinkedList<>());
    }

    @Override
    public void onViewDetached(T model) {
        // Clears the items but keeps the key, so the model keeps its position and can be refilled
        // without attaching again.
        if (itemsByModel.containsKey(model)) {
            itemsByModel.get(model).clear();
        }
    }

    @Override
    public int getViewType(T model) {
        // Returns the model's start position in the flattened sequence, or -1; it changes whenever
        // a list registered earlier grows or shrinks.
        return offsetOf(model);
    }
}
