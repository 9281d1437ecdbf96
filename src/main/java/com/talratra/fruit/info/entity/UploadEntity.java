/*
 * Response whose data carries a single dataUrl string, on top of the status and msg inherited from
 * BaseResult.
 */
package com.talratra.fruit.info.entity;

import com.talratra.fruit.core.net.BaseResult;

public class UploadEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dataUrl;

        public String getDataUrl() {
            return dataUrl;
        }
    }
}
