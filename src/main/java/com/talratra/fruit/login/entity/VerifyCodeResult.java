/*
 * Response with only status and msg, and no data field.
 */
package com.talratra.fruit.login.entity;

import com.talratra.fruit.core.net.BaseResult;

public class VerifyCodeResult extends BaseResult {
}
