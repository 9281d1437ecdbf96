package com.talratra.fruit.main.home.entity;

import com.talratra.fruit.core.net.BaseResult;

public class ExpressFeeResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double expressFee;

        public double getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(double expressFee) {
            this.expressFee = expressFee;
        }
    }
}
