/*
 * Lets the user create or edit one address and hands the result back to the screen that started
 * it. initData fills the form from an AddressListBean passed in the intent, or starts from an
 * empty bean; the region picker writes a comma-joined region, and typing in the detail field asks
 * the map SDK's suggestion search for matches in the chosen city, which appear in a drop-down
 * list. On the complete click the inputs are checked in order, copied into the bean and sent
 * through AddressEditPresenter, and onAddressSaved returns the bean with its server id and the
 * original list position. The fields province, city, isDefault and addressId carry state between
 * initData, the picker, the text watcher and the save.
 */
package com.talratra.fruit.info.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.info.adapter.AddressDetailAdapter;
import com.talratra.fruit.info.entity.AddressEntity;
import com.talratra.fruit.info.entity.EditAddressEntity;
import com.talratra.fruit.util.DividerItemDecoration;
import com.yangfan.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressEditPresenter;
import unnamed.AddressEditView;
import unnamed.CityPicker;
import unnamed.PhoneUtils;
import unnamed.ToastUtil;

/**
 * Implements the adapter's item-click callback to receive taps on suggestions, and AddressEditView
 * to receive the presenter's save result or error.
 */
public class EditAddressAcitivity extends BaseActivity implements AddressDetailAdapter.OnAddressDetailClickListener , AddressEditView{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.sb_defalt)
    SwitchButton switchButton;
    /**
     * The bean being edited; it is non-null once initData has run, because an empty bean is
     * created when none is passed, so click and onAddressSaved can write into it.
     */
    private AddressEntity.DataBean.AddressListBean address;
    /**
     * Region parts; city scopes the suggestion search. For a passed address they come from
     * splitting its address on ',', e.g. "P,C,D" gives province P and city C; district is only set
     * by the picker.
     */
    private String province,city,district;
    private CityPicker cityPicker;
    /**
     * Index of the edited item in the caller's list, -1 when not passed, returned unchanged in the
     * result intent.
     */
    private int position;
    /**
     * Null for a new address until onAddressSaved stores the id from the server reply.
     */
    private String addressId;
    private AddressEditPresenter presenter;
    /**
     * Mirrors the default switch and is turned into the 1/0 flag on save.
     */
    private boolean isDefault;
    private SuggestionSearch suggestionSearch;
    /**
     * Shared with the adapter, which reads this same list, so the search listener clears and
     * refills it in place instead of replacing it.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * Created together with suggestionAdapter on the first suggestion result; while the adapter is
     * null, neither exists.
     */
    private PopupWindow suggestionPopup;
    private AddressDetailAdapter suggestionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initData() {
        tvRight.setText(R.string.complete);
        tvTitle.setText(R.string.address_edit);
        ivLeft.setImageResource(R.mipmap.icon_back);

        Intent intent = getIntent();
        address = (AddressEntity.DataBean.AddressListBean) intent.getSerializableExtra("AddressListBean");
        position = intent.getIntExtra("position", -1);
        if (address != null) {
            // Splits the stored region on ',', the same separator the picker writes, so a one-part
            // address sets only province and leaves city null.
            String[] provinceCity = address.getAddress().split(",");
            if (provinceCity != null  && provinceCity.length > 0) {
                province = provinceCity[0];
                if (provinceCity.length > 1) {
                    city = provinceCity[1];
                }
            }
            etAddress.setText(address.getAddress());
            etPhone.setText(address.getPhone());
            // Only warns about an invalid stored phone; the rest of the form is still filled and
            // the check is repeated on save.
            if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
                ToastUtil.show(this,"手机号错误，请重新输入");
            }
            etDetailedAddress.setText(address.getDetailStr());
            etName.setText(address.getName());
            addressId = address.getAddressId();
            // A stored flag of 1 checks the switch; any other value leaves it unchecked.
            if (address.getIsDefault() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        } else {
            address = new AddressEntity.DataBean.AddressListBean();
            switchButton.setChecked(false);
        }
        presenter = new AddressEditPresenter(this,this);
        // Read before the change listener is attached, so isDefault starts from the stored value
        // and the listener tracks only later user changes.
        isDefault = switchButton.isChecked();

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDefault = isChecked;
            }
        });

        // Created here and released in onDestroy.
        suggestionSearch = SuggestionSearch.newInstance();
        // 设置建议搜索的结果监听
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                //获取在线建议检索结果
                Log.e("suggestionResult",res+".........");
                List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
                // An empty or missing result returns early, leaving the previous suggestions and
                // popup as they were.
                if (list == null || list.size() == 0 ) {
                    return;
                }
                suggestions.clear();
                for (SuggestionResult.SuggestionInfo info : list) {
                    suggestions.add(info.getKey());
                }
                showSuggestionPopup();
            }
        };
        suggestionSearch.setOnGetSuggestionResultListener(listener);
        // Attached after the fields were filled from the bean, so those setText calls do not start
        // a search.
        etDetailedAddress.addTextChangedListener(addressTextWatcher);
    }

    /**
     * Builds the popup on the first call, a vertical RecyclerView over suggestions anchored to the
     * detail field; later calls only tell the adapter the list changed. Either way it is shown as
     * a drop-down under the detail field.
     */
    private void showSuggestionPopup() {
        if (suggestionAdapter == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_address_detail, null);
            RecyclerView selectRv = view.findViewById(R.id.select);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            selectRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            selectRv.setLayoutManager(manager);
            suggestionAdapter = new AddressDetailAdapter(this, suggestions, this);
            selectRv.setAdapter(suggestionAdapter);
            suggestionPopup = new PopupWindow(etDetailedAddress, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            suggestionPopup.setContentView(view);
            // Not focusable, so typing keeps going to the detail field while the list is open;
            // touches outside dismiss it, and INPUT_METHOD_NEEDED lets it coexist with the soft
            // keyboard.
            suggestionPopup.setFocusable(false);
            suggestionPopup.setOutsideTouchable(true);
            suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        } else {
            suggestionAdapter.notifyDataSetChanged();
        }
        suggestionPopup.showAsDropDown(etDetailedAddress);
    }

    /**
     * Only afterTextChanged acts; it sends the whole current detail text as the search keyword.
     */
    TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // No request is made until a region is chosen and the detail text is non-empty, so
            // clearing the detail field stops new searches.
            if (TextUtils.isEmpty(etAddress.getText())) {
                return;
            }
            if (TextUtils.isEmpty(etDetailedAddress.getText())) {
                return;
            }
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(s.toString()));
        }
    };

    @Override
    public void onDestroy() {
        // Releases the search and closes the suggestion list before the activity is torn down.
        suggestionSearch.destroy();
        // The popup only exists if at least one suggestion result arrived.
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Handles the back, region and complete views through the generated binding.
     */
    @OnClick({R.id.iv_left,R.id.et_address,R.id.tv_right})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.et_address:
                // Hides the keyboard first so it does not cover the picker.
                hideSoftInput();
                showCityPicker();
                break;
            case R.id.tv_right:
                // Checks run in the order name, phone empty, phone format, region, detail; the
                // first failure shows a toast and returns. Fields copied into the bean before a
                // later failure stay set on it, but nothing is sent.
                if (TextUtils.isEmpty(etName.getText())) {
                    ToastUtil.showMessage(this, "名称为空");
                    return;
                }
                address.setName(etName.getText().toString());
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtil.showMessage(this, "手机为空");
                    return;
                }
                address.setPhone(etPhone.getText().toString());
                if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
                    ToastUtil.showMessage(this, "手机格式不对");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText())) {
                    ToastUtil.showMessage(this, "地址为空");
                    return;
                }
                address.setAddress(etAddress.getText().toString());
                if (TextUtils.isEmpty(etDetailedAddress.getText())) {
                    ToastUtil.showMessage(this, "详细地址为空");
                    return;
                }
                address.setDetailStr(etDetailedAddress.getText().toString());

                // Converts the switch state to the 1/0 flag that initData compares against 1.
                int defaultFlag = isDefault ? 1 :0;
                address.setIsDefault(defaultFlag);
                address.setAddressId(addressId);
                // The presenter gets plain strings; the bean only goes back to the caller from
                // onAddressSaved.
                presenter.saveAddress(addressId,etName.getText().toString(),
                        etPhone.getText().toString(), etAddress.getText().toString(),
                        etDetailedAddress.getText().toString(), defaultFlag);
                break;
        }
    }

    /**
     * Builds the picker once, preselecting a default province, city and district, and reuses it on
     * later clicks.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new CityPicker.CityPickerBuilder(this)
                    .textSize(14)
                    .title("")
                    .backgroundColor("#FFFFFF")
                    .confirmTextColor("#969696")
                    .cancelTextColor("#969696")
                    .textColor(Color.parseColor("#B0B0B0"))
                    .province("广东省")
                    .city("深圳市")
                    .district("南山区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(20)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    //省份
                    province = citySelected[0];
                    //城市
                    city = citySelected[1];
                    //地区
                    district = citySelected[2];
                    // Writes the trimmed parts joined by ',', dropping an empty district, e.g.
                    // "P,C" or "P,C,D"; this is the format initData splits.
                    if (TextUtils.isEmpty(district)) {
                        etAddress.setText(province.trim() + "," + city.trim());
                    } else {
                        etAddress.setText(province.trim() + "," + city.trim() + "," + district.trim());
                    }

                }

                @Override
                public void onCancel() {
                    // Cancel only hides the picker, keeping the previous region text.
                    cityPicker.hide();
                }
            });
        }
        cityPicker.show();
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果打开
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the id from the server reply in the bean, then returns it with the original position
     * under result code 1, reusing the launching intent, and closes the screen.
     */
    @Override
    public void onAddressSaved(EditAddressEntity entity) {
        addressId = entity.getData().getAddressId();
        address.setAddressId(addressId);
        Intent intent = getIntent();
        intent.putExtra("AddressListBean",address);
        intent.putExtra("position",position);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's error message; the form stays open for another try.
        ToastUtil.showMessage(this,msg);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check guards against a position that no longer fits the refilled list. The
        // watcher is removed around setText so picking a suggestion does not trigger a new search
        // and reopen the list.
        if (suggestions.size() > position && !TextUtils.isEmpty(suggestions.get(position))) {
            etDetailedAddress.removeTextChangedListener(addressTextWatcher);
            etDetailedAddress.setText(suggestions.get(position));
            etDetailedAddress.addTextChangedListener(addressTextWatcher);
            suggestionPopup.dismiss();
        }
    }
}
