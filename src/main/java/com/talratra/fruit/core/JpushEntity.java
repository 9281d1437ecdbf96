/*
 * Holds an order id and a text content on top of BaseModel, read and written only through its
 * plain getters and setters.
 */
package com.talratra.fruit.core;

import unnamed.BaseModel;

public class JpushEntity extends BaseModel {
    private String orderId;
    private String content;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
