package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class DetailEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderId;
        private String orderNo;
        private int status;
        private int canDel;
        private double totalMoney;
        private float expressFee;
        private long serverTime;
        private String receiverName;
        private String receiverAddress;
        private String mobile;
        private List<ProductListBean> productList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCanDel() {
            return canDel;
        }

        public void setCanDel(int canDel) {
            this.canDel = canDel;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public float getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(float expressFee) {
            this.expressFee = expressFee;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public static class ProductListBean {
            private String productId;
            private String orderDetailId;
            private String title;
            private String imageUrl;
            private String typeName;
            private int kind;
            private int count;
            private float nowPrice;
            private float originalPrice;
            private float deposit;
            private int detailOrderStatus;
            private int returnStatus;
            private int canComment;
            private long orderTime;
            private long sendTime;
            private long receiveTime;
            private long salesTime;
            private long tailingTime;
            private String expressUrl;
            private String expressCode;
            private String expressName;
            private String expressNo;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getOrderDetailId() {
                return orderDetailId;
            }

            public void setOrderDetailId(String orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public float getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(float nowPrice) {
                this.nowPrice = nowPrice;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(float originalPrice) {
                this.originalPrice = originalPrice;
            }

            public float getDeposit() {
                return deposit;
            }

            public void setDeposit(float deposit) {
                this.deposit = deposit;
            }

            public int getDetailOrderStatus() {
                return detailOrderStatus;
            }

            public void setDetailOrderStatus(int detailOrderStatus) {
                this.detailOrderStatus = detailOrderStatus;
            }

            public int getReturnStatus() {
                return returnStatus;
            }

            public void setReturnStatus(int returnStatus) {
                this.returnStatus = returnStatus;
            }

            public int getCanComment() {
                return canComment;
            }

            public void setCanComment(int canComment) {
                this.canComment = canComment;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public long getSendTime() {
                return sendTime;
            }

            public long getReceiveTime() {
                return receiveTime;
            }

            public long getSalesTime() {
                return salesTime;
            }

            public void setSalesTime(long salesTime) {
                this.salesTime = salesTime;
            }

            public long getTailingTime() {
                return tailingTime;
            }

            public void setTailingTime(long tailingTime) {
                this.tailingTime = tailingTime;
            }

            public String getExpressUrl() {
                return expressUrl;
            }

            public void setExpressUrl(String expressUrl) {
                this.expressUrl = expressUrl;
            }

            public String getExpressCode() {
                return expressCode;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public String getExpressName() {
                return expressName;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }
        }
    }
}
