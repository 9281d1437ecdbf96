/*
 * Receives either a list of collection products to display or an error message.
 */
package unnamed;

import com.talratra.fruit.info.entity.CollectionEntity;

import java.util.List;

public interface CollectionView {
    void showCollection(List<CollectionEntity.DataBean.ProductListBean> productListBeanList);

    void onError(String msg);
}
