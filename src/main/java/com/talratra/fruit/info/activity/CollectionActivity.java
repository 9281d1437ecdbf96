/*
 * Shows the user's collected products in a list. Tapping a row opens its detail page, and the
 * list's position-selected action drops the product from the collection. A presenter loads the
 * list and reports back through showCollection or onError. The list object is shared with the
 * adapter and refilled in place, and the empty and network-error views are toggled from those
 * callbacks.
 */
package com.talratra.fruit.info.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.info.adapter.CollectionAdapter;
import com.talratra.fruit.info.entity.CollectionEntity;
import com.talratra.fruit.info.view.removerecyclerview.ItemRemoveRecyclerView;
import com.talratra.fruit.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionPresenter;
import unnamed.CollectionView;
import unnamed.ItemListener;
import unnamed.ToastUtil;

public class CollectionActivity extends BaseActivity implements CollectionView {

    @BindView(R.id.recycler_view) ItemRemoveRecyclerView recyclerView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.ll_no_data) View llNoData;
    @BindView(R.id.view_net_error) View viewNetError;

    private CollectionAdapter adapter;
    private List<CollectionEntity.DataBean.ProductListBean> productList;
    private CollectionPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {
        // Views are configured before the adapter is attached and the first load is started in
        // setupAdapter.
        setupRecyclerView();
        setupAdapter();
    }

    private void setupRecyclerView() {
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.my_collection);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void setupAdapter() {
        productList = new ArrayList<>();
        // The adapter holds this same list, so showCollection refills it in place rather than
        // replacing it.
        adapter = new CollectionAdapter(productList, this);
        presenter = new CollectionPresenter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(CollectionActivity.this, ProductDetailActivity.class);
                intent.putExtra("productId",productList.get(position).getProductId());
                startActivity(intent);
            }

            @Override
            public void onPositionSelected(int position) {
                // The presenter is told about the change with flag 0, and the row is removed
                // locally at once without waiting for its reply.
                presenter.updateCollection(productList.get(position).getProductId(), 0);
                adapter.removeItem(position);
            }
        });
        presenter.loadData();
    }

    @OnClick({R.id.iv_left, R.id.btn_refresh}) void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.btn_refresh:
                presenter.loadData();
                break;
        }
    }

    @Override
    public void showCollection(List<CollectionEntity.DataBean.ProductListBean> collectList) {
        viewNetError.setVisibility(View.GONE);
        // A null result keeps the previous rows, but the empty view below is still updated from
        // whatever the list holds.
        if (collectList != null) {
            productList.clear();
            productList.addAll(collectList);
            adapter.notifyDataSetChanged();
        }
        if (productList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {
        // The error view shows only when nothing is loaded. With rows on screen, the toast alone
        // reports the failure.
        if (productList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        ToastUtil.show(this, message);
    }
}
