package com.talratra.fruit.main.shoppingcart.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class ShoppingCartResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<FruitListBean> fruitList;
        private double totalMoney;
        private int productCount;

        public List<FruitListBean> getFruitList() {
            return fruitList;
        }

        public void setFruitList(List<FruitListBean> fruitList) {
            this.fruitList = fruitList;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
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

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getCartId() {
                return cartId;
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

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public float getDeposit() {
                return deposit;
            }

            public void setDeposit(float deposit) {
                this.deposit = deposit;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public void setExpressFee(float expressFee) {
                this.expressFee = expressFee;
            }
        }
    }
}
