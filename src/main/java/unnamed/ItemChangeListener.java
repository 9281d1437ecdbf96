package unnamed;

/**
 * common interface for item change
 */

public interface ItemChangeListener {
    /**
     * Reports a new status for the order with the given id.
     */
    void onItemChanged(String orderId, int status);
}
