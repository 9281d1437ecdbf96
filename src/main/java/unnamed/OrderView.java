/*
 * Receives what OrderPresenter delivers: the default address, which can be null, the created
 * order, provider payment data with its payType, union-pay data, the shipping fee and raw error
 * codes.
 */
package unnamed;

import com.talratra.fruit.info.entity.DefaultAddressEntitiy;
import com.talratra.fruit.main.home.entity.ExpressFeeResult;
import com.talratra.fruit.order.entity.OrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

/**
 * 订单接口, 包含创建订单及支付
 */
public interface OrderView {

    void showDefaultAddress(DefaultAddressEntitiy addressEntitiy);

    void showOrderCreated(OrderEntity orderinfo);

    void showPayInfo(PayInfoEntity.DataBean payResult, int payType);

    void showUnionPayInfo(UUPayInfoEntity payResult);

    void showError(String errCode);

    void showExpressFee(ExpressFeeResult result);
}
