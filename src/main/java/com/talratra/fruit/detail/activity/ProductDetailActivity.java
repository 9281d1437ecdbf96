/*
 * Hosts ProductDetailFragment and loads one product's details through DetailPresenter. initData
 * reads the product id, puts the fragment in place and creates the loading dialog. The first
 * onStart creates the presenter, shows the dialog and starts the request. showProductDetail or
 * showError then hand the result or the failure to the fragment and close the dialog.
 */
package com.talratra.fruit.detail.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity2;
import com.talratra.fruit.detail.entity.ProductDetailResult;
import com.talratra.fruit.detail.fragment.ProductDetailFragment;
import com.talratra.fruit.main.shoppingcart.activity.ShoppingCartActivity;

import unnamed.DetailPresenter;
import unnamed.DetailView;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class ProductDetailActivity extends BaseActivity2 implements DetailView {

    @BindView(R.id.iv_shopping_cart)
    View ivShoppingCart;
    @BindView(R.id.view_top)
    View viewTop;

    private ProductDetailFragment detailFragment;

    private DetailPresenter presenter;
    /**
     * The extra key callers use for the product id; readProductId reads it back with the same key.
     */
    public static String productIdKey = "productId";
    private String productId;

    /**
     * onStart runs every time the screen becomes visible again; this flag limits the request to
     * the first time.
     */
    private boolean loaded;

    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        // Status-bar styling is applied here as a side effect of the layout lookup.
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        return R.layout.activity_product_detail;
    }

    @Override
    public void initData() {

        readProductId();

        detailFragment = new ProductDetailFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, detailFragment);
        // commitAllowingStateLoss does not throw if state was already saved, but the replace may
        // then be lost.
        transaction.commitAllowingStateLoss();

        loadingDialog = new LoadingDialog(this, "正在加载...");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            //初始化presenter
            presenter = new DetailPresenter(getApplicationContext(), this);
            loadingDialog.show();
            //请求商品详情
            presenter.loadProductDetail(productId);
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void readProductId() {
        productId = getIntent().getStringExtra(productIdKey);
    }

    @OnClick({R.id.iv_back, R.id.iv_shopping_cart})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shopping_cart:

                startActivity(new Intent(this, ShoppingCartActivity.class));

                break;
        }
    }


    @Override
    public void showProductDetail(ProductDetailResult result) {
        detailFragment.showProductDetail(result);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // viewTop is hidden only when details arrive; an error leaves it visible.
        viewTop.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // On failure the fragment shows its network-error state; reload can later repeat the same
        // request.
        detailFragment.showNetError();
        ToastUtil.show(this, msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment asked through this activity, so the answer is handed on to its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, detailFragment);
    }

    public void reload() {
        presenter.loadProductDetail(productId);
    }
}
