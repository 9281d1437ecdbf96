/*
 * Functional callback with no arguments, so a lambda or method reference can serve as the handler.
 */
package unnamed;

@FunctionalInterface
public interface EmptyCallback {
    void Success();
}
