package sdk.stari.listener;

/**
 * The stream address hook a player is given (setCdnSwitch): asked for a replacement address when
 * a stream's domain should change. Every method has a do-nothing default, so an implementation
 * overrides only what it supplies.
 */
public interface Observer2 {

    /** The domain being replaced, or null. */
    default String oldDomain(Object data) {
        return null;
    }

    /** The full replacement address for the stream address in data, or null for none. */
    default String newTarget(Object data) {
        return null;
    }

    /** The replacement host, or null. */
    default String newHost(Object data) {
        return null;
    }

    /** Told that the old stream address should no longer be used. */
    default void blockOldStream(Object data) {
    }
}
