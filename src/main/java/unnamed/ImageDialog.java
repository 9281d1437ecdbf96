/*
 * Dialog in the CustomDialog2 style that shows one image and a close button, forwarding picture
 * taps and closing to an ImageDialogListener. The constructor inflates the layout and wires the
 * clicks, so loadImage can be called as soon as the dialog exists. loadImage fills the picture
 * through Glide.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratra.fruit.R;

public class ImageDialog extends Dialog {
    private ImageView imageView;
    private ImageDialogListener listener;

    public ImageDialog(Context context, ImageDialogListener listener) {
        super(context, R.style.CustomDialog2);
        this.listener = listener;
        initViews();
    }

    /**
     * Returns true for every key, so the dialog consumes all key events. Back dismisses it when it
     * is showing and, with a listener, also reports onClose after dismissing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(isShowing()) dismiss();
            if (listener!=null){
                dismiss();
                listener.onClose();
            }
        }
        return true;
    }

    private void initViews(){
        setContentView(R.layout.dialog_activity_view);
        imageView = findViewById(R.id.iv_picture);
        // A picture tap only notifies the listener; the dialog stays open.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onPictureClick();
                }
            }
        });
        // The close button acts only when a listener is set, dismissing first and then calling
        // onClose.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    dismiss();
                    listener.onClose();
                }
            }
        });
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        setCancelable(false);
    }

    public void loadImage(String url){
        // Shows the placeholder while loading, the error image when loading fails, and the
        // fallback when url is null, as Glide's RequestOptions define.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_dried_fruit_default)
                .error(R.mipmap.default_activity)
                .fallback(R.mipmap.default_activity);
        // Glide binds the load to the lifecycle of the dialog's context and replaces any earlier
        // load into imageView.
        Glide.with(getContext()).asBitmap().apply(options).load(url).into(imageView);
    }


    public interface ImageDialogListener{
        void onPictureClick();
        void onClose();
    }
}
