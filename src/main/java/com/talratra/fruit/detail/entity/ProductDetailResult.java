package com.talratra.fruit.detail.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class ProductDetailResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ImageListBean> imageList;
        private List<TypeListBean> typeList;
        private String title;
        private String productId;
        private String address;
        private String imageUrl;
        private int saleCount;
        private float originalPrice;
        private float nowPrice;
        private float factorPrice;
        private String unit;
        private int kind;
        private long time;
        private String presellStr;
        private String descStr;
        private String htmlStr;
        private String videoUrl;
        private String videoStr;
        private String videoShowUrl;
        private String expressFee;
        private String phone;
        private int collection;
        private List<PhoneListBean> phoneList;
        private float deposit;
        private int payDeadDays;
        private long activityEndTime;
        private List<CommentListBean> commentList;
        private int totalComment;
        private String typeId;
        private String type;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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

        public void setExpressFee(String expressFee) {
            this.expressFee = expressFee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public List<PhoneListBean> getPhoneList() {
            return phoneList;
        }

        public float getDeposit() {
            return deposit;
        }

        public void setDeposit(float deposit) {
            this.deposit = deposit;
        }

        public int getPayDeadDays() {
            return payDeadDays;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class ImageListBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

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

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public float getPresellPrice() {
                return presellPrice;
            }

            public void setPresellPrice(float presellPrice) {
                this.presellPrice = presellPrice;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public void setExpressFee(float expressFee) {
                this.expressFee = expressFee;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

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

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getWechartUrl() {
                return wechartUrl;
            }
        }

        public static class CommentListBean {
            private String name;
            private long time;
            private String content;
            private String images;
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
