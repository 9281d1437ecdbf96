package unnamed;

import com.talratra.fruit.detail.entity.ProductDetailResult;

/**
 * 获取商品详情
 */

public interface DetailView {
    //展示商品详情
    void showProductDetail(ProductDetailResult result);
    //展示错误信息
    void showError(String msg);
}
