/*
 * Callback for cart item rows: it reports an item change with an action code and checked state,
 * and a count change.
 */
package unnamed;

public interface CartItemListener {

    void onItemChanged(Integer changeAction, boolean isChecked);

    void onCountChanged();

}
