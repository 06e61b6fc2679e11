/*
 * Event holding a list of long ids, kept by reference as given.
 */
package com.lorrenia.quasato.general.event;

import java.util.List;

public class IdListEvent {

    public List<Long> ids;

    public IdListEvent(List<Long> ids) {

        this.ids = ids;
    }
}
