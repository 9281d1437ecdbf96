/*
 * Callback for the type index and quantity confirmed in SpecSelectPopup.
 */
package unnamed;

/**
 * Told by SpecSelectPopup which entry of the type list was chosen and how many.
 */
public interface SpecSelectListener {
    void onSelected(int position, int num);
}
