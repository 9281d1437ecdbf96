/*
 * Response for the home page: data holds banners, a page of fruit products with totalPage, and
 * activity entries. bannerList and fruitList have setters so they can be replaced on the parsed
 * object, while activityList and totalPage are read-only.
 */
package com.talratra.fruit.main.home.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class HomeResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerListBean> bannerList;
        private List<FruitListBean> fruitList;
        private List<ActivityListBean> activityList;
        /**
         * The only paging field here; the banner and activity lists carry none.
         */
        private int totalPage;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        /**
         * This setter and setFruitList store the reference as given, without copying.
         */
        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public List<FruitListBean> getFruitList() {
            return fruitList;
        }

        public void setFruitList(List<FruitListBean> fruitList) {
            this.fruitList = fruitList;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * A banner image with an action: actionType is an int code and actionUrl a string, and
         * nothing here ties one to the other.
         */
        public static class BannerListBean {
            private String imageUrl;
            private int actionType;
            private String actionUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getActionType() {
                return actionType;
            }

            public String getActionUrl() {
                return actionUrl;
            }
        }

        /**
         * Same fields as CollectionEntity's product entries, plus a factorPrice field.
         */
        public static class FruitListBean {
            private String productId;
            private String title;
            private String address;
            private String imageUrl;
            private int saleCount;
            private float originalPrice;
            private float nowPrice;
            private float factorPrice;
            private String unit;
            private int kind;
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

        /**
         * Holds two longs, serverTime and salesTime, side by side; their difference, such as 5000
         * - 2000 = 3000, is in whatever unit the two share.
         */
        public static class ActivityListBean {
            private String productId;
            private String imageUrl;
            private long serverTime;
            private long salesTime;

            public String getProductId() {
                return productId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getServerTime() {
                return serverTime;
            }

            public long getSalesTime() {
                return salesTime;
            }
        }
    }
}
