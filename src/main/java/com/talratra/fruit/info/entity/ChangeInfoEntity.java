/*
 * Response that carries only BaseResult's status and msg, with no data.
 */
package com.talratra.fruit.info.entity;

import com.talratra.fruit.core.net.BaseResult;

public class ChangeInfoEntity extends BaseResult {
}
