/*
 * Listener for a tap on an item view and for a selected position.
 */
package unnamed;

import android.view.View;

public interface ItemListener {
    void onItemClick(View view, int position);
    void onPositionSelected(int position);
}
