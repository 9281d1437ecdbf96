/*
 * Builds the "my" profile screen. initData sets the settings icon, the page title and a medal
 * chosen from the stored user's VIP level. onResume fills in the round avatar, the ID and the
 * nickname. click sends each tapped row, or the settings icon, to its own activity. The widget
 * fields and click are bound through the ButterKnife annotations, and both initData and onResume
 * read the user from UserManager each time instead of keeping it in a field.
 */
package com.talratra.fruit.main.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.info.activity.AboutActivity;
import com.talratra.fruit.info.activity.AddressManagementActivity;
import com.talratra.fruit.info.activity.CollectionActivity;
import com.talratra.fruit.info.activity.InfoActivity;
import com.talratra.fruit.login.entity.UserBean;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.acitivity.MyPreOrderActivity;
import com.talratra.fruit.order.acitivity.OrderStatisticsActivity;
import com.talratra.fruit.setting.activity.SettingActivity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.UserManager;

public class MyFragment extends BaseFragment {
    @BindView(R.id.tv_head)
    ImageView ivHead;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_medal)
    ImageView ivMedal;


    @Override
    public void initData() {
        // ivRight is already bound, but it is looked up again from rootView, which BaseFragment
        // must have inflated from getLayoutId before initData runs.
        ivRight = rootView.findViewById(R.id.iv_right);
        ivRight.setImageResource(R.mipmap.icon_settting);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.my);

        // Levels 1 to 6 each pick their own medal. Any other value, including 0 or a negative
        // number, gets the default medal, as does no stored user.
        UserBean user = UserManager.getInstance().getUser(getActivity());
        // For example, a level of 4 shows icon_level_huangjin, while a level of 7 falls to the
        // default.
        switch (user == null ? 0 : user.getVipLevel()) {
            case 1:
                ivMedal.setImageResource(R.mipmap.icon_level_dailishang);
                break;
            case 2:
                ivMedal.setImageResource(R.mipmap.icon_level_putong);
                break;
            case 3:
                ivMedal.setImageResource(R.mipmap.icon_level_baiyin);
                break;
            case 4:
                ivMedal.setImageResource(R.mipmap.icon_level_huangjin);
                break;
            case 5:
                ivMedal.setImageResource(R.mipmap.icon_level_bojin);
                break;
            case 6:
                ivMedal.setImageResource(R.mipmap.icon_level_zhuanshi);
                break;
            default:
                ivMedal.setImageResource(R.mipmap.icon_level_heijin);
                break;
        }
    }

    @Override
    public void onResume() {
        // The header is refilled on every resume rather than once in initData, so a changed stored
        // user shows again whenever the fragment comes back to the foreground.
        super.onResume();

        UserBean user = UserManager.getInstance().getUser(getActivity());
        // With no stored user, the avatar, ID and nickname keep whatever the layout or an earlier
        // resume put there.
        if (user == null) {
            return;
        }

        // The default head image shows while loading, when the load fails, and when the avatar URL
        // is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .fallback(R.mipmap.icon_default_head);
        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(user.getAvatarUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
        // A user id of 1024 shows as "ID:1024".
        tvId.setText("ID:" + user.getUserId());
        tvNickname.setText(user.getName());
    }


    /**
     * Each of the eight ids listed here has a case below that starts one activity with no extras.
     * An id added here without a matching case makes its tap do nothing.
     */
    @OnClick({R.id.iv_right, R.id.rl_info, R.id.ll_address, R.id.ll_about_us, R.id.ll_collection, R.id.ll_my_order, R.id.ll_my_pre_order, R.id.ll_order_statistics})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_my_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.ll_my_pre_order:
                startActivity(new Intent(getActivity(), MyPreOrderActivity.class));
                break;
            case R.id.ll_collection:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_info:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            case R.id.ll_address:
                startActivity(new Intent(getActivity(), AddressManagementActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_order_statistics:
                startActivity(new Intent(getActivity(), OrderStatisticsActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }
}
