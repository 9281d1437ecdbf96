/*
 * Mutable, Serializable holder of seven shipping and item display strings, each read and written
 * through plain accessors; nothing here validates or derives any field.
 */
package com.talratra.fruit.order.entity;

import java.io.Serializable;

public class LogisticsEntity implements Serializable {
    private String expressCode;
    private String expressName;
    private String expressNo;
    private String expressUrl;
    /**
     * typeName, fruitUrl and title describe the item, while the express fields describe the
     * shipment; the two groups are set independently.
     */
    private String typeName;
    private String fruitUrl;
    private String title;

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Returns whatever string was stored; no format check is made on it.
     */
    public String getExpressUrl() {
        return expressUrl;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFruitUrl() {
        return fruitUrl;
    }

    public void setFruitUrl(String fruitUrl) {
        this.fruitUrl = fruitUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
