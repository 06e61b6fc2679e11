/*
 * Lets a sink report primary events, secondary events and its completion.
 */
package app.buffer;

import app.data.event.Event;

import java.util.List;

public interface Callback {

    void onEvents(List<Event> events);

    void onSecondaryEvents(List<Event> events);

    void onFinished();
}
