/*
 * Loads and refreshes a product's comments and passes each result list or error message to a
 * CommentView. Both methods go through one DetailDataSourceImpl held by this presenter. That data
 * source keeps the page counter and the gathered comments, so each load continues from where the
 * last successful one stopped.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.detail.entity.CommentListResult;

import java.util.List;

/**
 *  * 获取评论列表功能Presenter
 */

public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * One data source per presenter, so its paging state lasts as long as this presenter. Passing
     * a different productId does not reset that state; only a successful refresh does.
     */
    private DetailDataSource dataSource= new DetailDataSourceImpl();

    public CommentPresenter(Context context, CommentView commentView) {
        super(context, commentView);
    }

    //加载评论
    public void loadComments(String productId) {
        // The view is shown the whole list gathered so far, not just the newest page.
        dataSource.loadComments(getContext(), productId, new ResultCallback<List<CommentListResult.DataBean.CommentListBean>>() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean.CommentListBean> result) {
                CommentView commentView = getView();
                if (commentView == null) {
                    return;
                }
                commentView.showComments(result);
            }

            @Override
            public void onFailure(String msg) {
                CommentView commentView = getView();
                if (commentView == null) {
                    return;
                }
                commentView.showError(msg);
            }
        });
    }

    //刷新评论
    public void refreshComments(String productId) {
        // After a successful refresh the view gets a list that holds only page one.
        dataSource.refreshComments(getContext(), productId, new ResultCallback<List<CommentListResult.DataBean.CommentListBean>>() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean.CommentListBean> result) {
                CommentView commentView = getView();
                if (commentView == null) {
                    return;
                }
                commentView.showComments(result);
            }

            @Override
            public void onFailure(String msg) {
                CommentView commentView = getView();
                if (commentView == null) {
                    return;
                }
                commentView.showError(msg);
            }
        });
    }

}
