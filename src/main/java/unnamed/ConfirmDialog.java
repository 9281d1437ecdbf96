/*
 * Modal confirmation dialog built from the dialog_commom layout, with an optional title and submit
 * and cancel labels that can each be replaced. The chained setters store text that bindViews
 * applies once, in onCreate, so they only count when called before the first show. Pressing cancel
 * reports false to the listener and dismisses. Pressing submit reports true and keeps the dialog
 * open for the listener to close. Touching outside the dialog does not close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String submitText;
    private String cancelText;
    private String content;
    private Context context;
    private TextView contentView;
    private TextView titleView;
    private TextView submitView;
    private TextView cancelView;
    private ClickListener listener;

    public ConfirmDialog(Context context, int themeResId, String msg, ClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.content = msg;
        this.listener = listener;
    }

    public ConfirmDialog setTitleText(String msg) {
        title = msg;
        return this;
    }

    public ConfirmDialog setSubmitText(String msg) {
        submitText = msg;
        return this;
    }

    /**
     * Only applied when non-empty; a null or empty value leaves the layout's own cancel label.
     */
    public ConfirmDialog setCancelText(String msg) {
        cancelText = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    /**
     * The listener must be attached here, after setContentView, because findViewById needs the
     * inflated layout.
     */
    private void bindViews() {
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        contentView.setText(content);

        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        // Without a title, the title view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onDialogAction(this, false);
                }
                // Dismiss runs after the listener, so the listener still sees the dialog showing.
                dismiss();
                break;
            case R.id.submit:
                // The dialog stays open; the listener gets it so it can dismiss after acting.
                if (listener != null) {
                    listener.onDialogAction(this, true);
                }
                break;
            default:
                break;
        }
    }

    public interface ClickListener {
        void onDialogAction(Dialog dialog, boolean yes);
    }
}
