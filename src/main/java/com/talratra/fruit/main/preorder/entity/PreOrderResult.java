/*
 * Response for one page of products under data.fruitList with totalPage. The list can be replaced
 * through its setter, and each entry is read-only.
 */
package com.talratra.fruit.main.preorder.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class PreOrderResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FruitListBean> fruitList;
        /**
         * Stays 0 when the key is absent.
         */
        private int totalPage;

        public List<FruitListBean> getFruitList() {
            return fruitList;
        }

        /**
         * Stores the reference as passed, with no copy.
         */
        public void setFruitList(List<FruitListBean> fruitList) {
            this.fruitList = fruitList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Same fields as HomeResult's FruitListBean minus factorPrice, declared in a different
         * order, which does not matter to JSON parsing by name.
         */
        public static class FruitListBean {
            private String productId;
            private String title;
            private String address;
            private String imageUrl;
            private int saleCount;
            private float originalPrice;
            private float nowPrice;
            private float deposit;
            /**
             * A String, unlike the long time in ProductDetailResult.
             */
            private String time;
            private String unit;
            private int kind;

            public String getProductId() {
                return productId;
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

            public float getDeposit() {
                return deposit;
            }

            public String getTime() {
                return time;
            }

            public String getUnit() {
                return unit;
            }

            public int getKind() {
                return kind;
            }
        }
    }
}
