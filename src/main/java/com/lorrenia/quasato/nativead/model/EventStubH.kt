/*
 * Stateless class with an empty body; it carries no data at all.
 */
package com.lorrenia.quasato.nativead.model

class EventStubH {
}
