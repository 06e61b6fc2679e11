/*
 * Returns a fresh empty ArrayList of Item on every call, so it can be shared as the initializer
 * for lazily created item lists.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import com.lorrenia.photoalbum.internal.entity.Item

import java.util.ArrayList

internal object ItemListFactory : Function0<MutableList<Item>> {
    override fun invoke(): MutableList<Item> {
        return createList()
    }

    private fun createList(): MutableList<Item> {
        return ArrayList<Item>()
    }
}
