/*
 * Splits a list of events by type among up to three sinks, starts each sink that has events when a
 * listener is attached, and collects the events those sinks report into two synchronized pending
 * lists. flushPending hands pending events to the listener. The timer task calls it after the
 * delay, and once timeoutReached is set the callbacks call it themselves. Events from the tertiary
 * sink's onEvents are flushed at once. Each sink's onFinished sets its done flag, and the callback
 * that completes all three flags cancels the timer, flushes and calls a on the listener.
 */
package app.buffer;

import app.data.event.Event;
import com.anythink.core.common.f$d;
import com.anythink.core.common.n_2;
import com.anythink.core.common.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class BatchBuffer extends com.anythink.core.common.l.a implements o {

    private String placementId;

    /**
     * Milliseconds before the timer's flush; zero or less falls back to 2000.
     */
    private long delayMs;
    /**
     * Passed to super.c when the listener is attached.
     */
    private long expireMs;

    private PrimarySink primary;
    private SecondarySink secondary;
    private TertiarySink tertiary;

    private Timer timer;

    /**
     * Receives flushed events; set by a(n_2) and set to null by the finishing steps, after which
     * flushPending sends nothing.
     */
    private n_2 sink;
    /**
     * Copied into each sink only as it starts in a(n_2), so a(boolean) must be called first to
     * reach them.
     */
    private boolean enabled;

    /**
     * Holds events reported through onEvents until the next flush; they are sorted before being
     * passed to sink.b.
     */
    private List<Event> pendingEvents = Collections.synchronizedList(new ArrayList<Event>());
    /**
     * Holds events reported through onSecondaryEvents; they are passed to sink.a unsorted.
     */
    private List<Event> pendingSecondary = Collections.synchronizedList(new ArrayList<Event>());

    /**
     * These start true for a type with no events, so completion waits only on sinks that were
     * created.
     */
    private boolean primaryDone;
    private boolean secondaryDone;
    private boolean tertiaryDone;

    /**
     * Set by FlushTask and never reset; from then on callbacks flush as soon as events arrive
     * instead of waiting for the timer.
     */
    boolean timeoutReached;

    /**
     * Reads the placement id, delay and expiry from params, then routes params.g by type; events
     * of any other type are dropped.
     */
    public BatchBuffer(f$d params) {
        this.placementId = params.b;
        this.delayMs = params.i;
        this.expireMs = params.e;

        List<Event> events = params.g;

        List<Event> primaryEvents = null;
        List<Event> secondaryEvents = null;
        List<Event> tertiaryEvents = null;

        int size = events.size();

        // Route each event to the sink that handles its type
        for (int i = 0; i < size; ++i) {
            Event event = events.get(i);

            int type = event.type;

            // Both primary types share one list, e.g. [PRIMARY, TERTIARY, PRIMARY_EXTRA] gives two
            // primary events and one tertiary event.
            if (type == Event.TYPE_PRIMARY || type == Event.TYPE_PRIMARY_EXTRA) {
                if (primaryEvents == null) {
                    // Sized to the full input so the list never has to grow.
                    primaryEvents = new ArrayList<>(size);
                }
                primaryEvents.add(event);
            } else if (type == Event.TYPE_SECONDARY) {
                if (secondaryEvents == null) {
                    secondaryEvents = new ArrayList<>(size);
                }
                secondaryEvents.add(event);
            } else if (type == Event.TYPE_TERTIARY) {
                if (tertiaryEvents == null) {
                    tertiaryEvents = new ArrayList<>(size);
                }
                tertiaryEvents.add(event);
            }
        }

        // A sink is built only for a non-empty list; otherwise its done flag is set here, so no
        // onFinished is needed for that type.
        if (primaryEvents != null && primaryEvents.size() > 0) {
            primary = new PrimarySink(params.b(primaryEvents));
        } else {
            primaryDone = true;
        }

        if (secondaryEvents != null && secondaryEvents.size() > 0) {
            secondary = new SecondarySink(params.c(secondaryEvents));
        } else {
            secondaryDone = true;
        }

        if (tertiaryEvents != null && tertiaryEvents.size() > 0) {
            // The tertiary sink is built from params.c, as the secondary one is, not from
            // params.b.
            tertiary = new TertiarySink(params.c(tertiaryEvents));
        } else {
            tertiaryDone = true;
        }
    }

    @Override
    public final void a(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected final void e() {
        if (!primaryDone && primary != null) {
            primary.stop();
        }

        if (!secondaryDone && secondary != null) {
            secondary.stop();
        }

        if (!tertiaryDone && tertiary != null) {
            tertiary.stop();
        }

        // Stopped sinks may never call onFinished, so the finishing steps run here.
        finishBatch(false);
    }

    // Cancels the timer, passes on the buffered events and reports completion once.
    private void finishBatch(boolean loaded) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (loaded) {
            b();
        }

        // Flushing before sink is cleared lets the remaining events still reach it.
        flushPending();

        final n_2 s = sink;
        if (s != null) {
            s.a(placementId);
        }

        // Later flushPending calls still empty the pending lists but pass nothing on.
        sink = null;
    }

    @Override
    public final void a(n_2 liveEvent) {
        this.sink = liveEvent;

        // Flush pending events after the configured delay, 2 seconds by default
        this.timer = new Timer();
        // E.g. delayMs 0 schedules the task at 2000 ms, while delayMs 500 schedules it at 500 ms.
        this.timer.schedule(new FlushTask(this), delayMs > 0 ? delayMs : 2000);

        super.c(expireMs);

        if (primary != null) {
            primary.setEnabled(enabled);
            primary.load(new Callback() {
                @Override
                public final void onEvents(List<Event> events) {
                    // Adding under the buffer's lock keeps this from interleaving with
                    // flushPending's copy and clear.
                    synchronized (BatchBuffer.this) {
                        pendingEvents.addAll(events);
                    }

                    // Before the timer fires, events wait in the pending list; afterwards each
                    // batch is flushed on arrival.
                    if (timeoutReached) {
                        flushPending();
                    }
                }

                @Override
                public final void onSecondaryEvents(List<Event> events) {
                    synchronized (BatchBuffer.this) {
                        pendingSecondary.addAll(events);
                    }

                    if (timeoutReached) {
                        flushPending();
                    }
                }

                @Override
                public final void onFinished() {
                    primaryDone = true;

                    // Only the callback that completes the third flag runs the finishing steps;
                    // the others just record their own flag.
                    if (primaryDone && secondaryDone && tertiaryDone) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        b();

                        flushPending();

                        final n_2 s = sink;

                        if (s != null) {
                            s.a(placementId);
                        }

                        if (primary != null) {
                            primary = null;
                        }

                        if (secondary != null) {
                            secondary = null;
                        }

                        sink = null;
                    }
                }
            });
        }

        if (secondary != null) {
            secondary.setEnabled(enabled);
            secondary.request(new Callback() {
                @Override
                public final void onEvents(List<Event> events) {
                    synchronized (BatchBuffer.this) {
                        pendingEvents.addAll(events);
                    }

                    if (timeoutReached) {
                        flushPending();
                    }
                }

                @Override
                public final void onSecondaryEvents(List<Event> events) {
                    synchronized (BatchBuffer.this) {
                        pendingSecondary.addAll(events);
                    }

                    if (timeoutReached) {
                        flushPending();
                    }
                }

                @Override
                public final void onFinished() {
                    secondaryDone = true;

                    // Same finishing steps as the primary callback, run by whichever sink finishes
                    // last.
                    if (primaryDone && secondaryDone && tertiaryDone) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        b();

                        flushPending();

                        final n_2 s = sink;

                        if (s != null) {
                            s.a(placementId);
                        }

                        if (primary != null) {
                            primary = null;
                        }

                        if (secondary != null) {
                            secondary = null;
                        }

                        sink = null;
                    }
                }
            });
        }


        if (tertiary != null) {
            tertiary.setEnabled(enabled);
            tertiary.load(new Callback() {
                @Override
                public final void onEvents(List<Event> events) {
                    synchronized (BatchBuffer.this) {
                        pendingEvents.addAll(events);
                    }

                    // Events from this sink are flushed without waiting for the timer
                    flushPending();
                }

                @Override
                public final void onSecondaryEvents(List<Event> events) {
                    synchronized (BatchBuffer.this) {
                        pendingSecondary.addAll(events);
                    }
                    if (timeoutReached) {
                        flushPending();
                    }
                }

                @Override
                public final void onFinished() {
                    tertiaryDone = true;

                    // When this sink finishes last, it is the one that notifies the listener.
                    if (primaryDone && secondaryDone && tertiaryDone) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        b();

                        flushPending();

                        final n_2 s = sink;
                        if (s != null) {
                            s.a(placementId);
                        }

                        if (primary != null) {
                            primary = null;
                        }

                        if (secondary != null) {
                            secondary = null;
                        }

                        sink = null;
                    }
                }
            });
        }

        // With no sink started, no onFinished will come, so the finishing steps run here.
        if (primaryDone && secondaryDone && tertiaryDone && timer != null) {
            // This runs when no sink was created, e.g. all events had other types. If a sink
            // finished during its start call, the finishing steps have already set timer to null,
            // so they are not repeated here.
            finishBatch(true);
        }
    }

    /**
     * Copies and clears both lists under the lock, then sends primary events sorted by their
     * natural order to sink.b and secondary events to sink.a; with both lists empty it does
     * nothing.
     */
    final void flushPending() {
        synchronized (this) {
            int primarySize = pendingEvents.size();
            int secondarySize = pendingSecondary.size();

            if (primarySize > 0 || secondarySize > 0) {
                final List<Event> events = new ArrayList<>();
                final List<Event> secondaryEvents = new ArrayList<>();

                synchronized (this) {

                    if (primarySize > 0) {
                        events.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    if (secondarySize > 0) {
                        secondaryEvents.addAll(pendingSecondary);
                        pendingSecondary.clear();
                    }
                }

                // With sink null the copies are dropped, since the pending lists were already
                // cleared.
                if (sink != null) {
                    if (events.size() > 0) {
                        // This requires Event to be Comparable.
                        Collections.sort(events);

                        sink.b(placementId, events);
                    }

                    if (secondaryEvents.size() > 0) {
                        sink.a(placementId, secondaryEvents);
                    }
                }
            }
        }
    }
}
