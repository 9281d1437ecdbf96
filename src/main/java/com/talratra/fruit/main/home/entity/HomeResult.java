package com.talratra.fruit.main.home.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class HomeResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BannerListBean> bannerList;
        private List<FruitListBean> fruitList;
        private List<ActivityListBean> activityList;
        private int totalPage;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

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

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class BannerListBean {
            private String imageUrl;
            private int actionType;
            private String actionUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getActionType() {
                return actionType;
            }

            public String getActionUrl() {
                return actionUrl;
            }
        }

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

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(float originalPrice) {
                this.originalPrice = originalPrice;
            }

            public float getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(float nowPrice) {
                this.nowPrice = nowPrice;
            }

            public float getFactorPrice() {
                return factorPrice;
            }

            public void setFactorPrice(float factorPrice) {
                this.factorPrice = factorPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public float getDeposit() {
                return deposit;
            }

            public void setDeposit(float deposit) {
                this.deposit = deposit;
            }
        }

        public static class ActivityListBean {
            private String productId;
            private String imageUrl;
            private long serverTime;
            private long salesTime;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public long getServerTime() {
                return serverTime;
            }

            public void setServerTime(long serverTime) {
                this.serverTime = serverTime;
            }

            public long getSalesTime() {
                return salesTime;
            }

            public void setSalesTime(long salesTime) {
                this.salesTime = salesTime;
            }
        }
    }
}
