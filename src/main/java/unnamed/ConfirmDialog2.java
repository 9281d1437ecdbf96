/*
 * Confirm dialog whose submit action is a method that subclasses override, rather than a listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talratra.fruit.R;

/**
 * ConfirmDialog for callers that override onConfirm instead of passing a listener. Cancel
 * dismisses; submit only calls onConfirm, so the override closes the dialog.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String msg) {
        // With a null listener, onConfirm is the only hook that submit reaches.
        super(context, R.style.dialog, msg, null);
    }

    @Override
    public void onClick(View v) {
        // Runs first, so whatever ConfirmDialog does on this click happens before onConfirm.
        super.onClick(v);
        if (v.getId() == R.id.submit) {
            onConfirm();
        }
    }

    public void onConfirm() {
    }
}
