/*
 * Full-width popup with a product image, one radio button per type and a quantity counter with
 * minus, plus and confirm buttons. setTypeList stores the list and checked index that setNum reads
 * to cap the quantity. Every type click, minus and plus goes back through setNum, so the shown
 * number is always clamped against the currently selected type.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.entity.ProductDetailResult.DataBean.TypeListBean;

import java.util.List;

/**
 * Bottom popup for picking a product's type and quantity. The quantity stays between 1 and the
 * chosen type's count (its stock) when that is above 0. Confirm dismisses, then reports the type
 * index and quantity to the listener.
 */
public class SpecSelectPopup extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private SpecSelectListener listener;
    private ImageView imageView;
    private RadioGroup typeGroup;
    private TextView numView;
    private List<TypeListBean> typeList;
    private int selected;
    private int num = 1;

    public SpecSelectPopup(Activity context, SpecSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_spec_select, null);
        imageView = contentView.findViewById(R.id.iv_spec_image);
        typeGroup = contentView.findViewById(R.id.rg_spec);
        numView = contentView.findViewById(R.id.tv_spec_num);
        numView.setText(String.valueOf(num));
        contentView.findViewById(R.id.tv_spec_minus).setOnClickListener(this);
        contentView.findViewById(R.id.tv_spec_plus).setOnClickListener(this);
        contentView.findViewById(R.id.btn_spec_confirm).setOnClickListener(this);
        //设置弹出窗体的View
        setContentView(contentView);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setImage(String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * One radio button per type, labelled with its name; selected is checked at the start.
     */
    public void setTypeList(List<TypeListBean> typeList, int selected) {
        this.typeList = typeList;
        this.selected = selected;
        // Old buttons are removed, so calling again replaces the types instead of appending to
        // them.
        typeGroup.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            final int position = i;
            RadioButton button = new RadioButton(context);
            button.setText(typeList.get(i).getType());
            button.setChecked(i == selected);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecSelectPopup.this.selected = position;
                    // Re-applying the current quantity clamps it to the new type's stock; for
                    // example, 8 becomes 5 when the new type's count is 5.
                    setNum(num);
                }
            });
            typeGroup.addView(button);
        }
        // Clamps the quantity kept from before against the initially selected type of the new
        // list.
        setNum(num);
    }

    private void setNum(int value) {
        // Stock is 0 when there is no list or it is empty. Otherwise selected must be a valid
        // index, since it is used directly in get.
        int stock = typeList == null || typeList.isEmpty() ? 0 : typeList.get(selected).getCount();
        // A count of 0 or less sets no upper limit, so only the floor of 1 applies. For example,
        // stock 3 and value 4 give 3, while stock 0 and value 40 keep 40.
        if (stock > 0 && value > stock) {
            value = stock;
        }
        // Minus at 1 asks for 0, which is raised back to 1.
        num = Math.max(1, value);
        numView.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_spec_minus:
                setNum(num - 1);
                break;
            case R.id.tv_spec_plus:
                setNum(num + 1);
                break;
            case R.id.btn_spec_confirm:
                // The popup is dismissed before the listener runs, and also when nothing is
                // reported because the list is null or empty.
                dismiss();
                if (listener != null && typeList != null && !typeList.isEmpty()) {
                    listener.onSelected(selected, num);
                }
                break;
            default:
                break;
        }
    }
}
