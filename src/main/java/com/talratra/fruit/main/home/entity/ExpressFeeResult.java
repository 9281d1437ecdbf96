/*
 * Response whose data holds one express fee as a double, unlike the float and String fees in
 * ProductDetailResult.
 */
package com.talratra.fruit.main.home.entity;

import com.talratra.fruit.core.net.BaseResult;

public class ExpressFeeResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double expressFee;

        public double getExpressFee() {
            return expressFee;
        }
    }
}
