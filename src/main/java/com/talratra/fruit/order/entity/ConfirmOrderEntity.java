/*
 * Bundles the lines of an order about to be confirmed with their total sum, item count and cart
 * origin, as a mutable object with a setter for nearly every field. It implements Serializable,
 * and its nested Data does too; Java serialization of the whole object needs that, because each
 * Data in the list is written along with it. No field is derived from another, so whoever sets sum
 * and num must keep them in step with the lines passed to setData.
 */
package com.talratra.fruit.order.entity;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderEntity implements Serializable {
    /**
     * Stored by reference from setData. The List implementation passed in must itself be
     * serializable for the outer object to serialize.
     */
    private List<Data> data;
    private double sum;
    private int num;
    private boolean shoppingCart;
    /**
     * A single String rather than a list; this class neither splits nor checks it.
     */
    private String shoppingCartIds;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(boolean shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public String getShoppingCartIds() {
        return shoppingCartIds;
    }

    public void setShoppingCartIds(String shoppingCartIds) {
        this.shoppingCartIds = shoppingCartIds;
    }

    /**
     * One confirmed line, Serializable so it can travel inside the outer entity's list.
     */
    public static class Data implements Serializable {
        private String title;
        private String fruitUrl;
        private int num;
        private float price;
        /**
         * totalPrice is a double while price is a float and num an int, and setTotalPrice takes
         * whatever it is given; nothing here checks it against price times num. Widening a float
         * keeps its binary error: for instance, 0.1f read as a double is 0.10000000149011612.
         */
        private double totalPrice;
        private float originalPrice;
        private float presellPrice;
        private float expressFee;
        private String standarId;
        private String specification;
        private int kind;
        private String typeId;
        private boolean isPreOrder;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFruitUrl() {
            return fruitUrl;
        }

        public void setFruitUrl(String fruitUrl) {
            this.fruitUrl = fruitUrl;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(float originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPresellPrice(float presellPrice) {
            this.presellPrice = presellPrice;
        }

        public void setExpressFee(float expressFee) {
            this.expressFee = expressFee;
        }

        public String getStandarId() {
            return standarId;
        }

        public void setStandarId(String standarId) {
            this.standarId = standarId;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setIsPreOrder(boolean isPreOrder) {
            this.isPreOrder = isPreOrder;
        }
    }
}
