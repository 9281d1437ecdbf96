/*
 * What a screen implements to receive a comment list or an error message from CommentPresenter.
 */
package unnamed;

import com.talratra.fruit.detail.entity.CommentListResult;

import java.util.List;

/**
 * 获取商品评论列表的功能
 */

public interface CommentView {
    void showError(String msg);

    void showComments(List<CommentListResult.DataBean.CommentListBean> comments);
}
