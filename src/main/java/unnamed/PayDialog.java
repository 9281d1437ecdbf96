/*
 * Full-width popup for choosing how to pay an order. Three icons select payType 1, 2 or 3; each
 * choice marks its own icon selected, unmarks the other two and rewrites the button label with the
 * option name and the formatted amount. Callers create it with an Activity and an amount, call
 * setPayInfo to set the order, amount and preselected option, and register an ItemChangeListener.
 * Pressing the pay button closes the popup and passes the order number and chosen payType to that
 * listener. The click listeners read the fields when they fire, so a later setPayInfo changes what
 * the next click uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talratra.fruit.R;

public class PayDialog extends PopupWindow {

    /**
     * Inflated from pop_pay in initView. The touch handler also searches it for ll_pop.
     */
    private View contentView;
    private Button payButton;
    private Context context;
    private ImageView unionPayIcon;  //银联
    private ImageView wechatIcon;  //微信
    private ImageView alipayIcon;  //支付宝
    /**
     * Starts at 1 to match the icon and label set in initView. Only the three icon click listeners
     * change it, and the pay button reads it.
     */
    private int payType = 1;  //支付方式
    /**
     * May stay null. The pay button then only closes the popup.
     */
    private ItemChangeListener payListener;
    /**
     * Null until setPayInfo is called, and passed to the listener exactly as stored.
     */
    private String orderNo;
    /**
     * Every label update reads this field, so the label shows the value current at click time.
     */
    private double amount;

    /**
     * initView runs last, after amount is stored, because it builds the first button label from
     * amount.
     */
    public PayDialog(Activity context, double amount) {
        super(context);
        this.context = context;
        this.amount = amount;
        initView();
    }

    public void setPayListener(ItemChangeListener payListener) {
        this.payListener = payListener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_pay, null);
        ImageView closeIcon = contentView.findViewById(R.id.iv_close);
        unionPayIcon = contentView.findViewById(R.id.iv_status_union_pay);
        wechatIcon = contentView.findViewById(R.id.iv_wechat_status);
        alipayIcon = contentView.findViewById(R.id.iv_ali_status);
        payButton = contentView.findViewById(R.id.btn_play);
        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_anim_style);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Sets the starting selection to match payType's default of 1. The other two icons keep
        // the image the layout gives them.
        payButton.setText("银联支付" + PriceFormat.formatDouble(amount) + "元");
        unionPayIcon.setImageResource(R.mipmap.icon_selection_status);

        // Touches on the root view close the popup when the finger lifts above the top of the
        // ll_pop panel. With ll_pop's top at 600 px, a release at y=300 dismisses and a release at
        // y=700 does not. Returning true consumes every touch that reaches the root, down and move
        // included.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Each option listener sets payType, marks only its own icon selected and rewrites the
        // label. setPayInfo triggers these same listeners through performClick, so a tap and a
        // preset give the same state.
        unionPayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                unionPayIcon.setImageResource(R.mipmap.icon_selection_status);
                wechatIcon.setImageResource(R.mipmap.icon_unselected_state);
                alipayIcon.setImageResource(R.mipmap.icon_unselected_state);
                payButton.setText("银联支付" + PriceFormat.formatDouble(amount) + "元");
            }
        });
        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                unionPayIcon.setImageResource(R.mipmap.icon_unselected_state);
                wechatIcon.setImageResource(R.mipmap.icon_selection_status);
                alipayIcon.setImageResource(R.mipmap.icon_unselected_state);
                payButton.setText("微信支付" + PriceFormat.formatDouble(amount) + "元");
            }
        });
        alipayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 3;
                unionPayIcon.setImageResource(R.mipmap.icon_unselected_state);
                wechatIcon.setImageResource(R.mipmap.icon_unselected_state);
                alipayIcon.setImageResource(R.mipmap.icon_selection_status);
                payButton.setText("支付宝支付" + PriceFormat.formatDouble(amount) + "元");
            }
        });
        // dismiss runs before the listener, so the popup is already closing when the listener is
        // called.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (payListener != null) {
                    payListener.onItemChanged(orderNo, payType);
                }
            }
        });
        // Closing here does not call the listener, so no payment choice is reported.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置支付方式
     * 1：银联   2：微信  3：支付宝
     */
    public void setPayInfo(double amount, int payType, String orderNo) {
        // amount is stored before the switch because the performClick below rebuilds the label
        // from it.
        this.orderNo = orderNo;
        this.amount = amount;
        // Selects that option as a tap on it does, so the payType field, the icons and the label
        // agree. A value outside 1 to 3 leaves the selection and label as they were.
        switch (payType) {
            case 1:
                unionPayIcon.performClick();
                break;
            case 2:
                wechatIcon.performClick();
                break;
            case 3:
                alipayIcon.performClick();
                break;
        }
    }
}
