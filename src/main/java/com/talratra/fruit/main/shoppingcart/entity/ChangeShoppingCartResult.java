/*
 * Typed reply for a cart change: a BaseResult whose DataBean carries one integer count, which this
 * code reads but never sets.
 */
package com.talratra.fruit.main.shoppingcart.entity;

import com.talratra.fruit.core.net.BaseResult;

public class ChangeShoppingCartResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
