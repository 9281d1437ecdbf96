/*
 * Models a paged search reply: a BaseResult plus a DataBean with one page of ProductListBean
 * entries and totalPage. Each entry is read-only and gives an id, display strings, float prices, a
 * deposit, a sale count and an int kind; only the list itself can be swapped.
 */
package com.talratra.fruit.search.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class SearchResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductListBean> productList;
        /**
         * totalPage is taken as given. The list holds one page, so its size cannot stand in for
         * the page count.
         */
        private int totalPage;

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * Stores the given list by reference, so adding a later page to it changes what
         * getProductList returns.
         */
        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ProductListBean {
            private String productId;
            private String title;
            private String address;
            private String imageUrl;
            private int saleCount;
            private float originalPrice;
            private float nowPrice;
            private String unit;
            private int kind;
            /**
             * time is a String here, not a long as in the order entities, and it is returned
             * unparsed.
             */
            private String time;
            private float deposit;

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

            public String getUnit() {
                return unit;
            }

            public int getKind() {
                return kind;
            }

            public String getTime() {
                return time;
            }

            public float getDeposit() {
                return deposit;
            }
        }
    }
}
