/*
 * Models a paged order-list reply: a BaseResult plus a DataBean holding one page of OrderListBean
 * entries and totalPage. Each order carries its own money, count, receiver and status fields, plus
 * a list of ProductListBean lines with prices, return and comment codes, and shipping strings.
 * Only the order list can be replaced; every other value is read-only here, comes from
 * deserialization and stays at its Java default when absent. These nested types are distinct from
 * the similar ones in DetailEntity and MyPresellListEntitity, so converting between them means
 * copying field by field.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class MyOrderEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        /**
         * totalPage is an int taken as given. The list holds only one page, so its size says
         * nothing about how many pages remain, and a missing value reads 0.
         */
        private int totalPage;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Replaces the page list by reference: later edits to the passed list show through
         * getOrderList, and passing null makes getOrderList return null.
         */
        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class OrderListBean {
            private String orderId;
            private String orderNo;
            private long orderTime;
            private int status;
            private int canDel;
            private double totalMoney;
            private float expressFee;
            /**
             * totalCount is stored apart from productList; nothing here sums the line counts, so
             * the two can differ.
             */
            private int totalCount;
            private String receiverName;
            private String receiverAddress;
            private String mobile;
            /**
             * Unlike the outer order list, this has a getter but no setter. Its lines can be
             * changed only by mutating the returned list, which is null if none was supplied.
             */
            private List<ProductListBean> productList;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public int getStatus() {
                return status;
            }

            public int getCanDel() {
                return canDel;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public String getMobile() {
                return mobile;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public static class ProductListBean {
                private String orderDetailId;
                private String title;
                private String imageUrl;
                private String typeName;
                private int kind;
                private float nowPrice;
                private float originalPrice;
                /**
                 * count is an int per line, and returnStatus and canComment are raw int codes with
                 * no range check here.
                 */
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

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getTypeName() {
                    return typeName;
                }

                public int getKind() {
                    return kind;
                }

                public float getNowPrice() {
                    return nowPrice;
                }

                public float getOriginalPrice() {
                    return originalPrice;
                }

                public int getCount() {
                    return count;
                }

                public int getReturnStatus() {
                    return returnStatus;
                }

                public int getCanComment() {
                    return canComment;
                }

                public String getExpressUrl() {
                    return expressUrl;
                }

                public String getExpressCode() {
                    return expressCode;
                }

                public String getExpressName() {
                    return expressName;
                }

                public String getExpressNo() {
                    return expressNo;
                }
            }
        }
    }
}
