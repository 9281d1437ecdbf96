/*
 * Functional callback that takes any number of error values as varargs, so one lambda handles
 * them.
 */
package unnamed;

@FunctionalInterface
public interface ErrorCallback {
    void Error(Object... errors);
}
