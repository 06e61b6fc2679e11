/*
 * A LinkedList of plain Objects that adds no members of its own.
 */
package com.lorrenia.quasato.online.binder;

import java.util.LinkedList;

public class ObjectList extends LinkedList<Object> {
}
