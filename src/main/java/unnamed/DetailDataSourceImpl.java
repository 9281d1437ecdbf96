/*
 * Fetches product details and pages of product comments, turning each network reply into a
 * ResultCallback call. Both onFailure and onError become onFailure. Comment paging state lives in
 * three fields shared by loadComments and refreshComments: loadComments fetches currentPage and
 * appends it, while refreshComments fetches page one and replaces the list. The list handed to
 * callbacks is the comments field itself, so later calls change a list the caller already holds.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.detail.entity.CommentListResult;
import com.talratra.fruit.detail.entity.ProductDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页数据的具体实现
 */

public class DetailDataSourceImpl extends DetailDataSource {
    //总页数
    private int totalPages = 1;
    //当前页码
    private int currentPage = 1;
    //数据集
    private List<CommentListResult.DataBean.CommentListBean> comments = new ArrayList<>();

    /**
     * 获取详情数据
     * @param context
     * @param productId
     * @param callback
     */
    @Override
    public void getProductDetail(final Context context, String productId, final ResultCallback callback) {
        //判断是否采用 mock 数据
        if (MockDataSource.useMock && callback != null) {
            // With mock data switched on, the mock detail is returned at once and no request is
            // made. A null callback skips this branch and goes to the network.
            callback.onSuccess(MockDataSource.getProductDetailData());
            return;
        }
        DetailApi.getInstance().getProductDetail(context, productId, new NetCallback<ProductDetailResult>() {
            @Override
            public void onSuccess(ProductDetailResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 加载评论
     * @param context
     * @param productId
     * @param callback
     */
    @Override
    public void loadComments(Context context, String productId, final ResultCallback<List<CommentListResult.DataBean.CommentListBean>> callback) {
        // Once every page has been fetched, the request is skipped and the list gathered so far is
        // returned again. Example: with totalPages 3, three successful calls fetch pages 1, 2 and
        // 3 and leave currentPage at 4, so the fourth call lands here.
        if (currentPage > totalPages) {
            callback.onSuccess(comments);
            return;
        }
        DetailApi.getInstance().getCommentList(context, productId, currentPage, new NetCallback<CommentListResult>() {
            @Override
            public void onSuccess(CommentListResult result) {
                // totalPages is taken from each reply, so a total that changes on the server moves
                // the stopping point. currentPage advances only on success, so a page that failed
                // is asked for again on the next call.
                totalPages = result.getData().getTotalPage();
                currentPage++;
                comments.addAll(result.getData().getCommentList());
                if (callback != null) {
                    callback.onSuccess(comments);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 刷新评论
     * @param context
     * @param productId
     * @param callback
     */
    @Override
    public void refreshComments(Context context, String productId, final ResultCallback<List<CommentListResult.DataBean.CommentListBean>> callback) {
        // Asks for page one. The page counter and the comments are both replaced only by a
        // successful reply, so a failed refresh leaves loading more where it was.
        DetailApi.getInstance().getCommentList(context, productId, 1, new NetCallback<CommentListResult>() {
            @Override
            public void onSuccess(CommentListResult result) {
                totalPages = result.getData().getTotalPage();
                // Page one has just been fetched, so the next loadComments asks for page 2.
                currentPage = 2;
                // Clearing before adding keeps earlier pages from staying in front of the fresh
                // first page.
                comments.clear();
                comments.addAll(result.getData().getCommentList());
                if (callback != null) {
                    callback.onSuccess(comments);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }
}
