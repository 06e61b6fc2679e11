package sdk.stari.listener;

/**
 * A marker interface with no methods.
 */
public interface Observer2 {
}
