/*
 * Event carrying one flag for whether a payment succeeded; a new instance starts with false.
 */
package com.talratra.fruit.order.event;

import unnamed.BaseModel;

public class PayEvent extends BaseModel {
    private boolean isPaySucess;

    public boolean isPaySucess() {
        return isPaySucess;
    }

    public void setPaySucess(boolean paySucess) {
        isPaySucess = paySucess;
    }
}
