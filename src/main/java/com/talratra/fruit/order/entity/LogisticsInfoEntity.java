/*
 * Serializable holder for lists of logistics entries keyed by string; the setter keeps the given
 * map object itself, so changes made to that map later still show through the getter.
 */
package com.talratra.fruit.order.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseModel;

public class LogisticsInfoEntity extends BaseModel implements Serializable {
    private HashMap<String,List<LogisticsEntity>> itemLogisticsEntities;

    public HashMap<String, List<LogisticsEntity>> getItemLogisticsEntities() {
        return itemLogisticsEntities;
    }

    public void setItemLogisticsEntities(HashMap<String, List<LogisticsEntity>> itemLogisticsEntities) {
        this.itemLogisticsEntities = itemLogisticsEntities;
    }
}
