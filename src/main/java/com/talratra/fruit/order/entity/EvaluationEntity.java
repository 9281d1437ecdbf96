/*
 * Mutable, Serializable pair of string lists, orderDetailIds and pics. Both are stored by
 * reference through their setters and read null until set, and nothing requires the two lists to
 * match in length.
 */
package com.talratra.fruit.order.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluationEntity implements Serializable {
    private List<String> orderDetailIds;
    private List<String> pics;

    public List<String> getOrderDetailIds() {
        return orderDetailIds;
    }

    public void setOrderDetailIds(List<String> orderDetailIds) {
        this.orderDetailIds = orderDetailIds;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
