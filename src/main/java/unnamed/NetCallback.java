/*
 * Listener base for network requests, with the same handing-over rule as DataCallback, here
 * between status failures and transport faults.
 */
package unnamed;

/**
 * Answer of one request made through BaseApi or BaseApi2, delivered on the main thread.
 * onSuccess gets the parsed answer of status 1, onFailure the server's msg for any other status,
 * onError the fault when no readable answer came ("json解析失败" when the answer text could not
 * be parsed).
 * <p>
 * Whichever of onFailure and onError a listener leaves alone hands the message on to the other,
 * so each kind of fault reaches the listener whichever of the two it overrides. When it overrides
 * neither, the message is handed over once and then dropped, instead of going back and forth.
 */
public abstract class NetCallback<T> {
    /**
     * Set while one of the two default bodies is handing a message over to the other.
     */
    private boolean handingOver;

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        // Example: a listener overrides only onFailure, and a transport fault calls onError. The
        // default onError sets the flag and calls the override, and the flag is cleared
        // afterwards.
        if (handingOver) return;
        handingOver = true;
        try {
            onError(msg);
        } finally {
            // Cleared in finally, so the next message hands over even when an override threw.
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
