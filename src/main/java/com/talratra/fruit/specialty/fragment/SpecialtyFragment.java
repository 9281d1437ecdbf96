/*
 * Shows one kind/type's promotions in a horizontal list above a vertical product list, fed by
 * SpecialtyPresenter, which answers through showResult or showError. initData binds both lists to
 * adapters over lists this fragment owns and makes the first request. Later loads start from
 * swipe-to-refresh, from the retry button, and from a drag that begins once the outer
 * NestedScrollView is at its bottom. The shared loading flag stops requests from overlapping, and
 * MessageHandler clears it one second after each result or error, also taking the footer off the
 * product list.
 */
package com.talratra.fruit.specialty.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.specialty.adapter.Promotion2Adapter;
import com.talratra.fruit.specialty.adapter.SpecialtyAdapter;
import com.talratra.fruit.specialty.entity.SpecialtyResult;
import com.talratra.fruit.util.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.SpecialtyPresenter;
import unnamed.SpecialtyView;
import unnamed.ToastUtil;

public class SpecialtyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SpecialtyView {

    @BindView(R.id.rl_content)
    RecyclerView rlContent;
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.rv_promotion)
    RecyclerView rvPromotion;
    @BindView(R.id.tv_new_product)
    TextView tvNewProduct;
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;
    @BindView(R.id.ns_root)
    NestedScrollView nsRoot;

    /**
     * Cleared and refilled in place by showResult, after which productAdapter is notified.
     */
    private List<SpecialtyResult.DataBean.ProductListBean> productList;
    private SpecialtyAdapter productAdapter;
    private View loadMoreView;
    private List<SpecialtyResult.DataBean.PromotionListBean> promotionList;
    private Promotion2Adapter promotionAdapter;

    private SpecialtyPresenter presenter;

    /**
     * Posts the delayed message 1 that ends a load.
     */
    private MessageHandler handler;
    /**
     * True while a request started by a scroll or by pull-to-refresh is pending; it blocks
     * onRefresh and further scroll loads until cleared.
     */
    private boolean loading;

    private int kindId;
    private int typeId;

    /**
     * Stores the two ids under the keys that readArguments reads back, so the fragment is meant to
     * be created here.
     */
    public static SpecialtyFragment newInstance(int kindId, int typeId) {
        Bundle args = new Bundle();
        args.putInt("kindId", kindId);
        args.putInt("typeId", typeId);
        SpecialtyFragment fragment = new SpecialtyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_area_specialty;
    }

    @Override
    public void initData() {
        // Created here, so it posts to the looper of the thread running initData.
        handler = new MessageHandler(this);
        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The ids must be read before the first presenter call below uses them.
        readArguments();
        presenter = new SpecialtyPresenter(getActivity(), this);
        promotionList = new ArrayList<>();
        productList = new ArrayList<>();
        productAdapter = new SpecialtyAdapter(productList,getActivity());
        rlContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlContent.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rlContent.setAdapter(productAdapter);
        promotionAdapter = new Promotion2Adapter(getActivity(), promotionList);
        LinearLayoutManager promotionLayoutManager = new LinearLayoutManager(getActivity());
        promotionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPromotion.setLayoutManager(promotionLayoutManager);
        rvPromotion.setAdapter(promotionAdapter);
        // First request; its outcome arrives in showResult or showError.
        presenter.loadMore(kindId, this.typeId);
        // Footer shown under the products while a scroll-triggered load runs; it is inflated once
        // and reused.
        loadMoreView = View.inflate(getActivity(), R.layout.item_bottom_loadmore2, null);
        rlContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more once the outer scroll view has been dragged to its bottom
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && nsRoot.computeVerticalScrollOffset() > 0) {
                    // Example: range 2000, extent 800 and offset 1200 give 800 + 1200 == 2000, so
                    // the view is at its bottom, while offset 1199 is not. The offset > 0 test
                    // above skips the case where nothing has been scrolled yet.
                    boolean isLastItemVisible = (nsRoot.computeVerticalScrollExtent() + nsRoot.computeVerticalScrollOffset()) == nsRoot.computeVerticalScrollRange();
                    // Setting loading before the call keeps further drags from firing a second
                    // request until it is cleared.
                    if (isLastItemVisible && !loading) {
                        loading = true;
                        productAdapter.addFootView(loadMoreView);
                        presenter.loadMore(kindId, typeId);
                    }
                }
            }
        });

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        kindId = bundle.getInt("kindId");
        typeId = bundle.getInt("typeId");
    }

    @Override
    public void showResult(SpecialtyResult result) {
        // Ends the spinner and hides the error view whatever the result holds.
        reshlayout.setRefreshing(false);
        viewNetError.setVisibility(View.GONE);
        // A null result or null data leaves the previous lists untouched, and the visibility
        // checks below still run on them.
        if (result != null && result.getData() != null) {
            promotionList.clear();
            productList.clear();
            promotionList.addAll(result.getData().getPromotionList());
            productList.addAll(result.getData().getProductList());
            productAdapter.notifyDataSetChanged();
            promotionAdapter.notifyDataSetChanged();
        }
        // Each section and its heading are hidden when its list is empty.
        if (promotionList.size() == 0) {
            rvPromotion.setVisibility(View.GONE);
            tvPromotion.setVisibility(View.GONE);
        } else {
            rvPromotion.setVisibility(View.VISIBLE);
            tvPromotion.setVisibility(View.VISIBLE);
        }
        if (productList.size() == 0) {
            tvNewProduct.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
        } else {
            tvNewProduct.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.VISIBLE);
        }
        // Clears loading and removes the footer one second later rather than at once.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @OnClick(R.id.btn_refresh)
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                presenter.refresh(kindId, typeId);
                break;
        }
    }
    @Override
    public void showError(String error) {
        handler.sendEmptyMessageDelayed(1, 1000);
        reshlayout.setRefreshing(false);
        // The error view appears only when no products are shown; otherwise the old list stays and
        // only the toast reports the error.
        if (productList.isEmpty())
            viewNetError.setVisibility(View.VISIBLE);
        // Cleared at once here; the delayed message clears it again and removes the footer.
        loading = false;
        ToastUtil.show(getActivity(), error);
    }

    @Override
    public void onRefresh() {
        // A load is already running, so the spinner is dismissed and no second request is sent.
        if (loading) {
            reshlayout.setRefreshing(false);
        } else {
            loading = true;
            // The footer from a scroll load comes off before the list is replaced.
            productAdapter.removeFootView();
            presenter.refresh(kindId, typeId);
        }
    }

    /**
     * Holds the fragment weakly so a pending delayed message does not keep it in memory; once the
     * fragment is collected, the message does nothing.
     */
    static class MessageHandler extends Handler {

        WeakReference<SpecialtyFragment> fragmentRef;

        public MessageHandler(SpecialtyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            SpecialtyFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            // Only code 1 is handled, the code that showResult and showError post.
            if (msg.what == 1) {
                fragment.productAdapter.removeFootView();
                fragment.loading = false;
            }
        }
    }


}
