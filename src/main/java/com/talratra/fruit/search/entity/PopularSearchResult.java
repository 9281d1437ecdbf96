/*
 * Typed reply holding a list of HotListBean entries, each with one keyword string. getData and
 * getHotList return null when nothing was assigned, so check both before iterating.
 */
package com.talratra.fruit.search.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.util.List;

public class PopularSearchResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotListBean> hotList;

        public List<HotListBean> getHotList() {
            return hotList;
        }

        public static class HotListBean {
            private String keyword;

            public String getKeyword() {
                return keyword;
            }
        }
    }
}
