/*
 * Reply whose data is a single String rather than a nested bean.
 */
package com.talratra.fruit.order.entity;

import com.talratra.fruit.core.net.BaseResult;

public class UUPayInfoEntity extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }
}
