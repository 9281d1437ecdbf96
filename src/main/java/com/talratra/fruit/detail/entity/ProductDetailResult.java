/*
 * Response for one product's detail page. data holds the product itself (title, prices, unit,
 * kind, sale count, media and text blocks), its purchasable types in typeList, contact entries in
 * phoneList, and a first batch of comments with totalComment. Every field is read-only except
 * collection, which has a setter so the loaded object can be updated in place. Prices are floats
 * as received, and nothing here checks or converts them.
 */
package com.talratra.fruit.detail.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class ProductDetailResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ImageListBean> imageList;
        private List<TypeListBean> typeList;
        private String title;
        private String productId;
        private String address;
        /**
         * A single image url kept beside imageList; neither is derived from the other.
         */
        private String imageUrl;
        private int saleCount;
        /**
         * Both prices stay floats as received; formatting for display is left to the caller.
         */
        private float originalPrice;
        private float nowPrice;
        private float factorPrice;
        private String unit;
        /**
         * An int code from the backend whose values this class does not define or restrict.
         */
        private int kind;
        /**
         * A long, unlike the String time of the list entries in other responses, so the two can't
         * be compared without parsing.
         */
        private long time;
        private String presellStr;
        private String descStr;
        private String htmlStr;
        private String videoUrl;
        private String videoStr;
        private String videoShowUrl;
        /**
         * A String here, while TypeListBean carries its own float expressFee per type; the two are
         * separate values.
         */
        private String expressFee;
        private String phone;
        /**
         * The only field with a setter, so it can change on the loaded object without refetching
         * the whole detail.
         */
        private int collection;
        /**
         * Several contact entries, kept beside the single phone string above.
         */
        private List<PhoneListBean> phoneList;
        private float deposit;
        private int payDeadDays;
        private long activityEndTime;
        /**
         * Comments sent along with the detail; totalComment is a separate count, not the size of
         * this list.
         */
        private List<CommentListBean> commentList;
        private int totalComment;
        /**
         * A top-level typeId and type pair, alongside the per-type pairs in typeList.
         */
        private String typeId;
        private String type;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public String getTitle() {
            return title;
        }

        public String getProductId() {
            return productId;
        }

        public String getAddress() {
            return address;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public float getNowPrice() {
            return nowPrice;
        }

        public String getUnit() {
            return unit;
        }

        public int getKind() {
            return kind;
        }

        public long getTime() {
            return time;
        }

        public String getPresellStr() {
            return presellStr;
        }

        public String getDescStr() {
            return descStr;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoStr() {
            return videoStr;
        }

        public String getVideoShowUrl() {
            return videoShowUrl;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public String getPhone() {
            return phone;
        }

        public int getCollection() {
            return collection;
        }

        /**
         * Changes only this in-memory copy; nothing here sends the new value anywhere.
         */
        public void setCollection(int collection) {
            this.collection = collection;
        }

        public List<PhoneListBean> getPhoneList() {
            return phoneList;
        }

        public float getDeposit() {
            return deposit;
        }

        public int getPayDeadDays() {
            return payDeadDays;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getType() {
            return type;
        }

        /**
         * One entry of imageList, holding only a url.
         */
        public static class ImageListBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }

        /**
         * One purchasable type with its own price, presell price, express fee and count, all
         * read-only.
         */
        public static class TypeListBean {
            private String typeId;
            private String type;
            private float price;
            private float presellPrice;
            private float expressFee;
            private int count;

            public String getTypeId() {
                return typeId;
            }

            public String getType() {
                return type;
            }

            public float getPrice() {
                return price;
            }

            public float getPresellPrice() {
                return presellPrice;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * One contact entry: a wechart value, a phone number and a wechartUrl, all strings.
         */
        public static class PhoneListBean {
            private String wechart;
            private String phone;
            private String wechartUrl;

            public String getWechart() {
                return wechart;
            }

            public String getPhone() {
                return phone;
            }

            public String getWechartUrl() {
                return wechartUrl;
            }
        }

        /**
         * Same fields as CommentListResult's CommentListBean but a separate class, so code can't
         * pass one where the other is expected.
         */
        public static class CommentListBean {
            private String name;
            private long time;
            private String content;
            private String images;
            private String type;

            public String getName() {
                return name;
            }

            public long getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }

            public String getType() {
                return type;
            }
        }
    }
}
