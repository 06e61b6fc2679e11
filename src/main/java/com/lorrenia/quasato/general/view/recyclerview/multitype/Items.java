package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The item list of a multi-type list: items of any class, each bound by the binder registered for
 * its class.
 */
public class Items extends ArrayList<Object> {
    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> items) {
        super(items);
    }
}
