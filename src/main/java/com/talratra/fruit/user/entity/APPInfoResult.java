/*
 * Answer of the app-info request: BaseResult's common fields plus one data object with an activity
 * icon, a show flag, three URLs and a colour string. Only getters exist, so no shown code changes
 * the values once the object is built.
 */
package com.talratra.fruit.user.entity;

import com.talratra.fruit.core.net.BaseResult;

public class APPInfoResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activityIco;
        /**
         * AppConfig counts 1 as an activity to show and any other value as none.
         */
        private int showActivity;
        private String specialtyUrl;
        private String driedFruitUrl;
        private String freshFruitUrl;
        private String colorStr;

        public String getActivityIco() {
            return activityIco;
        }

        public int getShowActivity() {
            return showActivity;
        }

        public String getSpecialtyUrl() {
            return specialtyUrl;
        }

        public String getDriedFruitUrl() {
            return driedFruitUrl;
        }

        public String getFreshFruitUrl() {
            return freshFruitUrl;
        }

        public String getColorStr() {
            return colorStr;
        }
    }
}
