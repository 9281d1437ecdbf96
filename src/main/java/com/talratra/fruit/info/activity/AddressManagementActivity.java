/*
 * Lists the user's saved addresses. Normally the user can edit them; when the screen is opened
 * from order confirmation, it instead returns the chosen address to the caller. A presenter loads
 * and deletes addresses and reports back through showAddressList and showError. Adding or editing
 * goes through an edit screen started for a result, and a result of 1 either reloads the list or
 * hands the saved address straight back with result code 2.
 */
package com.talratra.fruit.info.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.info.adapter.AddressAdapter;
import com.talratra.fruit.info.entity.AddressEntity;
import com.talratra.fruit.info.entity.AddressEntity.DataBean.AddressListBean;
import com.talratra.fruit.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressPresenter;
import unnamed.AddressView;
import unnamed.ToastUtil;

public class AddressManagementActivity extends BaseActivity implements AddressAdapter.OnAddressActionListener, AddressView {

	@BindView(R.id.rl_content) RecyclerView rlContent;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.ll_no_data) View llNoData;
	@BindView(R.id.view_net_error) View viewNetError;

	private List<AddressListBean> addressList;
	private AddressAdapter adapter;
	private AddressPresenter presenter;
	private boolean fromConfirmOrder;

	@Override public int getLayoutId() {
		return R.layout.activity_address_management;
	}

	@Override public void initData() {
		// The "ConfirmOrder" extra switches item taps and edit results from editing to returning
		// an address to the caller.
		fromConfirmOrder = getIntent().getBooleanExtra("ConfirmOrder", false);
		ivLeft.setImageResource(R.mipmap.icon_back);
		tvTitle.setText(R.string.address_management);
		addressList = new ArrayList<>();
		// The adapter is given this same list, so later clear and addAll calls change what it
		// shows.
		adapter = new AddressAdapter(this, addressList, this);
		rlContent.setLayoutManager(new LinearLayoutManager(this));
		rlContent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		rlContent.setAdapter(adapter);
		presenter = new AddressPresenter(this, this);
		presenter.loadData();
	}

	@OnClick({R.id.iv_left, R.id.btn_add, R.id.btn_refresh}) void click(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;

			case R.id.btn_add:
				intent = new Intent(this, EditAddressAcitivity.class);
				// A new address is given the next index, the current list size. For example, with
				// three addresses it gets position 3.
				intent.putExtra("position", addressList.size());
				startActivityForResult(intent, 1);
				break;

			case R.id.btn_refresh:
				presenter.loadData();
				break;
		}
	}

	@Override public void onRefreshEnd() {

	}

	@Override public void showAddressList(AddressEntity addressEntity) {
		viewNetError.setVisibility(View.GONE);
		// A null entity or a null address list leaves the current rows and the empty view as they
		// are.
		if (addressEntity == null || addressEntity.getData().getAddressList() == null) {
			return;
		}
		addressList.clear();
		addressList.addAll(addressEntity.getData().getAddressList());
		if (addressList.size() == 0) {
			llNoData.setVisibility(View.VISIBLE);
		} else {
			llNoData.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override public void showError(String message) {
		// The error view replaces the list only when nothing is loaded. Otherwise the old rows
		// stay and only the toast appears.
		if (addressList.isEmpty()) {
			viewNetError.setVisibility(View.VISIBLE);
		}
		ToastUtil.show(this, message);
	}

	// 编辑地址成功回调,更新地址列表
	@Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the edit screen is handled; the request code is not checked.
		if (resultCode == 1) {
			AddressListBean addressListBean = (AddressListBean) data.getSerializableExtra("AddressListBean");
			if (fromConfirmOrder) {
				Intent intent = new Intent();
				intent.putExtra("addressId", addressListBean.getAddressId());
				// The street and detail parts are joined with no separator into the single address
				// string the caller receives.
				intent.putExtra("address", addressListBean.getAddress() + addressListBean.getDetailStr());
				intent.putExtra("phone", addressListBean.getPhone());
				intent.putExtra("name", addressListBean.getName());
				setResult(2, intent);
				finish();
			} else {
				presenter.loadData();
			}
		}
	}

	@Override public void onDeleteClick(View view, int position) {
		// The row is removed locally at once, without waiting for the presenter's delete to report
		// back.
		presenter.deleteAddress(addressList.get(position).getAddressId());
		adapter.removeItem(position);
	}

	@Override public void onContentClick(View view, int position) {
		if (fromConfirmOrder) {
			Intent intent = new Intent();
			intent.putExtra("addressId", addressList.get(position).getAddressId());
			intent.putExtra("address", addressList.get(position).getAddress() + addressList.get(position).getDetailStr());
			intent.putExtra("phone", addressList.get(position).getPhone());
			intent.putExtra("name", addressList.get(position).getName());
			setResult(2, intent);
			finish();
		} else {
			Intent intent = new Intent(this, EditAddressAcitivity.class);
			intent.putExtra("AddressListBean", addressList.get(position));
			startActivityForResult(intent, 1);
		}
	}
}
