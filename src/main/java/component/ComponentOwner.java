package component;

/**
 * A component that owns parts of the screen it runs, such as its back-press dispatcher.
 */
public interface ComponentOwner {
}
