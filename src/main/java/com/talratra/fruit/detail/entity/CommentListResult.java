/*
 * Response for one page of product comments. data carries totalPage and this page's comments, each
 * with a name, time, text, an images string and a type. Everything is read-only and filled by
 * deserialization.
 */
package com.talratra.fruit.detail.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class CommentListResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page count as sent by the backend; it stays 0 when the key is absent.
         */
        private int totalPage;
        private List<CommentListBean> commentList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String name;
            /**
             * A plain long; its unit is not fixed by this class.
             */
            private long time;
            private String content;
            /**
             * A single string, not a list; any splitting into several images is left to the
             * caller.
             */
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
