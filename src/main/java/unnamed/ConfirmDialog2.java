package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.R;

/**
 * Yes/no dialog on dialog_commom for callers that override onConfirm instead of passing a
 * listener. Cancel dismisses; submit only calls onConfirm, so the override closes the dialog.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    private String content;

    public ConfirmDialog2(Context context, String msg) {
        super(context, R.style.dialog);
        this.content = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                onConfirm();
                break;
            default:
                break;
        }
    }

    public void onConfirm() {
    }
}
