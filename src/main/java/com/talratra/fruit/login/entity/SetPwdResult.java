/*
 * Same shape as LoginResult: status, msg and a UserBean as data.
 */
package com.talratra.fruit.login.entity;

import com.talratra.fruit.core.net.BaseResult;

public class SetPwdResult extends BaseResult {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
