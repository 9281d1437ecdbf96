/*
 * Response that carries one address directly as data, with the same fields as an AddressListBean
 * entry but in a separate, read-only, non-Serializable class.
 */
package com.talratra.fruit.info.entity;

import com.talratra.fruit.core.net.BaseResult;

public class DefaultAddressEntitiy extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Can't be assigned to AddressListBean; moving a value across means copying it field by field.
     */
    public static class DataBean {
        private String addressId;
        private String address;
        private String detailStr;
        private String name;
        private String phone;
        private int isDefault;

        public String getAddressId() {
            return addressId;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailStr() {
            return detailStr;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
