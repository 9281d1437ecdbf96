/*
 * Models the cart listing reply as a BaseResult plus a DataBean that holds a list of cart rows and
 * a grand total. Rows are read through getters. Only the row list and each row's buyNum have
 * setters, so callers can replace the list or change one quantity in place. Every other field
 * keeps whatever deserialization put there.
 */
package com.talratra.fruit.main.shoppingcart.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class ShoppingCartResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FruitListBean> fruitList;
        /**
         * The grand total is a double, separate from the float row prices. This code never
         * recomputes it, so changing buyNum through setBuyNum does not update this value.
         */
        private double totalMoney;

        public List<FruitListBean> getFruitList() {
            return fruitList;
        }

        /**
         * Replaces the reference outright: the passed list is stored as is, so later changes to it
         * show through getFruitList.
         */
        public void setFruitList(List<FruitListBean> fruitList) {
            this.fruitList = fruitList;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public static class FruitListBean {
            private String productId;
            private String typeId;
            private String cartId;
            private String title;
            private String address;
            private String imageUrl;
            private int saleCount;
            private float originalPrice;
            private float nowPrice;
            private float factorPrice;
            private int buyNum;
            private String unit;
            private float deposit;
            private String time;
            private int kind;
            private String typeName;
            private float expressFee;

            public String getProductId() {
                return productId;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getCartId() {
                return cartId;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public float getNowPrice() {
                return nowPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }

            /**
             * This is the only row field writable after construction. It changes the local
             * quantity alone and touches neither the row prices nor the DataBean total.
             */
            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getUnit() {
                return unit;
            }

            public float getDeposit() {
                return deposit;
            }

            public String getTime() {
                return time;
            }

            public int getKind() {
                return kind;
            }

            public String getTypeName() {
                return typeName;
            }

            public float getExpressFee() {
                return expressFee;
            }
        }
    }
}
