/*
 * Payload-free event; posting it makes the cart fragment reset its selection and reload.
 */
package com.talratra.fruit.main.shoppingcart.entity;

import com.talratra.fruit.core.net.BaseResult;

public class ChangeShoppingChartEvent extends BaseResult {
}
