/*
 * Response whose data carries only an addressId, on top of the status and msg inherited from
 * BaseResult.
 */
package com.talratra.fruit.info.entity;

import com.talratra.fruit.core.net.BaseResult;

public class EditAddressEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String addressId;

        public String getAddressId() {
            return addressId;
        }
    }
}
