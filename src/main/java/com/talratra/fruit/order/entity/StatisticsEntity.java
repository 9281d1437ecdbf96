/*
 * Models a statistics reply: a BaseResult plus a DataBean with a list of OrderInfoBean rows and
 * three totals. Each row is read-only, with float prices, a long time and an int count, and
 * nothing here sums the rows into the totals.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class StatisticsEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Inside this class the name OrderInfoBean means the nested class below, which shadows the
         * top-level OrderInfoBean of the same package, so the two types are not interchangeable.
         */
        private List<OrderInfoBean> orderInfo;
        private double totalMoney;
        private int totalCount;
        /**
         * totalReturnMoney is a separate double; totalMoney is not reduced by it here.
         */
        private double totalReturnMoney;

        public List<OrderInfoBean> getOrderInfo() {
            return orderInfo;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public double getTotalReturnMoney() {
            return totalReturnMoney;
        }

        public static class OrderInfoBean {
            private String title;
            private String imageUrl;
            private String typeName;
            private float expressMoney;
            private long time;
            private float price;
            private int count;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTypeName() {
                return typeName;
            }

            public float getExpressMoney() {
                return expressMoney;
            }

            public long getTime() {
                return time;
            }

            public float getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
