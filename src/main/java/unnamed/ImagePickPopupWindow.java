/*
 * A full-width bottom popup built from pop_item_customer, with a camera button that runs the
 * caller's listener and a cancel button that closes the popup. A touch released above the ll_pop
 * view also closes it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talratra.fruit.R;

/**
 * 拍照底部弹窗
 *
 */

public class ImagePickPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private View.OnClickListener cameraListener;
    private View.OnClickListener albumListener;
    public ImagePickPopupWindow(Activity context, View.OnClickListener cameraListener, View.OnClickListener albumListener) {
        super(context);
        this.context = context;
        this.albumListener = albumListener;
        this.cameraListener = cameraListener;
        // Must run after the fields are set, because initView reads cameraListener when it wires
        // the camera button.
        initView();
    }
    //用于初始化控件和设置点击事件的 回调监听
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_item_customer, null);
        final Button cameraBtn = contentView.findViewById(R.id.icon_btn_camera);
        Button cancelBtn = contentView.findViewById(R.id.icon_btn_cancel);
        cameraBtn.setOnClickListener(cameraListener);
        cancelBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置SelectPicPopupWindow的View
        this.setContentView(contentView);
        //设置动画
        this.setAnimationStyle(R.style.popwindow_anim_style);
        //设置SelectPicPopupWindow弹出窗体宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's y inside contentView with the top of ll_pop. For example, a
                // release at y 150 with the top at 400 dismisses the popup, while a touch at or
                // below 400 does not.
                int height = contentView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true marks each touch that reaches contentView as handled.
                return true;
            }
        });
    }
}
