/*
 * Shows the pre-order fruit list in a pull-to-refresh RecyclerView that loads more pages when
 * scrolled to the end. initData builds the views first, then the adapter, handler and presenter,
 * and asks for the first page. The fragment passes itself to the presenter as its view, and
 * showFruitList and showError take the results. A bottom scroll sets loadingMore, shows the footer
 * and requests the next page. Once a result or error arrives, FragmentHandler removes the footer
 * 2000 ms later and clears the flag.
 */
package com.talratra.fruit.main.preorder.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.main.preorder.adapter.PreOrderAdapter;
import com.talratra.fruit.main.preorder.entity.PreOrderResult;
import com.talratra.fruit.util.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingHelper;
import unnamed.PreOrderPresenter;
import unnamed.PreOrderView;
import unnamed.ToastUtil;

// 预购界面
public class PreOrderFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PreOrderView {

    /**
     * Set by PreOrderFragment_ViewBinding; showError shows it only when no items are loaded, and
     * each showFruitList hides it.
     */
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.ll_no_data)
    View llNoData;
    private FragmentHandler handler;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View footerView;
    /**
     * True from the next-page request until FragmentHandler handles message 1; while set, further
     * bottom scrolls request nothing.
     */
    private boolean loadingMore;
    private PreOrderAdapter adapter;
    /**
     * The one list instance handed to PreOrderAdapter; showFruitList refills it in place so the
     * adapter keeps seeing the same object.
     */
    private List<PreOrderResult.DataBean.FruitListBean> fruitList;
    private PreOrderPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pre_order;
    }

    @Override
    public void initData() {
        // This must run first, because initAdapter sets the adapter on recyclerView and the scroll
        // listener adds footerView, and both are created here.
        initViews(rootView);
        initAdapter();
    }

    // 获取预购商品数据初始化
    private void initAdapter() {
        // Holds the fragment only weakly, so a pending delayed message cannot keep a destroyed
        // fragment alive; handleMessage then does nothing.
        handler = new FragmentHandler(PreOrderFragment.this);
        fruitList = new ArrayList<>();
        adapter = new PreOrderAdapter(fruitList, getActivity());
        presenter = new PreOrderPresenter(getActivity(), this);

        recyclerView.setAdapter(adapter);

        // 获取第一页的数据
        presenter.refresh();

        // 滑动到底部时的处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isAtBottom(recyclerView) && !loadingMore) {
                    loadingMore = true;

                    adapter.addFooterView(footerView);

                    presenter.loadNextPage();
                }
            }
        });
    }

    // 判断页面是否滑到底部
    public boolean isAtBottom(RecyclerView rv) {
        if (rv == null)
            return false;

        // The cast relies on the LinearLayoutManager that initViews installs.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        if (rv.getChildCount() == 0)
            return false;

        // 可见子项的总高度
         int visibleItemsHeight = rv.getChildAt(0).getHeight() * rv.getChildCount();

        // All three must hold: something laid out, the last adapter position visible (position 9
        // of 10 items), and content at least as tall as the view.
        return visibleItemCount > 0
                && lastVisibleItemPosition == totalItemCount - 1
                && visibleItemsHeight >= rv.getHeight();
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperereshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.pre_order);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Inflated once with no parent and reused; the scroll listener adds it before each
        // next-page request and FragmentHandler removes it.
        footerView = View.inflate(getActivity(), R.layout.item_bottom_loadmore2, null);
    }

    @Override
    public void showFruitList(List<PreOrderResult.DataBean.FruitListBean> fruitList) {
        viewNetError.setVisibility(View.GONE);

        refreshLayout.setRefreshing(false);

        // Clear then addAll means the incoming list replaces everything shown, so earlier items
        // stay only if the result includes them.
        if (this.fruitList != null) {
            this.fruitList.clear();
            this.fruitList.addAll(fruitList);

            adapter.notifyDataSetChanged();
        }

        if (this.fruitList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }

        // Delaying the removal keeps loadingMore true for those 2000 ms, so no new page is
        // requested meanwhile.
        if (loadingMore)
            handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void showError(String error) {
        // The full-screen error view only replaces an empty list; with items on screen the toast
        // alone reports the error.
        if (fruitList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }

        refreshLayout.setRefreshing(false);

        if (loadingMore)
            handler.sendEmptyMessageDelayed(1, 2000);

        ToastUtil.showToast(getActivity(), error);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    // 滑动到低部，显示FooterView时的Handler
    static class FragmentHandler extends Handler {
        WeakReference<PreOrderFragment> fragmentRef;

        public FragmentHandler(PreOrderFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PreOrderFragment fragment = fragmentRef.get();

            if (fragment == null) return;

            // Message 1 is the only one handled; showFruitList and showError post it while
            // loadingMore is set.
            if (msg.what == 1) {
                fragment.adapter.removeFooterView();

                fragment.recyclerView.scrollBy(0, -1);

                // Cleared after the footer is removed, so the next bottom scroll can add it again.
                fragment.loadingMore = false;
            }
        }
    }

    @OnClick(R.id.btn_refresh)
    void click(View view) {
        if(view.getId() == R.id.btn_refresh){
            LoadingHelper.show(getActivity(), null);
            // This Runnable has no what of 1, so handleMessage never treats it as footer removal.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.refresh();
                }
            }, 1000);
        }
    }
}
