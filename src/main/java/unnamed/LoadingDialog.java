/*
 * Modal spinner dialog in the app's dialog style that can show a custom message.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.talratra.fruit.R;

/**
 * Small spinner with a message. A null or empty msg keeps the layout's own text. The owner shows
 * and dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.dialog);
        // The layout must be set first; findViewById finds nothing until then.
        setContentView(R.layout.dialog_loading);
        // Touching outside does not close it; Back still does.
        setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
        }
    }
}
