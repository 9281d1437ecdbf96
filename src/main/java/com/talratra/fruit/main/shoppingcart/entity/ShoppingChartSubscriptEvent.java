/*
 * Carries one mutable integer, num, on top of BaseModel; num reads 0 until setNum is called.
 */
package com.talratra.fruit.main.shoppingcart.entity;

import unnamed.BaseModel;

public class ShoppingChartSubscriptEvent extends BaseModel {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
