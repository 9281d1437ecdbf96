package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class MyOrderEntity extends BaseResult {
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

        public static class OrderListBean {
            private String orderId;
            private String orderNo;
            private long orderTime;
            private int status;
            private int canDel;
            private double totalMoney;
            private float expressFee;
            private int totalCount;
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

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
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

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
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
                private String orderDetailId;
                private String title;
                private String imageUrl;
                private String typeName;
                private int kind;
                private float nowPrice;
                private float originalPrice;
                private int count;
                private int returnStatus;
                private int canComment;
                private String expressUrl;
                private String expressCode;
                private String expressName;
                private String expressNo;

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

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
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
}
