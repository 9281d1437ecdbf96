/*
 * Models one order's detail reply: a BaseResult plus a DataBean with order-level fields (ids,
 * status codes, money, receiver details, a server timestamp) and a list of ProductListBean lines,
 * each with its own prices, status codes, timestamps and shipping fields. Apart from replacing the
 * product list, everything is read-only here, so values come from deserialization and stay at Java
 * defaults (null, 0, 0L) when absent. This ProductListBean is a distinct type from the like-named
 * classes nested in MyOrderEntity and SearchResult, so instances cannot be passed between them.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class DetailEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String orderNo;
        /**
         * status and canDel are raw int codes. This class gives them no meaning and no range
         * check, so callers must compare them against the values they expect.
         */
        private int status;
        private int canDel;
        /**
         * totalMoney is a double while expressFee and the line prices are floats; nothing here
         * relates the total to the lines.
         */
        private double totalMoney;
        private float expressFee;
        /**
         * serverTime is a long handed through unchanged; nothing here fixes its unit or compares
         * it with the line timestamps.
         */
        private long serverTime;
        private String receiverName;
        private String receiverAddress;
        private String mobile;
        private List<ProductListBean> productList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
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

        public long getServerTime() {
            return serverTime;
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

        /**
         * Replaces the list reference: the caller's list is stored as is, so edits to it are seen
         * through getProductList.
         */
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
            /**
             * These per-line status codes are kept apart from the order-level status; nothing here
             * ties a line's value to DataBean.status, so the two can differ.
             */
            private int detailOrderStatus;
            private int returnStatus;
            private int canComment;
            /**
             * Each line has five long timestamps. Any that were never supplied read 0L, which
             * callers cannot tell apart from a real zero.
             */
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

            public int getCount() {
                return count;
            }

            public float getNowPrice() {
                return nowPrice;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public float getDeposit() {
                return deposit;
            }

            public int getDetailOrderStatus() {
                return detailOrderStatus;
            }

            public int getReturnStatus() {
                return returnStatus;
            }

            public int getCanComment() {
                return canComment;
            }

            public long getOrderTime() {
                return orderTime;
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

            public long getTailingTime() {
                return tailingTime;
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
