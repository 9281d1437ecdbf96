package com.talratra.fruit.main.home.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class EventSpecialResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String activityBgUrl;
        private long activityEndTime;
        private String itemBgUrl;
        private String bgColor;
        private String insideBgColor;
        private String insideTextColor;
        private int totalPage;
        private List<ProductListBean> productList;

        public String getActivityBgUrl() {
            return activityBgUrl;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getItemBgUrl() {
            return itemBgUrl;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getInsideBgColor() {
            return insideBgColor;
        }

        public String getInsideTextColor() {
            return insideTextColor;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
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
    }
}
