/*
 * Popup that offers camera, album and cancel buttons for choosing a photo. The constructor stores
 * the two listeners and inflates the layout straight away, so the listeners must be supplied then.
 * Cancel, or a tap above the ll_pop panel, closes the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talratra.fruit.R;

public class PhotoPopup extends PopupWindow{
	private Context context;
	//选择相册按钮监听器
	private View.OnClickListener selectListener;
	//选择拍照的按钮监听器
	private View.OnClickListener cameraListener;
	private View contentView;
	
	
	/**
	 * Either listener may be null, in which case its button is left without a click handler.
	 */
	public PhotoPopup(Activity context, View.OnClickListener cameraListener, View.OnClickListener selectListener) {
		super(context); 
		this.context = context;
		this.selectListener = selectListener;
		this.cameraListener = cameraListener;
		
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		contentView= inflater.inflate(R.layout.pop_item, null);
		
		Button camera_btn = contentView.findViewById(R.id.icon_btn_camera);
		Button select_btn = contentView.findViewById(R.id.icon_btn_select);
		Button cancel_btn = contentView.findViewById(R.id.icon_btn_cancel);
		
		if(selectListener != null) {
			select_btn.setOnClickListener(selectListener);
		}
		if(cameraListener != null) {
			camera_btn.setOnClickListener(cameraListener);
		}
		
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoPopup.this.dismiss();
			}
		});
		
		//设置弹出窗体的View  
		setContentView(this.contentView);
		// 设置弹出动画
		this.setAnimationStyle(R.style.popwindow_anim_style);  
		//设置弹出窗体的宽  
		setWidth(android.view.WindowManager.LayoutParams.FILL_PARENT);
		//设置弹出窗体的高  
		setHeight(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可获取焦点
		setFocusable(true);  
        //实例化一个ColorDrawable颜色为透明  
        ColorDrawable dw = new ColorDrawable(0x00000000);  
        //设置弹出窗体的背景  
        setBackgroundDrawable(dw);
        //设置contentView的触摸事件
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the visible panel within the content view; touches above it count as
				// outside.
				int height=contentView.findViewById(R.id.ll_pop).getTop();
				int justTouchY=(int) event.getY();
				// The popup closes only when the finger lifts, and only if the lift point lies
				// above the panel's top edge.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (justTouchY<height) {
						PhotoPopup.this.dismiss();
					}
				}
				// Consumes every touch that reaches the content view itself, so none is passed on.
				return true;
			}
		});
        
	}

	
	
}
