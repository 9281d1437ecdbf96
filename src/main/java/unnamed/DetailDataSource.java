package unnamed;

import android.content.Context;

import com.talratra.fruit.detail.entity.CommentListResult;

import java.util.List;

/**
 * 详情页数据协调者
 */

public abstract class DetailDataSource {
    //获取详情
    public abstract void getProductDetail(Context context, String productId, final ResultCallback callback);
    //加载评论
    public abstract void loadComments(Context context, String productId, ResultCallback<List<CommentListResult.DataBean.CommentListBean>> callback);
    //刷新评论
    public abstract void refreshComments(Context context, String productId, ResultCallback<List<CommentListResult.DataBean.CommentListBean>> callback);
}
