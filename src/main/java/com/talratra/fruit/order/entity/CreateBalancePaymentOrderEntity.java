/*
 * Typed reply holding one string, orderDetailInfoId, inside a DataBean under BaseResult. getData
 * returns null when no payload was assigned, so check it before reading the id.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;

public class CreateBalancePaymentOrderEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderDetailInfoId;

        public String getOrderDetailInfoId() {
            return orderDetailInfoId;
        }
    }
}
