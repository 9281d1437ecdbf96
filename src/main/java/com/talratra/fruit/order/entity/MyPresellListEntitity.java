/*
 * Models a paged reply of flat order entries: a BaseResult plus a DataBean with one page of
 * OrderListBean entries, totalPage and a serverTime value. Unlike MyOrderEntity, each entry joins
 * order-level fields (orderInfoId, orderNo, receiver) with one line's fields (orderDetailId,
 * status codes, prices, deposit, sales and tailing times) in a single object. Only the list can be
 * replaced; everything else is read-only here and keeps its Java default when absent.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class MyPresellListEntitity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        private int totalPage;
        /**
         * serverTime comes with the page and is not copied into any entry, so any comparison with
         * salesTime or tailingTime must read it from this DataBean.
         */
        private long serverTime;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Replaces the page list by reference; a null argument makes getOrderList return null.
         */
        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public long getServerTime() {
            return serverTime;
        }

        public static class OrderListBean {
            /**
             * orderInfoId and orderDetailId are separate strings; nothing here stops entries from
             * sharing one orderInfoId, and nothing groups them.
             */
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
            /**
             * originalPrice, deposit and expressFee are float values kept independently; no total
             * is derived from them or from count.
             */
            private float deposit;
            private float expressFee;
            /**
             * Both times are long values that read 0L when not supplied, which cannot be told
             * apart from a real zero.
             */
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

            public String getOrderNo() {
                return orderNo;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public int getDetailOrderStatus() {
                return detailOrderStatus;
            }

            public int getCanDel() {
                return canDel;
            }

            public int getReturnStatus() {
                return returnStatus;
            }

            public int getCanComment() {
                return canComment;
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

            public int getCount() {
                return count;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public float getDeposit() {
                return deposit;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public long getSalesTime() {
                return salesTime;
            }

            public long getTailingTime() {
                return tailingTime;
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

            public String getExpressUrl() {
                return expressUrl;
            }
        }
    }
}
