/*
 * Listener base that callers subclass once per request; onSuccess is the only method every
 * subclass must write.
 */
package unnamed;

/**
 * Answer of a model, data source or repository. onFailure carries a "no" from the server,
 * onError a fault on the way (no answer, or one that could not be read).
 * <p>
 * A listener overrides onSuccess and one or both of the other two. Whichever of onFailure and
 * onError it leaves alone hands the message on to the other, so each kind of fault reaches the
 * listener whichever of the two it overrides. When it overrides neither, the message is handed
 * over once and then dropped, instead of going back and forth.
 */
public abstract class DataCallback<T> {
    /**
     * Set while one of the two default bodies is handing a message over to the other.
     */
    private boolean handingOver;

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        // Example: a listener overrides only onError, and onFailure("x") arrives. The flag is
        // false, so it is set and the listener's onError gets "x".
        if (handingOver) return;
        handingOver = true;
        try {
            onError(msg);
        } finally {
            // Cleared in finally, so later messages still hand over even when an override throws.
            handingOver = false;
        }
    }

    public void onError(String msg) {
        // When neither method is overridden, onError sets the flag and the default onFailure
        // returns at once, so the message is dropped after one hop.
        if (handingOver) return;
        handingOver = true;
        try {
            onFailure(msg);
        } finally {
            handingOver = false;
        }
    }
}
