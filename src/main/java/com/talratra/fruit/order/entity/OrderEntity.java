/*
 * Typed reply wrapping one string, orderId, in a DataBean under BaseResult; getData returns null
 * when no payload was assigned.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;

public class OrderEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
