/*
 * Read-only holder of seven strings that Gson binds by field name under its default naming, except
 * packageX, whose key the annotation sets. No setter or constructor writes these fields, so they
 * stay null unless a deserializer fills them. Renaming any other field changes the JSON key it
 * binds to.
 */
package com.talratra.fruit.order.entity;

import com.google.gson.annotations.SerializedName;

public class OrderInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    // The JSON key is "package", a Java keyword.
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
