/*
 * Shows the comments of one product in a RecyclerView, with swipe-to-refresh and a load-more
 * footer. initData wires the views, reads the productId extra and asks CommentPresenter for the
 * first load. The presenter answers through showComments or showError, and both stop the refresh
 * spinner. Pulling down calls refreshComments, while a drag at the bottom calls loadComments again
 * and shows a footer that CommentHandler removes 3.5 seconds later. The comments list is shared
 * with the adapter, so it is changed in place and never replaced.
 */
package com.talratra.fruit.detail.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.detail.adapter.CommentListAdapter;
import com.talratra.fruit.detail.entity.CommentListResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.ToastUtil;

public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CommentView {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_comment)
    RecyclerView rlComment;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;

    /**
     * Inflated once in initData and reused each time the bottom of the list is reached.
     */
    private View loadMoreView;

    private CommentPresenter presenter;
    private CommentListAdapter adapter;
    private List<CommentListResult.DataBean.CommentListBean> comments;

    private String productId;

    /**
     * Must exist before the scroll listener can post the footer-removal message through it.
     */
    private CommentHandler handler;

    @Override
    public void initData() {

        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        handler = new CommentHandler(this);
        loadMoreView = View.inflate(this, R.layout.item_bottom_loadmore2, null);
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(this, comments);
        rlComment.setLayoutManager(new LinearLayoutManager(this));
        rlComment.setAdapter(adapter);

        productId = getIntent().getStringExtra("productId");

        presenter = new CommentPresenter(this, this);

        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("评价列表");
        presenter.loadComments(productId);

        rlComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when a drag starts with the list already scrolled and its visible
                // bottom at the end of the content. The offset check stops a list shorter than the
                // screen from triggering. Example: range 2000, extent 800 and offset 1200 give 800
                // + 1200 = 2000 >= 2000, so loading starts.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                        recyclerView.computeVerticalScrollOffset() > 0 &&
                        recyclerView.computeVerticalScrollExtent()
                                + recyclerView.computeVerticalScrollOffset()
                                >= recyclerView.computeVerticalScrollRange()) {
                    adapter.addFooterView(loadMoreView);
                    // Message 1 removes the footer after 3500 ms, whatever the load returns.
                    handler.sendEmptyMessageDelayed(1, 3500);
                    presenter.loadComments(productId);

                }
            }
        });

    }

    @OnClick({R.id.iv_left})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void showComments(List<CommentListResult.DataBean.CommentListBean> comments) {
        reshlayout.setRefreshing(false);
        // Replaces the list contents instead of appending, in the same list instance the adapter
        // holds.
        this.comments.clear();
        this.comments.addAll(comments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        reshlayout.setRefreshing(false);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRefresh() {
        presenter.refreshComments(productId);
    }

    /**
     * Static and holding only a weak reference, so a queued delayed message does not keep a
     * finished activity alive. Once the activity is collected, the message is ignored.
     */
    static class CommentHandler extends Handler {
        WeakReference<CommentListActivity> activity;

        public CommentHandler(CommentListActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentListActivity act = activity.get();
            if (act == null) return;
            if (msg.what == 1) {
                act.adapter.removeFooterView();
            }

        }
    }
}
