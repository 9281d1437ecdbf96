/*
 * Functional callback that receives a single String result.
 */
package unnamed;

@FunctionalInterface
public interface SuccessCallback {
    void Success(String data);
}
