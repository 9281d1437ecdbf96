/*
 * Models a paged reply with two lists, PromotionListBean entries and ProductListBean entries, plus
 * totalPage. Both lists can be replaced by reference, while each entry is read-only and keeps Java
 * defaults when unset. The two entry types share id, title, image, prices, unit and kind, and only
 * ProductListBean adds address, saleCount, deposit and time. They are distinct classes, so code
 * handling both must treat them separately.
 */
package com.talratra.fruit.specialty.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class SpecialtyResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PromotionListBean> promotionList;
        private List<ProductListBean> productList;
        /**
         * A single totalPage covers the whole reply; nothing here says whether it counts pages of
         * products, promotions or both.
         */
        private int totalPage;

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        /**
         * Stores the given list by reference; a null argument makes getPromotionList return null.
         */
        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            // Follows the same by-reference rule as setPromotionList. The two lists are
            // independent, so replacing one leaves the other unchanged.
            this.productList = productList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class PromotionListBean {
            private String productId;
            private String title;
            private String imageUrl;
            private float originalPrice;
            private float nowPrice;
            private float factorPrice;
            private String unit;
            /**
             * kind is a raw int with no range check, and the field of the same name in
             * ProductListBean is not tied to this one.
             */
            private int kind;

            public String getProductId() {
                return productId;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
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
        }

        public static class ProductListBean {
            private String productId;
            private String title;
            private String address;
            private String imageUrl;
            private int saleCount;
            private float originalPrice;
            private float nowPrice;
            private float factorPrice;
            private String unit;
            private float deposit;
            /**
             * time is a String returned unparsed, and deposit is a float that reads 0 when unset.
             */
            private String time;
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
        }
    }
}
