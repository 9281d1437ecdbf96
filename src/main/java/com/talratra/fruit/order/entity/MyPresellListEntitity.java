package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class MyPresellListEntitity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        private int totalPage;
        private long serverTime;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public static class OrderListBean {
            private String orderInfoId;
            private String orderDetailId;
            private String orderNo;
            private long orderTime;
            private int detailOrderStatus;
            private int canDel;
            private int returnStatus;
            private int canComment;
            private String title;
            private String imageUrl;
            private String typeName;
            private int count;
            private float originalPrice;
            private float deposit;
            private float expressFee;
            private long salesTime;
            private long tailingTime;
            private String receiverName;
            private String receiverAddress;
            private String mobile;
            private String expressUrl;

            public String getOrderInfoId() {
                return orderInfoId;
            }

            public String getOrderDetailId() {
                return orderDetailId;
            }

            public void setOrderDetailId(String orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public int getDetailOrderStatus() {
                return detailOrderStatus;
            }

            public void setDetailOrderStatus(int detailOrderStatus) {
                this.detailOrderStatus = detailOrderStatus;
            }

            public int getCanDel() {
                return canDel;
            }

            public void setCanDel(int canDel) {
                this.canDel = canDel;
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

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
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

            public float getExpressFee() {
                return expressFee;
            }

            public void setExpressFee(float expressFee) {
                this.expressFee = expressFee;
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

            public String getExpressUrl() {
                return expressUrl;
            }

            public void setExpressUrl(String expressUrl) {
                this.expressUrl = expressUrl;
            }
        }
    }
}
