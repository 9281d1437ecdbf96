/*
 * Response that lists the user's saved addresses under data.addressList. The wrapper is read-only,
 * but each AddressListBean is Serializable and has a setter for every field, so a single entry can
 * be serialized and changed on its own, apart from the response it came in.
 */
package com.talratra.fruit.info.entity;

import com.talratra.fruit.core.net.BaseResult;
import java.io.Serializable;
import java.util.List;

public class AddressEntity extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        /**
         * Stays Serializable only while every field type does; today all fields are String or int.
         */
        public static class AddressListBean implements Serializable {
            private String addressId;
            private String address;
            /**
             * Kept apart from address; neither is built from the other.
             */
            private String detailStr;
            private String name;
            private String phone;
            /**
             * An int, not a boolean; nothing here limits its values to 0 and 1.
             */
            private int isDefault;

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDetailStr() {
                return detailStr;
            }

            public void setDetailStr(String detailStr) {
                this.detailStr = detailStr;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
