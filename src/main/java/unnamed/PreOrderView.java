/*
 * Display side for presell data: it receives the fruit list to show, or an error message.
 */
package unnamed;

import com.talratra.fruit.main.preorder.entity.PreOrderResult;

import java.util.List;

/**
 * des: 预購
 */

public interface PreOrderView {

    void showFruitList(List<PreOrderResult.DataBean.FruitListBean> list);

    void showError(String message);

}
